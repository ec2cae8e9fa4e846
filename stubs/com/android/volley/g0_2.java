package com.android.volley;

/**
 * Stands in for the error type of the app's obfuscated copy of volley (not served): a failed file
 * download, handed to {@link l_2.a_2#onError}. It is volley's own VolleyError.
 */
public class g0_2 extends VolleyError {

    public g0_2() {
        super();
    }

    public g0_2(String message) {
        super(message);
    }

    public g0_2(Throwable cause) {
        super(cause);
    }
}
