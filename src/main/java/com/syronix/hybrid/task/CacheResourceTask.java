/*
 * Downloads the compressed resources of a list of modules, one resource at a time.
 * startCacheHybridResource fills a CacheModuleQueue and calls downModules. handleNextResource then
 * submits one android resource to DownloadManager. The result returns through onDwonloadFinish to
 * doSuccess or doError, which drop the resource. canSaveModuleInfo then either records a fully
 * consumed module and moves to the next one, or starts the next resource. An empty queue triggers
 * the finish listener, and isDownloadTaskRunnable tells network changes and appends whether the
 * chain must be restarted.
 */
package com.syronix.hybrid.task;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.homework.common.utils.NetworkUtils;
import com.syronix.router.HybridLogger;
import com.syronix.hybrid.service.PreloadModel;
import com.syronix.hybrid.util.CacheModuleQueue;
import com.syronix.hybrid.util.HybridModuleStoreUtils;
import com.syronix.hybrid.util.HybridResourceUtil;
import com.syronix.router.RouterModel;

import java.util.List;

public class CacheResourceTask {
    private static final String TAG = CacheResourceTask.class.getSimpleName();
    private static CacheResourceTask instance;
    private CacheModuleQueue moduleQueue = new CacheModuleQueue();
    /**
     * Set true when a resource is submitted, and false after its result is handled, on disconnect,
     * or when no module is returned. It starts true, so modules appended before any start are only
     * queued.
     */
    private boolean isDownloadTaskRunnable = true;//任务是否是可运行的
    public static final int ON_A_RESOURCE_DOWNLOAD_FINISH = 1;
    private boolean isReleased = false;
    private IDownloadFinishListener finishListener;
    private Handler handler;

    private CacheResourceTask() {
        isReleased = false;
    }

    public static CacheResourceTask getInstance() {
        if (instance == null) {
            instance = new CacheResourceTask();
        }
        return instance;
    }

    public interface IDownloadFinishListener {
        void onFinish();
    }

    public void setFinishListener( IDownloadFinishListener listener) {
        this.finishListener = listener;
    }

    public void appendResources(List<RouterModel.Module> infos) {
        HybridLogger.log("CacheResourceTask.appendResources infos=[" + infos + "]"
                + " isDownloadTaskRunnable=[" + isDownloadTaskRunnable + "]" + " size=[" + moduleQueue.size() + "]");
        // Restarts the chain only when modules were already queued and nothing is in flight.
        // Otherwise the new modules wait for the running chain.
        if (moduleQueue.size()>0 && !isDownloadTaskRunnable) {
            moduleQueue.appendResources(infos);
            downModules("appendResources");
        } else {
            moduleQueue.appendResources(infos);
        }

    }

    /**
     * 处理单个资源的下载结果，doError和doSuccess只能回调一个方法
     * @param info 下载结果
     * */
    public void onDwonloadFinish(DownloadFinishInfo info) {
        if (info == null) {
            doError(null, null, null);
            return;
        }
        RouterModel.CompressedItem resource = info.item;
        String url = resource == null ? "" : resource.url;
        String reason = info.errorReason;
        boolean reasonCached = info.reasonCached;
        if (TextUtils.isEmpty(reason)) {
            // An empty errorReason means success. reasonCached only changes the log text, so a
            // cached resource is handled exactly like a fresh download.
            doSuccess(resource, url, reasonCached ? "resource has cached" : "download success");
        } else {
            doError(resource, url, reason);
        }
    }

    public void startCacheHybridResource(List<RouterModel.Module> infos, Handler handler) {
        this.handler = handler;
        // With no modules, onFinish is never reached, so the finish listener does not fire for an
        // empty list.
        if (infos == null || infos.size() == 0) {
            return ;
        }
        PreloadModel.isCachingTask = true;
        int size = infos.size();
        for (int i=0; i<size; i++) {
            RouterModel.Module infoItem = infos.get(i); //一个module对应多个url
            if (infoItem != null) {
                moduleQueue.add(infoItem);
            }
        }
        // The task is marked idle before the first attempt, so that without a network a later
        // onNetConnected can start the chain.
        isDownloadTaskRunnable = false;
        if (NetworkUtils.isNetworkConnected()) {
            downModules("start download");
        } else {
            HybridLogger.log("CacheResourceTask.startCacheHybridResource network is not connected");
        }
    }

