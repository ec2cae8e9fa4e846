/*
 * Converts a request object of type b to and from a SparseArray of integer keys. toSparseArray
 * copies each field under its key and encodes the load type as an integer; fromSparseArray reads
 * the same keys back through a ValueSet, starts from defaults, clamps the count and decodes the
 * load type. The AdExtra travels as an AdExtraBridge under 8260028 and comes back through
 * ExtraAdFetcher, so both directions must keep the same keys.
 */
package com.lorradex.adparams;

import android.util.SparseArray;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.bridge.AdExtraBridge;
import com.lorradex.go.ValueSetProvider;
import com.lorradex.it.ValueConverter;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.b;
import com.bytedance.sdk.openadsdk.r_2;

import java.util.function.Function;
import java.util.function.Supplier;

import extra.AdExtra;

@ClassMeta(
        values = {0,1,19,25}
)
public class AdSettings {

    public static final SparseArray<Object> toSparseArray(b adRequest) {
        // A null request gives an empty array; fromSparseArray would then turn it back into a
        // request built from its defaults.
        if (adRequest == null) {
            return new SparseArray<>();
        }
        ValueSetProvider builder = ValueSetProvider.obtain();
        builder.put(260001, adRequest.r);
        builder.put(260002, null);
        builder.put(260003, adRequest.s);
        builder.put(260004, adRequest.a);
        builder.put(260005, adRequest.m);
        builder.put(260006, adRequest.b);
        builder.put(260007, adRequest.c);
        builder.put(260008, adRequest.d);
        builder.put(260009, adRequest.e);
        builder.put(260010, adRequest.g);
        builder.put(260011, adRequest.h);
        // fromSparseArray reads this value from the same key 2600012, so the two must change
        // together.
        builder.put(2600012, adRequest.f);
        builder.put(260013, adRequest.i);
        builder.put(260014, adRequest.j);
        builder.put(260015, adRequest.k);
        builder.put(260016, 0);
        builder.put(260017, adRequest.n);
        builder.put(260018, adRequest.o);
        String preInfo = adRequest.p;
        // A null preInfo is stored as an empty string, so a round trip never restores null here.
        builder.put(260019, preInfo == null ? "" : preInfo);
        builder.put(260020, adRequest.l);
        builder.put(260021, adRequest.q);
        builder.put(260022, adRequest.t);
        builder.put(260023, encodeLoadType(adRequest.u));
        // These three are Suppliers, so x and w are read from the request when the reader calls
        // them.
        builder.put(260024, (Supplier) () -> adRequest.x);
        builder.put(260025, (Supplier) () -> adRequest.w);
        builder.put(260026, (Supplier) () -> Boolean.FALSE);
        AdExtra extra = adRequest.v;
        // The key is written only when an extra exists; readers must handle its absence.
        if (extra != null) {
            builder.put(8260028, new AdExtraBridge(extra));
        }
        return builder.build().sparseArray();
    }

    // Maps UNKNOWN to -1, LOAD to 3 and PRELOAD to 1; null, or any other constant, gives null.
    private static Integer encodeLoadType(r_2 type) {
        if (type == null) {
            return null;
        }
        if (type == r_2.UNKNOWN) {
            return -1;
        }
        if (type == r_2.LOAD) {
            return 3;
        }
        if (type == r_2.PRELOAD) {
            return 1;
        }
        return null;
    }

    // Only 3 and 1 map to a specific type; -1 written for UNKNOWN, and every other value, decodes
    // to UNKNOWN.
    private static r_2 decodeLoadType(int i) {
        if (i == 3) {
            return r_2.LOAD;
        }
        if (i == 1) {
            return r_2.PRELOAD;
        }
        return r_2.UNKNOWN;
    }

