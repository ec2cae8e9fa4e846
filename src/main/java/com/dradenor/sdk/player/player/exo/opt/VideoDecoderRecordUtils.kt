/*
 * Keeps a VideoDecoder list as JSON under KEY_VIDEO_DECODER_INFO. getVideoDecoderList reads it
 * sorted by ascending priority. saveDefaultDecoderInfo writes only while nothing is stored, so
 * priorities already saved are kept.
 */
@file:JvmName("VideoDecoderRecordUtils")

package com.dradenor.sdk.player.player.exo.opt

import com.google.gson.reflect.TypeToken
import com.dradenor.sdk.player.DecoderPreference

import com.baidu.homework.common.utils.PreferenceUtils

import json.JsonParser2 as JsonParser

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.meituan.robust.ChangeQuickRedirect

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun getVideoDecoderList(): ArrayList<VideoDecoder> {
    val string = PreferenceUtils.getString(DecoderPreference.KEY_VIDEO_DECODER_INFO)
    // A missing or empty stored string returns a new empty list without parsing.
    if (string.isNullOrEmpty()) return ArrayList()
    val _prefStr = JsonParser.fromJson(
        string,
        object : TypeToken<ArrayList<VideoDecoder>>() {}.type
    ) as ArrayList<VideoDecoder>?
    return if (_prefStr.isNullOrEmpty()) {
        ArrayList()
    } else {
        if (_prefStr.size > 1) {
            // Ascending and stable, so stored priorities 2, 0, 1 come back as 0, 1, 2, and ties
            // keep their stored order.
            _prefStr.sortWith { o1, o2 ->
                Integer.compare(o1.priority, o2.priority)
            }
        }
        _prefStr
    }
}

// Stores the given codecs with default priority when no decoder list is saved yet.
fun saveDefaultDecoderInfo(list: List<MediaCodecInfo>) {
    val str = PreferenceUtils.getString(DecoderPreference.KEY_VIDEO_DECODER_INFO)
    val _prefStr = if (str.isNullOrEmpty()) {
        arrayListOf()
    } else {
        JsonParser.fromJson(
            str,
            object : TypeToken<ArrayList<VideoDecoder>>() {}.type
        ) as ArrayList<VideoDecoder>? ?: arrayListOf()
    }
    // Seeding happens only when no non-empty list is stored; each codec becomes an entry with
    // priority 0, in input order.
    if (_prefStr.isEmpty()) {
        list.forEachIndexed { index, it ->
            _prefStr.add(VideoDecoder(it.name))
        }
        val resultStr = JsonParser.toJson(_prefStr)
        PreferenceUtils.putString(DecoderPreference.KEY_VIDEO_DECODER_INFO, resultStr)
    }
}
