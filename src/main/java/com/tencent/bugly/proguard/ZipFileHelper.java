/*
 * Compresses one file into a zip in a given directory and deletes the source afterwards. Also
 * holds a lazily created singleton whose public fields carry context, strategy, user meta and
 * upload settings.
 */
package com.tencent.bugly.proguard;

import android.content.Context;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.reporter.upload.UploadProxy;
import com.tencent.bugly.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipFileHelper {
    public static final String tag = ReportConstants.TAG;
    // ****************************************************************************
    // Owned state
    // ****************************************************************************

    // singleton
    public static ZipFileHelper sInstance = null;

    // ****************************************************************************
    // References to other components
    // ****************************************************************************

    // context
    public Context context;

    // strategy
    public ReportStrategy2 reportStrategy;

    // user meta
    public UserMeta userMeta;

    // ****************************************************************************
    // Helpers
    // ****************************************************************************

    public UploadProxy uploadProxy = null;
    public String sessionTag = "";
    public String extraInfo = "";
    // ****************************************************************************
    // Constructor
    // ****************************************************************************

    private ZipFileHelper() {
    }

    /**
     * 压缩文件 Zip
     *
     * @param file     源文件路径
     * @param tempFile 输出 zip 文件所在的目录
     * @return 生成的 zip 文件，失败时为 null
     */
    public static File zipFile(String file, String tempFile) {
        File sourceFile = new File(file);
        // A missing source is logged and gives null, and no output path is built.
        if(!sourceFile.exists()){
            BuglyLogger.log("Exit file do not exist.");
            return null;
        }
        String fileName = sourceFile.getName();
        List<String> fileList = new ArrayList<>();
        fileList.add(file);
        // The output name is the source name plus ".zip", for example "/data/a.log" into "/cache"
        // gives "/cache/a.log.zip".
        String zipPath = tempFile + File.separator + fileName + ".zip";

        File zipFile = FileUtil.Companion.zipFiles(zipPath, fileList) ? new File(zipPath) : null;
        // The source is deleted whether or not zipping succeeded, so a null result may still mean
        // the original file is gone.
        FileUtil.Companion.deleteFile(sourceFile);
        return zipFile;
    }


    /**
     * Creates the instance on first call and then returns the same one each time.
     */
    public static ZipFileHelper getInstance() {
        if (sInstance == null) {
            synchronized (ZipFileHelper.class) {
                // The second check inside the lock stops a thread that was waiting on the lock
                // from creating a second instance after another thread already made one.
                if (sInstance == null) {
                    sInstance = new ZipFileHelper();
                }
            }
        }

        return sInstance;
    }



}
