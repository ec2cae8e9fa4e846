package bridge;

/**
 * Told a web page's payment outcome: the pay status and the channel's result text.
 */
public interface FePayResult {
    void fePayCallback(int status, String result);
}
