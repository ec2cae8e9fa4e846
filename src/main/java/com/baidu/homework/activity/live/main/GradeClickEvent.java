package com.baidu.homework.activity.live.main;

/**
 * 事件：点了选课页的“年级”标签（fromGrade 为 true 时由年级入口发出）
 */
public class GradeClickEvent {
    public boolean fromGrade;
}
