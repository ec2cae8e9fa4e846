// Stand-in for RequestBody of the app's fork of OkHttp (zyb.okhttp3, not served): holds the served okhttp3.RequestBody.
package zyb.okhttp3;

public class RequestBody {
    public final okhttp3.RequestBody real;

    RequestBody(okhttp3.RequestBody real) {
        this.real = real;
    }
}
