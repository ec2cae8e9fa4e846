package com.baidu.homework.activity.live.main.card.a;

import com.baidu.homework.base.ViewHolderAdapter;

/**
 * mType ties this holder to the binder that may fill it.
 */
public class BaseCardHolder implements ViewHolderAdapter.ViewHolder {
    public int mType;
}
