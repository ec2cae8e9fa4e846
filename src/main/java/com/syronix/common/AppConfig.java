package com.syronix.common;

/**
 * The app as the common library's pages describe it to the server: which app it is and the grade
 * the user has chosen, which the CommonService handed in at the start (d) reports.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Whether this is the live-class app; this build is the parent app, so it isn't. */
    public static boolean isYike() {
        return false;
    }

    /** The chosen grade; 0 before the application has handed in its CommonService. */
    public int getGradeId() {
        CommonService service = CommonInit.b().getService();
        return service == null ? 0 : service.getGradeId();
    }
}
