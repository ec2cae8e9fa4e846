package com.homework.fastad.common.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.List;

/** The ad network's tracking urls of one ad: the click urls and the video-play urls. */
public class AdnReport implements Serializable, INoProguard {
    public List<String> click;
    public List<String> videoPlay;
}
