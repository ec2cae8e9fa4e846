package com.baidu.homework.common.utils;

/**
 * Marks a class whose fields are read and written by name (JSON models), so they keep their names.
 */
public interface INoProguard {
}
