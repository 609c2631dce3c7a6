package com.cyrarix.sdk.activity.permission;

import android.app.Activity;
import android.os.Bundle;

import permission.PermissionResultClickListener;
import request.PermissionRequest;

/**
 * Asks the user for the permissions of the PermissionRequest in its intent (extra "request"),
 * with request code 241, and reports the outcome to PermissionCallbacks before it finishes.
 */
public class PermissionActivity extends Activity {
    public static final String EXTRA_REQUEST = "request";
    public static final int REQUEST_CODE = 241;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionRequest request = (PermissionRequest) getIntent().getSerializableExtra(EXTRA_REQUEST);
        if (request == null) {
            finish();
            return;
        }
        requestPermissions(request.permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        new PermissionResultClickListener(this, requestCode, permissions, grantResults).onClick(null, 0);
    }
}
