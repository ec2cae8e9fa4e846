package com.lorradex.imagecache;

/**
 * 请求标记。
 */
public interface RequestTag {

}
