/*
 * Holds integer error codes as static final constants in a 60000 block and a 70000 block. No logic
 * reads the numbers here, so callers compare against these names rather than raw values.
 */
package com.calrifen;

public class ErrorCode {
    public static final int SS_NO_KEY = 60000;
    public static final int SS_ENGINE_INIT_FAIL = 60001;
    /**
     * 引擎重新初始化失败
     */
    public static final int SS_ENGINE_REINITINT = 60002;
    /**
     * 传过来的配置信息不是zip包
     */
    public static final int SS_NOT_RESOURCE_ZIP = 70000;
    /**
     * 服务器返回的数据格式错误
     */
    public static final int SS_SERVER_RESULT_ERROR = 70001;
    /**
     * 停止引擎失败
     */
    public static final int SS_ENGINE_STOP_FAIL = 70002;
    /**
     * 取消引擎失败
     */
    public static final int SS_ENGINE_CANCEL_FAIL = 70003;
    /**
     * 启动录音失败
     */
    public static final int SS_RECORDER_START_FAIL = 70004;
    /**
     * 停止录音失败
     */
    public static final int SS_RECORDER_STOP_FAIL = 70005;

    public static final int SS_NO_RECORD_AUTHORITY = 70006;

    /**
     * No constant uses 70007 to 70009, so the numbering jumps from 70006 to 70010 here.
     */
    public static final int SS_ENGINE_DELETE_FAIL = 70010;
    public static final int SS_FEED_AUDIO_DATA_FAIL = 70011;
    public static final int SS_RECORD_AGAIN_LATER = 70012;
    public static final int SS_SPACE_NOT_ENOUGH = 70013;
    public static final int SS_RESOURCE_UN_ZIP_ERROR = 70014;
    /**
     * 取消录音失败
     */
    public static final int SS_RECORDER_CANCEL_FAIL = 70015;

}
