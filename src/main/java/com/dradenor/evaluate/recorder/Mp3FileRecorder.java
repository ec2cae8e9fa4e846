/*
 * Replays an existing file as if it were live recording. start launches a worker thread that reads
 * the file in fixed-size chunks and passes each one to the status listener's onRecording. The
 * worker fires onStop when the data ends or a read fails. The volatile isRecording flag is shared
 * between the caller and the worker: stop clears it, and the worker exits after its current chunk.
 * Chunk size comes from the platform's minimum capture buffer for 16 kHz mono 16-bit audio,
 * rounded up to whole 160-frame units.
 */
package com.dradenor.evaluate.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.czt.mp3recorder.PCMFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

public class Mp3FileRecorder implements IAudioRecorder {

    /**
     * Number of frames in one rounding unit for the read buffer size.
     */
    private static final int FRAME_COUNT = 160;
    OnRecordStatusListener mOnRecordStatusListener;

    /**
     * Written by the caller in start and stop and by the worker thread, hence volatile.
     */
    volatile boolean isRecording;

    File mp3File;

    public Mp3FileRecorder(File file) {
        this.mp3File = file;
    }

    @Override
    public void start() throws IOException {
        // Checked before the flag is set, so a missing file leaves the recorder idle.
        if(mp3File == null || !mp3File.exists()) {
            throw new IOException("evaluate file not exist!");
        }

        // Prevents a second worker when start is called while one is already running.
        if (!isRecording) {
            isRecording = true;
            new Thread(new LocalFileReadTask()).start();
        }
    }



    @Override
    public void stop() {
        isRecording = false;
        if(mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStop();
        }
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener l) {
        this.mOnRecordStatusListener = l;
    }

    @Override
    public int getVolume() {
        // No level is measured from file data, so callers always get 0.
        return 0;
    }

    class LocalFileReadTask implements Runnable {

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            try {
                FileInputStream inputStream = new FileInputStream(mp3File);
                int bufferSize = AudioRecord.getMinBufferSize(DEFAULT_SAMPLING_RATE,
                        DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT.getAudioFormat());
                int byteSpace = DEFAULT_AUDIO_FORMAT.getBytesPerFrame();
                int bufferCount = bufferSize / byteSpace;
                // round the buffer up to a whole number of frames
                if (bufferCount % FRAME_COUNT != 0) {
                    // Example: 650 frames gives 650 % 160 = 10, so 150 frames are added for 800,
                    // and bufferSize becomes 800 times the frame size; 640 frames is left
                    // unchanged.
                    bufferCount += (FRAME_COUNT - bufferCount % FRAME_COUNT);
                    bufferSize = bufferCount * byteSpace;
                }
                while (isRecording) {
                    // Each pass reads up to 7200 + 2.5 × bufferSize bytes, for example 11200 bytes
                    // when bufferSize is 1600.
                    double mp3Buffer = 7200 + (bufferSize * 2 * 1.25);
                    try {
                        byte[] buffer = new byte[(int) mp3Buffer];
                        int read = inputStream.read(buffer);
                        // A read shorter than bufferSize is taken as the end of the file. Any
                        // bytes read are delivered as a trimmed copy, while a read of -1 delivers
                        // nothing before onStop.
                        if (read < bufferSize) {
                            if (read > 0 && mOnRecordStatusListener != null) {
                                mOnRecordStatusListener.onRecording(Arrays.copyOf(buffer, read));
                            }
                            isRecording = false;
                            if (mOnRecordStatusListener != null) {
                                mOnRecordStatusListener.onStop();
                            }
                        } else {
                            if (mOnRecordStatusListener != null) {
                                // The whole allocated array is handed over, not trimmed to the
                                // read count.
                                mOnRecordStatusListener.onRecording(buffer);
                            }
                        }
                    } catch (IOException e) {
                        // An IO error ends the loop the same way end of file does, including the
                        // onStop call.
                        e.printStackTrace();
                        isRecording = false;
                        if (mOnRecordStatusListener != null) {
                            mOnRecordStatusListener.onStop();
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private static final int DEFAULT_SAMPLING_RATE = 16000;
    private static final PCMFormat DEFAULT_AUDIO_FORMAT = PCMFormat.PCM_16BIT;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
}
