/*
 * Gathers timing points and readiness flags from across the app in static fields and, once a
 * measurement is complete, turns them into elapsed times and posts them as key and value string
 * pairs on FragmentEventBus. Three page-render measurements (photo, interlocution, user) each pair
 * a start timestamp with readiness flags. Callers set flags as parts of a page finish and then
 * call the matching judgeAndPost method, which posts once, when every flag is true, and then marks
 * itself posted until initPerfData clears the group. Cold-start stages work the same way: begin
 * and end pairs are recorded, then posted once when the gate flags allow it. The two camera
 * reports post whenever they are called.
 */
package com.dradenor.parent.utils;

import android.os.Build;

import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.log.Logger;

/**
 * The constructor is private, so INSTANCE is the only object; its instance accessors read and
 * write the same static fields that the static methods and public fields use.
 */
public final class PerformanceUtil {
    public static final PerformanceUtil INSTANCE;

    /**
     * Used only as the logger name; every debug line below is written under it.
     */
    private static final String TAG = "PerfDebug";

    private static final Logger log;
    /**
     * Starts true in the static initializer, and judgeAndPostColdStartData does nothing while it
     * is true, so a caller must set it false before any cold-start report can be sent.
     */
    private static boolean isStartFromPush;

    /**
     * Second gate for the cold-start report: it must be true to post, and
     * judgeAndPostColdStartData sets it back to false after posting.
     */
    private static boolean coldStartFlag;
    /**
     * Each Begin and End pair below becomes End minus Begin in judgeAndPostColdStartData, with
     * zero or negative results sent as 0, so a stage whose timestamps were never set reports 0.
     * The unit is whatever the caller recorded.
     */
    private static long coldStartT1Begin;
    private static long coldStartT1End;
    private static long coldStartT2Begin;
    private static long coldStartT2End;
    private static long coldStartT21Begin;
    private static long coldStartT21End;
    private static long coldStartT3Begin;
    private static long coldStartT3End;
    private static long coldStartT31Begin;
    private static long coldStartT31End;
    private static long coldStartT32Begin;
    private static long coldStartT32End;
    /**
     * Not a duration; sent unchanged under the t4launchtype key next to the T4 timings.
     */
    private static int coldStartT4Type;
    private static long coldStartT4Begin;
    private static long coldStartT4End;
    private static long coldStartT41Begin;
    private static long coldStartT41End;
    private static long coldStartT42Begin;
    private static long coldStartT42End;
    private static long coldStartAdBegin;
    private static long coldStartAdEnd;
    /**
     * Once true, it blocks every later cold-start post; nothing in this class sets it back to
     * false.
     */
    private static boolean coldStartPerfSendFlag;

    /**
     * Sent unchanged with both the camera-open report and the photo report.
     */
    private static int cameraFunc;

    /**
     * In postCameraOpenData, the T1 and T2 durations are added together to give the open cost, and
     * T3 alone gives the preview cost.
     */
    private static long cameraOpenT1Begin;
    private static long cameraOpenT1End;
    private static long cameraOpenT2Begin;
    private static long cameraOpenT2End;
    private static long cameraOpenT3Begin;
    private static long cameraOpenT3End;

    /**
     * These three are normally written together through setCameraOpenInfo and are sent as-is in
     * the camera-open report.
     */
    private static int cameraOpenState;
    private static int cameraErrorType;
    private static int cameraExtraInfo;

    /**
     * postPhotoData uses photoEnd minus photoBegin as the photo cost, and a positive result also
     * sets the reported photo state.
     */
    private static long photoBegin;
    private static long photoEnd;

    /**
     * Photo render group. The start is written by callers; the end is taken from
     * System.currentTimeMillis at post time, so the start must use that same millisecond clock.
     * The report fires when the layout, exercise-data and banner flags are all true.
     */
    public static long photoStartTimestamp;
    private static long photoEndTimestamp;
    public static boolean photoLayoutFlag;
    public static boolean photoExerciseDataFlag;
    public static boolean photoBannerDataFlag;
    public static boolean photoPerfPostFlag;

    /**
     * Interlocution render group: the report needs all five readiness flags below, and its end
     * time is also taken from System.currentTimeMillis when posting.
     */
    public static long interlocutionStartTimestamp;

    private static long interlocutionEndTimestamp;

