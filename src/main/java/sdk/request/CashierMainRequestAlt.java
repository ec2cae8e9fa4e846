/*
 * Request reporting the same cashier/main action as CashierMainRequest, with every other behavior
 * inherited from BaseRequest.
 */
package sdk.request;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.BaseRequest;

public final class CashierMainRequestAlt extends BaseRequest {
    public CashierMainRequestAlt() {
    }

    @Override
    public final JSONObject getAction() throws JSONException {
        return BaseRequest.createAction("cashier", "main");
    }
}
