/*
 * Plays audio clips on request and answers every request through a JSON message passed to the
 * caller's callback. startPlay sorts each URL into one of two paths: http, https and file URLs go
 * to a MediaPlayer fed from that address, and any other string is looked up by name among the
 * app's raw resources. Players are cached in two maps keyed by the URL string. The pause, resume,
 * seek, duration, position, speed and close calls look a player up again by that same string, so
 * they only work after startPlay has cached one. A player is released and dropped from its map
 * when it completes, fails or is closed, and one shared speed value is applied to net players when
 * they become ready.
 */
package com.baidu.homework.activity.web.actions.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework_livecommon.R;
import com.syronix.common.logger.TagLogger;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频播放器，单例类
 */
public class AudioPlayer {
    /**
     * Created on the first getInstance call and kept for the life of the process, so both player
     * maps persist across callers.
     */
    private static AudioPlayer instance;

    TagLogger log = new TagLogger("AudioPlayer", true);

    /**
     * Shared playback rate. The empty-URL form of speed sets it, and so does any successful
     * per-URL speed call. Net players read it in their prepared listener.
     */
    private double mCurrentSpeed = 1; // 默认1倍速

    /**
     * Players for http, https and file URLs, keyed by the exact URL string given to startPlay. An
     * entry lives until completion, error, close or closeAll removes it.
     */
    private Map<String, MediaPlayer> netMediaPlayerMap = new HashMap<String, MediaPlayer>();
    /**
     * Players for raw-resource audio, keyed by the full name passed in (for example "ding.mp3"),
     * not by the resource name alone.
     */
    private Map<String, MediaPlayer> rawSoundPoolMap = new HashMap<String, MediaPlayer>();

    private AudioPlayer() {

    }


    /**
     * Lazy creation with no locking, so the first call should come from one thread, such as the
     * main thread.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * 开始播放
     * @param activity
     * @param url 链接地址
     * @param isLoop 是否循环播放
     * @param position 开始播放的位置，毫秒
     * @param callback 返回播放结果
     */
    public void startPlay(final Activity activity, final String url, final boolean isLoop, final int position, final HybridWebView.ActionCallback callback) {
        // An empty or null URL returns here without any callback, so the page gets no reply at
        // all.
        if (!TextUtils.isEmpty(url)) {
            boolean isNet = isNetLink(url);
            if (isNet) {
                boolean isLocalUrl = url.startsWith("file://");
                startNetPlay(activity, url, isLoop, position, callback, isLocalUrl);
            } else {
                startRawPlay(activity, url, isLoop, position, callback);
            }
        }
    }

