/*
 * Mutable settings holder that EvaluateManager reads to choose an audio recorder and then passes
 * whole to UploadTask and EvaluateRequest. Both constructors set mp3 format, uid -1, logging off
 * and operation type 0; the second also sets the source, score type and reference text. Timeouts
 * and the web socket flag keep Java's zero defaults, and every object field other than the format
 * stays null until its setter is called. Setters store the given reference, so a map changed by
 * the caller afterwards is seen here.
 */
package com.dradenor.evaluate;

import com.dradenor.evaluate.recorder.IAudioRecorder;

import java.io.File;
import java.util.Map;

public class EvaluateConfig {

    public static final String FROM_MATH = "math-android";
    public static final String FROM_AUDIOSEARCH = "audioSearch-android";

    public static final String KEY_MATH = "audioNum";
    public static final String KEY_AUDIOSEARCH = "audioSearch";

    protected String mBosDir;
    protected String mBosBucket;
    /**
     * Starts at -1 in both constructors, not 0.
     */
    protected long mUid;
    protected String mCuid;
    protected String mFrom;
    protected int mScoreType;
    protected String mRefText;
    protected Map<String, String> mExtraHeaders;//公共参数
    protected Map<String, Object> mExtraParams;//上传参数
    protected String mKeyPoint;//关键点
    protected String mAudioFormat;
    /**
     * Both timeouts stay 0 unless set.
     */
    protected int httpConnectTimeout;
    protected int httpReadTimeout;

    /**
     * Used only when no recorder is set and no existing evaluate file is found; when null, the
     * manager records to TMP_RECORD in its default record directory.
     */
    protected File mRecordFile;
    /**
     * When this file exists, startEvaluate replays it instead of recording; startVoiceEvaluate in
     * remote mode returns null without it.
     */
    protected File mEvaluateFile;//目标文件

    protected String mEvaluateUrl;//上传url

    protected boolean useWebSocket;


    protected boolean logEnable = false;


    protected int operationType = 0;

    /**
     * When set, startEvaluate uses it as is and ignores both files; startVoiceEvaluate never reads
     * it.
     */
    protected IAudioRecorder mAudioRecorder;


    public EvaluateConfig() {
        mAudioFormat = "mp3";
        mUid = -1;
        logEnable = false;
        operationType = 0;
    }

    /**
     * Same defaults as the no-argument constructor, plus the three given values.
     */
    public EvaluateConfig(String from, int scoreType, String refText) {
        mAudioFormat = "mp3";
        mUid = -1;
        logEnable = false;
        operationType = 0;
        mFrom = from;
        mScoreType = scoreType;
        mRefText = refText;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getAudioFormat() {
        return mAudioFormat;
    }

    /**
     * Replaces the mp3 default set by both constructors.
     */
    public void setAudioFormat(String audioFormat) {
        this.mAudioFormat = audioFormat;
    }

    public Map<String, String> getExtraHeaders() {
        return mExtraHeaders;
    }

    public void setExtraHeaders(Map<String, String> extraHeaders) {
        this.mExtraHeaders = extraHeaders;
    }

    public Map<String, Object> getExtraParams() {
        return mExtraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.mExtraParams = extraParams;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public String getCuid() {
        return mCuid;
    }

    public void setCuid(String cuid) {
        this.mCuid = cuid;
    }

    public String getBosBucket() {
        return mBosBucket;
    }

    public void setBosBucket(String bosBucket) {
        this.mBosBucket = bosBucket;
    }

    public String getBosDir() {
        return mBosDir;
    }

    public void setBosDir(String bosDir) {
        this.mBosDir = bosDir;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public int getScoreType() {
        return mScoreType;
    }

    public void setScoreType(int scoreType) {
        this.mScoreType = scoreType;
    }

    public String getRefText() {
        return mRefText;
    }

    public void setRefText(String refText) {
        this.mRefText = refText;
    }

    public String getKeyPoint() {
        return mKeyPoint;
    }

    public void setKeyPoint(String keyPoint) {
        this.mKeyPoint = keyPoint;
    }

    public File getRecordFile() {
        return mRecordFile;
    }

    public void setRecordFile(File recordFile) {
        this.mRecordFile = recordFile;
    }

    public File getEvaluateFile() {
        return mEvaluateFile;
    }

    public void setEvaluateFile(File evaluateFile) {
        this.mEvaluateFile = evaluateFile;
    }

    public String getEvaluateUrl() {
        return mEvaluateUrl;
    }

    public void setEvaluateUrl(String evaluateUrl) {
        this.mEvaluateUrl = evaluateUrl;
    }

    public boolean isUseWebSocket() {
        return useWebSocket;
    }

    public void setUseWebSocket(boolean useWebSocket) {
        this.useWebSocket = useWebSocket;
    }

    public IAudioRecorder getAudioRecorder() {
        return mAudioRecorder;
    }

    /**
     * Takes priority over the record and evaluate files in startEvaluate.
     */
    public void setAudioRecorder(IAudioRecorder audioRecorder) {
        this.mAudioRecorder = audioRecorder;
    }

    public int getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    public void setHttpConnectTimeout(int httpConnectTimeout) {
        this.httpConnectTimeout = httpConnectTimeout;
    }

    public int getHttpReadTimeout() {
        return httpReadTimeout;
    }

    public void setHttpReadTimeout(int httpReadTimeout) {
        this.httpReadTimeout = httpReadTimeout;
    }
}
