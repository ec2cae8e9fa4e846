/*
 * Tracks DownloadTask objects and runs each one on a single-thread executor, so downloads execute
 * one after another off the caller's thread. addDownloadTask refuses a resource that a tracked
 * task already holds. deleteFinishedTask removes that task once its result is handled, so the
 * resource can be submitted again. release() clears the list, shuts the executor down and drops
 * the singleton, so the next getInstance starts fresh.
 */
package com.syronix.hybrid.task;

import android.os.Handler;

import com.syronix.router.RouterModel;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    private static DownloadManager sDownloadManager;
    private List<DownloadTask> mTask = new ArrayList<>();
    private ExecutorService mExecutor = null;

    public interface IResponseListener {
        void onSuccess(CacheModuleInfo.Resource resource, String hash, String url);
        void onError(CacheModuleInfo.Resource resource, String error, String hash);
        void onCancel(CacheModuleInfo.Resource resource, String reason);
    }

    private DownloadManager() {
        //内部使用单线程执行下载任务
        mExecutor = Executors.newSingleThreadExecutor();
        mTask = new ArrayList<>();
    }

    public static DownloadManager getInstance() {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager();
        }
        return sDownloadManager;
    }

    /**
     * Throws on a null resource. Otherwise it returns true if any tracked task reports this
     * resource as downloading.
     */
    public boolean isDownloading(RouterModel.CompressedItem resource) throws NullPointerException {
        if (resource == null) {
            throw new NullPointerException();
        }
        for (DownloadTask task : mTask) {
            if (task.isResourceDownloading(resource)) {
                return true;
            }
        }
        return false;
    }

    public boolean addDownloadTask(RouterModel.CompressedItem resource, Handler handler) {
        if (mTask == null) {
            mTask = new ArrayList<>();
        }

        for (DownloadTask task : mTask) {
            // Returns false without queuing when a task for the same resource exists, as judged by
            // DownloadTask.isResourceDownloading.
            if (task.isResourceDownloading(resource)) {
                return false;
            }
        }

        DownloadTask task = new DownloadTask(handler);
        task.setResource(resource);
        if (mTask != null) {
            mTask.add(task);
        }

        if (mExecutor != null) {
            mExecutor.execute(task);
        }
        return true;
    }

    /**
     * Removes only the first matching task and returns true, while a null resource or list gives
     * false. Returning right after the removal avoids continuing the for-each over a modified
     * list.
     */
    public synchronized boolean deleteFinishedTask(RouterModel.CompressedItem resource) {
        try {
            if (resource == null) {
                return false;
            }
            if (mTask == null) {
                return false;
            }
            for (DownloadTask task : mTask) {
                if (task.isResourceDownloading(resource)) {
                    removeTask(task);
                    return true;
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void removeTask(DownloadTask task) {
        if (mTask !=  null) {
            mTask.remove(task);
        }
    }

    public void release() {
        try {
            if (mTask !=  null) {
                mTask.clear();
                mTask = null;
            }

            if (mExecutor != null) {
                try {
                    mExecutor.shutdown();
                    // shutdown blocks new submissions, then shutdownNow interrupts the running
                    // task and discards the queued ones.
                    mExecutor.shutdownNow();
                    mExecutor = null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            if (sDownloadManager != null) {
                sDownloadManager = null;
            }
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }
}
