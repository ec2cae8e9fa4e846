/*
 * Read-write holder for a result code, an extra code and a message.
 */
package com.lorradex.cache;

public interface ResultInfo {
    int getCode();

    int getExtraCode();

    String getMsg();

    void setCode(int i);

    void setExtraCode(int i);

    void setMsg(String str);
}
