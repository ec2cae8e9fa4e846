/*
 * Base for tab pager adapters that keeps the tab data in a public items list for subclasses to
 * read when counting and titling pages.
 */
package com.syronix.design.test.tabbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Tab类型Adapter 如有特需由子类重写
 */
public abstract class TestTabFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<T> items;

    public TestTabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
