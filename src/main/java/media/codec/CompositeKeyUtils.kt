/*
 * Rebuilds player objects from Bundles, with the object type chosen by kind: 0 gives a track
 * selection override, 5 gives a Format, and any other kind gives a Timeline.Window. Bundle keys
 * are small integers written in base 36, such as 10 as "a" and 29 as "t". Nested objects sit in
 * child Bundles that are read with the same scheme. The same instance also works as a codec
 * selector that passes decoder queries straight to MediaCodecUtil. The companion holds standalone
 * string, cursor and logging helpers.
 */
package media.codec

import analytics.AnalyticsListener
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.widget.ImageView
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.common.collect.ImmutableList
import com.google.common.primitives.Ints
import com.huawei.hms.support.log.HMSLog
import kotlin.jvm.internal.Intrinsics
import mediacodec.MediaCodecSelector
import mediacodec.MediaCodecUtil
import source.TrackGroup
import util.BundleableUtil
import util.ListenerSet
import video.ColorInfo

/**
 * 播放器对象的 Bundle 还原、监听事件与解码器查询的共用实现，按 [kind] 分派。
 */
class CompositeKeyUtils(val kind: Int) : Bundleable.Creator<Bundleable>, ListenerSet.Event<AnalyticsListener>, MediaCodecSelector {

    /**
     * This constructor ignores value and eventTime and always uses kind 9, which restores a
     * Timeline.Window.
     */
    constructor(kind: Int, value: Long, eventTime: AnalyticsListener.EventTime?) : this(9)

