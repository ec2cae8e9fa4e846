/*
 * Holds a router configuration that Gson reads from JSON, with each annotated key filled into its
 * field: a path prefix and host, a list of resource modules, and a map of route entries. Each
 * module carries a hash, a module name and a linked list of compressed items. Modules and
 * compressed items compare by the content of two fields rather than by identity.
 */
package com.syronix.router;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RouterModel {

    @SerializedName("prefix_path")
    public String prefix;

    @SerializedName("host")
    public String host;

    @SerializedName("resources")
    public List<Module> resources;

    @SerializedName("routes")
    public Map<String, RouteItem> routesMap;

    // 路由表每一项数据
    static class RouteItem {
        @SerializedName("prefix_path")
        public String prefix;

        @SerializedName("host")
        public String host;

        @SerializedName("value")
        public String dist;
    }

    public static class Module {
        @SerializedName("hash")
        public String hash;

        @SerializedName("module")
        public String module;

        @SerializedName("compressedList")
        public LinkedList<CompressedItem> compressedList;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof Module)) {
                return false;
            }

            Module module = (Module) obj;
            // TextUtils.equals treats two nulls as equal, so modules with the same name and no
            // hash still match; compressedList is not compared.
            return TextUtils.equals(this.module, module.module) && TextUtils.equals(hash, module.hash);
        }
    }

    public static class CompressedItem {

        @SerializedName("url")
        public String url;

        @SerializedName("hash")
        public String hash;

        @SerializedName("platforms")
        public List<String> platforms;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof CompressedItem)) {
                return false;
            }

            CompressedItem item = (CompressedItem) obj;
            // Platforms are ignored, so two items with the same url and hash are equal even if
            // their platform lists differ.
            return TextUtils.equals(this.url, item.url) && TextUtils.equals(this.hash, item.hash);
        }
    }
}