    public static boolean interlocutionMainLayoutFlag;
    public static boolean interlocutionSubLayoutFlag;
    public static boolean interlocutionRecommandFlag;
    public static boolean interlocutionExpertGroupFlag;
    public static boolean interlocutionHotTopicFlag;
    public static boolean interlocutionPerfPostFlag;

    /**
     * User render group: the report needs the layout, info and adx flags, and is timed against
     * this start with a System.currentTimeMillis end.
     */
    public static long userStartTimestamp;
    private static long userEndTimestamp;

    public static boolean userLayoutFlag;
    public static boolean userInfoFlag;
    public static boolean userAdxFlag;
    public static boolean userPerfPostFlag;
    
    /**
     * Event keys for the cold-launch report; in the post call each key is immediately followed by
     * its value as a string.
     */
    private static final String FIELD_LAUNCH_T1 = "t1launch";
    private static final String FIELD_LAUNCH_T2 = "t2launch";
    private static final String FIELD_LAUNCH_T21 = "t21launch";
    private static final String FIELD_LAUNCH_T3 = "t3launch";
    private static final String FIELD_LAUNCH_T31 = "t31launch";
    private static final String FIELD_LAUNCH_T32 = "t32launch";
    private static final String FIELD_LAUNCH_T4_TYPE = "t4launchtype";
    private static final String FIELD_LAUNCH_T4 = "t4launch";
    private static final String FIELD_LAUNCH_T41 = "t41launch";
    private static final String FIELD_LAUNCH_T42 = "t42launch";
    
    /**
     * Event keys shared by the two camera reports, which both post the "CAMERA_PERF" event and are
     * told apart by the value sent under cameraType.
     */
    private static final String FIELD_CAMERA_TYPE = "cameraType";
    private static final String FIELD_CAMERA_FUNC = "cameraFunc";
    private static final String FIELD_CAMERA_OPEN_COST = "cameraOpenCost";
    private static final String FIELD_CAMERA_PREVIEW_COST = "cameraPreviewCost";
    private static final String FIELD_CAMERA_STATE = "cameraState";
    private static final String FIELD_PHOTO_STATE = "photoState";
    private static final String FIELD_PHOTO_COST = "photoCost";
    private static final String FIELD_CAMERA_ERROR_TYPE = "cameraErrorType";
    private static final String FIELD_CAMERA_EXTRA_INFO = "cameraExtraInfo";
    private static final String FIELD_CAMERA_DEVICE_BRAND = "cameraDeviceBrand";
    
    /**
     * Event keys for the render reports. The photo report passes the same text as a literal, not
     * through FIELD_PHOTO.
     */
    private static final String FIELD_PHOTO = "perfphoto";
    private static final String FIELD_LOCU = "perflocu";
    private static final String FIELD_USER = "perfuser";

    static {
        // INSTANCE and log are assigned before initPerfData runs. isStartFromPush begins as true,
        // which holds back cold-start reporting until a caller clears it.
        INSTANCE = new PerformanceUtil();
        log = Logger.getLogger(TAG);
        isStartFromPush = true;
        // Sets the render-group timestamps and flags to their zero and false state at class load,
        // which matches the Java defaults they would have anyway.
        initPerfData();
    }

    private PerformanceUtil() {
    }

    public static final boolean isStartFromPush() {
        return isStartFromPush;
    }

    public static final void setStartFromPush(boolean value) {
        isStartFromPush = value;
    }

    public static final boolean getColdStartFlag() {
        return coldStartFlag;
    }

    public static final void setColdStartFlag(boolean value) {
        coldStartFlag = value;
    }

    public static final long getColdStartT1Begin() {
        return coldStartT1Begin;
    }

    public static final void setColdStartT1Begin(long value) {
        coldStartT1Begin = value;
    }

    public static final long getColdStartT1End() {
        return coldStartT1End;
    }

    public static final void setColdStartT1End(long value) {
        coldStartT1End = value;
    }

    public static final long getColdStartT2Begin() {
        return coldStartT2Begin;
    }

    public static final void setColdStartT2Begin(long value) {
        coldStartT2Begin = value;
    }

    public static final long getColdStartT2End() {
        return coldStartT2End;
    }

    public static final void setColdStartT2End(long value) {
        coldStartT2End = value;
    }

    public static final long getColdStartT21Begin() {
        return coldStartT21Begin;
    }

