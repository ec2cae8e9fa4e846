/*
 * A serializable item holding one int, hasVideo, that defaults to 0. It is marked INoProguard.
 */
package com.dradenor.parent.whole.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class LocInfoItem implements Serializable, INoProguard {

    public int hasVideo = 0;

    public LocInfoItem() {

    }
}
