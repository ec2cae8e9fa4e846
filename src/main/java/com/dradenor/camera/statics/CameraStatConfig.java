/*
 * Records how long a camera or search event took. It sends the duration and parameters to the
 * analytics logger and also forwards selected events to the behaviour recorder as a business name
 * and step number. On the first call it fills the shared PerfEventConfig table, which maps twelve
 * event keys to business and step. Each call then builds a key from the event name and its
 * concatenated parameters, looks it up, and records biz, step and duration only when the key is
 * found.
 */
package com.dradenor.camera.statics;

import android.text.TextUtils;
import android.util.Log;

import analytics.Analytics;
import com.dradenor.camera.enter.CameraDelegateManager;
import stats.Logger2;
import util.ListUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public final class CameraStatConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Writes the debug lines that show each lookup key and each match.
     */
    public static final app.task.Logger2 logger = app.task.Logger2.ofTag("PerformanceMonitors");
    public static boolean monitorEnabled = false;
    public static int monitorCount = 0;
    public static long monitorStart = 0;
    public static long monitorEnd = 0;
    public static long lastCost = 0;
    public static long stepStartTime = 0;
    public static long stepEndTime = 0;

    /**
     * 记录事件耗时并上报
     * @param event 事件名
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param params 附加参数，拼接后参与生成性能事件 key
     */
    public static void recordEvent(final String event, long startTime, long endTime, String... params) {
        // 0. 检查参数是否有效，如果无效则直接返回
        if (PatchProxy.proxy(new Object[]{event, Long.valueOf(startTime), Long.valueOf(endTime), params}, null, changeQuickRedirect, true, 12176, new Class[]{String.class, Long.TYPE, Long.TYPE, String[].class}, Void.TYPE).isSupported
                || TextUtils.isEmpty(event) || endTime <= 0 || startTime <= 0) {
            // Returns at once when a patch handles the call, when the event name is empty, or when
            // either time is zero or negative.
            return;
        }

        // 1. 参数拼接
        String paramStr = "";
        long duration = endTime - startTime;
        // The analytics payload is "du", the duration, and then the parameters as given; for
        // example duration 250 with params {"searchtype","1"} gives {"du","250","searchtype","1"}.
        String[] dataParam = new String[params.length + 2];
        dataParam[0] = "du";
        dataParam[1] = String.valueOf(duration);
        for (int i = 0; i < params.length; i++) {
            // The parameters are joined with no separator, so event "return_result_timesearch"
            // with param "0" yields the table key "return_result_timesearch0".
            paramStr = paramStr + params[i];
        }
        System.arraycopy(params, 0, dataParam, 2, params.length);

        String message = " event => " + event + " duration " + duration;
        // The raw event goes to analytics only when analytics is enabled, but the behaviour lookup
        // below runs either way.
        if (Analytics.isEnabled()) {
            app.task.Logger2.ofTag("c").debug(message);
            Logger2.logEvent(event, dataParam);
        }

        // 2. 首次调用时建立性能事件到业务 biz、步骤 step 的映射
        if (PerfEventConfig.eventMap.size() == 0) {
            PerfEventConfig perfEventConfig = new PerfEventConfig();
            perfEventConfig.bizList = ListUtils.listOf(new String[]{"picture_single", "picture_whole", "picture_correct", "camera"});
            perfEventConfig.stepList = ListUtils.listOf(new String[]{"launch", "picture_single", "picture_whole", "picture_correct", "feed", "camera"});
            // Parallel to eventList: entry i is the index in stepList of event i's business, so
            // both lists must keep the same length of twelve.
            List<Integer> stepIndexList = ListUtils.listOf(new Integer[]{0, 0, 1, 1, 1, 2, 2, 3, 3, 4, 5, 5});
            List<String> eventList = ListUtils.listOf(new String[]{"star_zyb", "star_render_time", "paisou_takephoto_timesearch0",
                    "return_result_timesearch0", "result_render_timesearch0", "return_result_timesearch1",
                    "result_render_timesearch1", "return_result_timesearch2", "result_render_timesearch2",
                    "feedlist_render", "star_paisou_time", "camera_show_to_take_pic_time"});
            // When a patch takes over this step, the loop is skipped and the table stays empty, so
            // the next call tries to fill it again.
            if (!PatchProxy.proxy(new Object[0], perfEventConfig, PerfEventConfig.changeQuickRedirect, false, 12165, new Class[0], Void.TYPE).isSupported) {
                int size = eventList.size();
                int lastStepIndex = -1;
                // Step numbering restarts at 1 whenever the business index changes from the
                // previous event, so events of one business must be next to each other.
                int step = 1;
                for (int i = 0; i < size; i++) {
                    PerfEventConfig.BizStep bizStep = new PerfEventConfig.BizStep(0);
                    // The Integer is unboxed, so this is a positional get; index 5, for example,
                    // selects "camera".
                    String biz = perfEventConfig.stepList.get(stepIndexList.get(i));
                    // 属于 bizList 的业务名追加后缀
                    if (perfEventConfig.bizList.contains(biz)) {
                        StringBuilder builder = new StringBuilder(biz);
                        PerfEventConfig.Companion companion = PerfEventConfig.statsTracker;
                        PatchProxyResult suffixResult = PatchProxy.proxy(new Object[0], companion, PerfEventConfig.Companion.changeQuickRedirect, false, 12166, new Class[0], String.class);
                        // Every business except "launch" and "feed" gets the tail from a patch or
                        // from the config delegate; "picture_single" becomes "picture_single" plus
                        // that tail.
                        biz = builder.append(suffixResult.isSupported ? (String) suffixResult.result : CameraDelegateManager.Companion.getInstance().getConfigDelegate().ubaPerformanceTail()).toString();
                    }
                    bizStep.biz = biz;
                    // 同一业务下的事件按出现顺序递增步骤号
                    if (lastStepIndex == stepIndexList.get(i)) {
                        step++;
                    } else {
                        // Traced over the indices 0,0,1,1,1,2,2,3,3,4,5,5, this gives launch steps
                        // 1-2, picture_single 1-3, picture_whole 1-2, picture_correct 1-2, feed 1
                        // and camera 1-2.
                        step = 1;
                    }
                    bizStep.step = step;
                    lastStepIndex = stepIndexList.get(i);
                    Log.e("doMonitorEvent", "oldToUBAEvent:step " + bizStep.step + " oldToUBAEvent.biz: " + bizStep.biz + " performanceEvent: " + eventList.get(i));
                    PerfEventConfig.eventMap.put(eventList.get(i), bizStep);
                }
            }
        }

        String oldEvent = event;

        // 3. 构造性能事件 key：事件名拼接参数，camera_show_to_take_pic_time 直接使用事件名
        String eventDesc = oldEvent + paramStr;
        // The == test compares references, so it matches when the caller passes this same literal;
        // an equal string built at runtime keeps its parameters appended to the key.
        if (oldEvent == "camera_show_to_take_pic_time") {
            eventDesc = oldEvent;
        }

        logger.debug("doMonitorEvent" + "performanceKey: " + eventDesc);

        // 4. 判断 eventDesc 是否存在
        PerfEventConfig.BizStep oldToUBAEvent = PerfEventConfig.eventMap.get(eventDesc);
        // Events whose key is not in the table only reach the analytics log above and produce no
        // behaviour record.
        if (oldToUBAEvent != null) {
            logger.debug("doMonitorEvent" + "oldToUBAEvent.biz: " + oldToUBAEvent.biz + " step:" + oldToUBAEvent.step + " dur:" + duration);
            // The duration goes to recordBehavior as a decimal string in the same unit as the two
            // time arguments.
            CameraDelegateManager.Companion.getInstance().getEventDelegate().recordBehavior(oldToUBAEvent.biz, oldToUBAEvent.step, String.valueOf(duration));
        }
    }

}
