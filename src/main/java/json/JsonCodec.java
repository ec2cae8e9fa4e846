package json;

import com.google.gson.Gson;

/**
 * The JSON parser the voice, model download and ad cache code share: the app's Gson of
 * {@link json2.JsonCodec} (lenient booleans and doubles, enums by index) under the name they call.
 */
public final class JsonCodec {

    private static volatile Gson instance;

    private JsonCodec() {
    }

    /** The shared parser, built on first use. */
    public static Gson getInstance() {
        if (instance == null) {
            synchronized (JsonCodec.class) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    public static Gson getParser() {
        return getInstance();
    }

    /** The app's Gson, with its settings. */
    public static Gson create() {
        return json2.JsonCodec.getGson();
    }
}
