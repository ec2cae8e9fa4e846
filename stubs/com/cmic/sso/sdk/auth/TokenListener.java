// Stand-in for the China Mobile SSO SDK (cmic, not served by any registry): called members only.

package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject json);
}
