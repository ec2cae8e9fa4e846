package jsoninternal;

/** Holds the marker object that JsonCodec installs when it builds the shared Gson. */
public final class Holder {
    public static volatile Object marker;

    private Holder() {
    }
}
