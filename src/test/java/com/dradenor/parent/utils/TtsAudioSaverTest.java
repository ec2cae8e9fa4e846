/*
 * Saves a response with two voice items. Only the item with audioType 1 gets a file in a "voice"
 * folder, and its audioUrl is replaced by that file's path.
 */
package com.dradenor.parent.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.baidu.homework.common.net.model.v1.Toolcenter_search_tts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Read-aloud audio that comes inline is saved as a local mp3 that the item then points at. */
@RunWith(RobolectricTestRunner.class)
public class TtsAudioSaverTest {

    @Test
    public void inlineAudioIsSavedAndOtherItemsKeepTheirUrl() throws Exception {
        Toolcenter_search_tts response = new Toolcenter_search_tts();
        Toolcenter_search_tts.VoiceItem inline = new Toolcenter_search_tts.VoiceItem();
        inline.audioType = 1;
        // The asserted bytes show that the data-URI prefix is dropped before decoding.
        inline.audioBase64 = "data:audio/mp3;base64,AQID";
        Toolcenter_search_tts.VoiceItem remote = new Toolcenter_search_tts.VoiceItem();
        remote.audioType = 0;
        remote.audioUrl = "https://app.example/a.mp3";
        // This item also carries base64 text, so the test shows that audioType, not the presence
        // of audio data, decides what is saved.
        remote.audioBase64 = "AQID";
        response.encryptDataJson.voiceItems.add(inline);
        response.encryptDataJson.voiceItems.add(remote);

        TtsAudioSaver.INSTANCE.saveVoiceAudio(response);

        File saved = new File(inline.audioUrl);
        assertEquals("voice", saved.getParentFile().getName());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
        assertEquals("https://app.example/a.mp3", remote.audioUrl);
    }
}
