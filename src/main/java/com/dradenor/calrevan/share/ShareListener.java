/*
 * Callbacks for a share's start, its success, and its failure with a code and message.
 */
package com.dradenor.calrevan.share;

public interface ShareListener {
    void onShareStart(ShareFile shareFile);

    void onShareSuccess(ShareFile shareFile);

    void onShareError(ShareFile shareFile, int code, String message);
}
