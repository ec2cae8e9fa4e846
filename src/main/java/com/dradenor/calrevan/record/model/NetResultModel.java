/*
 * Holds one network reply: a typed payload with its error number and message, all set together by
 * bindData.
 */
package com.dradenor.calrevan.record.model;

public class NetResultModel<T> {
    public T data;
    public int errNo ;
    public String errstr;

    public void bindData(T data, int errNo, String errstr) {
        this.data = data;
        this.errNo = errNo;
        this.errstr = errstr;
    }
}
