package com.baidu.homework.common.utils;

/**
 * Marks a class that is read or written by reflection (JSON models, bridge data): its names must
 * stay as written.
 */
public interface INoProguard {
}
