/*
 * Keeps a camera refocusing in a loop: a focus request is issued, and when its callback arrives a
 * background task sleeps two seconds and then issues the next request. The constructor sends the
 * first request, so the camera must be usable when the manager is created. The stopped,
 * autoFocusing and autoFocusTask fields are shared by the camera callback, the background thread
 * and callers, and every method that touches them is synchronized on the manager. Once stop has
 * run the loop cannot resume.
 */
package com.dradenor.parent.activity.feedback;

import android.hardware.Camera;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.RejectedExecutionException;

public final class AutoFocusManager implements Camera.AutoFocusCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by stop and cleared by no code here, so every later start request does nothing.
     */
    public boolean stopped;
    public boolean autoFocusing;

    public final Camera camera;
    public AutoFocusTask autoFocusTask;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        startAutoFocus();
    }

    /**
     * Schedules the delayed retry only if none is pending; if the executor rejects it,
     * autoFocusTask stays null and the loop halts until startAutoFocus is called again.
     */
    public final synchronized void startAutoFocusTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!stopped && autoFocusTask == null) {
            AutoFocusTask newTask = new AutoFocusTask();
            try {
                newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                autoFocusTask = newTask;
            } catch (RejectedExecutionException ree) {
                ree.printStackTrace();
            }
        }
    }

    public final synchronized void cancelAutoFocusTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (autoFocusTask != null) {
            if (autoFocusTask.getStatus() != AsyncTask.Status.FINISHED) {
                autoFocusTask.cancel(true);
            }
            autoFocusTask = null;
        }
    }

    /**
     * Clearing autoFocusTask first matters because the task itself lands here; leaving it set
     * would make the next onAutoFocus skip scheduling. If autoFocus throws, the retry task is
     * scheduled instead, so a failed request is retried after the same delay.
     */
    public final synchronized void startAutoFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        autoFocusTask = null;
        if (!stopped && !autoFocusing) {
            try {
                camera.autoFocus(this);
                autoFocusing = true;
            } catch (RuntimeException re) {
                re.printStackTrace();
                startAutoFocusTask();
            }
        }
    }

    public final synchronized void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before cancelling so that a task interrupted mid-sleep still reaches startAutoFocus
        // but finds stopped true and does nothing.
        stopped = true;
        cancelAutoFocusTask();
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    @Override
    public final synchronized void onAutoFocus(boolean success, Camera cam) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), cam}, this, changeQuickRedirect, false, 20129, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        autoFocusing = false;
        startAutoFocusTask();
    }


    public final class AutoFocusTask extends AsyncTask<Object, Object, Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final Object doInBackground(Object... voids) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 20134, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            try {
                // A cancel(true) from cancelAutoFocusTask interrupts this sleep; the exception is
                // swallowed and startAutoFocus is still called, where the stopped flag decides
                // whether anything happens.
                Thread.sleep(2000L);
            } catch (InterruptedException ie) {
                // continue
            }
            startAutoFocus();
            return null;
        }
    }
}
