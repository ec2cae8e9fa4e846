package com.baidu.homework.livecommon.logreport.logcat.cache;

import androidx.collection.SimpleArrayMap;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The report log's files: logs that are not sent yet are saved as JSON, one file per save (named by the time of
 * the save) in the app's "live_logcat" folder, loaded back oldest first, and deleted once they are sent.
 * Called on the log's worker thread only.
 */
public final class LogCacheManager {
    private static final LogCacheManager instance = new LogCacheManager();
    private final Gson gson = new Gson();

    public static LogCacheManager getInstance() {
        return instance;
    }

    private LogCacheManager() {
    }

    private File dir() {
        File dir = new File(AppContext.getApplication().getFilesDir(), "live_logcat");
        dir.mkdirs();
        return dir;
    }

    /** Saves the logs as one new file; an empty list writes nothing. */
    public void saveLogs(List<LogCatModel> logs) {
        if (logs == null || logs.isEmpty()) {
            return;
        }
        File dir = dir();
        File file = new File(dir, System.currentTimeMillis() + ".log");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, System.currentTimeMillis() + "_" + i + ".log");
        }
        try {
            Files.write(file.toPath(), gson.toJson(logs).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The logs of at most maxFiles files (keyed by file name), oldest first; an unreadable file is left out. */
    public SimpleArrayMap<String, List<LogCatModel>> loadLogs(int maxFiles) {
        SimpleArrayMap<String, List<LogCatModel>> map = new SimpleArrayMap<>();
        File[] files = dir().listFiles();
        if (files == null) {
            return map;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            if (map.size() >= maxFiles) {
                break;
            }
            try {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                List<LogCatModel> logs = gson.fromJson(json, new TypeToken<List<LogCatModel>>() {
                }.getType());
                if (logs != null) {
                    map.put(file.getName(), logs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /** Deletes the files that the map's keys name. */
    public void deleteLogs(SimpleArrayMap<String, List<LogCatModel>> sent) {
        if (sent == null) {
            return;
        }
        File dir = dir();
        for (int i = 0; i < sent.size(); i++) {
            new File(dir, sent.keyAt(i)).delete();
        }
    }
}
