package com.baidu.homework.common.ui.dialog.core;

/**
 * DialogModifier under its short name.
 */
public class a_2 extends DialogModifier {
}
