/*
 * Sets up push registration at application start. It builds a main-thread handler holder and a
 * shared PushAccount, and links the account to a new PushSession. It then reports a register_start
 * diagnostic and stores the app context, account and holder as PushUtils statics. Startup work is
 * deferred through TaskExecutor, which runs a policy-agreement task and an SDK init task that
 * receives the session.
 */
package app.push2;

import app.push.AgreePolicyTask;
import app.push.InitSdkTask;
import app.push.PushSession;
import app.push.PushUtils;
import push.PushAccount;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.TaskExecutor;

public final class PushInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Application app) {
        Object[] args = {app};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Application.class};
        Class returnType = Void.TYPE;
        if (PatchProxy.proxy(args, null, redirect, true, 29168,
            paramTypes, returnType).isSupported) {
            return;
        }
        PushHandlerHolder pushHandlerHolder = new PushHandlerHolder();
        Looper mainLooper = Looper.getMainLooper();
        pushHandlerHolder.mainHandler = new Handler(mainLooper);
        // The push account, shared by the session and PushUtils.
        PushAccount account = new PushAccount();
        PushSession pushSession = new PushSession();
        pushSession.account = account;
        // the boolean argument (false) is passed boxed as a Byte
        if (PatchProxy.proxy(new Object[]{pushSession, new Byte((byte) 0)}, null,
            PushUtils.changeQuickRedirect, true, 5145,
            new Class[]{PushSession.class, boolean.class}, returnType).isSupported) {
            // If a redirect on PushUtils takes this session step, init returns at once: no
            // diagnostic is reported, the PushUtils statics stay unset and no tasks are posted.
            return;
        }
        PushUtils.reportDiag("register_start", "start", "brand", PushUtils.getBrand());
        PushUtils.appContext = app.getApplicationContext();
        PushUtils.account = account;
        PushUtils.client = pushHandlerHolder;
        // 1000 ms later the policy agreement is recorded on a worker, then the SDK starts on the main thread.
        final AgreePolicyTask agreePolicyTask = new AgreePolicyTask();
        final InitSdkTask initSdkTask = new InitSdkTask(pushSession);
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.execute(agreePolicyTask, initSdkTask);
            }
        }, 1000);
    }

}
