/*
 * Runnable that holds an application and a flag, then passes both to CommonLoginStatus.initialize
 * when run, so initialization can be queued for later.
 */
package app.startup;

import android.app.Application;

public final class InitTask implements Runnable {

    public final Application application;
    public final boolean enabled;

    public InitTask(final Application application, final boolean enabled) {
        this.application = application;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        CommonLoginStatus.initialize(application, enabled);
    }
}
