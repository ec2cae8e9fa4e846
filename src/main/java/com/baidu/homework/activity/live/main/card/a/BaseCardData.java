/*
 * Card model base; its mType must equal the binder's for binding to proceed.
 */
package com.baidu.homework.activity.live.main.card.a;

public class BaseCardData {
    public int mType;
}
