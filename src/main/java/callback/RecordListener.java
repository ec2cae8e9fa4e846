package callback;

/** What the recorder of a speech evaluation reports while it records. */
public interface RecordListener {

    void onRecordStart(boolean started);

    void onRecordData(int channel, byte[] data);

    void onRecordVolume(int volume);

    void onRecordError(int error, String errorMsg);

    void onRecordStop();
}
