/*
 * Holds a picture's pid, width, height and url in public fields. The constructor takes them in
 * that order, with url last.
 */
package com.dradenor.sdk.player.ui.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class Picture implements Serializable, INoProguard {

    public String url;
    public String pid;
    public int width;
    public int height;

    public Picture(String pid, int width, int height, String url) {
        this.pid = pid;
        this.width = width;
        this.height = height;
        this.url = url;
    }
}