    /**
     * Ignores kind and forwards all three flags unchanged; a failed query surfaces as
     * DecoderQueryException.
     */
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(mimeType: String?, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean) =
        MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)

    override fun fromBundle(bundle: Bundle): Bundleable {
        when (kind) {
            0 -> {
                // Key "0" must hold the track group Bundle and key "1" the index array; if either
                // is missing, !! throws a NullPointerException.
                val trackGroupBundle = bundle.getBundle(Integer.toString(0, 36))!!
                val formatBundles = trackGroupBundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                // A missing format list yields a track group with no formats rather than an error.
                val formats: List<Format> = if (formatBundles == null) ImmutableList.of() else BundleableUtil.fromBundleList(Format.CREATOR, formatBundles)
                val id = trackGroupBundle.getString(Integer.toString(1, 36), "")
                val trackGroup = TrackGroup(id, *formats.toTypedArray())
                val trackIndices = bundle.getIntArray(Integer.toString(1, 36))!!
                // The index array is wrapped as a list of integers. For example, [0, 2] selects
                // the first and third formats of the group.
                return TrackSelectionOverride(trackGroup, Ints.asList(*trackIndices))
            }
            5 -> {
                val defaultFormat = Format.DEFAULT
                val builder = Format.Builder()
                // The class loader is set before any getParcelable call, so that Metadata and
                // DrmInitData can be unparcelled.
                bundle.setClassLoader(BundleableUtil::class.java.classLoader)
                // Each field falls back to the Format.DEFAULT value when its key is absent; only
                // DRM init data and projection data become null instead.
                builder.setId(bundle.getString(Integer.toString(0, 36)) ?: defaultFormat.id)
                builder.setLabel(bundle.getString(Integer.toString(1, 36)) ?: defaultFormat.label)
                builder.setLanguage(bundle.getString(Integer.toString(2, 36)) ?: defaultFormat.language)
                builder.setSelectionFlags(bundle.getInt(Integer.toString(3, 36), defaultFormat.selectionFlags))
                builder.setRoleFlags(bundle.getInt(Integer.toString(4, 36), defaultFormat.roleFlags))
                builder.setAverageBitrate(bundle.getInt(Integer.toString(5, 36), defaultFormat.averageBitrate))
                builder.setPeakBitrate(bundle.getInt(Integer.toString(6, 36), defaultFormat.peakBitrate))
                builder.setCodecs(bundle.getString(Integer.toString(7, 36)) ?: defaultFormat.codecs)
                builder.setMetadata(bundle.getParcelable<Metadata>(Integer.toString(8, 36)) ?: defaultFormat.metadata)
                builder.setContainerMimeType(bundle.getString(Integer.toString(9, 36)) ?: defaultFormat.containerMimeType)
                builder.setSampleMimeType(bundle.getString(Integer.toString(10, 36)) ?: defaultFormat.sampleMimeType)
                builder.setMaxInputSize(bundle.getInt(Integer.toString(11, 36), defaultFormat.maxInputSize))
                // 初始化数据按 "键_序号" 逐条存放，直到缺项为止
                val initializationData = ArrayList<ByteArray>()
                var i = 0
                while (true) {
                    // The key for entry i is "c_" followed by i in base 36, for example "c_0",
                    // then "c_a" for i = 10. The loop stops at the first missing index, so a gap
                    // drops every later entry, and a missing "c_0" gives an empty list.
                    val data = bundle.getByteArray(Integer.toString(12, 36) + "_" + Integer.toString(i, 36)) ?: break
                    initializationData.add(data)
                    i++
                }
                builder.setInitializationData(initializationData)
                builder.setDrmInitData(bundle.getParcelable<DrmInitData>(Integer.toString(13, 36)))
                builder.setSubsampleOffsetUs(bundle.getLong(Integer.toString(14, 36), defaultFormat.subsampleOffsetUs))
                builder.setWidth(bundle.getInt(Integer.toString(15, 36), defaultFormat.width))
                builder.setHeight(bundle.getInt(Integer.toString(16, 36), defaultFormat.height))
                builder.setFrameRate(bundle.getFloat(Integer.toString(17, 36), defaultFormat.frameRate))
                builder.setRotationDegrees(bundle.getInt(Integer.toString(18, 36), defaultFormat.rotationDegrees))
                builder.setPixelWidthHeightRatio(bundle.getFloat(Integer.toString(19, 36), defaultFormat.pixelWidthHeightRatio))
                builder.setProjectionData(bundle.getByteArray(Integer.toString(20, 36)))
                builder.setStereoMode(bundle.getInt(Integer.toString(21, 36), defaultFormat.stereoMode))
                val colorInfoBundle = bundle.getBundle(Integer.toString(22, 36))
                // Color info is applied only when its child Bundle exists. Its three ints each
                // default to -1 and the HDR bytes default to null.
                if (colorInfoBundle != null) {
                    val colorSpace = colorInfoBundle.getInt(Integer.toString(0, 36), -1)
                    val colorRange = colorInfoBundle.getInt(Integer.toString(1, 36), -1)
                    val colorTransfer = colorInfoBundle.getInt(Integer.toString(2, 36), -1)
                    val hdrStaticInfo = colorInfoBundle.getByteArray(Integer.toString(3, 36))
                    builder.setColorInfo(ColorInfo(colorSpace, hdrStaticInfo, colorRange, colorTransfer))
                }
                builder.setChannelCount(bundle.getInt(Integer.toString(23, 36), defaultFormat.channelCount))
                builder.setSampleRate(bundle.getInt(Integer.toString(24, 36), defaultFormat.sampleRate))
                builder.setPcmEncoding(bundle.getInt(Integer.toString(25, 36), defaultFormat.pcmEncoding))
                builder.setEncoderDelay(bundle.getInt(Integer.toString(26, 36), defaultFormat.encoderDelay))
                builder.setEncoderPadding(bundle.getInt(Integer.toString(27, 36), defaultFormat.encoderPadding))
                builder.setAccessibilityChannel(bundle.getInt(Integer.toString(28, 36), defaultFormat.accessibilityChannel))
                builder.setCryptoType(bundle.getInt(Integer.toString(29, 36), defaultFormat.cryptoType))
                return builder.build()
            }
            else -> {
                val mediaItemBundle = bundle.getBundle(Integer.toString(1, 36))
                // A missing media item Bundle leaves the window's media item null.
                val mediaItem = if (mediaItemBundle != null) MediaItem.CREATOR.fromBundle(mediaItemBundle) else null
                // Start times, durationUs and live offsets default to Long.MIN_VALUE + 1, while
                // the default position, period indices and first-period position default to 0.
                val presentationStartTimeMs = bundle.getLong(Integer.toString(2, 36), -9223372036854775807L)
                val windowStartTimeMs = bundle.getLong(Integer.toString(3, 36), -9223372036854775807L)
                val elapsedRealtimeEpochOffsetMs = bundle.getLong(Integer.toString(4, 36), -9223372036854775807L)
                val isSeekable = bundle.getBoolean(Integer.toString(5, 36), false)
                val isDynamic = bundle.getBoolean(Integer.toString(6, 36), false)
                val liveConfigurationBundle = bundle.getBundle(Integer.toString(7, 36))
                // Live configuration exists only if key "7" holds a Bundle; both of its speed
                // limits default to -Float.MAX_VALUE.
                val liveConfiguration = if (liveConfigurationBundle != null) {
                    val targetOffsetMs = liveConfigurationBundle.getLong(Integer.toString(0, 36), -9223372036854775807L)
                    val minOffsetMs = liveConfigurationBundle.getLong(Integer.toString(1, 36), -9223372036854775807L)
                    val maxOffsetMs = liveConfigurationBundle.getLong(Integer.toString(2, 36), -9223372036854775807L)
                    val minPlaybackSpeed = liveConfigurationBundle.getFloat(Integer.toString(3, 36), -3.4028235E38f)
                    val maxPlaybackSpeed = liveConfigurationBundle.getFloat(Integer.toString(4, 36), -3.4028235E38f)
                    MediaItem.LiveConfiguration(targetOffsetMs, minOffsetMs, maxOffsetMs, minPlaybackSpeed, maxPlaybackSpeed)
                } else {
                    null
                }
                val isPlaceholder = bundle.getBoolean(Integer.toString(8, 36), false)
                val defaultPositionUs = bundle.getLong(Integer.toString(9, 36), 0L)
                val durationUs = bundle.getLong(Integer.toString(10, 36), -9223372036854775807L)
                val firstPeriodIndex = bundle.getInt(Integer.toString(11, 36), 0)
                val lastPeriodIndex = bundle.getInt(Integer.toString(12, 36), 0)
                val positionInFirstPeriodUs = bundle.getLong(Integer.toString(13, 36), 0L)
                val window = Timeline.Window()
                // The uid is the shared Timeline.Window.w0 value and the manifest is always null,
                // because neither is read from the Bundle.
                window.set(
                    Timeline.Window.w0, mediaItem, null, presentationStartTimeMs, windowStartTimeMs,
                    elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration, defaultPositionUs,
                    durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs
                )
                // isPlaceholder is not a parameter of set(...), so it is assigned afterwards.
                window.isPlaceholder = isPlaceholder
                return window
            }
        }
    }

    override fun invoke(listener: AnalyticsListener) {
    }

    companion object {

        @JvmStatic
        fun createImageView(context: Context, id: Int): ImageView {
            val view = ImageView(context)
            view.id = id
            return view
        }

        @JvmStatic
        fun getFromEnd(list: ArrayList<*>, offset: Int): Any? = list[list.size - offset]

        @JvmStatic
        fun joinInts(first: Int, second: Int, prefix: String?, middle: String?, suffix: String?): String =
            StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()

        @JvmStatic
        fun joinInt(value: Int, prefix: String?, middle: String?): String = prefix + middle + value

        @JvmStatic
        fun getCursorString(cursor: Cursor, column: String?, message: String?): String {
            // getColumnIndex returns -1 for an unknown column. A null cell value makes
            // checkNotNullExpressionValue throw, with message as its text.
            val string = cursor.getString(cursor.getColumnIndex(column))
            Intrinsics.checkNotNullExpressionValue(string, message)
            return string
        }

        @JvmStatic
        fun logInfo(value: Int, prefix: String?, tag: String?) {
            // Logs prefix immediately followed by value at info level under tag.
            HMSLog.i(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun appendInts(builder: StringBuilder, first: Int, middle: String?, second: Int, suffix: String?) {
            builder.append(first)
            builder.append(middle)
            builder.append(second)
            builder.append(suffix)
        }
    }

}
