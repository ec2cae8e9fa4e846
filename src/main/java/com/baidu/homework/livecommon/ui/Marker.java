package com.baidu.homework.livecommon.ui;

/**
 * The stat marker handed along with a share (打点统计); it carries no members of its own, it only
 * tags the object that the share's statistics are kept under.
 */
public interface Marker {
}
