/*
 * Asks the system for runtime permissions from a bare activity and reports back through a static
 * listener. requestPermission stores the listener and starts this activity in a new task. onCreate
 * requests the permissions passed in the intent, and the system's result calls the listener and
 * closes the activity.
 */
package com.dradenor.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yanzhenjie.permission.PermissionActivity;

public class PermissionProcessRequireActivity extends Activity {

    private static PermissionActivity.RequestListener sRequestListener;

    private static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";

    private static final int VALUE_INPUT_PERMISSION = 1;

    public static void requestPermission(Context context, String[] permissions, PermissionActivity.RequestListener requestListener) {
        sRequestListener = requestListener;
        Intent intent = new Intent(context, PermissionProcessRequireActivity.class);
        intent.putExtra(KEY_INPUT_PERMISSIONS, permissions);
        // Needed because context may be a non-Activity context such as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS);
        // With no permissions or no listener there is nobody to report to, so the activity closes
        // at once.
        if (permissions == null || sRequestListener == null) {
            finish();
        } else {
            requestPermissions(permissions, VALUE_INPUT_PERMISSION);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener learns only that the request finished, not which permissions were granted,
        // so it has to check again itself.
        if (sRequestListener != null) {
            sRequestListener.onRequestCallback();
        }
        finish();
    }
}
