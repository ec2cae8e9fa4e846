// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.support.api.entity.auth;

/** An authorisation scope, named by its URI. */
public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
