/*
 * Flattens an ad object into a SparseArray keyed by fixed integers, copying its fields and fixed
 * defaults through a ValueSetProvider builder and nesting an AdSdkInfo array under key 261012.
 */
package com.lorradex.adparams;

import android.util.SparseArray;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.go.ValueSetProvider;
import com.bytedance.sdk.openadsdk.a_2;
import com.bytedance.sdk.openadsdk.d;

import java.util.function.Supplier;

@ClassMeta(
        values = {0,1,19,18}
)
public class AdRequestParams {

    public static  SparseArray<Object> toSparseArray(a_2 ad) {
        // A null input yields an empty array rather than null, so readers can use the result
        // without a null check.
        if (ad == null) {
            return new SparseArray<>();
        }
        ValueSetProvider builder = ValueSetProvider.obtain();
        // The cast throws ClassCastException for any a_2 that is not a d.
        d adData = (d) ad;
        builder.put(261001, adData.a);
        builder.put(261002, adData.b);
        builder.put(261003, false);
        builder.put(261004, null);
        builder.put(261005, adData.c);
        builder.put(261006, 0);
        builder.put(261007, adData.d);
        builder.put(261008, adData.e);
        builder.put(261009, adData.f);
        builder.put(261011, false);
        builder.put(261012, AdSdkInfo.createAdSdkInfo(adData.h));
        // Supplier entries are read by calling them, so 261018 reads adData.g when the reader
        // calls it, not when this array is built.
        builder.put(261013, (Supplier) ()->2);
        builder.put(261014, (Supplier) ()->0);
        builder.put(261015, (Supplier) ()->0);
        builder.put(261016, (Object) null);
        builder.put(261017, false);
        builder.put(261018, (Supplier) ()->adData.g);
        return builder.build().sparseArray();
    }


}
