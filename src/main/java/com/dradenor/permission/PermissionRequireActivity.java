package com.dradenor.permission;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.yanzhenjie.permission.Action;

import java.util.Arrays;
import java.util.List;

/**
 * The screen that AppInitCheck starts (through PermissionRequireDaemonThread) when the app lacks
 * the permissions it needs at start: it asks for the permissions it was started with and sends
 * the result back through the Messenger in its Intent (1: granted, 0: not granted, -2: the user
 * wants to leave the app), then finishes. Subclasses may show their own screen first and call
 * requirePermission / onPermissionResult themselves.
 */
public class PermissionRequireActivity extends Activity {

    private Messenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = getIntent().getParcelableExtra(PermissionCheck.PARAM_MESSENGER);
        String[] permissions = getIntent().getStringArrayExtra(PermissionCheck.PARAM_PERMISSIONS);
        requirePermission(permissions);
    }

    protected void requirePermission(String[] permissions) {
        PermissionRequester.requestPermissions(this, new Action<List<String>>() {
            @Override
            public void onAction(List<String> granted) {
                onPermissionResult(true);
                PermissionCheck.log(PermissionCheck.TAG, "Permission onGranted " + Arrays.toString(granted.toArray()));
            }
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> denied) {
                onPermissionResult(false);
                PermissionCheck.log(PermissionCheck.TAG, "Permission onDenied " + Arrays.toString(denied.toArray()));
            }
        }, permissions);
    }

    protected void onPermissionResult(boolean isAllGranted) {
        sendResult(isAllGranted ? 1 : 0);
        finish();
    }

    /**
     * The user chose not to use the app: the waiting start is told to leave.
     */
    protected void exitVm() {
        sendResult(-2);
        finish();
    }

    private void sendResult(int what) {
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(Message.obtain(null, what));
        } catch (RemoteException e) {
            PermissionCheck.log(PermissionCheck.TAG, "send permission result failed : " + e);
        }
    }
}
