/*
 * Single completion callback that receives one integer and two strings.
 */
package com.baidu.techain.ac;

public interface GzfiCallback {
    void onComplete(int i, String str, String str2);
}
