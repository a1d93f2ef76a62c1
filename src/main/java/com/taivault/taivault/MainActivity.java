/*
 * Activity that registers the orientation and install channel handlers when created, and resumes a
 * waiting install when the install-permission settings screen returns.
 */
package com.taivault.taivault;

import app.platform.DelegatingListener;
import app.platform.InstallHandler;

import common.MethodChannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class MainActivity extends Activity {
    public InstallHandler installHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the channels because the install channel wraps this instance, the same
        // one onActivityResult later calls.
        this.installHandler = new InstallHandler(this);
        new MethodChannel("orientation").setMethodCallHandler(new DelegatingListener(0, this));
        new MethodChannel("install").setMethodCallHandler(new DelegatingListener(1, this.installHandler));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9173 is the request code of the install-permission settings screen.
        if (requestCode == 9173) {
            // The result code is not checked: finishPending tests the permission itself, so a
            // cancelled screen still answers the waiting call.
            this.installHandler.finishPending();
        }
    }
}
