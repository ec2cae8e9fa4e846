package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu mobads SDK's request settings (ad service, not served): the download
 * confirmation policy is kept.
 */
public final class RequestParameters {
    public final int downloadAppConfirmPolicy;

    private RequestParameters(Builder b) {
        downloadAppConfirmPolicy = b.downloadAppConfirmPolicy;
    }

    public static final class Builder {
        private int downloadAppConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
