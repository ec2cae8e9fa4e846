package json;

import com.google.jtm.e_2;

/**
 * The JSON parser the voice, model download and ad cache code share: the app's Gson of
 * {@link json2.JsonCodec} (lenient booleans and doubles, enums by index) under the name they call.
 */
public final class JsonCodec {

    private static volatile e_2 instance;

    private JsonCodec() {
    }

    /** The shared parser, built on first use. */
    public static e_2 getInstance() {
        if (instance == null) {
            synchronized (JsonCodec.class) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    public static e_2 getParser() {
        return getInstance();
    }

    /** A parser of its own over the app's Gson settings. */
    public static e_2 create() {
        return new e_2(json2.JsonCodec.getGson());
    }
}
