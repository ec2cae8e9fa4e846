/*
 * Plays one of two roles, depending on which constructor built it. The no-argument constructor
 * makes buffer a ByteArrayOutputStream with a 512-byte initial size and output a DataOutputStream
 * over it, for use by encode. The two-argument constructor stores a VideoFlowAdView and an
 * XNativeView in those same fields for the video callbacks. Calling encode on a listener instance,
 * or onRenderingStart or onResume on an encoder instance, throws ClassCastException.
 */
package ads;

import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.XNativeView;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import adconfig.DebugConfig;

public final class EventMessageEncoder implements INativeVideoListener {
    /**
     * ByteArrayOutputStream in encoder mode, VideoFlowAdView in listener mode.
     */
    public final Object buffer;

    /**
     * DataOutputStream over buffer in encoder mode, XNativeView in listener mode.
     */
    public final Object output;

    public EventMessageEncoder() {
        this.buffer = new ByteArrayOutputStream(512);
        this.output = new DataOutputStream((OutputStream)this.buffer);
    }

    public byte[] encode(EventMessage eventMessage) {
        DataOutputStream dataOutputStream = (DataOutputStream)this.output;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream)this.buffer;
        // Buffer and stream are reused across calls, so reset must come first, or the previous
        // message's bytes would lead this one.
        byteArrayOutputStream.reset();
        try {
            // Layout: scheme id, a 0 byte, value (empty if null), a 0 byte, duration and id as
            // 8-byte big-endian longs, then the raw message data; scheme "a" with a null value
            // starts 61 00 00 before the longs.
            dataOutputStream.writeBytes(eventMessage.schemeIdUri);
            dataOutputStream.writeByte(0);
            String str = eventMessage.value;
            dataOutputStream.writeBytes(str != null ? str : "");
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(eventMessage.durationMs);
            dataOutputStream.writeLong(eventMessage.id);
            dataOutputStream.write(eventMessage.messageData);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException iOException) {
            // Writes to a ByteArrayOutputStream do not throw, so this only rethrows unchecked to
            // satisfy the stream's signature.
            throw new RuntimeException(iOException);
        }
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError() {
        ChangeQuickRedirect changeQuickRedirect = DebugConfig.changeQuickRedirect;
        if (DebugConfig.isDebug) {
            AdLogger.info("baidu 视频播放错误");
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRenderingStart() {
        ChangeQuickRedirect changeQuickRedirect = DebugConfig.changeQuickRedirect;
        if (DebugConfig.isDebug) {
            AdLogger.info("baidu 视频开始播放");
        }

        VideoFlowAdView flowAdView = (VideoFlowAdView)this.buffer;
        // When stopVideoOnStart is set, playback is stopped as soon as rendering starts; a null
        // videoView is skipped.
        if (flowAdView.stopVideoOnStart) {
            XNativeView xNativeView = flowAdView.videoView;
            if (xNativeView != null) {
                xNativeView.stop();
            }
        }
    }

    @Override
    public void onResume() {
        ((XNativeView)this.output).render();
    }

    public EventMessageEncoder(VideoFlowAdView flowAd, XNativeView videoView) {
        this.buffer = flowAd;
        this.output = videoView;
    }
}