    // Every field starts from the default below, and these defaults survive only when the built
    // ValueSet is null; otherwise each is overwritten by what the set returns for its key.
    public static b fromSparseArray(SparseArray<Object> sparseArray) {
        ValueSet values = ValueSetProvider.from(sparseArray).build();

        int outbound = 640;
        int outexpress = 320;
        boolean muted = true;
        int mKeywords = 1;
        boolean mIsExpress = true;

        String appName = null;

        String mBidNotifyParams = null;
        String mAppId = null;
        String mourl = null;


        float adlittle = 0;
        float adloadslot = 0;

        String preInfo = null;


        String mUId = "defaultUser";
        String appid = null;


        int orientation = 2;

        String mToken = null;
        int direction = 0;
        int testWay = 0;
        String mInfo = null;
        int[] arr = null;
        r_2 loadType = r_2.UNKNOWN;
        AdExtra extra = null;
        int category = 0;
        boolean isValid = false;
        if (values != null) {
            Object value = values.objectValue(8260028, Object.class);
            // The stored value is turned into a factory function that fetch() later calls to
            // recover the AdExtra.
            ExtraAdFetcher fetcher = new ExtraAdFetcher(ValueConverter.convert(value));
            mAppId = values.stringValue(260001);
            values.stringValue(260002);
            mBidNotifyParams = values.stringValue(260003);
            appName = values.stringValue(260004);
            mIsExpress = values.booleanValue(260005);
            outbound = values.intValue(260006);
            outexpress = values.intValue(260007);
            adlittle = values.floatValue(260008);
            adloadslot = values.floatValue(260009);
            muted = values.booleanValue(260010);
            mKeywords = values.intValue(2600012);
            // Clamps the count to 1..20; for example 0 becomes 1 and 35 becomes 20.
            if (mKeywords <= 0) {
                mKeywords = 1;
            }
            if (mKeywords > 20) {
                mKeywords = 20;
            }
            appid = values.stringValue(260013);
            mUId = values.stringValue(260014);
            arr = values.objectValue(260017, int[].class);
            testWay = values.intValue(260018);
            preInfo = values.stringValue(260019);
            direction = values.intValue(260020);
            mInfo = values.stringValue(260021);
            mToken = values.stringValue(260022);
            // The integer from encodeLoadType is turned back into an r_2 here, so 3 gives LOAD and
            // 1 gives PRELOAD.
            loadType = decodeLoadType(values.intValue(260023));
            extra = fetcher.fetch();
            orientation = values.intValue(260015);
            // Key 260024 was written as a Supplier, so this typed read depends on the ValueSet
            // resolving it to a String.
            mourl = values.objectValue(260024, String.class);
            category = values.intValue(260025);
            isValid = values.booleanValue(260011);
        }
        // The new request receives every value, read or default, field by field, mirroring the
        // keys toSparseArray writes.
        b prod = new b();
        prod.a = appName;
        prod.f = mKeywords;
        prod.g = muted;
        prod.h = isValid;
        prod.b = outbound;
        prod.c = outexpress;
        prod.d = adlittle;
        prod.e = adloadslot;
        prod.i = appid;
        prod.j = mUId;
        prod.k = orientation;
        prod.m = mIsExpress;
        prod.n = arr;
        prod.o = testWay;
        prod.p = preInfo;
        prod.r = mAppId;
        prod.s = mBidNotifyParams;
        prod.l = direction;
        prod.q = mInfo;
        prod.t = mToken;
        prod.u = loadType;
        prod.x = mourl;
        prod.w = category;
        prod.v = extra;
        return prod;
    }

    // Recovers an AdExtra by sending a request array to a factory function and keeping the reply
    // only if it has the right type.
    @ClassMeta(
            values = {0,1,19,142}
    )
    public static class ExtraAdFetcher {
        public Function<SparseArray<Object>, Object> factory;

        public ExtraAdFetcher(Function<SparseArray<Object>, Object> factory) {
            this.factory = factory;
        }

        public AdExtra fetch() {
            // Asks the factory for the extra object through a fixed request entry
            SparseArray<Object> sparseArray = new SparseArray<>();
            // The request carries 8260031 under key -99999987; the factory decides what to return
            // for it.
            sparseArray.put(-99999987, 8260031);
            Object applied = this.factory.apply(sparseArray);
            // Any reply that is not an AdExtra, null included, becomes null.
            return applied instanceof AdExtra ? (AdExtra) applied : null;
        }
    }

}
