/*
 * Pairs a module id with a class name, both null by default.
 */
package com.baidu.homework.common.module.entity;

public class ModuleItem {
    public String id;
    public String className;
}
