/*
 * Shared Runnable singleton; run hands the CommonLoginStatus callback field to a static entry
 * point.
 */
package app.startup;

import com.tencent.bugly.proguard.jq_2;

public final class BuglyInitTask implements Runnable {

    public static final BuglyInitTask INSTANCE = new BuglyInitTask();

    @Override
    public final void run() {
        jq_2.b.a.a(CommonLoginStatus.buglyCallback);
    }
}
