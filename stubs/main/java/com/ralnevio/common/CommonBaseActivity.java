// Stand-in for the document-reader SDK's base activity: closes itself on the "finishActivity" broadcast.
package com.ralnevio.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class CommonBaseActivity extends AppCompatActivity {
    protected static final Handler HANDLER = new Handler(Looper.getMainLooper());
    protected boolean isFinishCreationActivity;
    private BroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isAllowToStartActivity()) {
            isFinishCreationActivity = true;
            finish();
            return;
        }
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) { finish(); }
        };
        IntentFilter filter = new IntentFilter("finishActivity");
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(finishReceiver, filter);
    }

    protected boolean isAllowToStartActivity() { return true; }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) unregisterReceiver(finishReceiver);
        finishReceiver = null;
    }
}