    public static final void setColdStartT21Begin(long value) {
        coldStartT21Begin = value;
    }

    public static final long getColdStartT21End() {
        return coldStartT21End;
    }

    public static final void setColdStartT21End(long value) {
        coldStartT21End = value;
    }

    public static final long getColdStartT3Begin() {
        return coldStartT3Begin;
    }

    public static final void setColdStartT3Begin(long value) {
        coldStartT3Begin = value;
    }

    public static final long getColdStartT3End() {
        return coldStartT3End;
    }

    public static final void setColdStartT3End(long value) {
        coldStartT3End = value;
    }

    public static final long getColdStartT31Begin() {
        return coldStartT31Begin;
    }

    public static final void setColdStartT31Begin(long value) {
        coldStartT31Begin = value;
    }

    public static final long getColdStartT31End() {
        return coldStartT31End;
    }

    public static final void setColdStartT31End(long value) {
        coldStartT31End = value;
    }

    public static final long getColdStartT32Begin() {
        return coldStartT32Begin;
    }

    public static final void setColdStartT32Begin(long value) {
        coldStartT32Begin = value;
    }

    public static final long getColdStartT32End() {
        return coldStartT32End;
    }

    public static final void setColdStartT32End(long value) {
        coldStartT32End = value;
    }

    public static final int getColdStartT4Type() {
        return coldStartT4Type;
    }

    public static final void setColdStartT4Type(int value) {
        coldStartT4Type = value;
    }

    public static final long getColdStartT4Begin() {
        return coldStartT4Begin;
    }

    public static final void setColdStartT4Begin(long value) {
        coldStartT4Begin = value;
    }

    public static final long getColdStartT4End() {
        return coldStartT4End;
    }

    public static final void setColdStartT4End(long value) {
        coldStartT4End = value;
    }

    public static final long getColdStartT41Begin() {
        return coldStartT41Begin;
    }

    public static final void setColdStartT41Begin(long value) {
        coldStartT41Begin = value;
    }

    public static final long getColdStartT41End() {
        return coldStartT41End;
    }

    public static final void setColdStartT41End(long value) {
        coldStartT41End = value;
    }

    public static final long getColdStartT42Begin() {
        return coldStartT42Begin;
    }

    public static final void setColdStartT42Begin(long value) {
        coldStartT42Begin = value;
    }

    public static final long getColdStartT42End() {
        return coldStartT42End;
    }

    public static final void setColdStartT42End(long value) {
        coldStartT42End = value;
    }

    public static final long getColdStartAdBegin() {
        return coldStartAdBegin;
    }

    public static final void setColdStartAdBegin(long value) {
        coldStartAdBegin = value;
    }

    public static final long getColdStartAdEnd() {
        return coldStartAdEnd;
    }

    public static final void setColdStartAdEnd(long value) {
        coldStartAdEnd = value;
    }

    public static final boolean getColdStartPerfSendFlag() {
        return coldStartPerfSendFlag;
    }

    public static final void setColdStartPerfSendFlag(boolean value) {
        coldStartPerfSendFlag = value;
    }

    public static final int getCameraFunc() {
        return cameraFunc;
    }

    public static final void setCameraFunc(int value) {
        cameraFunc = value;
    }

    public static final long getCameraOpenT1Begin() {
        return cameraOpenT1Begin;
    }

    public static final void setCameraOpenT1Begin(long value) {
        cameraOpenT1Begin = value;
    }

    public static final long getCameraOpenT1End() {
        return cameraOpenT1End;
    }

    public static final void setCameraOpenT1End(long value) {
        cameraOpenT1End = value;
    }

    public static final long getCameraOpenT2Begin() {
        return cameraOpenT2Begin;
    }

    public static final void setCameraOpenT2Begin(long value) {
        cameraOpenT2Begin = value;
    }

    public static final long getCameraOpenT2End() {
        return cameraOpenT2End;
    }

    public static final void setCameraOpenT2End(long value) {
        cameraOpenT2End = value;
    }

    public static final long getCameraOpenT3Begin() {
        return cameraOpenT3Begin;
    }

    public static final void setCameraOpenT3Begin(long value) {
        cameraOpenT3Begin = value;
    }

    public static final long getCameraOpenT3End() {
        return cameraOpenT3End;
    }

