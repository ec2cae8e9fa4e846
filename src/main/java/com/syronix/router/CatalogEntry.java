/*
 * Holds one catalog record, filled from JSON by Gson under the serialized names url, hash, type,
 * status and platforms, and compares records by url and hash only.
 */
package com.syronix.router;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Deprecated
public final class CatalogEntry {

    /**
     * Checked first in equals; when PatchProxy reports the call as supported, its Boolean result
     * is returned instead of the field comparison.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("url")
    public String url;
    @SerializedName("hash")
    public String hash;
    @SerializedName("type")
    public String type;
    @SerializedName("status")
    public String status;
    @SerializedName("platforms")
    public List<String> platforms;

    @Override
    public final boolean equals(Object obj) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10318, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof CatalogEntry)) {
                return false;
            }
            CatalogEntry other = (CatalogEntry) obj;
            // TextUtils.equals treats two nulls as equal, so two entries with null url and null
            // hash are equal even when type, status or platforms differ.
            if (!TextUtils.equals(url, other.url) || !TextUtils.equals(hash, other.hash)) {
                return false;
            }
            return true;
        }
    }

}
