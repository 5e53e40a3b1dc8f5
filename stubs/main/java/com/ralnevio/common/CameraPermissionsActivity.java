// Stand-in for the document-reader SDK's camera permission screen: asks for CAMERA, then opens the
// capture activity passed as "camActivityType" with the outcome in its extras.
package com.ralnevio.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CameraPermissionsActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishCreationActivity || savedInstanceState != null) return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCapture(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startCapture(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    private void startCapture(boolean granted) {
        Class<?> type = (Class<?>) getIntent().getSerializableExtra("camActivityType");
        if (type != null) {
            Intent intent = new Intent(this, type);
            intent.putExtra("cameraID", getIntent().getIntExtra("cameraID", -1));
            intent.putExtra("PermissionGranted", granted);
            intent.putExtra("AnyCameraAvailable", Camera.getNumberOfCameras() > 0);
            startActivity(intent);
        }
        finish();
    }
}
