package app.network;

/**
 * 接收一个 Boolean 结果的回调接口。
 */
public interface Callback {

    /**
     * 结果回调。
     *
     * @param success 结果
     */
    void onResult(Boolean success);
}
