// Stand-in for Callback of the app's fork of OkHttp (zyb.okhttp3, not served): told of an enqueued call's outcome.
package zyb.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
