/*
 * Collects string keys and values as interface fields, which Java makes implicitly public, static
 * and final, so code uses them by name without an instance. Several of them hold the same strings
 * as QuestionTypeEnum.
 */
package com.calrifen;

public interface SSConstant {

    String SS_APP = "app";
    String SS_USER_ID = "userId";
    /**
     * This and the other score strings repeat QuestionTypeEnum values, but "cn.pcha.score",
     * "en.pcha.score" and "en.alpha.score" have no enum constant, and "cn.pred.score" has no
     * constant here.
     */
    String SS_CN_WORD_SCORE = "cn.word.score";
    String SS_EN_SENT_SCORE = "en.sent.score";
    String SS_CHANNEL = "channel";
    String SS_AUDIO = "audio";
    String SS_EN_WORD_SCORE = "en.word.score";
    String SS_CN_SENT_SCORE = "cn.sent.score";
    String SS_CN_PCHA_SCORE = "cn.pcha.score";
    String SS_EN_PCHA_SCORE = "en.pcha.score";
    String SS_EN_PRED_SCORE = "en.pred.score";
    String SS_OUTPUT = "output";
    String SS_AUDIO_TYPE = "audioType";
    String SS_SAMPLE_BYTES = "sampleBytes";
    String SS_SAMPLE_RATE = "sampleRate";
    String SS_EN_ALPHA_SCORE = "en.alpha.score";
    String SS_PROF = "prof";
    /**
     * Holds only "vad"; the separate "vadEnable" key appears further down as SS_VAD_ENABLE.
     */
    String SS_VAD = "vad";
    String SS_MAX_BEGIN_SIL = "maxBeginSil";
    String SS_LOG_LEVEL = "logLevel";
    String SS_LOG_ENABLE = "logEnable";
    String SS_ATTACH_URL = "attachAudioUrl";
    String SS_REQUEST = "request";
    String SS_RES = "res";
    String SS_APP_KEY = "appKey";
    String SS_CORE_PROVIDE_TYPE = "coreProvideType";
    String SS_SHARE_TYPE = "shareType";
    String SS_SECRET_KEY = "secretKey";
    String SS_ENABLERETRY = "enableRetry";
    String SS_RIGHT_MARGIN = "rightMargin";
    String SS_SERVER = "server";
    String SS_ENABLE = "enable";
    // 服务器连接超时时间
    String SS_CONNECT_TIMEOUT = "connectTimeout";
    // 云端server超时
    String SS_SERVERTIMEOUT = "serverTimeout";

    /** 开启vad检测 */
    String SS_VAD_ENABLE = "vadEnable";
    String SS_FEED_BACK = "feedback";

    String SS_SOUND_INTENSITY_ENABLE = "soundIntensityEnable";
    String SS_CLOUD = "cloud";
    String SS_GUEST = "guest";
    // 本地
    String SS_NATIVE = "native";
}
