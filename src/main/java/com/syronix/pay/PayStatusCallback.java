package com.syronix.pay;

/**
 * 支付, 签约结果回调
 */
public interface PayStatusCallback {

    //支付或者签约成功或者失败
    void payStatus(int code, int payChannel, String msg);

}
