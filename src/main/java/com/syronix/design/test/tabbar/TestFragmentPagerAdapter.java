/*
 * Supplies tab pages to a ViewPager. Page count and titles come from the inherited items list,
 * each page is a new TestTabFragment, and the fragments map records which fragment sits at each
 * position. FragmentPagerAdapter calls instantiateItem, which calls getItem only when no fragment
 * exists for that position, so both methods write to the map. items must be set before the adapter
 * is attached, because getCount and getPageTitle read it without a null check.
 */
package com.syronix.design.test.tabbar;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tabmodel.CommonLoginStatus;

public class TestFragmentPagerAdapter extends TestTabFragmentPagerAdapter<CommonLoginStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps position to fragment. This adapter overwrites entries but never removes them, so a
     * position keeps its last fragment after that fragment is destroyed.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public TestFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8191, new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        TestTabFragment fragment = new TestTabFragment();
        fragments.put(i, fragment);
        return fragment;
    }

    @Override
    public final int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8193, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8194, new Class[]{int.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return items.get(i).text;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 8192, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // super can return a fragment the FragmentManager already holds, such as one restored
        // after recreation, so storing that result keeps the map pointing at the live fragment.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
}
