package dispatch;

/**
 * Page statistics of fragments: entering and leaving a page is logged as an event named after the
 * page's class through analytics.Analytics.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void pageEnter(Object page) {
        analytics.Analytics.logEvent("PAGE_ENTER", "page", pageName(page));
    }

    public static void pageExit(Object page) {
        analytics.Analytics.logEvent("PAGE_EXIT", "page", pageName(page));
    }

    private static String pageName(Object page) {
        return page == null ? "" : page.getClass().getSimpleName();
    }
}
