package com.syronix.throwscreen.control.utils;

/**
 * Stands in for the throw-screen SDK's own statistics events; the SDK's reporting is not rebuilt,
 * so the casting button's click event is not sent anywhere.
 */
public class EventUtils {

    public static void onClickThrowScreenNlogStatEvent() {
    }
}
