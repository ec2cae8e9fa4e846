/*
 * Sends player analytics events. Each method first offers the call to the Robust patch dispatcher
 * through changeQuickRedirect and stops if a patch handles it. The info, error and free-time
 * methods read fields from a MultipleVideoBean and return without sending anything when it is
 * null. Otherwise they send the fields twice: as key/value pairs to Analytics.onEvent, and as
 * JsonObject content on an AppDotEvent passed to EventSender. reportVideoInfo and
 * reportFreeTimeClick supply an empty string for their extra field and call the full forms. The
 * performance report goes to PerformanceReporter under one of two event names.
 */
package app.player.util;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.rlog.logger.AppDotEvent;
import com.syronix.rlog.logger.CommonBaseEvent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import com.dradenor.sdk.player.ui.abtest.PlayerABUtil;
import analytics.Analytics;
import json.JsonParser2;
import performance.PerformanceReporter;
import rlog.EventSender;

/**
 * Player analytics event reporters: player performance,
 * video info, error events, free time events, and multi-domain download logs.
 */
public final class PlayerReporter {
    /**
     * Every method here checks this field before doing its own work. It is never assigned in this
     * class, so only outside code can install a patch through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reports video player performance metrics, using the AB event name when the AB flag is on.
     *
     * @param stage performance stage
     * @param value measured value
     */
    public static void reportPlayerPerformance(int stage, long value) {
        // If the installed patch reports that it supports this call, the patch has done the work
        // and the body below is skipped. The same early return opens every method in the class.
        if (PatchProxy.proxy(new Object[]{stage, value}, null, changeQuickRedirect, true, 34329, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the AB flag on, the same stage and value go out under "videoPlayerPerformanceAb"
        // instead of "videoPlayerPerformance". Exactly one report is made per call.
        if (PlayerABUtil.isPlayerAbOpt()) {
            PerformanceReporter.report(stage, value, "videoPlayerPerformanceAb");
            return;
        }
        PerformanceReporter.report(stage, value, "videoPlayerPerformance");
    }

    /**
     * Reports the video info event with an empty progress value.
     */
    public static void reportVideoInfo(String eventId, MultipleVideoBean bean) {
        if (PatchProxy.proxy(new Object[]{eventId, bean}, null, changeQuickRedirect, true, 34323, new Class[]{String.class, MultipleVideoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegating keeps a single code path. The progress field is then present with an empty
        // value, not absent, in both the Analytics and JSON copies.
        reportVideoInfoWithProgress(eventId, bean, "");
    }

    /**
     * Reports video info with the "VIP_video_progress" field.
     */
    public static void reportVideoInfoWithProgress(String eventId, MultipleVideoBean bean, String videoProgress) {
        if (PatchProxy.proxy(new Object[]{eventId, bean, videoProgress}, null, changeQuickRedirect, true, 34324, new Class[]{String.class, MultipleVideoBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean ends the call before either sink is touched, so no partial event is sent.
        if (bean == null) {
            return;
        }
        String videoId = bean.getVideoId();
        String tid = bean.getTid();
        String defaultTid = bean.getDefaultTid();
        String videoType = bean.getVideoType();
        String searchType = bean.getSearchType();
        String usedScenes = bean.getUsedScenes();
        String acticeIndex = bean.getActiceIndex();
        String videoCategory = bean.getVideoCategory();
        String logExt = bean.getLogExt();
        // Concatenating with "" gives the text form of the status, so a status of 1 is sent as "1"
        // in both copies.
        String vipStatus = bean.getVipStatus() + "";
        String zhangjie = bean.getZhangjie();
        String stopMethod = bean.getStopMethod();
        String moveMethod = bean.getMoveMethod();
        String moveCharpter = bean.getMoveCharpter();
        String speedType = bean.getSpeedType();
        String playerType = bean.getLogPlayerType();
        String playerApp = bean.getLogPlayerApp();
        // The isExo flag is fixed at "1" for every video info event, whatever the bean holds.
        String isExo = "1";
        // The arguments after the event id alternate key then value. Adding or removing a field
        // must keep them paired, or every later key shifts onto a value. The id is sent under both
        // "videoID" and "videoId" here, while the JSON copy below carries only "videoID".
        Analytics.onEvent(eventId, "videoID", videoId, "videoId", videoId,
            "VIPask_tid", tid, "VIP_video_progress", videoProgress,
            "tid", tid, "defaultTid", defaultTid,
            "videoType", videoType, "SEARCHTYPE", searchType,
            "usedScenes", usedScenes, "acticeIndex", acticeIndex,
            "videoCategory", videoCategory, "logExt", logExt,
            "vip_status", vipStatus, "zhangjie_determine", zhangjie,
            "stop_method", stopMethod, "move_method", moveMethod,
            "move_charpter", moveCharpter, "SpeedType", speedType,
            "player_type", playerType, "player_app", playerApp,
            "isExo", isExo);

        // RLog event with JsonObject content
        CommonBaseEvent event = new AppDotEvent(eventId);
        // Error code 0 is set on every AppDotEvent this class builds, including the one in
        // reportPlayerError.
        event.setErrorCode(0);
        // The JSON mirrors the Analytics fields above using the same local values. A field added
        // to one copy has to be added to the other by hand.
        JsonObject json = new JsonObject();
        json.addProperty("videoID", videoId);
        json.addProperty("VIPask_tid", tid);
        json.addProperty("VIP_video_progress", videoProgress);
        json.addProperty("tid", tid);
        json.addProperty("defaultTid", defaultTid);
        json.addProperty("videoType", videoType);
        json.addProperty("SEARCHTYPE", searchType);
        json.addProperty("usedScenes", usedScenes);
        json.addProperty("acticeIndex", acticeIndex);
        json.addProperty("videoCategory", videoCategory);
        json.addProperty("logExt", logExt);
        json.addProperty("isExo", isExo);
        json.addProperty("vip_status", vipStatus);
        json.addProperty("zhangjie_determine", zhangjie);
        json.addProperty("stop_method", stopMethod);
        json.addProperty("move_method", moveMethod);
        json.addProperty("move_charpter", moveCharpter);
        json.addProperty("SpeedType", speedType);
        json.addProperty("player_type", playerType);
        json.addProperty("player_app", playerApp);
        event.setContent(JsonParser2.toJson(json));
        EventSender.send(event);
    }

    /**
     * Reports a player error with the video metadata; province and city are sent empty.
     */
    public static void reportPlayerError(String eventId, MultipleVideoBean bean, String course, String uid, String source, int playerErrorType, int exoCode) {
        // A patch receives nine arguments, with empty strings in the fifth and sixth slots, rather
        // than the seven parameters in their declared order. A patch written for this method must
        // read that layout.
        if (PatchProxy.proxy(new Object[]{eventId, bean, course, uid, "", "", source, Integer.valueOf(playerErrorType), Integer.valueOf(exoCode)}, null, changeQuickRedirect, true, 34325, new Class[]{String.class, MultipleVideoBean.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Product line, type and free type are turned into text by concatenation. For example, a
        // product line of 3 is sent as "3".
        String bizId = bean.getProductLine() + "";
        String type = bean.getType() + "";
        String courseId = bean.getCourseId();
        String subId = bean.getSubId();
        // The same getVideoId value is read twice and sent under both "video_id" and "videoId".
        String videoId = bean.getVideoId();
        String tid = bean.getTid();
        String defaultTid = bean.getDefaultTid();
        String videoType = bean.getVideoType();
        String videoCategory = bean.getVideoCategory();
        String videoId2 = bean.getVideoId();
        String playbackUrl = bean.getUrl();
        String freeType = bean.getFreeType() + "";
        // The Analytics copy gets the two error codes as decimal strings. For example, exoCode
        // 2001 becomes "2001".
        String errorType = String.valueOf(playerErrorType);
        String exoErrorCode = String.valueOf(exoCode);
        String logPlayerType = bean.getLogPlayerType();
        String logPlayerApp = bean.getLogPlayerApp();
        String isExoExtra = "1";
        // Province and city are always sent as empty strings; no parameter feeds them.
        Analytics.onEvent(eventId, "product_line", bizId, "type", type,
            "course_id", courseId, "sub_id", subId,
            "video_id", videoId, "course", course,
            "tid", tid, "defaultTid", defaultTid,
            "videoType", videoType, "videoCategory", videoCategory,
            "videoId", videoId2, "videoUrl", playbackUrl,
            "uid", uid, "province", "",
            "city", "", "source", source,
            "freeType", freeType, "playerErrorType", errorType,
            "exoErrorCode", exoErrorCode, "player_type", logPlayerType,
            "player_app", logPlayerApp, "isExo", isExoExtra);

        // RLog with JsonObject content
        CommonBaseEvent event = new AppDotEvent(eventId);
        event.setErrorCode(0);
        JsonObject json = new JsonObject();
        // Unlike the locals above, the JSON values are read from the bean again. The two copies
        // match only as long as the getters return the same values on both calls.
        json.addProperty("product_line", bean.getProductLine() + "");
        json.addProperty("type", bean.getType() + "");
        json.addProperty("course_id", bean.getCourseId());
        json.addProperty("sub_id", bean.getSubId());
        json.addProperty("video_id", bean.getVideoId());
        json.addProperty("course", course);
        json.addProperty("tid", bean.getTid());
        json.addProperty("videoType", bean.getVideoType());
        json.addProperty("videoCategory", bean.getVideoCategory());
        json.addProperty("videoId", bean.getVideoId());
        json.addProperty("defaultTid", bean.getDefaultTid());
        json.addProperty("videoUrl", bean.getUrl());
        json.addProperty("uid", uid);
        json.addProperty("province", "");
        json.addProperty("city", "");
        json.addProperty("source", source);
        json.addProperty("freeType", bean.getFreeType() + "");
        // These two codes are added as numbers, while the Analytics copy has them as strings. An
        // exoCode of 2001 is 2001 here but "2001" there.
        json.addProperty("playerErrorType", playerErrorType);
        json.addProperty("exoErrorCode", exoCode);
        json.addProperty("player_type", bean.getLogPlayerType());
        json.addProperty("player_app", bean.getLogPlayerApp());
        json.addProperty("isExo", "1");
        event.setContent(JsonParser2.toJson(json));
        // The course argument doubles as the event's error reason, besides being a JSON field.
        event.setErrorReason(course);
        // The extra field is the tid with a prefix. A tid of "5" gives "tid=5", and a null tid
        // gives "tid=null" under Java string concatenation.
        event.setExt1("tid=" + bean.getTid());
        EventSender.send(event);
    }

    /**
     * Reports the free time event with an empty free time value.
     */
    public static void reportFreeTimeClick(String eventId, MultipleVideoBean bean) {
        if (PatchProxy.proxy(new Object[]{eventId, bean}, null, changeQuickRedirect, true, 34326, new Class[]{String.class, MultipleVideoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The free time field ends up present but empty, just as the progress field does in
        // reportVideoInfo.
        reportFreeTime(eventId, bean, "");
    }

    /**
     * Reports the free time event with the given free time value.
     */
    public static void reportFreeTime(String eventId, MultipleVideoBean bean, String freeTime) {
        if (PatchProxy.proxy(new Object[]{eventId, bean, freeTime}, null, changeQuickRedirect, true, 34327, new Class[]{String.class, MultipleVideoBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean sends nothing to either sink.
        if (bean == null) {
            return;
        }
        String type = bean.getType() + "";
        String videoType = bean.getVideoType();
        String pointId = bean.getPointId();
        String tid = bean.getTid();
        String defaultTid = bean.getDefaultTid();
        String videoId = bean.getVideoId();
        String searchType = bean.getSearchType();
        String usedScenes = bean.getUsedScenes();
        String acticeIndex = bean.getActiceIndex();
        String videoCategory = bean.getVideoCategory();
        // The free percent is turned into text by concatenation in both copies, for example 50
        // becomes "50".
        String freePercent = bean.getFreePercent() + "";
        String logExt = bean.getLogExt();
        String vipStatus = bean.getVipStatus() + "";
        String zhangjie = bean.getZhangjie();
        // The mask show method is sent under the key "view_method", not under its own name.
        String maskShowMethod = bean.getMaskShowMethod(); // view_method
        String logPlayerType = bean.getLogPlayerType();
        String logPlayerApp = bean.getLogPlayerApp();
        // The button type is fixed at "2" and the isExo flag at "1" for every free time event.
        String buttonType = "2";
        String isExo = "1";
        Analytics.onEvent(eventId, "type", type,
            "videoType", videoType, "pointId", pointId,
            "tid", tid, "defaultTid", defaultTid,
            "videoId", videoId, "SEARCHTYPE", searchType,
            "usedScenes", usedScenes, "acticeIndex", acticeIndex,
            "videoCategory", videoCategory, "freePercent", freePercent,
            "logExt", logExt, "vip_status", vipStatus,
            "zhangjie_determine", zhangjie, "view_method", maskShowMethod,
            "player_type", logPlayerType, "player_app", logPlayerApp,
            "freeTime", freeTime, "button_type", buttonType,
            "isExo", isExo);

        // RLog with JsonObject
        CommonBaseEvent event = new AppDotEvent(eventId);
        event.setErrorCode(0);
        JsonObject json = new JsonObject();
        // As in reportPlayerError, the JSON copy reads the bean again instead of reusing the
        // locals above.
        json.addProperty("type", bean.getType() + "");
        json.addProperty("videoType", bean.getVideoType());
        json.addProperty("defaultTid", bean.getDefaultTid());
        json.addProperty("pointId", bean.getPointId());
        json.addProperty("tid", bean.getTid());
        json.addProperty("videoId", bean.getVideoId());
        json.addProperty("SEARCHTYPE", bean.getSearchType());
        json.addProperty("usedScenes", bean.getUsedScenes());
        json.addProperty("acticeIndex", bean.getActiceIndex());
        json.addProperty("videoCategory", bean.getVideoCategory());
        json.addProperty("freePercent", bean.getFreePercent() + "");
        json.addProperty("logExt", bean.getLogExt());
        json.addProperty("vip_status", bean.getVipStatus() + "");
        json.addProperty("zhangjie_determine", bean.getZhangjie());
        json.addProperty("view_method", bean.getMaskShowMethod());
        json.addProperty("player_type", bean.getLogPlayerType());
        json.addProperty("player_app", bean.getLogPlayerApp());
        json.addProperty("freeTime", freeTime);
        // These literals must stay equal to buttonType and isExo above, or the two copies
        // disagree.
        json.addProperty("button_type", "2");
        json.addProperty("isExo", "1");
        event.setContent(JsonParser2.toJson(json));
        EventSender.send(event);
    }

    /**
     * Reports a multi-domain download event.
     */
    public static void reportMultiDomainDownload(int exoErrorCode, String type, String domain, String url, String status, String playerType, String playerApp) {
        // A patch receives the fixed event name first, followed by the string fields, with the
        // error code in the sixth slot. This is not the parameter order, so a patch must use this
        // layout.
        if (PatchProxy.proxy(new Object[]{"multi_domain_download", type, domain, url, status, Integer.valueOf(exoErrorCode), playerType, playerApp}, null, changeQuickRedirect, true, 34328, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Analytics.onEvent("multi_domain_download", "type", type,
            "domain", domain, "url", url,
            "status", status, "exoErrorCode", String.valueOf(exoErrorCode),
            "player_type", playerType, "player_app", playerApp);

        // Unlike the bean-based reports, this event has no null checks, so every argument is sent
        // exactly as given.
        CommonBaseEvent event = new AppDotEvent("multi_domain_download");
        event.setErrorCode(0);
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("domain", domain);
        json.addProperty("url", url);
        json.addProperty("status", status);
        json.addProperty("exoErrorCode", exoErrorCode);
        json.addProperty("player_type", playerType);
        json.addProperty("player_app", playerApp);
        event.setContent(JsonParser2.toJson(json));
        EventSender.send(event);
    }
}