    /**
     * 下载的是module中url集合表示的资源
     * */
    private void downModules(String from) {
        if (moduleQueue == null || moduleQueue.size() == 0) {
            onFinish();
            return;
        }

        RouterModel.Module module = moduleQueue.next();
        if (module != null) {
            if (module.compressedList != null && module.compressedList.size()>0) {
                handleNextResource();
            } else { //没有压缩资源的module直接跳过
                moduleQueue.remove(module);
                handleNextModuleList();
            }
        } else {
            // The chain stops here, idle, until a connect or an append restarts it.
            isDownloadTaskRunnable = false;
        }
    }

    private void doSuccess(RouterModel.CompressedItem resource, String url, String from) {
        // The finished task is removed first, because DownloadManager refuses a resource that is
        // still tracked.
        DownloadManager.getInstance().deleteFinishedTask(resource);
        // After release(), a late result only clears the queue and the chain is not advanced.
        if (isReleased) {
            if (moduleQueue != null) {
                moduleQueue.release();
            }
            return;
        }
        if (HybridResourceUtil.isBrFile || HybridResourceUtil.isZipFile) {
            HybridLogger.log("CacheResourceTask.downloadResource onSuccess"
                    + ", will removed url=[" + url + "] from=[" + from + "]");
        }
        if (moduleQueue != null) {
            moduleQueue.removeResource(resource);
        }
        isDownloadTaskRunnable = false;
        canSaveModuleInfo("onSuccess");
    }

    private void doError(RouterModel.CompressedItem resource, String url, String reason) {
        DownloadManager.getInstance().deleteFinishedTask(resource);
        if (isReleased) {
            if (moduleQueue != null) {
                moduleQueue.release();
            }
            return;
        }
        if (HybridResourceUtil.isBrFile || HybridResourceUtil.isZipFile) {
            HybridLogger.log("CacheResourceTask.downloadResource onError, url=[" + url + "]"
                    + " reason=[" + reason + "]" + " url=[" + url + "]");
        }

        if (moduleQueue != null) {
            moduleQueue.resetCurrentModuleInfo();
            // A failed resource is still removed, so the chain moves on instead of retrying it.
            moduleQueue.removeResource(resource);
        }
        isDownloadTaskRunnable = false;
        canSaveModuleInfo("onError");
    }

    /**
     * 开始下载压缩资源。
     * */
    private void handleNextResource() {
        if (moduleQueue == null || moduleQueue.size() == 0) {
            onFinish();
            return;
        }

        RouterModel.CompressedItem url = moduleQueue.nextResources();
        if (url == null || TextUtils.isEmpty(url.url)) {
            handleNextModuleList();
        } else {

            // Resources whose platforms list is null or lacks "android" are dropped, and the next
            // one is tried at once.
            if (url.platforms != null && url.platforms.contains("android")) {
                isDownloadTaskRunnable = true;
                DownloadManager.getInstance().addDownloadTask(url, handler);
            } else {
                moduleQueue.removeResource(url);
                handleNextResource(); //递归移除
            }
        }
    }

    private void canSaveModuleInfo(String from) {
        // Once every resource of the current module is consumed, its name and hash are stored to
        // mark it done, and the next module starts.
        if (moduleQueue != null && moduleQueue.hasResoucesConsumesed()) {
            HybridModuleStoreUtils.put(moduleQueue.currentModuleName(),
                    moduleQueue.currentModuleHash()); //标识当前module已经处理完成。
            handleNextModuleList();
        } else {
            handleNextResource();
        }
    }

    private void onFinish() {
        if (moduleQueue == null) {
            return;
        }
        // The logged duration is finish minus start. For example, a start of 1000 and a finish of
        // 4500 logs 3500 ms.
        if (moduleQueue != null && moduleQueue.size() == 0) {
            PreloadModel.finishPreloadTime = System.currentTimeMillis();
            HybridLogger.log("CacheResourceTask download finish time=["+(PreloadModel.finishPreloadTime - PreloadModel.startPreloadTime)+"]");
            if (finishListener != null) {
                 finishListener.onFinish();
            }
        }
    }

    private void handleNextModuleList() {
        downModules("handleNext");
    }

    public void onNetDisconnected() {
        // This only marks the chain idle; a download already submitted is not cancelled.
        isDownloadTaskRunnable = false;
    }

    public void onNetConnected() {
        if (moduleQueue == null || moduleQueue.size() == 0) {
            return;
        }
        if (!isDownloadTaskRunnable) { //当没有任何任务可以执行的时候，需要开启其他任务
            downModules("onNetConnected");
        }
    }

    public void release() {
        PreloadModel.isCachingTask = false;
        isReleased = true;
        if (moduleQueue != null) {
            moduleQueue.release();
        }

        DownloadManager.getInstance().release();
        // Clearing the singleton makes the next getInstance build a fresh task with an empty queue
        // and no listener.
        instance = null;
        isDownloadTaskRunnable = false;
    }

}
