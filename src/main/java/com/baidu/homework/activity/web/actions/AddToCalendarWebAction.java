/*
 * Web action that adds or removes a course's reminders in the system calendar. onAction reads the
 * course id and option and requests read and write calendar permissions. On grant, it either
 * inserts one event per entry of the event array or removes the course's events. It then answers
 * the page with isMark from CalendarHelper.isCourseMarked, and a denied permission answers isMark
 * false. Course marks are kept in a string set that is fetched and stored through the
 * KEY_LIVE_DATA route.
 */
package com.baidu.homework.activity.web.actions;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.baidu.homework.activity.live.calendar.util.CalendarHelper;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.router.RouteFunction;
import com.yanzhenjie.permission.Action;
import com.dradenor.permission.PermissionCheck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量添加提醒
 */
public class AddToCalendarWebAction extends WebAction {

    private static final String COURSE_ID = "courseId";
    /**
     * Instance keys for the fields of each event entry, read by convert.
     */
    public String REMIND_TIME = "remindTime";
    public String REMIND_TIME_END = "remindTimeEnd";
    public String REMIND_TITLE_NA = "remindTitleNa";
    private final static String ACTION_EVENT = "event";
    private static final String OPTION__ADD = "option_add";
    private static final String IS_MARK = "isMark";

    @Override
    public void onAction(final Activity activity, JSONObject params, final HybridWebView.ActionCallback returnCallback) throws JSONException {
        try {
            JSONArray eventInfo = params.optJSONArray(ACTION_EVENT);
            final int courseId  = params.optInt(COURSE_ID);
            // option 1 means add; any other value, including a missing key that reads as 0, takes
            // the remove branch.
            int option = params.optInt(OPTION__ADD);
            if (option == 1) {
                final List<Event> lessons = new ArrayList<>();
                // eventInfo is null when the event key is absent; the resulting exception lands in
                // the outer catch, and the page then gets no answer.
                for (int i = 0; i < eventInfo.length(); i++) {
                    JSONObject eventJson = eventInfo.getJSONObject(i);
                    Event event = convert(eventJson);
                    if (event != null) {
                        lessons.add(event);
                    }
                }

                PermissionCheck.checkPermission(activity, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        try {
                            addToSystemCalendar(activity, lessons, courseId);
                            JSONObject json = new JSONObject();
                            // isMark reports the stored state after the insert, not whether this
                            // call added anything, so a course that was already marked still
                            // answers true.
                            json.put(IS_MARK, CalendarHelper.isCourseMarked(courseId));
                            returnCallback.call(json);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Action<List<String>>() {
                    // A denied permission, in either branch, answers isMark false without touching
                    // the calendar.
                    @Override
                    public void onAction(List<String> data) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put(IS_MARK, false);
                            returnCallback.call(json);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }

                    }
                }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

            } else {
                PermissionCheck.checkPermission(activity, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        try {
                            CalendarHelper.removeCourseEvents(courseId, activity);
                            JSONObject json = new JSONObject();
                            json.put(IS_MARK, CalendarHelper.isCourseMarked(courseId));
                            returnCallback.call(json);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put(IS_MARK, false);
                            returnCallback.call(json);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }

                    }
                }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing time reads as 0 and a missing title as an empty string; a non-null Event is
     * returned for every entry.
     */
    private Event convert(JSONObject json) {
        Event event = new Event();
        event.remindTime = json.optLong(REMIND_TIME);
        event.remindTimeEnd = json.optLong(REMIND_TIME_END);
        event.remindTitleNa = json.optString(REMIND_TITLE_NA, "");
        return event;
    }

    private void addToSystemCalendar(Activity act, List<Event> events, int courseId) {
        // A course that is already marked is skipped entirely, so repeated add requests do not
        // create duplicate events.
        if (CalendarHelper.isCourseMarked(courseId)) {
            //已添加
            return;
        }
        long calId = CalendarHelper.getCalendarId(act.getContentResolver());
        HashSet<String> courseMark = null;
        Bundle courseParams = new Bundle();
        courseParams.putString("INPUT_ENUM_NAME", "KEY_LIVE_COURSE_MARK");
        try {
            // Reads the current course-mark set. If the route call fails or returns null, events
            // are still inserted but get no reminder and no mark.
            courseMark = (HashSet<String>) LiveBaseActivity.createRouteObject(RouteFunction.KEY_LIVE_DATA, courseParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Events are written only when a calendar id above 0 is found; otherwise nothing is
        // inserted.
        if (calId > 0) {
            if (events != null && events.size() > 0) {
                for (Event event : events) {
                    // Times arrive in seconds and are scaled to milliseconds, so 60 becomes 60000.
                    long evtId = CalendarHelper.addEvent(
                            event.remindTitleNa,
                            event.remindTime * 1000L,
                            event.remindTimeEnd * 1000L,
                            calId,
                            act.getContentResolver());
                    // A negative event id is treated as a failed insert, so no reminder or mark
                    // follows.
                    if (evtId >= 0 && courseMark != null) {
                        CalendarHelper.addReminder(evtId, 5L, act.getContentResolver());
                        courseMark.add(courseId + "_" + evtId);
                        // Besides the per-event key such as 42_7, this adds a course key formed by
                        // appending the literal string courseId, for example 42courseId.
                        courseMark.add(courseId + COURSE_ID);
                        Bundle bundle = new Bundle();
                        bundle.putString("INPUT_ENUM_NAME", "KEY_LIVE_COURSE_MARK");
                        bundle.putSerializable("INPUT_COURSE_MARKS", courseMark);
                        try {
                            // The set is written back through the route and the returned value
                            // replaces courseMark, so a null result stops marking for the
                            // remaining events.
                            courseMark = (HashSet<String>) LiveBaseActivity.createRouteObject(RouteFunction.KEY_LIVE_DATA, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        if (events != null && events.size() > 0) {
            events.size();
        }

    }

    /**
     * Serializable holder for one reminder: start and end in seconds as the page sends them, plus
     * the event title.
     */
    public static class Event implements Serializable {
        public long remindTime;
        public long remindTimeEnd;
        public String remindTitleNa;
    }
}