    public static final void setCameraOpenT3End(long value) {
        cameraOpenT3End = value;
    }

    public static final int getCameraOpenState() {
        return cameraOpenState;
    }

    public static final void setCameraOpenState(int value) {
        cameraOpenState = value;
    }

    public static final int getCameraErrorType() {
        return cameraErrorType;
    }

    public static final void setCameraErrorType(int value) {
        cameraErrorType = value;
    }

    public static final int getCameraExtraInfo() {
        return cameraExtraInfo;
    }

    public static final void setCameraExtraInfo(int value) {
        cameraExtraInfo = value;
    }

    public static final long getPhotoBegin() {
        return photoBegin;
    }

    public static final void setPhotoBegin(long value) {
        photoBegin = value;
    }

    public static final long getPhotoEnd() {
        return photoEnd;
    }

    public static final void setPhotoEnd(long value) {
        photoEnd = value;
    }

    /**
     * The instance accessors from here down give access to the same static fields that are also
     * public, so a write through either path changes the one shared value.
     */
    public final long getPhotoStartTimestamp$app_patriarchRelease() {
        return photoStartTimestamp;
    }

    public final void setPhotoStartTimestamp$app_patriarchRelease(long value) {
        photoStartTimestamp = value;
    }

    public final long getPhotoEndTimestamp$app_patriarchRelease() {
        return photoEndTimestamp;
    }

    public final void setPhotoEndTimestamp$app_patriarchRelease(long value) {
        photoEndTimestamp = value;
    }

    public final boolean getPhotoLayoutFlag$app_patriarchRelease() {
        return photoLayoutFlag;
    }

    public final void setPhotoLayoutFlag$app_patriarchRelease(boolean value) {
        photoLayoutFlag = value;
    }

    public final boolean getPhotoExerciseDataFlag$app_patriarchRelease() {
        return photoExerciseDataFlag;
    }

    public final void setPhotoExerciseDataFlag$app_patriarchRelease(boolean value) {
        photoExerciseDataFlag = value;
    }

    public final boolean getPhotoBannerDataFlag$app_patriarchRelease() {
        return photoBannerDataFlag;
    }

    public final void setPhotoBannerDataFlag$app_patriarchRelease(boolean value) {
        photoBannerDataFlag = value;
    }

    public final boolean getPhotoPerfPostFlag$app_patriarchRelease() {
        return photoPerfPostFlag;
    }

    public final void setPhotoPerfPostFlag$app_patriarchRelease(boolean value) {
        photoPerfPostFlag = value;
    }

    public final long getInterlocutionStartTimestamp$app_patriarchRelease() {
        return interlocutionStartTimestamp;
    }

    public final void setInterlocutionStartTimestamp$app_patriarchRelease(long value) {
        interlocutionStartTimestamp = value;
    }

    public final long getInterlocutionEndTimestamp$app_patriarchRelease() {
        return interlocutionEndTimestamp;
    }

    public final void setInterlocutionEndTimestamp$app_patriarchRelease(long value) {
        interlocutionEndTimestamp = value;
    }

    public final boolean getInterlocutionMainLayoutFlag$app_patriarchRelease() {
        return interlocutionMainLayoutFlag;
    }

    public final void setInterlocutionMainLayoutFlag$app_patriarchRelease(boolean value) {
        interlocutionMainLayoutFlag = value;
    }

    public final boolean getInterlocutionSubLayoutFlag$app_patriarchRelease() {
        return interlocutionSubLayoutFlag;
    }

    public final void setInterlocutionSubLayoutFlag$app_patriarchRelease(boolean value) {
        interlocutionSubLayoutFlag = value;
    }

    public final boolean getInterlocutionRecommandFlag$app_patriarchRelease() {
        return interlocutionRecommandFlag;
    }

    public final void setInterlocutionRecommandFlag$app_patriarchRelease(boolean value) {
        interlocutionRecommandFlag = value;
    }

    public final boolean getInterlocutionExpertGroupFlag$app_patriarchRelease() {
        return interlocutionExpertGroupFlag;
    }

    public final void setInterlocutionExpertGroupFlag$app_patriarchRelease(boolean value) {
        interlocutionExpertGroupFlag = value;
    }

    public final boolean getInterlocutionHotTopicFlag$app_patriarchRelease() {
        return interlocutionHotTopicFlag;
    }

