/*
 * Defers a mini-program launch. The constructor captures a launcher, a context, open parameters
 * and an error handler, and run() hands all four to the static WxAppletLauncher.launch when the
 * task is executed.
 */
package app.miniprogram;

import android.content.ContextWrapper;

import app.applet.ErrorHandler;
import app.applet.WxAppletOpenParameters;

public final class RunnableTask implements Runnable {

    public final WxAppletLauncher launcher;

    /**
     * Typed Object, although the constructor only accepts a ContextWrapper.
     */
    public final Object context;

    public final WxAppletOpenParameters parameters;

    public final ErrorHandler errorHandler;

    public RunnableTask(WxAppletLauncher wxAppletLauncher, ContextWrapper contextWrapper, WxAppletOpenParameters wxAppletOpenParameters, ErrorHandler errorHandler) {
        this.launcher = wxAppletLauncher;
        this.context = contextWrapper;
        this.parameters = wxAppletOpenParameters;
        this.errorHandler = errorHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WxAppletLauncher.launch(this.launcher, this.context, this.parameters, this.errorHandler);
    }
}
