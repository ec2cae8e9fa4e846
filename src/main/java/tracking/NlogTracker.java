package tracking;

import com.dradenor.nlog.core.EventType;
import com.dradenor.nlog.core.NLogCore;
import com.dradenor.nlog.core.NlogType;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.stats2.Analytics;

/**
 * Sends the nlog service's events to the app's tracker (app.stats2.Analytics): typed events as
 * hits that carry their type, tagged stats as state hits, bean and front-end events as actions of
 * their kind. Pairs are flat keys and values. Pages (fragments and screens) report a view when they
 * resume and, when they pause, a timing of how long they were shown.
 */
public final class NlogTracker {
    public static final NlogTracker instance = new NlogTracker();

    private final Map<Object, Long> resumedAt = new ConcurrentHashMap<>();

    private NlogTracker() {
    }

    public void logTypedEvent(String event, NlogType type, String... pairs) {
        Analytics.INSTANCE.sendStatEvent(event, EventType.AUTO, with(pairs, "type", typeName(type)));
    }

    public void logStatWithTag(String event, String tag, String... pairs) {
        Analytics.INSTANCE.sendStatEvent(event, EventType.STATE, with(pairs, "tag", tag));
    }

    public void logFeEvent(String event, NLogCore kind, String... pairs) {
        Analytics.INSTANCE.track(event, kind, with(pairs));
    }

    public void logTypedBeanEvent(String event, NlogType type, NLogCore kind, String... pairs) {
        Analytics.INSTANCE.track(event, kind, with(pairs, "type", typeName(type)));
    }

    public void logBeanEvent(String event, NLogCore kind, String... pairs) {
        Analytics.INSTANCE.track(event, kind, with(pairs));
    }

    private static String typeName(NlogType type) {
        return type == null ? "" : type.name().toLowerCase();
    }

    public void fragmentResumed(Fragment fragment) {
        pageResumed(fragment);
    }

    public void fragmentPaused(Fragment fragment) {
        pagePaused(fragment);
    }

    public void contextResumed(Context context) {
        pageResumed(context);
    }

    public void contextPaused(Context context) {
        pagePaused(context);
    }

    private void pageResumed(Object page) {
        if (page == null) {
            return;
        }
        resumedAt.put(page, System.currentTimeMillis());
        Analytics.INSTANCE.track(page.getClass().getName(), NLogCore.NEW_VIEW);
    }

    private void pagePaused(Object page) {
        if (page == null) {
            return;
        }
        Long start = resumedAt.remove(page);
        if (start != null) {
            Analytics.INSTANCE.sendStatEvent(page.getClass().getName(), EventType.TIMING, "duration", String.valueOf(System.currentTimeMillis() - start));
        }
    }

    /** The leading pair (if any) and then the given pairs, nulls as empty text. */
    private static String[] with(String[] pairs, String... lead) {
        List<String> all = new ArrayList<>(Arrays.asList(lead));
        if (pairs != null) {
            for (String p : pairs) {
                all.add(p == null ? "" : p);
            }
        }
        return all.toArray(new String[0]);
    }
}
