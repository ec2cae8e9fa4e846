/*
 * Maps each audio format constant to a lowercase string from getValue, for example WAV to "wav".
 */
package com.calrifen;

public enum AudioTypeForEvaEnum {
    MP3("mp3"),
    PCM("pcm"),
    WAV("wav");

    private String value;

    private AudioTypeForEvaEnum(String value) {
        this.setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
