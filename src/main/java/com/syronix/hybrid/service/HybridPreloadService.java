/*
 * Runs the preload of hybrid module resources as a started service. A caller stores the module
 * list in the static PreloadModel.list and starts the service. onStart then builds a main-looper
 * Handler, installs a finish listener on the CacheResourceTask singleton and hands it the list and
 * handler. Download results come back as messages on that handler, and a connectivity receiver
 * registered in onCreate pauses and resumes the task. On completion the service stops itself, and
 * onDestroy unregisters the receiver, drops pending messages and releases the task.
 */
package com.syronix.hybrid.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.syronix.router.HybridLogger;
import com.syronix.hybrid.receiver.NetworkChangeReceiver;
import com.syronix.hybrid.task.CacheResourceTask;
import com.syronix.hybrid.task.DownloadFinishInfo;
import com.syronix.router.RouterModel;

import java.util.List;

public class HybridPreloadService extends Service {

    private static final String ACTION_WEBPRELOAD = "com.syronix.hybrid.service.HybridPreloadService";
    public Handler mHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            IntentFilter mNetFilter = new IntentFilter();
            mNetFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver is registered here once per service instance and unregistered in
            // onDestroy.
            registerReceiver(mReceiver, mNetFilter, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void startPreloadService(List<RouterModel.Module> list) {
        try {
            Intent serviceIntent = new Intent(AppContext.getContext(), HybridPreloadService.class);
            serviceIntent.setAction(ACTION_WEBPRELOAD);
            // The list must be stored before startService, because onStart reads it from this
            // static field and not from the intent.
            PreloadModel.list = list;
            AppContext.getContext().startService(serviceIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void stopService() {
        try {
            Intent serviceIntent = new Intent(AppContext.getContext(), HybridPreloadService.class);
            AppContext.getContext().stopService(serviceIntent);
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent, or an intent with any other action, is ignored, so no handler or finish
        // listener is set up.
        if (intent == null || !ACTION_WEBPRELOAD.equals(intent.getAction())) {
            return;
        }
        // The handler runs on the main looper, so each download result reaches the task's
        // onDwonloadFinish on the main thread.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == CacheResourceTask.ON_A_RESOURCE_DOWNLOAD_FINISH) {
                    DownloadFinishInfo info = (DownloadFinishInfo) msg.obj;
                    CacheResourceTask.getInstance().onDwonloadFinish(info);
                }
            }
        };
        PreloadModel.startPreloadTime = System.currentTimeMillis();
        CacheResourceTask.getInstance().setFinishListener(new CacheResourceTask.IDownloadFinishListener() {
            @Override
            public void onFinish() {
                // Clears the caching flag, stops this service and sends the DOWNLOAD_FINISHED
                // local broadcast. The toast is shown only in debug builds.
                PreloadModel.isCachingTask = false;
                stopService();
                LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(new Intent("zyb.intent.action.DOWNLOAD_FINISHED"));
                if (AppContext.isDebug()) {
                    DialogUtil.showToast("预下载资源完成");
                }
            }
        });
        CacheResourceTask.getInstance().startCacheHybridResource(PreloadModel.list, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared here too, because the service can be destroyed before the task
        // reports completion.
        PreloadModel.isCachingTask = false;
        unregisterReceiver(mReceiver);
        if (mHandler != null) {
            // Dropping queued messages keeps late download results from reaching the task, which
            // is released just below.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        CacheResourceTask.getInstance().release();
        HybridLogger.log("HybridPreloadService.onDestroy");
    }

    /**
     * A disconnect only marks the task idle. A later connect restarts downloading if the queue
     * still holds modules.
     */
    NetworkChangeReceiver mReceiver = new NetworkChangeReceiver(new NetworkChangeReceiver.INetworkStatus() {
        @Override
        public void onNetDisconnected() {
            HybridLogger.log("HybridPreloadService.onNetDisconnected");
            CacheResourceTask.getInstance().onNetDisconnected();
        }

        @Override
        public void onNetConnected(boolean isWIFIConnected) {
            HybridLogger.log("HybridPreloadService.onNetConnected isWifi=[" + isWIFIConnected + "]");
            CacheResourceTask.getInstance().onNetConnected();
        }
    });
}
