package ocr;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * One picture search request: the input's parameters and the picture as the form field "image",
 * sent through the request layer each time it is executed; a cancel drops the reply.
 */
public class OcrRequest<T> {

    /** Told of the parsed reply or of the failure. */
    public interface Callback {
        void onError(NetError error);

        void onSuccess(Object data);
    }

    private final Context context;
    private final InputBase input;
    private final byte[] data;
    private Request<?> request;
    private boolean canceled;

    public OcrRequest(Context context, InputBase input, byte[] data) {
        this.context = context;
        this.input = input;
        this.data = data;
    }

    public void execute(final Callback callback) {
        canceled = false;
        request = NetRequest.upload(context, input, "image", data, new NetRequest.ResponseListener<T>() {
            @Override
            public void onResponse(T response) {
                if (!canceled && callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (!canceled && callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public void cancel() {
        canceled = true;
        if (request != null) {
            request.cancel();
        }
    }
}
