/*
 * Runs start-up work as a Runnable. It initialises the config fetcher with the user meta and a
 * looper id, and installs a new ep_2 on the storage provider. Then, if the launch_time_ratio
 * switch is on, it posts a launch event whose duration is end time minus start time.
 */
package com.tencent.bugly.proguard;

import java.util.UUID;

public final class s$1 implements Runnable {
    public final long e0;
    public final long f0;
    public final boolean g0;

    public s$1(long endTime, long startTime, boolean isOa) {
        this.e0 = endTime;
        this.f0 = startTime;
        this.g0 = isOa;
    }

    @Override
    public final void run() {
        int looperId = gz$a.wd;
        r_2.g("CrashModule");
        gw_2 configFetcher = gw_2.a_2.a;
        configFetcher.g(looperId);
        aw_2 storageProvider = aw_2.a_2.a;
        storageProvider.b = new ep_2();
        at_2 target = storageProvider.c;
        // Clearing d after calling target.c() keeps a second run from calling it again until d is
        // set once more.
        if (target != null && storageProvider.d) {
            target.c();
            storageProvider.d = false;
        }
        if (dd_2.d("launch_time_ratio")) {
            dt_2 eventCollector = dt_2.a_2.a;
            // The duration is e0 - f0; for example, end 1500 and start 1200 give 300. g0 chooses
            // which of the two labels the event carries.
            eventCollector.c(new dt_2.c(UUID.randomUUID().toString(), "BuglySLALaunchEvent", System.currentTimeMillis(), true, this.e0 - this.f0, this.g0 ? "BuglyOA" : "BuglyQQ", null));
            return;
        }
        ea_2.g("launch time cost is disabled");
    }
}
