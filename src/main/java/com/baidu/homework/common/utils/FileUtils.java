package com.baidu.homework.common.utils;

import android.content.Context;

import com.baidu.homework.base.AppInitHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Named directories of the app. A path type is a folder under the app's files directory; a
 * registered type can be looked up by its name later.
 */
public class FileUtils {

    private static final Map<String, PathType> REGISTERED = new HashMap<>();

    public static class PathType {
        public final String name;
        public final int type;

        public PathType(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    public static void registerPathType(PathType pathType) {
        synchronized (REGISTERED) {
            REGISTERED.put(pathType.name, pathType);
        }
    }

    /** The folder of the type, created when missing. */
    public static File getDirectory(PathType pathType) {
        Context context = AppInitHelper.getApplication();
        File dir = new File(context.getFilesDir(), pathType.name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
