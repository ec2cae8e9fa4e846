// Stand-in for the MSA OAID SDK's Huawei provider (miitmdid, not served by any registry): called
// members only. The SDK asks HMS for the device's anonymous id and hands the answer to the
// provider; HMS Core is not rebuilt here, so no answer arrives unless a caller hands one in.
package com.bun.miitmdid.provider.huawei;

import com.huawei.hms.aaid.entity.AAIDResult;

/** Reads the device identifiers through HMS for the MSA SDK. */
public class HWProvider {
    /** The last anonymous-id answer HMS gave; null until one arrives. */
    public AAIDResult aaidResult;

    /** The SDK's success listener body for HMS's anonymous-id answer: keeps the answer. */
    public static void z(HWProvider provider, AAIDResult result) {
        provider.aaidResult = result;
    }
}
