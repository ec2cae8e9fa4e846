/*
 * Recorder contract: start and stop capture, check running state, attach a status listener, read
 * current volume.
 */
package com.dradenor.evaluate.recorder;

import java.io.IOException;

/**
 * 接口声明类
 */
public interface IAudioRecorder {
	public void start() throws IOException;
	public void stop();
	public boolean isRecording();
	public void setOnRecordStatusListener(OnRecordStatusListener l);
	public int getVolume();
}