    /**
     * 开始播放网络链接语音
     * @param activity
     * @param url 网络链接地址
     * @param isLoop 是否循环播放
     * @param position 毫秒
     * @param callback 返回播放结果
     * @param isLocal 是否本地URL
     */
    private void startNetPlay(final Activity activity, final String url, final boolean isLoop, final int position, final HybridWebView.ActionCallback callback, boolean isLocal) {
        MediaPlayer netPlayer = null;
        try {
            // Replaying a cached URL either moves the running player or replaces it. For example,
            // position 5000 while playing seeks to 5 s and returns with no callback. Position 0,
            // or a paused player, releases the old player and falls through to build a new one.
            if (netMediaPlayerMap != null && netMediaPlayerMap.containsKey(url)) { // 重复播放
                netPlayer = netMediaPlayerMap.get(url);
                if(netPlayer != null) {
                    if(position>0 && netPlayer.isPlaying()){ // 只有正在播放重设位置
                        netPlayer.seekTo(position);
                        return;
                    }else{
                        releaseMediaPlayer(netPlayer);
                        netMediaPlayerMap.remove(url);
                    }
                }
            }

            // Every play that is not a seek gets a fresh player, so a second startPlay with
            // position 0 restarts the clip from scratch.
            netPlayer = new MediaPlayer();
            netPlayer.reset();
            if(isLocal){ // 播本地音频文件
                netPlayer.setDataSource(activity, Uri.parse(url));
            }else{
                netPlayer.setDataSource(url); // 播在线音频文件
            }
            netPlayer.setLooping(isLoop);
            // prepareAsync returns at once. Start, seek and the 200 reply all happen later in
            // onPrepared, so startNetPlay itself never reports success.
            netPlayer.prepareAsync();

            // Cached before preparation finishes, so pause, seek and the other calls can find the
            // player while it is still preparing.
            netMediaPlayerMap.put(url, netPlayer);

            netPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { //异步初始化音频播放器
                public void onPrepared(MediaPlayer mp) {
                    // A non-positive position skips the seek, so the clip starts at its beginning.
                    if(position > 0) {
                        mp.seekTo(position);
                    }

                    // PlaybackParams exist only from API 23. On older systems, and whenever
                    // setPlaybackParams throws, the clip plays at normal rate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // SDK_INT >= 版本 23
                        try {
                            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed((float) mCurrentSpeed)); // 倍速比例
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mp.start();
                    retCode(200, "startAudio", url, null, callback); // 返回播放开始消息
                }
            });

            netPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The page gets 500, then the player is released and removed so a later
                    // startPlay for this URL builds a new one. Returning true marks the error as
                    // handled, so MediaPlayer does not also call the completion listener.
                    retCode(500, "startAudio", url, null, callback); // 返回播放错误
                    releaseMediaPlayer(mp);
                    if(netMediaPlayerMap.containsKey(url)) { // 移除
                        netMediaPlayerMap.remove(url);
                    }
                    return true;
                }
            });

            netPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Sends 202 and frees the player. A looping player does not reach this
                    // listener, so it stays cached until it is closed.
                    retCode(202, "startAudio", url, null, callback); // 返回播放结束消息
                    releaseMediaPlayer(mediaPlayer);
                    if(netMediaPlayerMap.containsKey(url)) { // 移除
                        netMediaPlayerMap.remove(url);
                    }
                }
            });

        } catch (IOException e) {
            // IOException comes from setDataSource. The half-built player is released and the page
            // gets 404. If the exception happens before the put, nothing was cached.
            if(netPlayer != null){
                releaseMediaPlayer(netPlayer); // 释放异常播放器
            }
            e.printStackTrace();
            retCode(404, "startAudio", url, null, callback); // 返回播放失败消息
        }
    }

    /**
     * 开始播放本地语音
     * @param activity
     * @param url 本地音频名称
     * @param isLoop 是否循环播放
     * @param position 毫秒
     * @param callback 返回播放结果
     */
    private void startRawPlay(final Activity activity, final String url, final boolean isLoop, final int position, final HybridWebView.ActionCallback callback) {
        MediaPlayer rawPlayer = null;
        try {
            // The part before the first dot names the resource. For example, "ding.mp3" splits
            // into ["ding", "mp3"], and "ding" is matched against the R.raw field names.
            String[] audioName = url.split("\\."); // 获取音频名称
            Field[] fields = R.raw.class.getDeclaredFields();
            int resId = -1;
            boolean isFind = false;
            for (int i = 0; i < fields.length; i++) { // 从R.raw中寻找相应音频
                if(fields[i].getName().equals(audioName[0])){
                    // R.raw fields are static ints, so getInt ignores its object argument and
                    // returns the resource id.
                    resId = fields[i].getInt(R.raw.class);
                    isFind = true;
                    break;
                }
            }
            if(isFind){ // 找到了播本地
                // Same replay rule as the net path: seek only when position > 0 and the player is
                // playing, otherwise release it and rebuild.
                if (rawSoundPoolMap != null && rawSoundPoolMap.containsKey(url)) { // 重复播放
                    rawPlayer = rawSoundPoolMap.get(url);
                    if(rawPlayer != null) {
                        if(position>0 && rawPlayer.isPlaying()){ // 正在播放重设位置
                            rawPlayer.seekTo(position);
                            return;
                        }else{
                            releaseMediaPlayer(rawPlayer);
                            rawSoundPoolMap.remove(url);
                        }
                    }
                }

                rawPlayer = new MediaPlayer();
                // Gives the file descriptor together with the resource's offset and length inside
                // the APK, which the three-argument setDataSource needs to read just this clip.
                AssetFileDescriptor assetFileDescriptor = activity.getResources().openRawResourceFd(resId); // 获取原始音频文件
                rawPlayer.reset();
                rawPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                rawPlayer.setLooping(isLoop);
                rawPlayer.prepareAsync();

                rawSoundPoolMap.put(url, rawPlayer);

                rawPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        // Unlike the net path, this seeks even when position is 0, and it does not
                        // apply mCurrentSpeed.
                        mp.seekTo(position); // seek to

                        mp.start();
                        retCode(200, "startAudio", url, null, callback); // 返回播放开始消息
                    }
                });

                rawPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        retCode(500, "startAudio", url, null, callback); // 返回播放错误
                        releaseMediaPlayer(mp);
                        if(rawSoundPoolMap.containsKey(url)) { // 移除
                            rawSoundPoolMap.remove(url);
                        }
                        return true;
                    }
                });

                rawPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        retCode(202, "startAudio", url, null, callback); // 返回播放结束消息
                        releaseMediaPlayer(mediaPlayer);
                        if(rawSoundPoolMap.containsKey(url)) { // 移除
                            rawSoundPoolMap.remove(url);
                        }
                    }
                });

                // Closed once setDataSource has taken the descriptor. An exception thrown before
                // this line skips the close.
                assetFileDescriptor.close();
            }else{
                // The name matched no R.raw field, so no player is created or cached.
                retCode(404, "startAudio", url, null, callback); // 返回播放失败消息
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if(rawPlayer != null){ // 释放异常播放器
                releaseMediaPlayer(rawPlayer);
            }
            retCode(404, "startAudio", url, null, callback); // 返回播放失败消息
        } catch (IOException e) {
            if(rawPlayer != null){
                releaseMediaPlayer(rawPlayer); // 释放异常播放器
            }
            e.printStackTrace();
            retCode(404, "startAudio", url, null, callback); // 返回播放失败消息
        }
    }

    /**
     * reset then release, with an IllegalStateException only logged. Callers can therefore go on
     * to remove the map entry whatever state the player was in.
     */
    private void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        try{
            mediaPlayer.reset();
            mediaPlayer.release();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
    }

    private void retStart(final String url, final HybridWebView.ActionCallback callback) {
        if(callback != null){
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("code", 200);
                resultJson.put("data", new JSONObject().put("url", url));
                callback.call(resultJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void retComplete(final String url, final HybridWebView.ActionCallback callback) {
        if(callback != null){
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("code", 202);
                resultJson.put("data", new JSONObject().put("url", url));
                callback.call(resultJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends {code:403, data:{url}} with no name field, unlike retCode. closeAll calls it with an
     * empty url.
     */
    private void retInterrupt(final String url, final HybridWebView.ActionCallback callback) {
        if(callback != null){
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("code", 403);
                resultJson.put("data", new JSONObject().put("url", url));
                callback.call(resultJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void retErr(final String url, final HybridWebView.ActionCallback callback) {
        if(callback != null){
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("code", 500);
                resultJson.put("data", new JSONObject().put("url", url));
                callback.call(resultJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭播放器
     * @param url
     */
    public void close(String url, HybridWebView.ActionCallback callback){
        // close, pause, resume, seek, getDuration, getCurPosition and speed all route by the same
        // isNetLink test as startPlay, so the URL must be spelled exactly as it was when played.
        boolean isNet = isNetLink(url);
        if(isNet){
            MediaPlayer netPlayer = getNetInstance(url);
            // closeNet only fails when no player is cached for this URL, which the page sees as
            // 404.
            boolean closeService = closeNet(url, netPlayer, callback);
            if(closeService){
                if(netMediaPlayerMap.containsKey(url)) { // 移除
                    netMediaPlayerMap.remove(url);
                }
                // The 200 reply is sent after the player is released and its entry removed.
                retCode(200, "closeAudio", url, null, callback);
            }else{
                retCode(404, "closeAudio", url, null, callback);
            }
        }else{
            MediaPlayer rawPlayer = getRawInstance(url);
            boolean closeService = closeRaw(url, rawPlayer, callback);
            if(closeService){
                if(rawSoundPoolMap.containsKey(url)) { // 移除
                    rawSoundPoolMap.remove(url);
                }
                retCode(200, "closeAudio", url, null, callback);
            }else{
                retCode(404, "closeAudio", url, null, callback);
            }
        }

    }

    /**
     * A null url would throw here. startPlay screens out null, but the other public entry points
     * do not.
     */
    private boolean isNetLink(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return true;
        }
        return false;
    }

    private MediaPlayer getRawInstance(String url) {
        // An empty map returns null early, and callers treat null as not found (404).
        if (rawSoundPoolMap == null || rawSoundPoolMap.size() == 0) {
            return null;
        }
        return rawSoundPoolMap.get(url);
    }

    private MediaPlayer getNetInstance(String url) {
        if (netMediaPlayerMap == null || netMediaPlayerMap.size() == 0) {
            return null;
        }
        return netMediaPlayerMap.get(url);
    }

    /**
     * 关闭所有播放器
     */
    public void closeAll(HybridWebView.ActionCallback callback) {
        // Releases every player and then clears the map in one step, which avoids removing entries
        // during the loop. The callback gets one 403 for each non-empty map, so it can receive
        // two, one, or none at all if nothing was cached.
        if (netMediaPlayerMap != null && netMediaPlayerMap.size() > 0) { //关闭所有网络音频
            for (Map.Entry<String, MediaPlayer> entry : netMediaPlayerMap.entrySet()) {
                closeNet(entry.getKey(), entry.getValue(), callback);
            }
            netMediaPlayerMap.clear();
            retInterrupt("", callback);
        }
        if (rawSoundPoolMap != null && rawSoundPoolMap.size() > 0) { //关闭所有本地音频
            for (Map.Entry<String, MediaPlayer> entry : rawSoundPoolMap.entrySet()) {
                closeRaw(entry.getKey(), entry.getValue(), callback);
            }
            rawSoundPoolMap.clear();
            retInterrupt("", callback);
        }
    }

    /**
     * Only releases the player. The caller decides whether to remove the map entry, and closeNet
     * itself never uses the callback.
     */
    private boolean closeNet(String url, MediaPlayer mediaPlayer, HybridWebView.ActionCallback callback) {
        if (!TextUtils.isEmpty(url) && mediaPlayer != null) {
            releaseMediaPlayer(mediaPlayer);
            return true;
        }
        return false;
    }

    private boolean closeRaw(String url, MediaPlayer mediaPlayer, HybridWebView.ActionCallback callback) {
        if (!TextUtils.isEmpty(url) && mediaPlayer != null) {
            releaseMediaPlayer(mediaPlayer);
            return true;
        }
        return false;
    }

    /**
     * 暂停音频
     * @param url
     */
    public void pause(String url, HybridWebView.ActionCallback callback) {
        boolean isNet = isNetLink(url);
        if(isNet){
            MediaPlayer netPlayer = getNetInstance(url);
            boolean pauseService = pausePlayer(url, netPlayer, callback);
            if(pauseService){
                // Reply 200 means pause did not throw. A player still preparing throws
                // IllegalStateException, and that becomes 404.
                retCode(200, "pauseAudio", url, null, callback);
                log.d("pause", "AudioPlayer.pause url=[" + url + "]");
            }else{
                retCode(404, "pauseAudio", url, null, callback);
                log.d("pause", "AudioPlayer.pause failed url=[" + url + "]");
            }
        }else{
            MediaPlayer rawPlayer = getRawInstance(url);
            boolean pauseService = pausePlayer(url, rawPlayer, callback);
            if(pauseService){
                retCode(200, "pauseAudio", url, null, callback);
                log.d("pause", "AudioPlayer.pause raw=[" + url + "]");
            }else{
                retCode(404, "pauseAudio", url, null, callback);
                log.d("pause", "AudioPlayer.pause failed raw=[" + url + "]");
            }
        }
    }

    /**
     * Builds {code, name, url, data}. name and url are left out when empty. With org.json, putting
     * a null data removes the key, so most replies carry no data field.
     */
    private void retCode(int code, String method, String url, JSONObject data, HybridWebView.ActionCallback callback) {
        if (callback != null) {
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("code", code);
                if(!TextUtils.isEmpty(method)){
                    resultJson.put("name", method);
                }
                if(!TextUtils.isEmpty(url)){
                    resultJson.put("url", url);
                }
                resultJson.put("data", data);
                callback.call(resultJson);
                // Logs the full reply, so every callback leaves a debug trace.
                log.d("callback", "回调内容" + resultJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private boolean pausePlayer(String url, MediaPlayer mediaPlayer, HybridWebView.ActionCallback callback) {
        if(!TextUtils.isEmpty(url) && mediaPlayer !=null){
            try{
                // Calling pause on an already paused player leaves it paused, and the call still
                // reports success.
                mediaPlayer.pause();
                return true;
            }catch(IllegalStateException e){
                e.printStackTrace();
                log.d("pause", "调用pause方法失败，状态非法: " + e.getMessage());
            }
        }

        return false;
    }

    /**
     * 音频更新进度
     * @param url
     * @param position
     */
    public void seek(final String url, final int position, final HybridWebView.ActionCallback callback) {
        boolean isNet = isNetLink(url);
        if(isNet){
            MediaPlayer netPlayer = getNetInstance(url);
            boolean seekService = seekPlayer(url, netPlayer, position, callback);
            // A successful seek sends nothing here. The 200 reply comes later from the
            // seek-complete listener set in seekPlayer.
            if(seekService){
                log.d("seek", "AudioPlayer.seek url=[" + url + "]");
            }else{
                retCode(404, "seekAudio", url, null, callback);
                log.d("seek", "AudioPlayer.seek failed url=[" + url + "]");
            }
        }else{
            MediaPlayer rawPlayer = getRawInstance(url);
            boolean seekService = seekPlayer(url, rawPlayer, position, callback);
            if(seekService){
                log.d("seek", "AudioPlayer.seek raw=[" + url + "]");
            }else{
                retCode(404, "seekAudio", url, null, callback);
                log.d("seek", "AudioPlayer.seek failed raw=[" + url + "]");
            }
        }
    }

    private boolean seekPlayer(final String url, MediaPlayer mediaPlayer, final int position, final HybridWebView.ActionCallback callback) {
        if(!TextUtils.isEmpty(url) && mediaPlayer !=null){
            // seek takes whole seconds, unlike startPlay, which takes milliseconds. For example,
            // 30 becomes 30000 ms.
            int millis = position * 1000; // 从秒转换毫秒
            try{
                mediaPlayer.seekTo(millis);
                // The listener is set after seekTo and replaced on every seek, so each completed
                // seek replies with the callback of the latest seek call.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        retCode(200, "seekAudio", url, null, callback);
                    }
                });
                return true;
            }catch (IllegalStateException e){
                e.printStackTrace();
                log.d("pause", "调用seek方法失败，状态非法: " + e.getMessage());
            }
        }

        return false;
    }


    /**
     * 音频总时长
     * @param url
     * @param callback
     */
    public void getDuration(final String url, final HybridWebView.ActionCallback callback) {
        boolean isNet = isNetLink(url);
        if(isNet){
            MediaPlayer netPlayer = getNetInstance(url);
            boolean durationService = getAudioDuration(url, netPlayer, callback);
            if(durationService){
                log.d("getDuration", "AudioPlayer.getDuration url=[" + url + "]");
            }else{
                retCode(404, "getAudioDuration", url, null, callback);
                log.d("getDuration", "AudioPlayer.getDuration failed url=[" + url + "]");
            }
        }else{
            MediaPlayer rawPlayer = getRawInstance(url);
            boolean durationService = getAudioDuration(url, rawPlayer, callback);
            if(durationService){
                log.d("getDuration", "AudioPlayer.getDuration raw=[" + url + "]");
            }else{
                retCode(404, "getAudioDuration", url, null, callback);
                log.d("getDuration", "AudioPlayer.getDuration failed raw=[" + url + "]");
            }
        }
    }

    private boolean getAudioDuration(String url, MediaPlayer mediaPlayer, HybridWebView.ActionCallback callback) {
        if(!TextUtils.isEmpty(url) && mediaPlayer !=null){
            try{
                // getDuration is in milliseconds and is sent as whole seconds with integer
                // division. For example, 95500 ms is reported as total = 95.
                int duration = mediaPlayer.getDuration();
                retCode(200, "getAudioDuration", url, new JSONObject().put("total", duration/1000), callback);
                return true;
            }catch (Exception e){
                e.printStackTrace();
                log.d("pause", "调用getDuration方法失败，状态非法: " + e.getMessage());
            }
        }

        return false;
    }

    /**
     * 音频当前播放位置
     * @param url
     * @param callback
     */
    public void getCurPosition(final String url, final HybridWebView.ActionCallback callback) {
        boolean isNet = isNetLink(url);
        if(isNet){
            MediaPlayer netPlayer = getNetInstance(url);
            boolean positionService = getAudioCurPosition(url, netPlayer, callback);
            if(positionService){
                log.d("getCurPosition", "AudioPlayer.getCurPosition url=[" + url + "]");
            }else{
                retCode(404, "getAudioCurPosition", url, null, callback);
                log.d("getCurPosition", "AudioPlayer.getCurPosition failed url=[" + url + "]");
            }
        }else{
            MediaPlayer rawPlayer = getRawInstance(url);
            boolean positionService = getAudioCurPosition(url, rawPlayer, callback);
            if(positionService){
                log.d("getDuration", "AudioPlayer.getCurPosition raw=[" + url + "]");
            }else{
                retCode(404, "getAudioCurPosition", url, null, callback);
                log.d("getDuration", "AudioPlayer.getCurPosition failed raw=[" + url + "]");
            }
        }
    }

    private boolean getAudioCurPosition(String url, MediaPlayer mediaPlayer, HybridWebView.ActionCallback callback) {
        if(!TextUtils.isEmpty(url) && mediaPlayer !=null){
            try{
                // Milliseconds truncated to seconds and sent under the key "total", the same key
                // the duration reply uses. For example, 12500 ms gives total = 12.
                int position = mediaPlayer.getCurrentPosition();
                retCode(200, "getAudioCurPosition", url, new JSONObject().put("total", position/1000), callback);
                return true;
            }catch (Exception e){
                e.printStackTrace();
                log.d("pause", "调用getCurPosition方法失败，状态非法: " + e.getMessage());
            }
        }

        return false;
    }

    /**
     * 播放倍速
     * @param url
     * @param speed
     * @param callback
     */
    public void speed(final String url, double speed, final HybridWebView.ActionCallback callback) { // 本URL刷新播放速度

        // An empty url changes the shared speed and pushes it to every cached player. This path
        // always returns without any callback, even on API 23 and above.
        if(TextUtils.isEmpty(url)) { // 全局设置播放速度
            mCurrentSpeed = speed;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 版本23 支持倍速
                // Both maps are walked with the already stored mCurrentSpeed, so every cached
                // player gets the same rate.
                speedAllAudio(netMediaPlayerMap, callback);
                speedAllAudio(rawSoundPoolMap, callback);
            }else{
                log.d("speed", "调用speed方法失败，系统版本号过低，不支持倍速, curversion: " + Build.VERSION.SDK_INT);
            }
            return;
        }

        // A per-URL change also overwrites mCurrentSpeed inside speedAudio, so net players
        // prepared later start at this rate too.
        boolean isNet = isNetLink(url);
        if(isNet){
            MediaPlayer netPlayer = getNetInstance(url);
            boolean speedService = speedAudio(url, speed, netPlayer, callback);
            if(speedService){
                retCode(200, "speedAudio", url, null, callback);
                log.d("speed", "AudioPlayer.speed url=[" + url + "]");
            }else{
                retCode(404, "speedAudio", url, null, callback);
                log.d("speed", "AudioPlayer.speed failed url=[" + url + "]");
            }
        }else{
            MediaPlayer rawPlayer = getRawInstance(url);
            boolean speedService = speedAudio(url, speed, rawPlayer, callback);
            if(speedService){
                retCode(200, "speedAudio", url, null, callback);
                log.d("speed", "AudioPlayer.speed raw=[" + url + "]");
            }else{
                retCode(404, "speedAudio", url, null, callback);
                log.d("speed", "AudioPlayer.speed failed raw=[" + url + "]");
            }
        }
    }

    @android.annotation.TargetApi(23)
    private void speedAllAudio(Map<String, MediaPlayer> PlayerMap, final HybridWebView.ActionCallback callback) {
        // Uses mCurrentSpeed, not a parameter, so it must run after mCurrentSpeed has been set.
        // speedAudio's result is ignored, so this method sends no reply for any player.
        if(PlayerMap != null && PlayerMap.size()>0){
            for (Map.Entry<String, MediaPlayer> entry : PlayerMap.entrySet()) {
                MediaPlayer mediaPlayer = entry.getValue();
                speedAudio(entry.getKey(), mCurrentSpeed, mediaPlayer, callback);
            }
        }
    }

    /** 设置播放速度
     * @param url
     * @param speed  设置播放速度
     * @param mediaPlayer
     * @param callback
     * @return 是否设置成功
     */
    @android.annotation.TargetApi(23)
    private boolean speedAudio(final String url, double speed, MediaPlayer mediaPlayer, final HybridWebView.ActionCallback callback) {
        if(!TextUtils.isEmpty(url) && mediaPlayer !=null){
            try{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 版本23 支持倍速
                    try {
                        // A failure inside setPlaybackParams is caught here, so the method still
                        // stores the speed and returns true. For example, 1.5 is stored and a 200
                        // is sent even when the player rejects the rate.
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed((float) speed));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurrentSpeed = speed;
                }else{
                    log.d("speed", "调用speed方法失败，系统版本号过低，不支持倍速, curversion: " + Build.VERSION.SDK_INT);
                    // Below API 23 the speed is not stored, and the caller replies 404.
                    return false;
                }
                return true;
            }catch (Exception e){
                e.printStackTrace();
                log.d("speed", "调用speed方法失败，状态非法: " + e.getMessage());
            }
        }
        return false;
    }


    /**
     * 预加载
     * @param url
     * @param callback
     */
    public void prepare(final String url, final HybridWebView.ActionCallback callback) {
        // Only logs. No player is created or cached and the callback is never called, so the page
        // gets no reply.
        log.d("prepare", "prepare方法未实现");
    }

    /**
     * 继续播放音频
     * @param url
     */
    public void resume(final String url, final HybridWebView.ActionCallback callback) {
        boolean isNet = isNetLink(url);
        if(isNet){
            MediaPlayer netPlayer = getNetInstance(url);
            boolean resumeService = resumePlayer(url, netPlayer, callback);
            if(resumeService){
                // Reply 200 means start did not throw. start also begins a player that was never
                // paused, as long as it is prepared.
                retCode(200, "resumeAudio", url, null, callback);
                log.d("resume", "AudioPlayer.resume url=[" + url + "]");
            }else{
                retCode(404, "resumeAudio", url, null, callback);
                log.d("resume", "AudioPlayer.resume failed url=[" + url + "]");
            }
        }else{
            MediaPlayer rawPlayer = getRawInstance(url);
            boolean resumeService = resumePlayer(url, rawPlayer, callback);
            if(resumeService){
                retCode(200, "resumeAudio", url, null, callback);
                log.d("resume", "AudioPlayer.resume raw=[" + url + "]");
            }else{
                retCode(404, "resumeAudio", url, null, callback);
                log.d("resume", "AudioPlayer.resume failed raw=[" + url + "]");
            }
        }
    }

    private boolean resumePlayer(String url, MediaPlayer mediaPlayer, HybridWebView.ActionCallback callback) {
        if(!TextUtils.isEmpty(url) && mediaPlayer !=null){
            try{
                // start on a player that is still preparing or has been released throws
                // IllegalStateException, which becomes false here and a 404 in resume.
                mediaPlayer.start();
                return true;
            }catch (IllegalStateException e){
                e.printStackTrace();
                log.d("resume", "调用resume方法失败，状态非法: " + e.getMessage());
            }
        }

        return false;
    }
}
