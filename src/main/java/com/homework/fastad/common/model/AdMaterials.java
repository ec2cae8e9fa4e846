package com.homework.fastad.common.model;

import com.baidu.homework.common.utils.INoProguard;
import com.homework.alrato.common.model.Coupon;

import java.io.Serializable;
import java.util.List;

/**
 * The material of an ad: its texts, its files (images or videos) and the coupon it offers.
 */
public class AdMaterials implements Serializable, INoProguard {
    public String title;
    public String desc;
    /** seconds that a splash shows */
    public int showDuration;
    public Coupon coupon;
    public List<FileMaterials> fileList;

    public static class FileMaterials implements Serializable, INoProguard {
        /** 1 image, 2 video */
        public int fileType;
        public String url;
        public String videoPreviewUrl;
        public int width;
        public int height;
        public long duration;
    }
}
