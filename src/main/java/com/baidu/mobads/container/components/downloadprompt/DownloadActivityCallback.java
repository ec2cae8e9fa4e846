/*
 * Shell activity callback for prompts shown in a separate activity rather than a dialog. Confirm
 * and cancel are forwarded to the caller's PromptListener, and the launcher's registered callback
 * is then unregistered from ShellActivityRegistry so later activity events no longer reach it.
 * Every other lifecycle hook here has an empty body.
 */
package com.baidu.mobads.container.components.downloadprompt;

import com.baidu.mobads.container.activity.ShellActivityCallback;
import com.baidu.mobads.container.activity.ShellActivityRegistry;

public class DownloadActivityCallback implements ShellActivityCallback{

    private final PromptListener listener;
    private final DownloadDialogLauncher owener;

    public DownloadActivityCallback(DownloadDialogLauncher downloadDialogLauncher, PromptListener listener) {
        this.owener =  downloadDialogLauncher;
        this.listener = listener;
    }

    @Override
    public void onActivityCreated() { }

    @Override
    public void onConfirm() {
        if (listener != null) {
           listener.onConfirm();
        }
        // Uses the launcher's activityListener field rather than this object, so it unregisters
        // whichever callback the launcher registered last, and skips the call when that field is
        // null.
        if(owener.activityListener!=null){
            ShellActivityRegistry.getInstance().unregister(owener.activityListener);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
           listener.onCancel();
        }
        if(owener.activityListener!=null){
            ShellActivityRegistry.getInstance().unregister(owener.activityListener);
        }
    }
    @Override
    public void onActivityStarted() { }

    @Override
    public void onActivityResumed() { }

    @Override
    public void onActivityPaused() { }

    @Override
    public void onActivityStopped() { }

    @Override
    public void onActivityDestroyed() { }

    @Override
    public void onBackPressed() { }

    @Override
    public void onActivityRestarted() { }

    @Override
    public void onAttachedToWindow() { }

    @Override
    public void onDetachedFromWindow() { }

}
