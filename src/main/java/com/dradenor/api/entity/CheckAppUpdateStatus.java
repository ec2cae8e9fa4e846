package com.dradenor.api.entity;

/**
 * An available update as the update check hands it on: task id (sent back in the update report),
 * version name, update type (1: an update to offer), apk md5 and download url, forceUp (1:
 * mandatory) and the dialog's tip title, content and url.
 */
public class CheckAppUpdateStatus {
    public long taskId = 0;
    public String vcname = "";
    public int updateType = 0;
    public String md5 = "";
    public String apkUrl = "";
    public int forceUp = 0;
    public String tipContent = "";
    public String tipTitle = "";
    public String tipUrl = "";
}
