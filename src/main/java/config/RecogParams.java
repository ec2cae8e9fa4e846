package config;

import android.content.Context;

/**
 * What one speech-recognition session is built from (RecogEngine fills it before asking for an
 * engine): the app and model it is for, the recognition mode, the online request settings, whether
 * the online recognizer and the recorder run, and the callback. The engine takes the callback as
 * both its EngineCallback and its RecordListener.
 */
public class RecogParams {
    public Context context;
    public String appName;
    public int recogMode;
    public String modelName;
    public final RequestConfig onlineParams = new RequestConfig();
    public boolean onlineEnabled;
    public boolean recordEnabled;
    public Object callback;

    public RecogParams(Context context) {
        this.context = context;
    }
}
