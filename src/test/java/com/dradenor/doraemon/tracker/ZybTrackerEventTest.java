package com.dradenor.doraemon.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dradenor.doraemon.regulation.RuleHelperInitDataCallback;
import com.dradenor.doraemon.utils.PathUtil;
import com.dradenor.nlog.config.TrackerConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The tracker logs the launch when it starts; a click on a view that a rule asks for is sent with
 * the global data, other clicks are not.
 */
@RunWith(RobolectricTestRunner.class)
public class ZybTrackerEventTest {

    @Test
    public void clicksAreSentWhenARuleAsksForThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button asked = new Button(activity);
        Button other = new Button(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(asked);
        layout.addView(other);
        activity.setContentView(layout);

        File file = new File(activity.getFilesDir(), "rule.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("{\"id\":\"1\",\"projectName\":\"p\",\"fields\":[],\"rules\":[{\"et\":\"click\",\"eid\":\""
                    + PathUtil.INSTANCE.getViewPath(asked) + "\",\"ig\":false,\"ps\":[\""
                    + Activity.class.getName() + "\"],\"cds\":[],\"fs\":[]}]}").getBytes(StandardCharsets.UTF_8));
        }
        RuleHelperInitDataCallback loader = new RuleHelperInitDataCallback(file.getAbsolutePath());
        loader.post(loader.work());

        ZybTracker.INSTANCE.putGlobalDataMap("plat", "jzAPP");

        ZybTrackerEvent.onClick(other);
        assertTrue(clicks().isEmpty());
        ZybTrackerEvent.onClick(asked);
        List<String> sent = clicks();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("plat=jzAPP,") && sent.get(0).contains("pid=" + Activity.class.getName() + ","));
    }

    /** The click events sent (the app's start logs its own events beside them). */
    private static List<String> clicks() {
        return sent("click ");
    }

    /** The events of the given kind that were sent. */
    private static List<String> sent(String kind) {
        List<String> sent = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith(kind)) {
                sent.add(item.msg);
            }
        }
        return sent;
    }

    @Test
    public void startingTheTrackerLogsTheLaunch() {
        ZybTracker.INSTANCE.init(RuntimeEnvironment.getApplication(), new TrackerConfiguration());
        List<String> sent = sent("$AppLaunch ");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("$AppLaunch x100"));
    }
}
