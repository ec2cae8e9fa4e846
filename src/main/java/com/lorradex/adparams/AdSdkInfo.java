/*
 * Builds the nested array that AdRequestParams stores under key 261012, deriving flags and values
 * from an optional y_2 object. The lambdas capture the object, so its methods a, b, c and d run
 * each time an entry is read, not when the array is built. With a null object every flag entry
 * reads true and every value entry reads null.
 */
package com.lorradex.adparams;

import android.util.SparseArray;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.go.ValueSetProvider;
import com.bytedance.sdk.openadsdk.y_2;
import com.alrato.csj.AlraToCsjManager;

import java.util.function.Supplier;

@ClassMeta(
        values = {0,1,19,43}
)
public class AdSdkInfo {

    // Almost every entry is a Supplier, so it is evaluated only when read. Entries 262101, 262103,
    // 262104 and 262111 share one rule: false only when payAction is a AlraToCsjManager.a_2, and
    // true otherwise, including for null.
    public static final SparseArray<Object> createAdSdkInfo(final y_2 payAction) {
        ValueSetProvider builder = ValueSetProvider.obtain();
        builder.put(262101, (Supplier) () -> payAction != null
                ? ((payAction instanceof AlraToCsjManager.a_2) ? false : true)
                : true);
        // Always yields null, because LocationInfo.toSparseArray returns null for a null argument.
        builder.put(262102, new Supplier<SparseArray<Object>>() {
            @Override
            public SparseArray<Object> get() {
                return LocationInfo.toSparseArray(null);
            }
        });
        builder.put(262103, (Supplier) () -> payAction != null
                ? ((payAction instanceof AlraToCsjManager.a_2) ? false : true)
                : true);
        builder.put(262104, (Supplier) () -> payAction != null
                ? ((payAction instanceof AlraToCsjManager.a_2) ? false : true)
                : true);
        builder.put(262105, (Supplier) () -> null);
        builder.put(262106, (Supplier) () -> true);
        builder.put(262107, (Supplier) () -> null);
        // With no object this reads true; otherwise it is whatever c() returns at read time.
        builder.put(262108, (Supplier) () -> payAction == null || payAction.c());
        builder.put(262109, (Supplier) () -> payAction == null ? null : payAction.b());
        builder.put(262110, (Supplier) () -> true);
        // Unlike its neighbours this key holds a plain null, not a Supplier, so a reader gets null
        // directly.
        builder.put(262113, (Object) null);
        builder.put(262112, (Supplier) () -> payAction == null ? null : payAction.a());
        builder.put(262111, (Supplier) () -> payAction != null
                ? ((payAction instanceof AlraToCsjManager.a_2) ? false : true)
                : true);
        builder.put(262119, (Supplier) () -> payAction == null ? null : payAction.d());
        builder.put(262120, (Supplier) () -> true);
        // True exactly when no object was given.
        builder.put(262121, (Supplier) () -> payAction == null);

        return builder.build().sparseArray();
    }



}
