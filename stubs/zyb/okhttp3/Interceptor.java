// Stand-in for Interceptor of the app's fork of OkHttp (zyb.okhttp3, not served); OkHttpClient.Builder hands it
// to the served okhttp3 client as one of its interceptors.
package zyb.okhttp3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
