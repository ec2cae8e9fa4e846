/*
 * Routes app-level values to static getters through a single stored IAppCallBack. Once
 * initAppCallBack stores a callback, each getter forwards to it. Until then, or after null is
 * passed, each getter returns a fixed default: 0 for the int getters, "" for most strings and "-1"
 * for the uid.
 */
package com.dradenor.parent;

public class AdxLibApplication {

    public interface IAppCallBack {
        String getMiui();

        int getCommonGradeId();

        String getLat();

        String getLon();

        String getUA();

        String getUid();

        int getCityCode();

        String getOaid();
    }

    /**
     * Static, so one callback serves every caller in the process.
     */
    private static IAppCallBack sAppCallBack;

    /**
     * An instance method that writes the static field, so the latest call from any instance
     * replaces the callback for all getters.
     */
    public void initAppCallBack(IAppCallBack appCallBack) {
        sAppCallBack = appCallBack;
    }

    public static int getCommonGradeId() {
        if (null != sAppCallBack) {
            return sAppCallBack.getCommonGradeId();
        }
        return 0;
    }

    public static String getMiui() {
        if (null != sAppCallBack) {
            return sAppCallBack.getMiui();
        }
        return "";
    }

    public static String getLatId() {
        if (null != sAppCallBack) {
            return sAppCallBack.getLat();
        }
        return "";
    }

    public static String getLon() {
        if (null != sAppCallBack) {
            return sAppCallBack.getLon();
        }
        return "";
    }

    public static String getUA() {
        if (null != sAppCallBack) {
            return sAppCallBack.getUA();
        }
        return "";
    }

    public static String getUid() {
        if (null != sAppCallBack) {
            return sAppCallBack.getUid();
        }
        // The uid default is "-1" rather than "", unlike the other string getters.
        return "-1";
    }

    public static int getCityCode() {
        if (null != sAppCallBack) {
            return sAppCallBack.getCityCode();
        }
        return 0;
    }

    public static String getOaid() {
        if (null != sAppCallBack) {
            return sAppCallBack.getOaid();
        }
        return "";
    }

}
