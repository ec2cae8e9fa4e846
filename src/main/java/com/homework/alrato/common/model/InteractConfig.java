/*
 * Serializable settings for ad interaction gestures: slide and shake switches, button text, slide
 * and skip styles, sound-effect timing and shake thresholds. Several fields change meaning with
 * type and enableAdAction, as their own comments describe, so a reader should check those two
 * first before interpreting the others. desc and shakeTriggerDestroy are transient, so Java
 * serialization does not write them and they return as null and 0 after deserialization.
 */
package com.homework.alrato.common.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * 互动配置信息类
 */
public class InteractConfig implements Serializable, INoProguard {
    /**
     * Selects how slideStyle, slide2Style, skipPosition and skipStyle are read; their comments
     * give meanings only for 0 and 1.
     */
    public int type;

    /**
     * 如果enableAdAction为0，这个字段代表一键互动总开关(0=关，1=开)
     * 如果enableAdAction为1，这个字段弃用，统一解析enableAdSlide和enableAdShake这两个字段
     */
    public int enable;

    /**
     * 互动按钮中间的文字：0=立即体验、1=跳转详情页或者下载
     */
    public String title;

    /**
     * 可滑动角度
     */
    public int maxInteractAngle;

    /**
     * 添加音效的时机：0=全程、1=开始前、2=结束后
     */
    public int showMoment;

    /**
     * 滑动时播放音效的次数 0=播放一次、1=播放两次、2=播放三次
     */
    public int showDuration;

    /**
     * 音效提示类型：0=不显示动效、1=展示动画、2= 显示音符
     */
    public int notifyStyle;

    /**
     * 可滑动方向
     */
    public int slideAt;

    /**
     * 滑动条样式 type=0时：
     * 0=拉链动画、1=翻牌动画、2=牵牛花动画、3=彩虹动画、4=Kitty动画、5=泡泡动画、6=撕页动画、7=原地撕页动画<br/>
     * type=1时：<br/>
     * 0=淡入、1=光影闪烁、2=渐进显示、3=微晃
     */
    public int slideStyle;

    /**
     * 动画样式：<br/>
     * 0=跳跃箭头、1=跳跃手掌、2=兔子跳动、3=摇晃箭头 、4=摇晃手掌、5=兔子摆动、6=弹起箭头、7=弹起手掌 、8=跳跃波纹、9=弹起波纹、10=摇晃波纹、11=摇晃旋风<br/>
     * type=0时，该字段废弃
     */
    public int slide2Style;

    /**
     * 配置是否开启一键跳转广告落地页详情页
     */
    public int enableAdAction;

    /**
     * 跳转广告落地页详情页 按钮文案
     */
    public String adActionTitle;

    /**
     * Being transient, desc comes back null after Java deserialization whatever value it held when
     * written.
     */
    @Deprecated
    public transient String desc;


    /**
     * 是否支持摇一摇 0=关闭、1=打开<br/>
     * 如果enableAdAction为0，该字段废弃，改用enable字段<br/>
     * 如果enableAdAction为1，enable字段废弃，该字段弃用视为总开关，该值为0也可以正常解析双向互动的摇一摇<br/>
     */
    @Deprecated
    public transient int shakeTriggerDestroy;

    /**
     * shakeStart的外层依赖audioInfoStart时表示：视觉感知灵敏度（摇一摇灵敏度），灵敏度越小对摇一摇越灵敏<br/>
     * shakeStart的外层依赖audioInfoEnd时表示：加速度值，控制摇一摇灵敏度<br/>
     */
    public int sensitivity;

    /**
     * 加速度值，控制摇一摇灵敏度
     */
    public float shakeAcceleration;

    /**
     * 摇一摇总共震动角度<br/>
     * 若sensitivity=1且角度值超过200，后台会根据角度值自动乘以2倍的加速度阈值
     */
    public int shakeTotalAngle;

    /**
     * 每次震动方向总角度
     */
    public int shakeSingleDirectionAngle;

    /**
     * 按钮位置 type=0时：0=居上，1=居中，2=居下，3=屏幕呼吸动画<br/>
     * type=1时：0=屏幕呼吸<br/>
     */
    public int skipPosition;

    /**
     * 跳过动画 type=0时：0=微摇晃，1=水平晃，2=垂直摇<br/>
     * type=1时：0=屏幕闪烁<br/>
     */
    public int skipStyle;
}
