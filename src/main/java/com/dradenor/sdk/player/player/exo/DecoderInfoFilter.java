/*
 * ExoPlayer MediaCodecSelector that asks MediaCodecUtil for the device decoders of a MIME type and
 * adjusts the answer. The first non-empty video list and the first non-empty audio list seen by an
 * instance are written to the debug log and reported as analytics events with each decoder's
 * capabilities. For video, the list is also handed to VideoDecoderRecordUtils and narrowed to the
 * decoders named in its recorded list, in recorded order. Audio and other types come back
 * unchanged.
 */
package com.dradenor.sdk.player.player.exo;

import android.media.MediaCodecInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.DecoderPreference;
import com.dradenor.sdk.player.player.exo.opt.VideoDecoder;
import com.dradenor.sdk.player.player.exo.opt.VideoDecoderRecordUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import analytics.Analytics;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import playercommon.DebugLog;

public final class DecoderInfoFilter implements MediaCodecSelector {
    private static final String TAG = "DecoderInfoFilter";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each flag turns true after the first non-empty list of its kind, so each instance reports at
     * most once per kind.
     */
    public boolean audioDecodersLogged = false;
    public boolean videoDecodersLogged = false;

    @Override
    public final List<com.google.android.exoplayer2.mediacodec.MediaCodecInfo> getDecoderInfos(String mimeType, boolean secureDecoder, boolean tunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        // Booleans are boxed as Byte for the patch arguments, while the declared parameter types
        // stay boolean.
        Object[] args = {mimeType, Byte.valueOf(secureDecoder ? (byte) 1 : (byte) 0), Byte.valueOf(tunnelingDecoder ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class booleanClass = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 33550, new Class[]{String.class, booleanClass, booleanClass}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List list = MediaCodecUtil.getDecoderInfos(mimeType, secureDecoder, tunnelingDecoder);
        // Matches on the MIME type prefix: video/... and audio/... take their branches, and
        // anything else returns the list as is. An empty video list skips logging, recording and
        // filtering.
        if (mimeType.startsWith("video")) {
            if (!list.isEmpty()) {
                if (!this.videoDecodersLogged) {
                    // A patch for the logging step skips the report, but the flag below is still
                    // set.
                    if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33551, new Class[]{List.class}, Void.TYPE).isSupported && !list.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        // Builds name{capabilities}; for each decoder, and adds capabilities only
                        // when the codec reports video capabilities.
                        for (com.google.android.exoplayer2.mediacodec.MediaCodecInfo decoderInfo : (List<com.google.android.exoplayer2.mediacodec.MediaCodecInfo>) list) {
                            DebugLog.log(TAG, "decoderInfo.name = " + decoderInfo.name);
                            builder.append(decoderInfo.name);
                            MediaCodecInfo.CodecCapabilities capabilities = decoderInfo.capabilities;
                            if (capabilities != null) {
                                MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                                if (videoCapabilities != null) {
                                    builder.append("{bitrateRange:");
                                    builder.append(videoCapabilities.getBitrateRange().toString());
                                    builder.append(";supportedFrameRates:");
                                    builder.append(videoCapabilities.getSupportedFrameRates().toString());
                                    builder.append(";supportedWidths:");
                                    builder.append(videoCapabilities.getSupportedWidths().toString());
                                    builder.append(";supportedHeights:");
                                    builder.append(videoCapabilities.getSupportedHeights().toString());
                                    builder.append(";getWidthAlignment:");
                                    builder.append(videoCapabilities.getWidthAlignment());
                                    builder.append(";getHeightAlignment:");
                                    builder.append(videoCapabilities.getHeightAlignment());
                                    builder.append("}");
                                }
                            }
                            builder.append(";");
                        }
                        // Drops the trailing separator, which is present because the list is
                        // non-empty. Two bare decoders A and B give A;B; and then A;B.
                        builder.deleteCharAt(builder.length() - 1);
                        DebugLog.log(TAG, "decoderCount = " + list.size() + " decodersInfo = " + builder.toString());
                        Analytics.onEvent("EXO_DECODER_DEVICE_SUPPORT", "decoderCount", "" + list.size(), "decodersInfo", builder.toString());
                    }
                    this.videoDecodersLogged = true;
                }
                // Every non-empty video query passes the device list to the record, whether or not
                // filtering follows.
                VideoDecoderRecordUtils.saveDefaultDecoderInfo(list);
                ArrayList<VideoDecoder> videoDecoderList = VideoDecoderRecordUtils.getVideoDecoderList();
                // If there are no recorded decoders (null or empty), the device list is returned
                // unchanged.
                if (videoDecoderList != null && !videoDecoderList.isEmpty()) {
                    ArrayList preferred = new ArrayList();
                    // The outer loop runs over recorded decoders, so their order is kept. Recorded
                    // [X, Y] with device list [Y, Z, X] gives [X, Y], and Z is left out. A name
                    // listed twice in the record adds its match twice.
                    Iterator<VideoDecoder> decoderIterator = videoDecoderList.iterator();
                    while (decoderIterator.hasNext()) {
                        VideoDecoder decoder = decoderIterator.next();
                        Iterator infoIterator = list.iterator();
                        while (infoIterator.hasNext()) {
                            com.google.android.exoplayer2.mediacodec.MediaCodecInfo decoderInfo = (com.google.android.exoplayer2.mediacodec.MediaCodecInfo) infoIterator.next();
                            if (TextUtils.equals(decoder.getName(), decoderInfo.name)) {
                                preferred.add(decoderInfo);
                            }
                        }
                    }
                    if (preferred.isEmpty()) {
                        // none of the recorded decoders is available: clear the record and store the defaults again
                        if (!PatchProxy.proxy(new Object[0], null, VideoDecoderRecordUtils.changeQuickRedirect, true, 33650, new Class[0], Void.TYPE).isSupported) {
                            PreferenceUtils.setString(DecoderPreference.KEY_VIDEO_DECODER_INFO, "");
                        }
                        VideoDecoderRecordUtils.saveDefaultDecoderInfo(list);
                        return list;
                    }
                    // Only recorded decoders that the device still offers are returned.
                    return preferred;
                }
            }
            return list;
        } else if (mimeType.startsWith("audio") && !this.audioDecodersLogged && !list.isEmpty()) {
            if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33552, new Class[]{List.class}, Void.TYPE).isSupported && !list.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (com.google.android.exoplayer2.mediacodec.MediaCodecInfo decoderInfo : (List<com.google.android.exoplayer2.mediacodec.MediaCodecInfo>) list) {
                    DebugLog.log(TAG, "decoderInfo.name = " + decoderInfo.name);
                    builder.append(decoderInfo.name);
                    MediaCodecInfo.CodecCapabilities capabilities = decoderInfo.capabilities;
                    if (capabilities != null) {
                        // Audio capabilities add sample rates, sample-rate ranges and input
                        // channel count in place of frame rates and sizes.
                        MediaCodecInfo.AudioCapabilities audioCapabilities = capabilities.getAudioCapabilities();
                        if (audioCapabilities != null) {
                            builder.append("{bitrateRange:");
                            builder.append(audioCapabilities.getBitrateRange().toString());
                            builder.append(";supportedSampleRates:");
                            builder.append(Arrays.toString(audioCapabilities.getSupportedSampleRates()));
                            builder.append(";supportedSampleRateRanges:");
                            builder.append(Arrays.toString(audioCapabilities.getSupportedSampleRateRanges()));
                            builder.append(";maxInputChannelCount:");
                            builder.append(audioCapabilities.getMaxInputChannelCount());
                            builder.append("}");
                        }
                    }
                    builder.append(";");
                }
                // Same trailing-separator removal as in the video report, and safe for the same
                // reason.
                builder.deleteCharAt(builder.length() - 1);
                DebugLog.log(TAG, "decoderCount = " + list.size() + " decodersInfo = " + builder.toString());
                Analytics.onEvent("EXO_AUDIO_DECODER_DEVICE_SUPPORT", "decoderCount", "" + list.size(), "decodersInfo", builder.toString());
            }
            this.audioDecodersLogged = true;
            return list;
        } else {
            return list;
        }
    }
}
