/*
 * Picks candidate field names from the ad object's runtime type and hands them to
 * ReflectFieldChain.resolveCandidateJson, returning its string, or null if that call throws.
 */
package com.alrato.csj.util;

import com.bytedance.sdk.openadsdk.e_2;
import com.bytedance.sdk.openadsdk.g0_2;
import com.bytedance.sdk.openadsdk.i0_2;

import kotlin.Result;
import kotlin.ResultKt;

public final class AdTypeResolver {

    public static final AdTypeResolver INSTANCE = new AdTypeResolver();

    public static String getAdType(Object adInfoObj) {
        Object obj;
        try {
            String[] strArr2;
            // g0_2 ads are read through "en", i0_2 and e_2 through "mt"; any other type gets an
            // empty name, which matches no declared field, so the chain ends in its failure log.
            if (adInfoObj instanceof g0_2) {
                strArr2 = new String[]{"en",};
            } else if ((adInfoObj instanceof i0_2) || (adInfoObj instanceof e_2)) {
                strArr2 = new String[]{"mt",};
            } else {
                strArr2 = new String[]{"",};
            }
            obj = ReflectFieldChain.resolveCandidateJson(adInfoObj, strArr2);
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        if (obj instanceof Result.Failure) {
            obj = null;
        }
        return (String) obj;
    }
}
