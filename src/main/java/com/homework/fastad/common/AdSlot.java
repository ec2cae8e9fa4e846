package com.homework.fastad.common;

import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.CodePos;

/**
 * One load of an ad: the code position that loads it, the ad position it fills, the size asked for
 * and when the load started (elapsed realtime).
 */
public class AdSlot {
    private final CodePos adCodePos;
    private final AdPos adPos;
    private int width;
    private int height;
    private long startLoadTime;

    public AdSlot(CodePos adCodePos, AdPos adPos) {
        this.adCodePos = adCodePos;
        this.adPos = adPos;
    }

    public CodePos getAdCodePos() {
        return adCodePos;
    }

    public AdPos getAdPos() {
        return adPos;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }
}
