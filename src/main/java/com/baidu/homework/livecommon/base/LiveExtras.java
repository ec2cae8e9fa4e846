package com.baidu.homework.livecommon.base;

/**
 * Empty marker type; LiveRoomConfig holds one as its extras.
 */
public interface LiveExtras {
}
