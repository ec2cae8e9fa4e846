/*
 * Supplies the pager's pages for one grade's subject list: setGrade replaces the list and clears
 * the fragment cache before notifying the pager. getItem returns a cached fragment when it has
 * one, else creates a LiveHomePageFragment for a first subject without an index URL and a
 * LiveCourseFragment in every other case, then caches it by position. Page titles are the subject
 * names.
 */
package com.baidu.homework.activity.live.main.index;

import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate.CateList.XuebuListItem.GradeListItem;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate.CateList.XuebuListItem.GradeListItem.SubjectListItem;
import com.baidu.homework.homepage.LiveHomePageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目Tab viewPagerAdapter
 */
public class SubjectPagerAdapter extends FragmentStatePagerAdapter {
    //保存缓存的fragment
    private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();
    //科目列表
    private List<SubjectListItem> subjectList = new ArrayList<SubjectListItem>();
    //当前gradePosition
    private int gradePosition;
    

    public SubjectPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置年级
     * 更新科目列表
     */
    public void setGrade(int gradePosition, GradeListItem selectedGrade) {
        // A null grade leaves the list empty, so the pager shows no pages.
        subjectList.clear();
        if (selectedGrade != null) {
            subjectList.addAll(selectedGrade.subjectList);
        }
        // Cleared so fragments built for the previous grade's subjects are not returned at the
        // same positions.
        fragmentCache.clear();
        this.gradePosition = gradePosition;
        this.notifyDataSetChanged();
    }

    /**
     * 根据科目位置 获取SubjectId
     */
    public int getSubjectId(int mIndex) {
        // Indexes at or past the end give 0 instead of throwing.
        if (mIndex >= getCount()) {
            return 0;
        }
        return subjectList.get(mIndex).subjectId;
    }
    

    @Override
    public CharSequence getPageTitle(int position) {

        // Position must lie within the current subject list.
        return subjectList.get(position).subjectName;
    }
    

    @Override
    public int getCount() {
        return subjectList.size();
    }
    

    public Fragment getCachedFragment(int position) {
        // Looks the position up among the cache's keys; returns null if it was not cached.
        if (fragmentCache.indexOfKey(position) >= 0) {
            return fragmentCache.get(position);
        }
        return null;
    }
    

    @Override
    public Fragment getItem(int position) {
        if (fragmentCache != null && fragmentCache.get(position) != null) {
            return fragmentCache.get(position);
        }

        BaseFragment fragment;
        int subjectId = subjectList.get(position).subjectId;
        // Only position 0 can become a LiveHomePageFragment, and only when its index URL is empty
        // or null.
        if (position == 0) {
            if (TextUtils.isEmpty(subjectList.get(position).subjectIndexUrl)) {
                //首个科目无链接时为LiveHomePageFragment
                fragment = LiveHomePageFragment.newInstance(gradePosition, subjectId);
            } else {
                //其他科目为课程列表LiveCourseFragment
                fragment = LiveCourseFragment.newInstance(gradePosition,
                    subjectList.get(position).subjectName, subjectList.get(position).subjectIndexUrl, subjectId, position);
            }
        } else {
            //其他科目为课程列表LiveCourseFragment
            fragment = LiveCourseFragment.newInstance(gradePosition,
                subjectList.get(position).subjectName, subjectList.get(position).subjectIndexUrl, subjectId, position);
        }
        // Keyed by position; stays until the next setGrade clears it.
        fragmentCache.put(position, fragment); //缓存fragment
        return fragment;
    }
    

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state, including the page fragments' saved states, is
        // kept when the pager saves its state.
        return null;
    }
}
