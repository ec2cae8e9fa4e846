package com.homework.alrato.common.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * 下载app信息类
 */
public class DownloadAppInfo implements Serializable, INoProguard {
    /**
     * app名字
     */
    public String name = "";
    /**
     * app版本
     */
    public String version = "";
    /**
     * app开发者
     */
    public String developer = "";
    /**
     * 隐私协议url
     */
    public String privacyUrl = "";
    /**
     * 权限协议url
     */
    public String permissionUrl = "";
    /**
     * 功能介绍url
     */
    public String funcDescUrl = "";
}
