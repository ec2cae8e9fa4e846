/*
 * Runnable that starts the stored LoadImageTask with the stored parameters, letting a background
 * thread hand the start over to the UI thread through runOnUiThread.
 */
package com.dradenor.parent.utils.photo.simplecrop;

public final class ExecuteTaskRunnable implements Runnable {

    public final SimpleImageCropActivity.LoadImageTask loadTask;
    public final String[] taskParams;

    public ExecuteTaskRunnable(SimpleImageCropActivity.LoadImageTask task, String[] taskParams) {
        this.loadTask = task;
        this.taskParams = taskParams;
    }

    @Override
    public void run() {
        loadTask.execute(taskParams);
    }
}
