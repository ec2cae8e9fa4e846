/*
 * Worker thread that launches the permission request activity and turns its reply into two flags
 * for AppInitCheck. run() prepares a looper, sends a Messenger bound to it in the launch intent,
 * and keeps looping until exit() quits it.
 */
package com.dradenor.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class PermissionRequireDaemonThread extends Thread {
    private volatile boolean permissionPass;
    private volatile boolean needExit;
    private Context application;
    private Object lock;
    private String[] permissions;
    private Looper looper;
    private Handler handler;
    private Class<? extends PermissionRequireActivity> communicateActivityClass;

    public PermissionRequireDaemonThread(Context application, Object lock, String[] permissions, Class<? extends PermissionRequireActivity> communicateActivityClass) {
        this.application = application;
        this.lock = lock;
        this.permissions = permissions;
        this.communicateActivityClass = communicateActivityClass;
    }

    @Override
    public void run() {
        Looper.prepare();
        looper = Looper.myLooper();
        // Handler() with no argument binds to this thread's looper, prepared just above, so
        // replies are handled here rather than on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 1：授权通过；-2：需要退出
                permissionPass = msg.what == 1;
                // Any code other than 1 and -2 leaves both flags false, which AppInitCheck treats
                // as a refusal without exit.
                needExit = msg.what == -2;
                PermissionCheck.log(PermissionCheck.TAG, "received permission permissionPass : "  +  permissionPass);
                // The flags are volatile and written before notify, so the waiting thread sees
                // them once it wakes.
                synchronized (lock) {
                    lock.notify();
                }
            }
        };

        Messenger messenger = new Messenger(handler);

        Intent intent = new Intent(application, communicateActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PermissionCheck.PARAM_PERMISSIONS, permissions);
        intent.putExtra(PermissionCheck.PARAM_MESSENGER, messenger);
        application.startActivity(intent);

        // Blocks until exit() quits the looper, after which the thread ends.
        Looper.loop();
    }

    public boolean isPermissionPass() {
        return permissionPass;
    }

    public boolean isNeedExit() {
        return needExit;
    }

    public void exit() {
        if (looper != null) {
            looper.quit();
        }
    }
}
