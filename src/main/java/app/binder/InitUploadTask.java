/*
 * Runs one of two deferred jobs, chosen by mode, on a single untyped target. Mode 0 reports a
 * failed setScreenOnWhilePlaying call on a RemotePlayerProxy. Any other mode sends device info for
 * a Context.
 */
package app.binder;

import android.content.Context;

import app.token.TokenManager;

public final class InitUploadTask implements Runnable {

    public final int mode;
    public final Object target;

    public InitUploadTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RemotePlayerProxy player = (RemotePlayerProxy) target;
                player.onRemoteError(-30000, -30000, "setScreenOnWhilePlaying(boolean)");
                break;
            }
            default: {
                // A wrong target type or any failure while sending is swallowed here, so run never
                // throws for these modes.
                try {
                    Context context = (Context) target;
                    TokenManager.sendDeviceInfo(context);
                } catch (Throwable e) {
                    // ignore
                }
                break;
            }
        }
    }
}
