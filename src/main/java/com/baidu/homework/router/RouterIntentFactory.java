/*
 * Turns a RouteFunction and a parameter Bundle into what the caller needs. handleFunction returns
 * plain values for non-navigation ids, and createIntent builds an Intent for navigation ids.
 * URL-style cases read "gotourl", try IntentHelper.getZYBIntent against the top activity and fall
 * back to a web container or an ACTION_VIEW intent. Class-name cases set the component from the
 * enum label. A case that cannot build anything breaks out with a null intent, and only cases that
 * break rather than return reach the final INPUT_CLEAR_TOP check.
 */
package com.baidu.homework.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.activity.live.base.LiveWebUtils;
import com.baidu.homework.activity.live.lesson.course.ChooseCourseActivity;
import com.baidu.homework.activity.web.WebActionFactory;
import com.baidu.homework.common.preference.LiveSaleWorkPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.utils.IntentHelper;

import java.util.HashSet;

/**
 * RouterIntentFactory implements for Router Open
 * 
 * use
 * 
 * {@link RouteFunction}
 */
public class RouterIntentFactory {
    /**
     * Builds an implicit VIEW intent so the system chooses the handler; used only as the URL
     * fallback.
     */
    private static Intent buildViewIntent(final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        return intent;
    }

    /**
     * Returns null for a null id, for any unhandled id, and for KEY_LIVE_DATA with another
     * INPUT_ENUM_NAME. KEY_LIVE_DATA and WEBACTIONMANAGER read the bundle directly, so callers
     * must pass a non-null one for them.
     */
    public static Object handleFunction(RouteFunction func, Bundle paramsBundles) throws Exception {
        if (func == null) {
            return null;
        }

        switch (func) {
            case KEY_LIVE_DATA:
                // 读写课程标记
                if ("KEY_LIVE_COURSE_MARK".equals(paramsBundles.getString("INPUT_ENUM_NAME"))) {
                    // A marks set is written and handed back (the calendar action goes on adding to
                    // it); a missing set is read back, so the caller picks read or write by leaving
                    // the key out.
                    HashSet<String> marks = (HashSet<String>) paramsBundles.getSerializable("INPUT_COURSE_MARKS");
                    if (marks != null) {
                        PrefsHelper.setStringSet(LiveSaleWorkPreference.KEY_LIVE_COURSE_MARK, marks);
                        return marks;
                    } else {
                        return PrefsHelper.getStringSet(LiveSaleWorkPreference.KEY_LIVE_COURSE_MARK);
                    }
                }
                // Falls through to the final null when the enum name is not KEY_LIVE_COURSE_MARK.
                break;
            case WEBACTIONMANAGER:
                return WebActionFactory.create(paramsBundles.getString("INPUT_ACTION"));
            case GET_INDEX_ACTIVITY_WHOLE_PATH:
                // Returns the class name string, not the Class object.
                return IndexActivity.class.getName();
        }

        return null;
    }

