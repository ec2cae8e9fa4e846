/*
 * Response envelope holding an error code and an error message, each in several spellings
 * (errNo/errno/err_no; errStr/errstr/err_msg), and a LcsConfigModel payload. The codes default to
 * 0, the messages to empty and data to null.
 */
package com.baidu.homework.imsdk.common.net.model;

public class BaseNetModel {
    public int errNo = 0;
    public int errno = 0;
    public int err_no = 0;

    public String errStr = "";
    public String errstr = "";

    public String err_msg = "";

    public LcsConfigModel data = null;

    @Override
    public String toString() {
        return "BaseNetModel{" +
                "errNo=" + errNo +
                ", errno=" + errno +
                ", err_no=" + err_no +
                ", errStr='" + errStr + '\'' +
                ", errstr='" + errstr + '\'' +
                ", err_msg='" + err_msg + '\'' +
                ", data=" + data +
                '}';
    }
}
