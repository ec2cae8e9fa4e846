package com.baidu.homework.common.utils;

/**
 * Marks a class whose fields are filled by name from JSON (replies, config), so that a shrinker keeps
 * its names. It has no members.
 */
public interface INoProguard {
}