    public final void setInterlocutionHotTopicFlag$app_patriarchRelease(boolean value) {
        interlocutionHotTopicFlag = value;
    }

    public final boolean getInterlocutionPerfPostFlag$app_patriarchRelease() {
        return interlocutionPerfPostFlag;
    }

    public final void setInterlocutionPerfPostFlag$app_patriarchRelease(boolean value) {
        interlocutionPerfPostFlag = value;
    }

    public final long getUserStartTimestamp$app_patriarchRelease() {
        return userStartTimestamp;
    }

    public final void setUserStartTimestamp$app_patriarchRelease(long value) {
        userStartTimestamp = value;
    }

    public final long getUserEndTimestamp$app_patriarchRelease() {
        return userEndTimestamp;
    }

    public final void setUserEndTimestamp$app_patriarchRelease(long value) {
        userEndTimestamp = value;
    }

    public final boolean getUserLayoutFlag$app_patriarchRelease() {
        return userLayoutFlag;
    }

    public final void setUserLayoutFlag$app_patriarchRelease(boolean value) {
        userLayoutFlag = value;
    }

    public final boolean getUserInfoFlag$app_patriarchRelease() {
        return userInfoFlag;
    }

    public final void setUserInfoFlag$app_patriarchRelease(boolean value) {
        userInfoFlag = value;
    }

    public final boolean getUserAdxFlag$app_patriarchRelease() {
        return userAdxFlag;
    }

    public final void setUserAdxFlag$app_patriarchRelease(boolean value) {
        userAdxFlag = value;
    }

    public final boolean getUserPerfPostFlag$app_patriarchRelease() {
        return userPerfPostFlag;
    }

    public final void setUserPerfPostFlag$app_patriarchRelease(boolean value) {
        userPerfPostFlag = value;
    }

    /**
     * Starts a new render-measurement round: it zeroes the photo, interlocution and user
     * timestamps and clears their readiness flags, and it clears the photo and interlocution
     * posted flags. The cold-start and camera fields are left unchanged.
     */
    public static final void initPerfData() {
        photoStartTimestamp = 0;
        photoEndTimestamp = 0;
        photoLayoutFlag = false;
        photoExerciseDataFlag = false;
        photoBannerDataFlag = false;
        photoPerfPostFlag = false;

        interlocutionStartTimestamp = 0;
        interlocutionEndTimestamp = 0;
        interlocutionMainLayoutFlag = false;
        interlocutionSubLayoutFlag = false;
        interlocutionRecommandFlag = false;
        interlocutionExpertGroupFlag = false;
        interlocutionHotTopicFlag = false;
        interlocutionPerfPostFlag = false;

        userStartTimestamp = 0;
        userEndTimestamp = 0;
        userLayoutFlag = false;
        userInfoFlag = false;
        userAdxFlag = false;
    }

    /**
     * These four static setters only store the flag; they do not call judgeAndPostLocuPerfData, so
     * the caller must call it after setting a flag for the report to be checked.
     */
    public static void setInterlocutionSubLayoutFlag(boolean value) {
        interlocutionSubLayoutFlag = value;
    }

    public static void setInterlocutionRecommandFlag(boolean value) {
        interlocutionRecommandFlag = value;
    }

    public static void setInterlocutionExpertGroupFlag(boolean value) {
        interlocutionExpertGroupFlag = value;
    }

    public static void setInterlocutionHotTopicFlag(boolean value) {
        interlocutionHotTopicFlag = value;
    }

    /**
     * Stores the outcome of a camera open in one call so that the state, error type and extra info
     * sent by postCameraOpenData match each other.
     */
    public static final void setCameraOpenInfo(int state, int errorType, int extraInfo) {
        cameraOpenState = state;
        cameraErrorType = errorType;
        cameraExtraInfo = extraInfo;
    }

    /**
     * Posts the photo render time once all three photo flags are true and it has not been posted
     * yet. For example, a start of 1000 with the clock at 1350 posts "350". If the start was never
     * set, it is still 0, and the elapsed time is the full current epoch time in milliseconds.
     */
    public static void judgeAndPostPhotoPerfData() {
        if (photoLayoutFlag && photoExerciseDataFlag && photoBannerDataFlag && !photoPerfPostFlag) {
            photoEndTimestamp = System.currentTimeMillis();
            long elapse = photoEndTimestamp - photoStartTimestamp;
            log.debug("PhotoPerfData:" + elapse);
            // A negative difference, for example when the clock moved backwards, is sent as "0".
            FragmentEventBus.post("FRAGMENT_RENDER_PERFORMANCE", "perfphoto", String.valueOf(elapse > 0 ? elapse : 0));
            // Set only after the post, so repeated calls while all flags stay true do nothing
            // until initPerfData clears this flag.
            photoPerfPostFlag = true;
        }
    }

