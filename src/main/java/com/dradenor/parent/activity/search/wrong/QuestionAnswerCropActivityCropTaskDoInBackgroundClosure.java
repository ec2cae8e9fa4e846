/*
 * Runnable that starts a LoadImageTask with a string array of parameters when it is run.
 */
package com.dradenor.parent.activity.search.wrong;

import java.util.Arrays;

// Starts the image loading task with a copy of the crop task's parameters.
final class QuestionAnswerCropActivityCropTaskDoInBackgroundClosure implements Runnable {
    @Override
    public final void run() {
        QuestionAnswerCropActivity.LoadImageTask loadImageTask = this.loadImageTask;
        String[] strArr = this.params;
        // Passes a fresh copy, so later changes to the stored array don't reach the running task.
        loadImageTask.execute(Arrays.copyOf(strArr, strArr.length));
    }

    final String[] params;

    final QuestionAnswerCropActivity.LoadImageTask loadImageTask;

    QuestionAnswerCropActivityCropTaskDoInBackgroundClosure(QuestionAnswerCropActivity.LoadImageTask loadImageTask, String[] strArr) {
        this.loadImageTask = loadImageTask;
        this.params = strArr;
    }
}
