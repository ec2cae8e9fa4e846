/*
 * Appends log lines to a rotating series of text files in the app's log directory. When a file
 * fills up, it is closed, zipped and deleted. write decodes marked Base64 segments, then under the
 * instance lock opens a new file when none is open or the current one has reached the size limit.
 * openNewFile builds a file name from the time, the tag, the Base64 JSON network parameters and a
 * running index, and writes a header block through LogHeaderWriter. Static helpers list files by
 * tag, by upload marker or by the time encoded at the start of the name.
 */
package com.syronix.common.logger.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.syronix.common.logger.config.LogParams;
import com.syronix.common.logger.device.LogFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogFileWriter {

    /**
     * Minute-precision timestamps for file names. listFilesInRange parses the text before the
     * first "_" with this same format, so the two must stay in step. SimpleDateFormat is not
     * thread-safe, and it is used both inside and outside the lock.
     */
    private static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Rotation threshold of 6 MiB, or 6291456 bytes. It is compared with the on-disk size, which
     * FileOutputStream updates on each unbuffered write.
     */
    private static long MAX_FILE_SIZE = 6 * 1024 * 1024;

    /**
     * Suffix of each new file name. It grows by one each time a file is archived, so names made
     * within the same minute still differ.
     */
    private int fileIndex = 0;
    private File currentFile = null;
    private String tag;
    private String logDir;
    private LogParams paramsSource;

    private LogHeaderWriter headerWriter;
    private boolean nativeSource = false;
    private FileOutputStream outputStream= null;
    private Context context;
    /**
     * Extra parameters merged into the file name and header after paramsSource's parameters. Their
     * values override paramsSource's for the same key.
     */
    private HashMap<String, String> netParams = new HashMap<>();

    /**
     *
     * @param context
     * @param tag 日志流水标示符
     * @param nativeSource native/web
     */
    public LogFileWriter(Context context, String tag, boolean nativeSource, LogParams paramsSource) {
        this.context = context;
        headerWriter = new LogHeaderWriter();
        this.tag = tag;
        logDir = LogFileUtils.getLogDir(context);
        this.nativeSource = nativeSource;
        this.paramsSource = paramsSource;
    }

    public boolean write(String line) {
        // Decoding runs before the lock is taken, so only the file checks and the write are
        // serialized.
        line = decodeEncodedSegments(line);
        synchronized (this) {
            // A new file is opened on the first write, after rotate, or once the size reaches
            // MAX_FILE_SIZE. The line that crosses the limit is still written to the old file.
            if (currentFile == null
                    || currentFile.length() >= MAX_FILE_SIZE) { // 文件开始、尺寸超过后都要新开一个文件保存记录
                // 闭上上次打开的，压缩上次的
                archiveCurrentFile();
                // FileNotFoundException可能已抛出，打印异常堆栈。自行判断不处理
                openNewFile();
            }
            // Returns false when writeLine rejects the line: empty, no open stream, only literal
            // "\n" text, or an IOException.
            if (writeLine(line)) {
                return true;
            }
        }
        return false;
    }

    public Context getContext() {
        return context;
    }

    public LogParams getParamsSource() {
        return paramsSource;
    }

    private String decodeEncodedSegments(String line) {
        if (TextUtils.isEmpty(line)) {
            return line;
        }
        // 过滤出需要解码的段落，并进行解码
        String regular = Base64.encodeToString("log_encode_start".getBytes(), Base64.NO_WRAP) + "(.+?)"
                + Base64.encodeToString("log_encode_end".getBytes(), Base64.NO_WRAP);
        Pattern pattern = Pattern.compile(regular);
        Matcher matcher = pattern.matcher(line);
        while (matcher.find()) {
            String encode = matcher.group(1);
            String encodeGroup = matcher.group();
            try {
                // Replaces every copy of the whole marked segment with its UTF-8 decoding. If
                // decoding fails, the stack trace is printed and that segment stays as it is.
                line = line.replace(encodeGroup, new String(Base64.decode(encode, Base64.DEFAULT), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    private void openNewFile() {
        // Name layout: time_tag_netparams_<base64>_index. For example, the first file for tag
        // "main" ends in "_0.txt".
        String filename = FILE_NAME_FORMAT.format(new Date()) + "_" + tag + "_" + buildNetParams() + "_" + fileIndex;
        if ("main".equals(tag)) {
            // For the "main" tag, a logId built from the tag and the time goes into netParams.
            // Files opened later then carry it, and buildNetParams appends a bracketed time to it.
            netParams.put("logId", tag + "_" + FILE_NAME_FORMAT.format(new Date()));
        }
        if (this.paramsSource != null) {
            // With a params source, the name is rebuilt with the clock's now() value after the
            // time. This call to buildNetParams already sees the logId set just above.
            filename = FILE_NAME_FORMAT.format(new Date()) + "_" + paramsSource.clock.now() + "_" + tag + "_" + buildNetParams() + "_" + fileIndex;
        }
        currentFile = new File(logDir + "/" + filename + ".txt");
        openStream();
        // 对于不再修改的header(写入之前可以修改)可以在这里写入
        if (this.paramsSource != null) {
            // Extras are added before writeTo, which writes the headers and then clears them, so
            // each file's header holds only what was put for it.
            headerWriter.putHeaders(this.paramsSource.getExtras());
        }
        headerWriter.writeTo(this);
    }

    String buildNetParams() {
        // Merge order is paramsSource first, then netParams, so netParams wins on a shared key.
        HashMap<String, String> encrypt = new HashMap<>();
        if (paramsSource != null) {
            encrypt.putAll(paramsSource.prepareParams());
        }

        if (netParams != null && netParams.size() > 0) {
            encrypt.putAll(netParams);
        }

        // logId defaults to the tag. An existing logId gets the current time in brackets appended,
        // so the value changes from minute to minute.
        if (!encrypt.containsKey("logId")) {
            encrypt.put("logId", tag);
        } else {
            String value = encrypt.get("logId");
            value += "【" + FILE_NAME_FORMAT.format(new Date()) + "】"; // logId 后追加创建时间
            encrypt.put("logId", value);
        }

        if (encrypt.size() <= 0) {
            return "";
        }

        // The JSON map is Base64-encoded without line breaks. addDeviceParams splits on "_" to
        // take back the part after "netparams_".
        String encode = Base64.encodeToString(new Gson().toJson(encrypt).getBytes(), Base64.NO_WRAP);
        return "netparams_" + encode;
    }

    public void setNetParams(HashMap<String, String> netParams) {
        // Copies the entries into the existing map rather than keeping the caller's map. Later
        // changes to the argument therefore don't reach file names.
        this.netParams.clear();
        this.netParams.putAll(netParams);
    }
    public HashMap<String, String> getNetParams() {
        return netParams;
    }

    private void archiveCurrentFile() {
        if (currentFile == null) {
            return;
        }
        // The file is zipped only if its stream closed cleanly. The index still advances either
        // way.
        if (closeStream()) {
            zipCurrentFile();
        }
        fileIndex++;
    }

    private boolean openStream() {
        // Closes any earlier stream first, so the writer holds at most one open file.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // init log output stream
        try {
            // If the file can't be created, the stack trace is printed and outputStream keeps its
            // previous value. The method returns true in every case.
            outputStream = new FileOutputStream(currentFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    boolean writeLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return false;
        }
        if (outputStream == null) {
            return false;
        }

        // The regex matches a backslash followed by n. A line made only of that two-character
        // text, such as "\n\n" written literally, is skipped. Real newline characters still pass.
        if (TextUtils.isEmpty(line.replaceAll("\\\\n", ""))) {
            return false;
        }

        // Each entry ends with one newline and is written as UTF-8 bytes.
        String lineWithBr = line + "\n";
        try {
            outputStream.write(lineWithBr.getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean closeStream() {
        if (outputStream == null) {
            return false;
        }
        try {
            outputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 压缩当前正在写入的文件
     */
    private boolean zipCurrentFile() {
        return zipFile(currentFile, true);
    }

    /**
     * 压缩指定文件，压缩后删除原文件
     * @param file 目标文件
     * @param isMoveTimeFirst 为true时在文件名中插入当前时间，否则插入"0"
     */
    private static boolean zipFile(File file, boolean isMoveTimeFirst) {
        if (file == null) {
            return false;
        }
        String dateStr = FILE_NAME_FORMAT.format(new Date());
        String path = file.getAbsolutePath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String zippedPath = "";
        if (path.length() > 3) {
            // Swaps the last three characters for "zip", so "x.txt" becomes "x.zip".
            zippedPath = path.substring(0, path.length() - 3) + "zip";
        }
        if (!TextUtils.isEmpty(zippedPath)) {
            String dt = isMoveTimeFirst ? dateStr : "0";
            // Inserts the time after the first "_" of the file name, so the zip name begins with the original time
            // and then the zip time.
            int index = zippedPath.indexOf("_", zippedPath.lastIndexOf(File.separatorChar) + 1) + 1;
            zippedPath =  zippedPath.substring(0, index) + dt + "_" + zippedPath.substring(index);
            File zip = new File(zippedPath);
            try {
                LogFileUtils.zipFiles(file, zip, "");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted whether or not zipping threw. The method returns true
                // once a zip path was built.
                file.delete();
            }
        }
        return true;
    }

    public void rotate() {
        // Closes and zips the current file. Clearing currentFile makes the next write open a new
        // one with the next index.
        archiveCurrentFile();
        currentFile = null;
    }

    public List<File> listLogFiles() {
        File dir = new File(logDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                files = new File[0];
            }
            List<File> ret = new ArrayList<>();
            for  (File f : files) {
                // Empty files are left out. Any other file whose name contains the tag is
                // returned, zipped or not. The method returns null when the directory is missing.
                if (f.length() <= 0) {
                    continue;
                }
                String fileName = f.getName();
                if (!TextUtils.isEmpty(fileName) && fileName.contains(tag)) {
                    ret.add(f);
                }
            }
            return ret;
        }

        return null;
    }

    /**
     * 列出日志目录中待上传的zip文件
     * @param context
     */
    public static List<File> listUploadFiles(Context context) {
        if (context == null) {
            return null;
        }
        String logDir = LogFileUtils.getLogDir(context);
        File dir = new File(logDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                files = new File[0];
            }
            List<File> ret = new ArrayList<>();
            for (File f : files) {
                if (f.length() <= 0) {
                    continue;
                }
                String fileName = f.getName();
                // Only non-empty files whose names contain "_upload" and end in "zip" are
                // returned. A missing directory gives null.
                if (!TextUtils.isEmpty(fileName) && fileName.contains("_upload") && fileName.endsWith("zip")) {
                    ret.add(f);
                }
            }
            return ret;
        }
        return null;
    }
    
    /**
     * 按文件名中的时间筛选日志文件
     * @param ctx
     * @param fromTs 开始时间毫秒
     * @param toTs 结束时间毫秒
     * @param prefix 文件名需包含的关键字，为空时查询全部
     */
    public static List<File> listFilesInRange(Context ctx, long fromTs, long toTs, String prefix) {
        if (ctx == null) {
            return null;
        }
        String logDir = LogFileUtils.getLogDir(ctx);
        File dir = new File(logDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                files = new File[0];
            }
            List<File> searchTemp = new ArrayList<>();
            if (TextUtils.isEmpty(prefix)) {
                Collections.addAll(searchTemp, files);
            } else {
                for (File f : files) {
                    String fileName = f.getName();
                    if (!TextUtils.isEmpty(fileName) && fileName.contains(prefix)) {
                        searchTemp.add(f);
                    }
                }
            }
            List<File> ret = new ArrayList<>();
            // 搜索文件名中符合的时间范围日志
            for (int i = searchTemp.size() - 1; i >= 0; i--) {
                File file = searchTemp.get(i);
                if (file.length() <= 0) {
                    continue;
                }

                String fileName = file.getName();
                if (TextUtils.isEmpty(fileName) || !fileName.contains("_")) {
                    continue;
                }
                // The time is the text before the first "_". If it doesn't parse as yyyyMMddHHmm,
                // the stack trace is printed and the file is skipped.
                String timeStamp = fileName.substring(0, fileName.indexOf("_"));
                try {
                    long fileTime = LogFileWriter.FILE_NAME_FORMAT.parse(timeStamp).getTime();
                    if (fileTime >= fromTs
                            && fileTime <= toTs) {
                        ret.add(file);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return ret;
        }
        return null;
    }
}
