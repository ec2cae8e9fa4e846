package json;

import com.google.gson.Gson;

/**
 * The JSON parser the voice, model download and ad cache code share: the app's Gson of
 * {@link json2.JsonCodec} (lenient booleans and doubles, enums by index) under the name they call.
 */
public final class JsonCodec {

    private JsonCodec() {
    }

    /** The shared parser: json2.JsonCodec builds it on first use. */
    public static Gson getInstance() {
        return json2.JsonCodec.getGson();
    }

    public static Gson getParser() {
        return getInstance();
    }

    /** The same shared Gson, with the app's settings. */
    public static Gson create() {
        return getInstance();
    }
}
