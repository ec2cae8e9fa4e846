/*
 * Checks that the decoder filter reads a JSON list of name and priority entries from preferences.
 * When the device has the recorded decoder, the filter returns just that decoder. When the device
 * does not have it, the filter returns every device decoder for the type and rewrites the stored
 * record. Robolectric's shadow codec list supplies the device decoders, so the test controls
 * exactly which names the filter can find.
 */
package com.dradenor.sdk.player.player.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.sdk.player.DecoderPreference;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.List;

/** The player's decoder selector puts the decoders recorded in preferences first. */
@RunWith(RobolectricTestRunner.class)
public class DecoderInfoFilterTest {

    /**
     * Registers one non-encoder AVC decoder under the given name with the shadow codec list; an
     * empty profile-level array and a single flexible YUV colour format are enough for the
     * capabilities to build.
     */
    private static void addDecoder(String name) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "video/avc");
        CodecCapabilities capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(false).setProfileLevels(new CodecProfileLevel[0])
                .setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420Flexible}).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name).setIsEncoder(false).setCapabilities(capabilities).build());
    }

    @Test
    public void aRecordedDecoderIsChosenAndARecordThatNamesNoDeviceDecoderIsReplacedByTheDeviceList() throws Exception {
        addDecoder("c2.vendor.first.avc.decoder");
        addDecoder("c2.vendor.second.avc.decoder");

        // The record names the second of the two registered decoders, so a filter that keeps
        // recorded names must narrow the result to that one alone.
        PreferenceUtils.setString(DecoderPreference.KEY_VIDEO_DECODER_INFO, "[{\"name\":\"c2.vendor.second.avc.decoder\",\"priority\":0}]");
        List<MediaCodecInfo> chosen = new DecoderInfoFilter().getDecoderInfos("video/avc", false, false);
        assertEquals(1, chosen.size());
        assertEquals("c2.vendor.second.avc.decoder", chosen.get(0).name);

        // This name matches no registered decoder, so the filter must return both device decoders
        // and write a record that lists the real names instead of the missing one.
        PreferenceUtils.setString(DecoderPreference.KEY_VIDEO_DECODER_INFO, "[{\"name\":\"c2.gone.avc.decoder\",\"priority\":0}]");
        List<MediaCodecInfo> all = new DecoderInfoFilter().getDecoderInfos("video/avc", false, false);
        assertEquals(2, all.size());
        String stored = PreferenceUtils.getString(DecoderPreference.KEY_VIDEO_DECODER_INFO);
        // The stored string is passed as the message, so a failure shows what was written.
        assertTrue(stored, stored.contains("c2.vendor.first.avc.decoder") && !stored.contains("c2.gone"));
    }
}
