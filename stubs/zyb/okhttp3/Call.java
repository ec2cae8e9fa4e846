// Stand-in for Call of the app's fork of OkHttp (zyb.okhttp3, not served); RealCall runs it on the served okhttp3.
package zyb.okhttp3;

import java.io.IOException;

public interface Call {
    Request request();

    Response execute() throws IOException;

    void enqueue(Callback callback);

    void cancel();

    boolean isCanceled();
}
