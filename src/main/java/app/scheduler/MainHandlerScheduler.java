/*
 * A HandlerScheduler under its own type, with no added behaviour or state.
 */
package app.scheduler;

import android.os.Handler;

public final class MainHandlerScheduler extends HandlerScheduler {
    public MainHandlerScheduler(Handler handler) {
        super(handler);
    }
}
