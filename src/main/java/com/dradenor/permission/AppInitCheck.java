/*
 * Runs the startup permission gate, blocking the calling thread in the main process until the user
 * has answered. In the main process, when permissions are missing or a prompt is forced, it starts
 * PermissionRequireDaemonThread, which launches the request activity and notifies a shared lock
 * once the Messenger reply arrives. The caller waits on that lock, reads the outcome and stops the
 * thread's looper. On success passCallback runs. On refusal, noPermissionCallback runs, or, when
 * there is no such callback or an exit was requested, the process is set to exit on the next
 * activity creation. Other processes never prompt.
 */
package com.dradenor.permission;

import static com.dradenor.permission.PermissionCheck.TAG;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

class AppInitCheck {

    /**
     * Uses PermissionCheck's strict checker rather than AndPermission's hasPermissions, and logs
     * the result.
     */
    private static boolean hasRequirePermission(Context context, String... permissions) {
        boolean hasRequirePermission = PermissionCheck.strictCheck(context, permissions);
        PermissionCheck.log(TAG, "hasRequirePermission : " + hasRequirePermission);
        return hasRequirePermission;
    }

    /**
     * In the main process this blocks the calling thread until the request activity replies, so
     * the callbacks run on the caller's thread after the user has answered.
     */
    public static void start(final Context context, ICallBack passCallback, ICallBack noPermissionCallback, boolean showPermissionMgr, Class<? extends PermissionRequireActivity> communicateActivityClass, final String... permissions) {
        Context application = context.getApplicationContext();
        String processName = Util.getCurrentProcessName(application);
        PermissionCheck.log(TAG, "launch process : " + processName);

        // A null process name counts as neither main nor permission process. It therefore takes
        // the non-main path and can still run passCallback if the permissions are held.
        boolean isPermissionProcess = processName != null && processName.endsWith(":permission");
        boolean isMainProcess = processName != null && processName.equals(application.getPackageName());

        boolean permissionPass = false;
        boolean needExit = false;

        if (isMainProcess) {
            permissionPass = hasRequirePermission(context, permissions);
            // showPermissionMgr forces the request screen even when every permission is already
            // granted.
            if (!permissionPass || showPermissionMgr) {
                // 没有所需权限或强制鉴权时，启动activity要求用户授权，并等待结果
                Class<? extends PermissionRequireActivity> activity;
                if (communicateActivityClass != null) {
                    activity = communicateActivityClass;
                } else {
                    activity = PermissionRequireActivity.class;
                }

                // Any object can serve as the monitor; the same instance goes to the daemon
                // thread, which notifies it when the reply arrives.
                Object lock = new Object[0];
                PermissionRequireDaemonThread daemonThread = new PermissionRequireDaemonThread(application, lock, permissions, activity);
                daemonThread.start();

                // An interrupt does not end the wait: the loop waits again, and only a normal
                // return from wait() breaks out.
                while (true) {
                    synchronized (lock) {
                        try {
                            lock.wait();
                            break;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                permissionPass = daemonThread.isPermissionPass();
                needExit = daemonThread.isNeedExit();
                // Quits the daemon thread's looper so the thread ends once its result has been
                // read.
                daemonThread.exit();
            }
        } else {
            // Secondary processes never prompt. The ":permission" process skips passCallback even
            // when the permissions are held.
            if (!isPermissionProcess && hasRequirePermission(context, permissions)) {
                if (passCallback != null) {
                    passCallback.call();
                }
            }
        }

        if (isMainProcess) {
            if (permissionPass && !needExit) {
                // 授权成功
                int delay = 0;
                // The grant may not show up at once, so the check is repeated up to 5 times, 20 ms
                // apart, about 100 ms at most. An interrupted sleep does not count toward the 5.
                // passCallback runs afterwards whether or not the recheck passed.
                while (!hasRequirePermission(context, permissions) && delay < 5) {
                    PermissionCheck.log(TAG, "recheck whether we has permission");
                    try {
                        Thread.sleep(20);
                        delay++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                PermissionCheck.log(TAG, "we has permission call passCallback");
                if (passCallback != null) {
                    passCallback.call();
                }
            } else {
                //用户拒绝授权
                if ((noPermissionCallback != null) && (!needExit)) {
                    // Runs only when a refusal callback was given and no exit was requested;
                    // otherwise the branch below installs the exit hook.
                    noPermissionCallback.call();
                } else {
                    PermissionCheck.log(TAG, "no permission register stop");
                    // Copied to a final local so the anonymous callback can read it.
                    final boolean fNeedExit = needExit;
                    ((Application)application).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            // Fires on each later activity creation. It finishes the activity and
                            // ends the process when an exit was requested or the permissions are
                            // still missing. If they have been granted since, the activity is left
                            // alone.
                            if (fNeedExit || (!hasRequirePermission(context, permissions))) {
                                try {
                                    activity.finish();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                                System.exit(0);
                            }
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {

                        }

                        @Override
                        public void onActivityResumed(Activity activity) {

                        }

                        @Override
                        public void onActivityPaused(Activity activity) {

                        }

                        @Override
                        public void onActivityStopped(Activity activity) {

                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {

                        }
                    });
                }
            }
        }
    }
}
