/*
 * Adapts a ValueSet to m_2 by reading latitude and longitude from keys 262001 and 262002, and does
 * the reverse in toSparseArray by writing any m_2's two getters under the same keys.
 */
package com.lorradex.adparams;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.lorradex.annotation.ClassMeta;
import com.lorradex.go.ValueSetProvider;
import com.bytedance.sdk.openadsdk.m_2;

@ClassMeta(
        values = {0,1,19,33}
)
public class LocationInfo implements m_2 {
    public ValueSet values;

    public LocationInfo(ValueSet valueSet) {
        // A null set is replaced by ValueSetProvider.DEFAULT so the getters never dereference
        // null.
        if (valueSet == null) valueSet = ValueSetProvider.DEFAULT;
        this.values = valueSet;
    }

    public static SparseArray<Object> toSparseArray(m_2 locationInfo) {
        // Returns null, not an empty array, for null input; AdSdkInfo entry 262102 passes null and
        // so yields null.
        if (locationInfo == null) return null;
        ValueSetProvider builder = ValueSetProvider.obtain();
        builder.put(262001, locationInfo.getLatitude());
        builder.put(262002, locationInfo.getLongitude());
        return builder
                .build()
                .sparseArray();
    }

    @Override
    public double getLatitude() {
        return this.values.doubleValue(262001);
    }

    @Override
    public double getLongitude() {
        return this.values.doubleValue(262002);
    }
}
