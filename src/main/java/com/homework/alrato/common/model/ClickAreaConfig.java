package com.homework.alrato.common.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * 可点击区域(热区)配置信息
 */
public class ClickAreaConfig implements Serializable, INoProguard {
    /**
     * 是否有关按钮、关区域 1=无，2=有
     */
    public int hotAreaClose;

    /**
     * 热区识别方式(可多选) 1=精灵资源文件，2=文字资源url，4=图片资源url ，8=装饰资源url
     */
    public int hotAreaHitType;
}
