// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.api;

/** Names one HMS API. */
public class Api<O> {
    private final String apiName;

    public Api(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** Options of an API. */
    public interface ApiOptions {
        /** Options that may be left out. */
        interface Optional extends ApiOptions {
        }
    }
}
