package com.homework.translate;

import com.baidu.homework.common.net.NetError;

import java.io.Serializable;

/**
 * Network result contract: exactly one of failure or success is expected per request.
 */
public interface ResponseCallback<T> {
    void onFailure(NetError netError);

    void onSuccess(Serializable serializable);
}
