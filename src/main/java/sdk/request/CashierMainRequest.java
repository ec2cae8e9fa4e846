/*
 * Request whose only customization is its action, the cashier/main pair built by
 * BaseRequest.createAction; all other behavior comes from BaseRequest.
 */
package sdk.request;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.BaseRequest;

public final class CashierMainRequest extends BaseRequest {
    public CashierMainRequest() {
    }

    @Override
    public final JSONObject getAction() throws JSONException {
        return BaseRequest.createAction("cashier", "main");
    }
}
