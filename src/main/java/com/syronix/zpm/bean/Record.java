/*
 * Mutable download record for one module, holding its version, full and diff package URLs with
 * hashes and sizes, a status code and flags. Records are built from a ZPMBean module with
 * clone(Module) or copied with clone(Record) and cloneTargetRecord. checkResourceDownloadEnable
 * combines status, the retry flag and a ZpmCacheFiles lookup to decide whether a download should
 * start. markTaskDownloading and markFinish set and clear the transient in-progress flag.
 */
package com.syronix.zpm.bean;

import android.text.TextUtils;

import app.stats.ZpmCacheFiles;

public class Record {

    /**
     * Status codes stored in status; with a non-empty url, either download code, or ERROR with
     * httpErrorRetry, makes checkResourceDownloadEnable return true.
     */
    public static final int DOWNLOAD_AT_ONCE = 1;
    public static final int DOWNLOAD_LAZY = 2;
    public static final int FINISHED = 3;
    public static final int ERROR = 4;

    public String name;
    public long upversion;
    public int diffMode;
    public String net;
    public int autoUpdate;
    /**
     * Empty defaults apply only to no-arg records; the full constructor and clone(Module) copy in
     * whatever they are given, null included.
     */
    public String url = "";
    public String hash = "";
    public int size;
    public String dUrl = "";
    public String dHash = "";
    public int diffSize;

    public int status;
    public boolean httpErrorRetry;
    /**
     * Marked transient, so Java serialization and Gson by default skip it; clone(Record) leaves it
     * false, while cloneTargetRecord copies it.
     */
    public transient boolean taskDownloading;
    //是否为用户手动管理的资源
    public boolean isManageResource;

    public String filePath;
    //基础库配置: 是否清理文件
    public boolean unClean;

    public Record(String name, long upversion, int diffMode, String net, int autoUpdate, String url,
                  String hash, int size, String dUrl, String dHash, int diffSize, int status,
                  boolean httpErrorRetry, boolean isManageResource, String filePath, boolean unClean) {
        this.name = name;
        this.upversion = upversion;
        this.diffMode = diffMode;
        this.net = net;
        this.autoUpdate = autoUpdate;
        this.url = url;
        this.hash = hash;
        this.size = size;
        this.dUrl = dUrl;
        this.dHash = dHash;
        this.diffSize = diffSize;
        this.status = status;
        this.httpErrorRetry = httpErrorRetry;
        this.isManageResource = isManageResource;
        this.filePath = filePath;
        this.unClean = unClean;
    }

    /**
     * Copies every field except taskDownloading, so the copy starts with it false; string fields
     * share the same references.
     */
    public static Record clone(Record record) {//不克隆taskDownloading
        Record clone = new Record();
        clone.name = record.name;
        clone.upversion = record.upversion;
        clone.diffMode = record.diffMode;
        clone.net = record.net;
        clone.autoUpdate = record.autoUpdate;
        clone.url = record.url;
        clone.hash = record.hash;
        clone.size = record.size;
        clone.dUrl = record.dUrl;
        clone.dHash = record.dHash;
        clone.diffSize = record.diffSize;
        clone.status = record.status;
        clone.httpErrorRetry = record.httpErrorRetry;
        clone.isManageResource = record.isManageResource;
        clone.filePath = record.filePath;
        clone.unClean = record.unClean;
        return clone;
    }

    /**
     * Overwrites target in place with every field of original, taskDownloading included, and
     * returns that same target object.
     */
    public static Record cloneTargetRecord(Record original, Record target) {
        target.name = original.name;
        target.upversion = original.upversion;
        target.diffMode = original.diffMode;
        target.net = original.net;
        target.autoUpdate = original.autoUpdate;
        target.url = original.url;
        target.hash = original.hash;
        target.size = original.size;
        target.dUrl = original.dUrl;
        target.dHash = original.dHash;
        target.diffSize = original.diffSize;
        target.status = original.status;
        target.taskDownloading = original.taskDownloading;
        target.httpErrorRetry = original.httpErrorRetry;
        target.isManageResource = original.isManageResource;
        target.filePath = original.filePath;
        target.unClean = original.unClean;
        return target;
    }

    /**
     * status, httpErrorRetry and taskDownloading keep their defaults (0, false, false), so status
     * matches none of the four constants until it is set.
     */
    public static Record clone(ZPMBean.Data.Module module) {
        Record record = new Record();
        record.name = module.moduleName;
        record.upversion = module.updateVersion;
        record.diffMode = module.diffMode;
        record.net = module.net;
        record.autoUpdate = module.autoUpdate;
        record.url = module.url;
        record.hash = module.hash;
        record.size = module.size;
        record.dUrl = module.diffUrl;
        record.dHash = module.diffHash;
        record.diffSize = module.diffSize;
        record.filePath = module.filePath;
        record.isManageResource = module.isManageResource;
        record.unClean = module.unClean; //基础库配置
        return record;
    }

    public Record() {
    }

    /**
     * True only when url is non-empty and one of these holds: status is DOWNLOAD_AT_ONCE or
     * DOWNLOAD_LAZY; status is ERROR with httpErrorRetry; or the cache lookup for url and name
     * returns null. The cache lookup runs only after both status checks fail, so a FINISHED record
     * whose cached file is gone still yields true.
     */
    public boolean checkResourceDownloadEnable() {
        // 状态是立刻下载 or 缓存文件不存在 (新增针对文件丢失情况重新下载)
        //缓存文件不存在，触发重新下载必须要url不为空，否则触发下载没有意义，避免空包push到下载队列
        boolean result = (!TextUtils.isEmpty(url) && (status == DOWNLOAD_LAZY || status == DOWNLOAD_AT_ONCE))
                || (!TextUtils.isEmpty(url) && status == ERROR && httpErrorRetry) //HTTP错误重试
                || (!TextUtils.isEmpty(url) && ZpmCacheFiles.getCachedFile(url, name) == null);
        return result;
    }

    /**
     * For example, name "a" with upversion 3 gives "a_3".
     */
    public String getPrimaryKey() {
        return name + "_" + upversion;
    }

    public boolean isTaskDownloading() {
        return taskDownloading;
    }

    public void markTaskDownloading() {
        taskDownloading = true;
    }

    /**
     * Ends the state that markTaskDownloading started.
     */
    public void markFinish() {
        this.status = Record.FINISHED;
        this.taskDownloading = false;
    }

    @Override
    public String toString() {
        // Omits size, diffSize, diffMode, net, autoUpdate, filePath and every flag except
        // httpErrorRetry.
        return "Record{" +
                "name='" + name + '\'' +
                ", version=" + upversion +
                ", url='" + url + '\'' +
                ", hash='" + hash + '\'' +
                ", dUrl='" + dUrl + '\'' +
                ", dHash='" + dHash + '\'' +
                ", status=" + status +
                ", httpErrorRetry=" + httpErrorRetry +
                '}';
    }
}
