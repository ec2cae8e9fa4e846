package com.dradenor.parent.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.baidu.homework.common.net.model.v1.Toolcenter_search_tts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Speech sent inline (audioType 1) is saved to a voice file that audioUrl then names; URL items stay as they are. */
@RunWith(RobolectricTestRunner.class)
public class TtsAudioSaverTest {

    @Test
    public void inlineSpeechIsSavedAndUrlSpeechIsLeft() throws Exception {
        byte[] audio = {0x49, 0x44, 0x33, 0x04, 0x00};
        Toolcenter_search_tts response = new Toolcenter_search_tts();
        Toolcenter_search_tts.VoiceItem inline = new Toolcenter_search_tts.VoiceItem();
        inline.audioType = 1;
        inline.audioBase64 = "data:audio/mp3;base64," + Base64.encodeToString(audio, Base64.NO_WRAP);
        Toolcenter_search_tts.VoiceItem remote = new Toolcenter_search_tts.VoiceItem();
        remote.audioUrl = "https://example.invalid/a.mp3";
        remote.audioBase64 = inline.audioBase64;
        response.encryptDataJson.voiceItems.add(inline);
        response.encryptDataJson.voiceItems.add(remote);

        TtsAudioSaver.INSTANCE.saveVoiceAudio(response);

        File saved = new File(inline.audioUrl);
        assertEquals("voice", saved.getParentFile().getName());
        assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
        assertEquals("https://example.invalid/a.mp3", remote.audioUrl);
    }
}
