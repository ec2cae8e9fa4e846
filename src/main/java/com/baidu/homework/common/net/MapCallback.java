/*
 * Callback that receives its result as a raw HashMap.
 */
package com.baidu.homework.common.net;

import java.util.HashMap;

public interface MapCallback<T> {
    void onResult(HashMap result);
}