    /**
     * Same pattern as the photo report but gated on five flags. For example, a start of 2000 with
     * the clock at 2600 posts "600" under the perflocu key, then blocks further posts.
     */
    public static void judgeAndPostLocuPerfData() {
        if (interlocutionMainLayoutFlag && interlocutionSubLayoutFlag && interlocutionRecommandFlag && interlocutionExpertGroupFlag && interlocutionHotTopicFlag && !interlocutionPerfPostFlag) {
            interlocutionEndTimestamp = System.currentTimeMillis();
            long elapse = interlocutionEndTimestamp - interlocutionStartTimestamp;
            log.debug("LocuPerfData:" + elapse);
            FragmentEventBus.post("FRAGMENT_RENDER_PERFORMANCE", FIELD_LOCU, String.valueOf(elapse > 0 ? elapse : 0));
            interlocutionPerfPostFlag = true;
        }
    }

    /**
     * Same pattern gated on the user layout, info and adx flags, and posted under the perfuser
     * key.
     */
    public static void judgeAndPostUserPerfData() {
        if (userLayoutFlag && userInfoFlag && userAdxFlag && !userPerfPostFlag) {
            userEndTimestamp = System.currentTimeMillis();
            long elapse = userEndTimestamp - userStartTimestamp;
            log.debug("UserPerfData:" + elapse);
            FragmentEventBus.post("FRAGMENT_RENDER_PERFORMANCE", FIELD_USER, String.valueOf(elapse > 0 ? elapse : 0));
            userPerfPostFlag = true;
        }
    }

    /**
     * Runs only when the report has not been sent, coldStartFlag is true and isStartFromPush is
     * false. Each stage duration is End minus Begin, with zero or negative results set to 0. For
     * example, T1 with begin 100 and end 480 gives 380, while a T2 with neither timestamp set
     * gives 0.
     */
    public static void judgeAndPostColdStartData() {
        if (!coldStartPerfSendFlag && coldStartFlag && !isStartFromPush) {
            long t1Elapse = coldStartT1End - coldStartT1Begin;
            if (t1Elapse <= 0) {
                t1Elapse = 0;
            }
            long t2Elapse = coldStartT2End - coldStartT2Begin;
            if (t2Elapse <= 0) {
                t2Elapse = 0;
            }
            long t21Elapse = coldStartT21End - coldStartT21Begin;
            if (t21Elapse <= 0) {
                t21Elapse = 0;
            }
            long t3Elapse = coldStartT3End - coldStartT3Begin;
            if (t3Elapse <= 0) {
                t3Elapse = 0;
            }
            long t31Elapse = coldStartT31End - coldStartT31Begin;
            if (t31Elapse <= 0) {
                t31Elapse = 0;
            }
            long t32Elapse = coldStartT32End - coldStartT32Begin;
            if (t32Elapse <= 0) {
                t32Elapse = 0;
            }
            long t4Elapse = coldStartT4End - coldStartT4Begin;
            if (t4Elapse <= 0) {
                t4Elapse = 0;
            }
            long t41Elapse = coldStartT41End - coldStartT41Begin;
            if (t41Elapse <= 0) {
                t41Elapse = 0;
            }
            long t42Elapse = coldStartT42End - coldStartT42Begin;
            if (t42Elapse <= 0) {
                t42Elapse = 0;
            }

            // Logs every computed stage plus the T4 type as one line before posting, so the logged
            // values match the posted ones.
            log.debug("coldStartT1Elapse=" + t1Elapse + ", coldStartT2Elapse=" + t2Elapse + ", coldStartT21Elapse=" + t21Elapse + ", coldStartT3Elapse=" + t3Elapse + ", coldStartT31Elapse=" + t31Elapse + ", coldStartT32Elapse=" + t32Elapse + ", coldStartT4Type=" + coldStartT4Type + ", coldStartT4Elapse=" + t4Elapse + ", coldStartT41Elapse=" + t41Elapse + ", coldStartT42Elapse=" + t42Elapse);
            // The payload alternates key and value: ten pairs, nine durations and the T4 type, all
            // converted to strings.
            FragmentEventBus.post("COLD_LAUNCH_PERF", FIELD_LAUNCH_T1, String.valueOf(t1Elapse), FIELD_LAUNCH_T2, String.valueOf(t2Elapse), FIELD_LAUNCH_T21, String.valueOf(t21Elapse), FIELD_LAUNCH_T3, String.valueOf(t3Elapse), FIELD_LAUNCH_T31, String.valueOf(t31Elapse), FIELD_LAUNCH_T32, String.valueOf(t32Elapse), FIELD_LAUNCH_T4_TYPE, String.valueOf(coldStartT4Type), FIELD_LAUNCH_T4, String.valueOf(t4Elapse), FIELD_LAUNCH_T41, String.valueOf(t41Elapse), FIELD_LAUNCH_T42, String.valueOf(t42Elapse));
            // Setting the sent flag and clearing coldStartFlag means any later call returns
            // without posting, even if the timestamps change.
            coldStartPerfSendFlag = true;
            coldStartFlag = false;
        }
    }

