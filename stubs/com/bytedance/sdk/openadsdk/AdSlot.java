package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's ad request (ad service, not served), with the short
 * builder field names that the app's code sets: code id, ad count, pixel and dp sizes, bid key,
 * load type and the interaction settings.
 */
public class AdSlot {
    public final String codeId;
    public final int adCount;
    public final int imageWidth;
    public final int imageHeight;
    public final float expressWidth;
    public final float expressHeight;
    public final String bidAdm;
    public final TTAdLoadType loadType;
    public final Object interactionSettings;

    private AdSlot(Builder b) {
        codeId = b.a;
        adCount = b.count;
        imageWidth = b.b;
        imageHeight = b.c;
        expressWidth = b.i;
        expressHeight = b.j;
        bidAdm = b.l;
        loadType = b.m;
        interactionSettings = b.n;
    }

    public static class Builder {
        /** The code position id. */
        public String a;
        /** Image width and height in px. */
        public int b;
        public int c;
        /** Express width and height in dp. */
        public float i;
        public float j;
        /** The server bid key. */
        public String l;
        public TTAdLoadType m = TTAdLoadType.UNKNOWN;
        public Object n;
        private int count = 1;

        /** Sets the number of ads asked for. */
        public Builder b(int count) {
            this.count = count;
            return this;
        }

        /** Builds the request. */
        public AdSlot a() {
            return new AdSlot(this);
        }
    }
}
