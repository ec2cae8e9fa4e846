/*
 * Pager adapter that supplies three kinds of page fragments and takes its page count and tab
 * titles from a list set through setTitles. setTitles must be called before the pager asks for a
 * count or title, or those calls throw UninitializedPropertyAccessException.
 */
package com.dradenor.parent.activity.interlocution;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InterlocutionViewPagerAdapter extends FragmentPagerAdapter {
    
    private List<String> mtitles;
    
    @Override 
    public int getCount() {
        List<String> list = this.mtitles;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mtitles");
        }
        return list.size();
    }
    
    @Override
    public Fragment getItem(int position) {
        // Position 0 gives FollowFragment and 1 gives RecommendFragment; every other position
        // gives CarefullySelectedFragment, so a list of more than three titles repeats that last
        // kind.
        if (position != 0) {
            return (position != 1 ? CarefullySelectedFragment.Companion.newInstance() : RecommendFragment.Companion.newInstance());
        }
        return FollowFragment.Companion.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        List<String> list = this.mtitles;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mtitles");
        }
        return list.get(position);
    }

    public InterlocutionViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    }
    
    public final void setTitles(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "titles");
        this.mtitles = list;
    }
}
