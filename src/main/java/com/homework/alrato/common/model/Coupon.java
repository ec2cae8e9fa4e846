package com.homework.alrato.common.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * 优惠券信息类
 */
public class Coupon implements Serializable, INoProguard {
    /**
     *可选值：1=不展示，2=居上，3=居中，4=居下
     */
    public int couponType;
    /**
     * 文案信息
     */
    public String text;
}
