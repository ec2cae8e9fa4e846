/*
 * Unpacks a downloaded zip module in memory and writes its files into the shared resource cache.
 * dealZipResource first checks the body's MD5 against the item. It then collects each wanted
 * entry's bytes in zip order and reads the mapper.json entry as the mapping. Each file is saved
 * under the online url the mapping gives it. The returned string is the outcome: empty on success,
 * otherwise an error text.
 */
package com.syronix.hybrid.zip;

import android.text.TextUtils;

import com.syronix.cache.CacheExtensionConfig;
import com.syronix.cache.ResourceCache;
import com.syronix.hybrid.task.BrotliMappingData;
import com.syronix.hybrid.util.HybridResourceUtil;
import com.syronix.router.RouterModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip resource packages: like a brotli package, a zip holds the files of a module and a
 * "mapper.json" naming the online url of each; every named file is cached under its url.
 */
public class ZipResourceManager {
    private static final String MAPPING_FILE = "mapper.json";
    private static final String DEFAULT_ENCODE = "utf-8";
    private static final CacheExtensionConfig CACHE_CONFIG = new CacheExtensionConfig();

    /**
     * Returns "" when every file of the package was cached, otherwise what went wrong.
     *
     * @param prefix only entries whose names start with it are taken ("" takes all)
     */
    public static String dealZipResource(RouterModel.CompressedItem item, okhttp3.Response response, String filePath, String prefix) {
        try {
            byte[] body = response.body().bytes();
            // Rejects the package before unzipping when the digests differ; an item without a hash
            // passes.
            if (!HybridResourceUtil.matchesHash(item, body)) {
                return "hash is not equals responseHash";
            }
            Map<String, byte[]> files = new LinkedHashMap<>();
            String mapping = null;
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body))) {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    String name = entry.getName();
                    // Names containing ".." are skipped. With prefix "web/", the entry
                    // "web/js/a.js" is kept and "img/b.png" is skipped.
                    if (entry.isDirectory() || name.contains("..")
                            || (!TextUtils.isEmpty(prefix) && !name.startsWith(prefix))) {
                        continue;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int count;
                    while ((count = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    // Any entry whose name ends in mapper.json becomes the mapping; when several
                    // do, the last one read wins, and the mapping is never cached itself.
                    if (name.endsWith(MAPPING_FILE)) {
                        mapping = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    } else {
                        files.put(name, out.toByteArray());
                    }
                }
            }
            BrotliMappingData mappingData = BrotliMappingData.convertMappingData(mapping);
            if (mappingData == null || mappingData.resourceList == null || mappingData.resourceList.isEmpty()) {
                return "zip resource has no mapping: " + filePath;
            }
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                // The leading slash makes mapping paths match whole segments: entry "js/app.js"
                // becomes "/js/app.js", which ends with the mapping path "/js/app.js" and so takes
                // its url.
                String onlinePath = mappingData.getOnlinePath("/" + file.getKey());
                // Stops at the first unmapped file; files earlier in zip order have already been
                // saved to the cache.
                if (TextUtils.isEmpty(onlinePath)) {
                    return "zip resource not in mapping: " + file.getKey();
                }
                ResourceCache.getInstance().save(onlinePath, CACHE_CONFIG.getCacheKey(onlinePath), DEFAULT_ENCODE, file.getValue());
            }
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }
}
