// Stand-in for the callback type under its obfuscated name f in the app's fork of OkHttp (zyb.okhttp3,
// not served), whose calls are of type e.
package zyb.okhttp3;

import java.io.IOException;

public interface f {
    void onFailure(e call, IOException e);

    void onResponse(e call, Response response) throws IOException;
}
