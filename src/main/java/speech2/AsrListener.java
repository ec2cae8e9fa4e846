/*
 * Callbacks for one speech recognition session: recording begin and end, partial and final
 * transcripts with a Location2 carrying extra data, volume levels, and a closing error with codes
 * and raw JSON.
 */
package speech2;

import org.json.JSONException;

public interface AsrListener {

    /**
     * 录音开始
     */
    void onAsrBegin();

    /**
     * 录音结束
     */
    void onAsrEnd();

    /**
     * ASR 部分识别结果回调
     */
    void onAsrPartialResult(String[] results, Location2 location) throws JSONException;

    /**
     * ASR 最终识别结果回调
     */
    void onAsrFinalResult(String[] results, Location2 location) throws JSONException;

    void onAsrVolume(int volumePercent, int volume);

    /**
     * ASR 结束并且发生了错误
     */
    void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, String JsonRes, Location2 location) throws JSONException;
}
