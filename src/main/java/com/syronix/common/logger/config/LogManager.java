package com.syronix.common.logger.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.base.AppContext;
import com.syronix.common.logger.device.LogFileUtils;
import com.syronix.common.logger.file.LogFileWriter;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The log sessions: while a session runs, the lines the app logs (those of its sub tags, if it
 * names any, and those its filter accepts) are written to the session's own rolling log files;
 * stopping it closes and zips its last file. Text that must not show in the system log is written
 * encoded ({@link #encode}) and decoded only in the files.
 */
public final class LogManager {

    private static final String ENCODE_START = base64("log_encode_start");
    private static final String ENCODE_END = base64("log_encode_end");
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final LogManager INSTANCE = new LogManager();

    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    private LogManager() {
    }

    /** The text between the encoded markers the log files decode. */
    public String encode(String text) {
        if (text == null) {
            return null;
        }
        return ENCODE_START + Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP) + ENCODE_END;
    }

    /** Starts a session of the task: lines of its sub tags (all lines without any) that the filter accepts. */
    public void startSessionWithFilter(String task, LogFilter filter, String... subTags) throws LoggerException {
        startSession(task, filter, subTags, null);
    }

    /** Starts a session of a live lesson: every line, with the lesson's start time, id and name in the files' headers. */
    public void startLiveSession(String tag, String startTime, String liveId, String name) throws LoggerException {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("startTime", startTime);
        extras.put("liveId", liveId);
        extras.put("name", name);
        startSession(tag, null, null, new LogParams(new LogParams.Clock() {
            @Override
            public long now() {
                return System.currentTimeMillis();
            }
        }, extras, null));
    }

    /** Ends the session once its lines so far are written: its last file is closed and zipped. */
    public void stopSessionDelayed(String tag, String[] subTags) throws LoggerException {
        Session session;
        synchronized (sessions) {
            session = sessions.remove(tag);
        }
        if (session != null) {
            synchronized (session.writer) {
                session.writer.rotate();
            }
        }
    }

    /** Deletes the log files older than the given number of days. */
    public void deleteOldLogs(int days) {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        File[] files = new File(LogFileUtils.getLogDir(context)).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - days * DAY_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    /** Writes a logged line to every running session that takes it. */
    public void dispatch(String level, String tag, String key, String message) {
        List<Session> running;
        synchronized (sessions) {
            if (sessions.isEmpty()) {
                return;
            }
            running = new ArrayList<Session>(sessions.values());
        }
        String line = level + "/" + tag + ": " + (TextUtils.isEmpty(key) ? "" : key + " ") + message;
        for (Session session : running) {
            if (session.accepts(level, tag, key, message)) {
                session.writer.write(line);
            }
        }
    }

    private void startSession(String tag, LogFilter filter, String[] subTags, LogParams params) throws LoggerException {
        if (TextUtils.isEmpty(tag)) {
            throw new LoggerException("a log session needs a name");
        }
        Context context = AppContext.getContext();
        if (context == null) {
            throw new LoggerException("no application context for log session " + tag);
        }
        synchronized (sessions) {
            if (!sessions.containsKey(tag)) {
                sessions.put(tag, new Session(new LogFileWriter(context, tag, true, params), filter, subTags));
            }
        }
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    private static final class Session {
        final LogFileWriter writer;
        final LogFilter filter;
        final String[] subTags;

        Session(LogFileWriter writer, LogFilter filter, String[] subTags) {
            this.writer = writer;
            this.filter = filter;
            this.subTags = subTags;
        }

        boolean accepts(String level, String tag, String key, String message) {
            if (subTags != null && subTags.length > 0) {
                boolean tagged = false;
                for (String subTag : subTags) {
                    if (!TextUtils.isEmpty(subTag) && key != null && key.contains(subTag + ";")) {
                        tagged = true;
                        break;
                    }
                }
                if (!tagged) {
                    return false;
                }
            }
            return filter == null || filter.accept(level, tag, message);
        }
    }
}
