/*
 * Sends the player's log messages to Android's Log, but only when the debug switch is on. The
 * single-argument methods use the fixed tag, and the two-argument methods take a caller-given tag.
 */
package com.dradenor.sdk.player.util

import android.util.Log
import com.dradenor.sdk.player.base.videoview.VideoViewGlobalConfig

/**
 * 播放器内部日志输出
 */
object PlayerLog {
    /**
     * Read from the global config once, when the object is first used. A later setDebug call
     * overrides it for every method here.
     */
    private var isDebug = VideoViewGlobalConfig.isEnableLog
    private const val TAG = "ZybPlayer"

    /**
     * 是否需要打印日志
     *
     * @param debug isDebug
     */
    @JvmStatic
    fun setDebug(debug: Boolean) {
        isDebug = debug
    }

    @JvmStatic
    fun d(msg: String?) {
        // A null message is logged as an empty string rather than skipped.
        val str = msg ?: ""
        if (isDebug) {
            Log.d(TAG, str)
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        val str = msg ?: ""
        if (isDebug) {
            Log.d(tag, str)
        }
    }

    @JvmStatic
    fun e(msg: String?) {
        val str = msg ?: ""
        if (isDebug) {
            Log.e(TAG, str)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        val str = msg ?: ""
        if (isDebug) {
            Log.e(tag, str)
        }
    }

    @JvmStatic
    fun i(msg: String?) {
        val str = msg ?: ""
        if (isDebug) {
            Log.i(TAG, str)
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        val str = msg ?: ""
        if (isDebug) {
            Log.i(tag, str)
        }
    }

    @JvmStatic
    fun w(msg: String?) {
        val str = msg ?: ""
        if (isDebug) {
            Log.w(TAG, str)
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        val str = msg ?: ""
        if (isDebug) {
            Log.w(tag, str)
        }
    }
}
