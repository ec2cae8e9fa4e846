package audio;

/** Where the audio of a session comes from: the microphone, a stream the caller writes, or a file. */
public enum RecordSourceType {
    RECORDER,
    STREAM_DATA,
    FILE_DATA
}
