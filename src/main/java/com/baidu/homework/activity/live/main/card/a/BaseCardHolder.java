/*
 * Row holder base; its mType is checked against the binder's in bindView.
 */
package com.baidu.homework.activity.live.main.card.a;

import com.baidu.homework.base.HolderAdapter;

public class BaseCardHolder implements HolderAdapter.ViewHolder {
    public int mType;
}
