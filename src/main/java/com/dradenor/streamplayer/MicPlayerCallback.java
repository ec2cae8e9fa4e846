package com.dradenor.streamplayer;

import java.util.HashMap;

/**
 * Player events. Methods are called from native callback threads or from the executor, not from
 * the UI thread.
 */
public interface MicPlayerCallback {
    /**
     * 播放器启动成功回调
     */
    void onMicConnected(String roomId, String clientId);
    /**
     * 播放器失败回调，
     * @param err  错误码
     * @param desc 错误描述
     * @param state 错误时播放器状态
     */
    void onMicFailed(int err, String desc, MicPlayer.MicPlayerState state);
    /**
     * 播放器流状态回调，
     * @param state  事件码
     * @param desc 事件描述
     */
    void onMicTrace(int state, String desc);
    /**
     * 播放器断开
     * @param roomId  房间号
     * @param clientId 用户id
     */
    void onMicDisconnected(String roomId, String clientId);

    /**
     * 音量
     * @param volumes 音量集合
     */
    void onMicVolumes(HashMap<String, String> volumes);



    // 切流成功的回调
    void onUpdateSuccess();

    /**
     * 截图回调
     * @param width 宽
     * @param height 高
     * @param bytes 数据
     */
    void onScreenshot(int width, int height, byte[] bytes);
}
