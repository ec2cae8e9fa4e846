package bridge;

/**
 * A payment a web page asks for: the channel's order data, the pay channel and the extra value
 * (the pay source) handed to the pay manager.
 */
public class PayInfo {
    private final String payData;
    private final int payChannel;
    private final int extraData;

    public PayInfo(String payData, int payChannel, int extraData) {
        this.payData = payData;
        this.payChannel = payChannel;
        this.extraData = extraData;
    }

    public String getPayData() {
        return payData;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public int getExtraData() {
        return extraData;
    }
}
