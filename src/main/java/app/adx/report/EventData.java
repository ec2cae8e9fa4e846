/*
 * Plain mutable holder pairing an event name with parameters that LinkedHashMap keeps in insertion
 * order.
 */
package app.adx.report;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.LinkedHashMap;

public final class EventData {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String eventName;
    public LinkedHashMap params;

}
