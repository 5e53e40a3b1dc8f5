// Stand-in for the document-reader SDK's camera-screen base: camera fragment, processing-video recorder
// and the BLE torch (see BLEWrapper: no torch is ever found).
package com.ralnevio.documentreader.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ralnevio.common.CommonBaseActivity;
import com.ralnevio.common.RegCameraFragment;
import com.ralnevio.common.video.VideoEncoder;
import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.ble.callback.BleManagerCallback;

public abstract class BTDeviceActivity extends CommonBaseActivity {
    protected RegCameraFragment cameraFragment;
    protected BLEWrapper bleManager;
    protected DialogFragment btDeviceHelpFragment;
    protected VideoEncoder videoEncoder;
    protected int startVideoOrientation = -1, videoStatus;
    protected boolean isStartRecording;

    protected abstract BleManagerCallback getBleManagerCallbacks();

    protected boolean shouldUseBleDevice() { return false; }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldUseBleDevice() && bleManager == null) {
            bleManager = new BLEWrapper();
            bleManager.startSearch(getBleManagerCallbacks());
        }
    }

    protected boolean isSearchBTDevice() { return bleManager != null && bleManager.isSearching(); }

    protected void completeUsingBleDevice() {
        if (bleManager != null) bleManager.requestTurnOffAll();
        bleManager = null;
    }

    protected void showBTDeviceHelpDialog() {
        runOnUiThread(() -> {
            if (isFinishing() || getSupportFragmentManager().isStateSaved() || btDeviceHelpFragment != null && btDeviceHelpFragment.isAdded()) return;
            btDeviceHelpFragment = new HelpDialog();
            btDeviceHelpFragment.show(getSupportFragmentManager(), "btDeviceHelp");
        });
    }

    /** The encoder records from the start orientation; nothing else to set for raw frames. */
    protected void setupVideoEncoderSettings() { }
    protected void addFrameToEncoder(byte[] frame) { if (videoEncoder != null && isStartRecording) videoEncoder.addFrame(frame); }

    protected void completeVideoEncoder() {
        if (videoEncoder == null) return;
        if (videoStatus == 1) videoEncoder.interruptEncode();
        else videoEncoder.finishEncode();
        videoEncoder = null;
        isStartRecording = false;
    }

    public static class HelpDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setMessage("Turn on the torch and keep it close to the phone.")
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
