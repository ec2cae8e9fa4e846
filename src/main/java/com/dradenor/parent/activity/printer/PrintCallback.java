package com.dradenor.parent.activity.printer;

/**
 * Told how a print page's request goes. The arithmetic page's builder (sx.PrintParamsBuilder) calls
 * onLoaded and onError, the Chinese page's requester (yw.PdfRequester) onDataLoaded and
 * onLoadFailed; both call onStateChanged with 1 when the request starts, 2 when the PDF download
 * starts and 3 with its progress (0-100) as an Integer.
 */
public abstract class PrintCallback<T> {

    public void onLoaded(Object data) {
    }

    public void onDataLoaded(T data) {
    }

    public void onStateChanged(int action, Object data) {
    }

    /** A failure; data is the page mode that the failed load was for (an Integer). */
    public void onError(int action, Object data) {
    }

    public void onLoadFailed(int errorCode, Object data) {
    }
}
