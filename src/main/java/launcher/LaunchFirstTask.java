/*
 * Sends the first-launch analytics event and then records that it was sent. run gathers launch
 * parameters for the given source from OaidCollector. It appends the referrer pair when the launch
 * config has a referrer provider that returns one, logs $LAUNCH_FIRST$ with the resulting array,
 * and writes 1 under LAUNCH_FIRST_DOTTED.
 */
package launcher;

import android.util.Pair;

import app.nlog.ReferrerProvider;
import app.prefs.PreferenceHelper;
import analytics.Analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.doraemon.utils.DoraemonPreference;

import java.util.ArrayList;

public final class LaunchFirstTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed unchanged to buildLaunchParams.
     */
    public final String source;

    public LaunchFirstTask(String source) {
        this.source = source;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 收集启动信息
        ArrayList<String> params = OaidCollector.buildLaunchParams(source);

        // 如果引用唤醒信息存在，添加进去
        ReferrerProvider provider = OaidCollector.launchConfig.referrerProvider;
        // Every branch logs the same event. They differ only in whether the referrer pair's first
        // and second values are appended as two more entries.
        if (provider != null) {
            Pair<String, String> wakeParams = provider.getReferrerParams(OaidCollector.context);
            if (wakeParams != null) {
                params.add(wakeParams.first);
                params.add(wakeParams.second);
                String[] arrays = params.toArray(new String[0]);
                Analytics.logEvent("$LAUNCH_FIRST$", arrays);
            } else {
                // 打点
                String[] arrays = params.toArray(new String[0]);
                Analytics.logEvent("$LAUNCH_FIRST$", arrays);
            }
        } else {
            // 打点
            String[] arrays = params.toArray(new String[0]);
            Analytics.logEvent("$LAUNCH_FIRST$", arrays);
        }

        // Written after the event on every path inside run, but skipped when the redirect takes
        // over run.
        PreferenceHelper.putInt(DoraemonPreference.LAUNCH_FIRST_DOTTED, 1);
    }


}
