package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

/**
 * Stand-in for the Kuaishou ad SDK's ad request (ad service, not served): position id, ad count,
 * extra data and the server bid response are kept.
 */
public class KsScene {
    private final long posId;
    private final int adNum;
    private final NativeAdExtraData extraData;
    private String bidResponseV2;

    private KsScene(Builder b) {
        posId = b.posId;
        adNum = b.adNum;
        extraData = b.extraData;
    }

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public NativeAdExtraData getNativeAdExtraData() {
        return extraData;
    }

    public void setBidResponseV2(String bidResponse) {
        this.bidResponseV2 = bidResponse;
    }

    public String getBidResponseV2() {
        return bidResponseV2;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private NativeAdExtraData extraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setNativeAdExtraData(NativeAdExtraData extraData) {
            this.extraData = extraData;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
