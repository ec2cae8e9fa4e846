package voice.upload;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * What an uploader reports about its connection to the speech server: connected, each piece of
 * audio sent, each answer received, and errors (with their code).
 */
public interface UploadCallback {
    ChangeQuickRedirect changeQuickRedirect = null;

    void onStart();

    void onSendData();

    void onReceiveData(UploadResultData data);

    void onError(int errorCode, String errorMsg);
}