    /**
     * There is no posted flag here, so every call sends a new report from the current field
     * values. For example, T1 from 100 to 180 (80), T2 from 180 to 230 (50) and T3 from 230 to 430
     * (200) give an open cost of 130 and a preview cost of 200, while any unset stage counts as 0.
     */
    public static final void postCameraOpenData() {
        long t1Elapse = cameraOpenT1End - cameraOpenT1Begin;
        if (t1Elapse <= 0) {
            t1Elapse = 0;
        }
        long t2Elapse = cameraOpenT2End - cameraOpenT2Begin;
        if (t2Elapse <= 0) {
            t2Elapse = 0;
        }
        long t3Elapse = cameraOpenT3End - cameraOpenT3Begin;
        if (t3Elapse <= 0) {
            t3Elapse = 0;
        }
        // Build.BRAND is the device brand string from the Android platform; it is added to both
        // the log line and the event.
        log.debug("cameraFunc=" + cameraFunc + ", cameraOpenT1Elapse=" + t1Elapse + ", cameraOpenT2Elapse=" + t2Elapse + ", cameraOpenT3Elapse=" + t3Elapse + ", cameraOpenState=" + cameraOpenState + ", cameraErrorType=" + cameraErrorType + ", cameraExtraInfo=" + cameraExtraInfo + ", cameraDeviceBrand=" + Build.BRAND);
        FragmentEventBus.post("CAMERA_PERF", FIELD_CAMERA_TYPE, "1", FIELD_CAMERA_FUNC, String.valueOf(cameraFunc), FIELD_CAMERA_OPEN_COST, String.valueOf(t1Elapse + t2Elapse), FIELD_CAMERA_PREVIEW_COST, String.valueOf(t3Elapse), FIELD_CAMERA_STATE, String.valueOf(cameraOpenState), FIELD_CAMERA_ERROR_TYPE, String.valueOf(cameraErrorType), FIELD_CAMERA_EXTRA_INFO, String.valueOf(cameraExtraInfo), FIELD_CAMERA_DEVICE_BRAND, Build.BRAND);
    }

    /**
     * Posts one photo-capture timing on each call. For example, a begin of 500 and an end of 800
     * give a cost of "300" and a photo state of "1". An end that was never set or is earlier than
     * the begin gives a cost of "0" and a state of "0".
     */
    public static final void postPhotoData() {
        long elapse = photoEnd - photoBegin;
        if (elapse <= 0) {
            elapse = 0;
        }
        log.debug("cameraFunc=" + cameraFunc + ", photoElapse=" + elapse);
        // Sends cameraType "2", which separates this report from the camera-open report that sends
        // "1" on the same event name.
        FragmentEventBus.post("CAMERA_PERF", FIELD_CAMERA_TYPE, "2", FIELD_CAMERA_FUNC, String.valueOf(cameraFunc), FIELD_PHOTO_STATE, elapse > 0 ? "1" : "0", FIELD_PHOTO_COST, String.valueOf(elapse), FIELD_CAMERA_DEVICE_BRAND, Build.BRAND);
    }
}
