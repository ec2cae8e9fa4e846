/*
 * Serializable holder of an icon id, icon, title, subtitle and link url; its strings start empty
 * rather than null.
 */
package com.dradenor.parent.common.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class VideoVipInfo implements Serializable, INoProguard {
    public int iconId = 0;
    // 文本说明
    public String title = "";
    public String icon = "";
    // 跳转网页
    public String url = "";
    public String subTitle = "";
}
