// Stand-in for the callback type under its obfuscated name e_2 in the app's fork of OkHttp (zyb.okhttp3,
// not served): a is the failure, b the response.
package zyb.okhttp3;

import java.io.IOException;

public interface e_2 {
    void a(d call, IOException e);

    void b(d call, Response response) throws IOException;
}
