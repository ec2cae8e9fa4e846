/*
 * Serializable image record whose pid and url start empty and whose width and height start at
 * zero.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

public class Picture implements Serializable {
    public int height;
    public int width;
    public String pid = "";
    public String url = "";

    public Picture() {
        this.width = 0;
        this.height = 0;
    }
}
