// Stand-in for the response body type under its obfuscated name b0_2 in the app's fork of OkHttp
// (zyb.okhttp3, not served); ResponseBody is the full class.
package zyb.okhttp3;

import java.io.IOException;

public abstract class b0_2 {
    /** The whole body as text. */
    public abstract String C() throws IOException;
}
