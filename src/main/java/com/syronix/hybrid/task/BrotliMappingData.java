package com.syronix.hybrid.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The mapping file ("mapper.json") of a resource package: which online url each file of the
 * package stands for, as {"resourceList":[{"path":"js/app.js","url":"https://.../js/app.js"}]}.
 */
public class BrotliMappingData {

    public static class Resource {
        /** The file's path inside the package. */
        @SerializedName("path")
        public String path;

        /** The url the page loads the file from. */
        @SerializedName("url")
        public String url;
    }

    @SerializedName("resourceList")
    public List<Resource> resourceList;

    /**
     * The mapping read from its JSON text, or null when the text is no mapping.
     */
    public static BrotliMappingData convertMappingData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json.trim(), BrotliMappingData.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The online url of an unpacked file, found by the package path its local path ends with;
     * null when the mapping does not name it.
     */
    public String getOnlinePath(String filePath) {
        if (TextUtils.isEmpty(filePath) || resourceList == null) {
            return null;
        }
        for (Resource resource : resourceList) {
            if (resource == null || TextUtils.isEmpty(resource.path)) {
                continue;
            }
            String path = resource.path.startsWith("/") ? resource.path : "/" + resource.path;
            if (filePath.endsWith(path)) {
                return resource.url;
            }
        }
        return null;
    }
}
