/*
 * Opens the course chooser from a web page. It reads filter and tracking fields from the body with
 * defaults, clears a shared static text value, and passes everything to ChooseCourseActivity in a
 * single intent.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.lesson.constant.LessonConstants;
import com.baidu.homework.activity.live.lesson.course.ChooseCourseActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

public class LiveClassWebAction extends WebAction {
    /**
     * These are the key names for the body fields read in onAction; lastfrom and fr are read by
     * their literal names instead.
     */
    private static final String ACTION_TAG_ID = "tagId";
    private static final String ACTION_BLOCK_ID = "blockId";
    private static final String ACTION_GRADE_ID = "gradeId";
    private static final String ACTION_SUBJECT_ID = "subjectId";
    private static final String ACTION_LOGPATH_ID = "logpath";
    private static final String ACTION_CONDITIONDATA = "conditionData";
    private static final String ACTION_DEFAULTS = "defaults";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        String lastfrom = params.optString("lastfrom");
        String fr = params.optString("fr");
        int tagId = params.optInt(ACTION_TAG_ID);
        int blockId = params.optInt(ACTION_BLOCK_ID);
        // gradeId and subjectId default to -1 when absent, while tagId and blockId default to 0.
        // For example, a body of {tagId: 5} gives tagId 5, blockId 0, gradeId -1 and subjectId -1.
        int gradeId = params.optInt(ACTION_GRADE_ID, -1);
        int subjectId = params.optInt(ACTION_SUBJECT_ID, -1);
        String logPath = params.optString(ACTION_LOGPATH_ID);
        String defaults = params.optString(ACTION_DEFAULTS);
        String conditionData = params.optString(ACTION_CONDITIONDATA);
        // Resets the shared static LessonConstants.emptyText to an empty string on every launch,
        // before the intent is built.
        LessonConstants.emptyText = "";
        // Both activity and params must be non-null here, because neither is checked before use.
        activity.startActivity(ChooseCourseActivity.createIntent(activity, subjectId, gradeId, blockId,
                tagId, lastfrom, fr, logPath, defaults, conditionData));
    }

}
