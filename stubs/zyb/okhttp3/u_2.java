// Stand-in for the interceptor type under its obfuscated name u_2 in the app's fork of OkHttp (zyb.okhttp3,
// not served): a(chain) handles one request; u_2.a_2 is its chain. OkHttpClient.Builder hands it to the served
// okhttp3 client as one of its interceptors, with a zz.f as the chain.
package zyb.okhttp3;

import java.io.IOException;

public interface u_2 {
    Response a(a_2 chain) throws IOException;

    interface a_2 {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
