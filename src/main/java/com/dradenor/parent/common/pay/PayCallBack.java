/*
 * Receives a payment's status code together with its channel.
 */
package com.dradenor.parent.common.pay;

public interface PayCallBack {


    void handleStatus(int status, int channel);
}
