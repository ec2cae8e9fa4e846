package app.paystate;

/**
 * Told the end of a payment or signing flow that app.pay.PayHandler started: the status's position
 * (PayStatus.getPos), the pay channel and the status's text.
 */
public interface PayStateCallback {
    void onResult(int status, int payChannel, String message);
}
