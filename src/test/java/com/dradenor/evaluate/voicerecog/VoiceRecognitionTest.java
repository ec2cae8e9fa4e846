package com.dradenor.evaluate.voicerecog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradenor.evaluate.EvaluateConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fedPcmIsWrittenAsMp3Frames() throws Exception {
        File record = folder.newFile("record.mp3");
        EvaluateConfig config = new EvaluateConfig("test", 1, "hello");
        config.setRecordFile(record);
        VoiceRecognition recognition = VoiceRecognition.getInstance();
        recognition.startVoiceRecog(config, null);
        byte[] pcm = new byte[16000 * 2]; // one second of a 440 Hz tone, 16 kHz mono 16-bit
        for (int i = 0; i < 16000; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        recognition.feedVoicePcmDataRecog(pcm);
        recognition.cancelVoiceRecog();

        byte[] mp3 = Files.readAllBytes(record.toPath());
        assertTrue(mp3.length > 0 && mp3.length < pcm.length / 4);
        // an MPEG audio frame header: 11 sync bits, then layer III
        assertEquals(0xFF, mp3[0] & 0xFF);
        assertEquals(0xE0, mp3[1] & 0xE0);
        assertEquals(0x01, (mp3[1] >> 1) & 0x03);
    }
}
