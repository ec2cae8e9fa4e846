package com.dradenor.parent.utils;

import analytics.Analytics;

/**
 * Statistic events of the parent app: an event with the page it came from ("lastfrom") before
 * its key/value pairs, and the click parameters of the banner ads.
 */
public final class StatEventUtil {

    private StatEventUtil() {
    }

    /** Logs the event with "lastfrom" first, then the pairs of args (key, value, ...). */
    public static void onNlogStatEventParent(String logItem, String lastFrom, String... args) {
        String[] pairs = new String[args.length + 2];
        pairs[0] = BannerEventUtils.KEY_LAST_FROM;
        pairs[1] = lastFrom == null ? "" : lastFrom;
        System.arraycopy(args, 0, pairs, 2, args.length);
        Analytics.logEvent(logItem, pairs);
    }

    /** The click parameters of a banner ad; see BannerEventUtils.BannerClickEvent. */
    public static class ParamManager extends BannerEventUtils.BannerClickEvent {
        public ParamManager(String url) {
            super(url);
        }

        public boolean hasLastFrom() {
            return getHasLastFrom();
        }
    }
}
