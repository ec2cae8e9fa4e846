// Stand-in for the Honor push SDK (not served by any registry): called members only.

package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
