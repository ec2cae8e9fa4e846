/*
 * Holds one public, mutable enabled flag and no other state.
 */
package com.baidu.homework.activity.live.main;

public class TabState {
    public boolean enabled;
}