    /**
     * 通过Function和Bundle 构造intent，
     * 特别注意：{@link RouteFunction#KEY_LIVE_DATA} 和 {@link RouteFunction#WEBACTIONMANAGER}这二个功能不适合用此方法
     * 
     * @param func Function Id
     * @param paramsBundles activity的入参
     */
    public static Intent createIntent(RouteFunction func, Bundle paramsBundles) throws Exception {
        // Unlike handleFunction, a null id throws instead of returning null.
        if (func == null) {
            throw new Exception("Function Id can not null");
        }

        // Stays null for ids with no case, or when a case's required input is missing; the caller
        // then gets null.
        Intent intent = null;
        switch (func) {
            case INSIDEINTENT:
                if (paramsBundles != null) {
                    String url = paramsBundles.getString("gotourl");
                    if (!TextUtils.isEmpty(url)) {
                        // When this bundle flag is true, flags are replaced with
                        // CLEAR_TOP|NEW_TASK; setFlags overwrites any earlier flags.
                        boolean clearTop = paramsBundles.getBoolean("FLAG_ACTIVITY_NEW_TASK", false);
                        intent = IntentHelper.getZYBIntent(BaseApplication.getTopActivity(), url);
                        // INSIDEINTENT has no fallback, so an unmatched url returns null from
                        // here.
                        if (intent != null) {
                            intent.putExtras(paramsBundles);
                            if (clearTop) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                        }
                        // This early return, like those of the other URL cases, skips the
                        // INPUT_CLEAR_TOP step at the end.
                        return intent;
                    }
                }
                break;

            case WEBURL:
                if (paramsBundles != null) {
                    String url = paramsBundles.getString("gotourl");
                    if (!TextUtils.isEmpty(url)) {
                        boolean clearTop = paramsBundles.getBoolean("FLAG_ACTIVITY_NEW_TASK", false);
                        String title = paramsBundles.getString("ZybStaticTitle");

                        // The first two branches neither copy the bundle extras nor apply
                        // clearTop; only the last branch does.
                        if (url.contains("isWebCache=1")) {
                            ZybWebActivity.IntentBuilder hybridBuilder = new ZybWebActivity.IntentBuilder(BaseApplication.getTopActivity());
                            intent = hybridBuilder.setUrl(url).build();
                        } else if (!TextUtils.isEmpty(title)) {
                            intent = ZybWebActivity.createTitleIntent(BaseApplication.getTopActivity(), url, title);
                        } else {
                            // check for zyb_intent
                            intent = IntentHelper.getZYBIntent(BaseApplication.getTopActivity(), url);
                            if (intent == null) {
                                intent = ZybWebActivity.createIntent(BaseApplication.getTopActivity(), url);
                            }

                            intent.putExtras(paramsBundles);
                            if (clearTop) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                        }

                        return intent;
                    }
                }
                break;

            case WEBURL_NOTITLE:
                if (paramsBundles != null) {
                    String url = paramsBundles.getString("gotourl");
                    if (!TextUtils.isEmpty(url)) {
                        boolean clearTop = paramsBundles.getBoolean("FLAG_ACTIVITY_NEW_TASK", false);
                        // The hide-title parameter is appended before getZYBIntent, so an in-app
                        // intent also receives the changed url.
                        url = LiveWebUtils.appendQueryParam(url, "ZybHideTitle", "1");

                        // check for zyb_intent
                        intent = IntentHelper.getZYBIntent(BaseApplication.getTopActivity(), url);
                        if (intent == null) {
                            intent = ZybWebActivity.createNoTitleBarIntent(BaseApplication.getTopActivity(), url);
                        }
                        intent.putExtras(paramsBundles);
                        if (clearTop) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        return intent;
                    }
                }
                break;

            case URL:
                if (paramsBundles != null) {
                    String url = paramsBundles.getString("gotourl");
                    if (!TextUtils.isEmpty(url)) {
                        boolean clearTop = paramsBundles.getBoolean("FLAG_ACTIVITY_NEW_TASK", false);
                        intent = IntentHelper.getZYBIntent(BaseApplication.getTopActivity(), url);
                        if (intent == null) {
                            intent = buildViewIntent(url);
                        }

                        intent.putExtras(paramsBundles);
                        if (clearTop) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        return intent;
                    }
                }
                break;

            case ACTIVITY:
                if (paramsBundles != null) {
                    // The class must be in this app's package; nothing checks that it exists
                    // before the intent is returned.
                    String className = paramsBundles.getString("classname");
                    if (!TextUtils.isEmpty(className)) {
                        boolean clearTop = paramsBundles.getBoolean("FLAG_ACTIVITY_NEW_TASK", false);
                        intent = new Intent();
                        intent.setClassName(BaseApplication.getApplication().getPackageName(), className);

                        intent.putExtras(paramsBundles);
                        if (clearTop) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        return intent;
                    }
                }
                break;
            //选课列表
            case CHOOSE_COURSE:
                if (paramsBundles != null) {
                    // Missing int keys become 0 and missing string keys become null. With a null
                    // bundle, no intent is built.
                    intent = ChooseCourseActivity.createIntent(BaseApplication.getTopActivity(),
                            getIntArg(paramsBundles, "grade_id"),
                            getIntArg(paramsBundles, "subject_id"),
                            getIntArg(paramsBundles, "block_id"),
                            getIntArg(paramsBundles, "tag_id"),
                            getStringArg(paramsBundles, "last_from"),
                            getStringArg(paramsBundles, "from"),
                            getStringArg(paramsBundles, "logpath"),
                            getStringArg(paramsBundles, "defaults"),
                            getStringArg(paramsBundles, "conditionData"));
                }
                break;
            case LIVE_COURSE_DETAIL:
                // Builds the intent even without a bundle, and copies only the listed keys.
                intent = new Intent();
                intent.setClassName(BaseApplication.getApplication().getPackageName(), func.getLabel());
                if (paramsBundles != null) {
                    // Uses -1 as the "absent" sentinel. With courseid missing, getInt returns -1
                    // and no extra is added, so a real value of -1 cannot be forwarded.
                    int courseId = paramsBundles.getInt("courseid", -1);
                    if (courseId != -1) {
                        intent.putExtra("courseid", courseId);
                    }
                    String from = paramsBundles.getString("from", "");
                    if (!TextUtils.isEmpty(from)) {
                        intent.putExtra("from", from);
                    }
                    String provinceName = paramsBundles.getString("province", "");
                    if (!TextUtils.isEmpty(provinceName)) {
                        intent.putExtra("province", provinceName);
                    }

                    String extra = paramsBundles.getString("extra", "");
                    if (!TextUtils.isEmpty(extra)) {
                        intent.putExtra("extra", extra);
                    }

                    long sourceId = paramsBundles.getLong("sId", -1);
                    if (sourceId != -1) {
                        intent.putExtra("sId", sourceId);
                    }
                }
                break;

            case LIVE_LESSON_DETAIL:
                intent = new Intent();
                intent.setClassName(BaseApplication.getApplication().getPackageName(), func.getLabel());
                if (paramsBundles != null) {
                    // These keys differ from the course detail case: course_id here versus
                    // courseid there.
                    int courseId = paramsBundles.getInt("course_id", -1);
                    if (courseId != -1) {
                        intent.putExtra("course_id", courseId);
                    }
                    int lessonId = paramsBundles.getInt("lesson_id", -1);
                    if (lessonId != -1) {
                        intent.putExtra("lesson_id", lessonId);
                    }
                    int classStatus = paramsBundles.getInt("class_status", -1);
                    if (classStatus != -1) {
                        intent.putExtra("class_status", classStatus);
                    }
                    String from = paramsBundles.getString("class_from", "");
                    if (!TextUtils.isEmpty(from)) {
                        intent.putExtra("class_from", from);
                    }
                }
                break;

            case WEBACTIVITY:
                intent = new Intent();
                intent.setClassName(BaseApplication.getApplication().getPackageName(), func.getLabel());
                // This one and SYSTEMCAMERAACTIVITY read paramsBundles inline, treating a null
                // bundle as empty.
                String webUrl = paramsBundles != null ? paramsBundles.getString("INPUT_URL", "") : "";
                if (!TextUtils.isEmpty(webUrl)) {
                    intent.putExtra("INPUT_URL", webUrl);
                }
                break;
            case SYSTEMCAMERAACTIVITY:
                intent = new Intent();
                intent.setClassName(BaseApplication.getApplication().getPackageName(), func.getLabel());
                String actionType = paramsBundles != null ? paramsBundles.getString("action", "") : "";
                // Only "gallery" or "camera" forward extras; any other value gives a bare intent.
                if (!TextUtils.isEmpty(actionType) && (actionType.equals("gallery") || actionType.equals("camera"))) {
                    // paramsBundles is non-null here, because actionType can only be non-empty
                    // when it was read from the bundle.
                    intent.putExtra("INPUT_PHOTO_ID", paramsBundles.getString("INPUT_PHOTO_ID", ""));
                    intent.putExtra("INPUT_ACTION", actionType);
                }
                break;
            case EVALUATE_TEACHER_ACTIVITY:
                intent = new Intent();
                intent.setClassName(BaseApplication.getApplication().getPackageName(), func.getLabel());
                if (paramsBundles != null) {
                    intent.putExtras(paramsBundles);
                }
                break;
            case INDEX_ACTIVITY:
                // Targets IndexActivity by class rather than by an enum label.
                intent = new Intent(BaseApplication.getApplication(), IndexActivity.class);
                if (paramsBundles != null) {
                    intent.putExtras(paramsBundles);
                    if (paramsBundles.getBoolean("FLAG_ACTIVITY_NEW_TASK", false)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                break;
            case CHAPTER_MAP:
                intent = new Intent();
                intent.setClassName(BaseApplication.getApplication().getPackageName(), func.getLabel());
                if (paramsBundles != null) {
                    intent.putExtras(paramsBundles);
                }
                break;

        }

        // Runs only for cases that break. setFlags replaces flags, so if INDEX_ACTIVITY was given
        // both FLAG_ACTIVITY_NEW_TASK and INPUT_CLEAR_TOP, it ends with CLEAR_TOP alone.
        if (intent != null && paramsBundles != null && paramsBundles.getBoolean("INPUT_CLEAR_TOP", false)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * Returns "" only for a null bundle; a missing key still yields null from getString.
     */
    private static String getStringArg(final Bundle b, String key) {
        return b != null ? b.getString(key) : "";
    }

    /**
     * Returns 0 both for a null bundle and for a missing key.
     */
    private static int getIntArg(final Bundle b, String key) {
        return b != null ? b.getInt(key) : 0;
    }

    /**
     * 用于判断当前环境是否支持指定Function
     * 
     * @return true support；false no support
     */
    public static boolean isSupported(RouteFunction func) {
        // Returns false for every id, the argument is never read.
        return false;
    }
}
