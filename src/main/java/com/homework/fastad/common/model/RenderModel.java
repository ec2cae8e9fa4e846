package com.homework.fastad.common.model;

import com.baidu.homework.common.utils.INoProguard;
import com.homework.alrato.common.model.AdOwner;
import com.homework.alrato.common.model.ClickAreaConfig;
import com.homework.alrato.common.model.DownloadAppInfo;
import com.homework.alrato.common.model.InteractConfig;

import java.io.Serializable;

/**
 * What an ad view renders: the material, the advertiser, the download app, the ad network's logo
 * and the template, interaction, click-area and click-strategy settings of the material.
 */
public class RenderModel implements Serializable, INoProguard {
    /** the ad's material kind; adconfig.AdType.VIDEO for a video ad */
    public int adType;
    /** the template of a flow ad, such as "10012" */
    public String adTplId;
    public String adnLogo;
    /** the ad network that serves the ad, as the ad server names it */
    public String adnId;
    /** 1 the ad downloads an app */
    public int downloadType;
    /** 0 lets the shake interaction run on this slot */
    public int isAdSlotShakeShield;
    public AdMaterials adMaterial;
    public AdOwner adOwner;
    public DownloadAppInfo downloadAppInfo;
    public InteractConfig interactConfig;
    public ClickAreaConfig waterfallConfig;
    public StrategyConfig strategyConfig;
    /** the ad network's click and video-play tracking urls */
    public AdnReport reportInfo;
}
