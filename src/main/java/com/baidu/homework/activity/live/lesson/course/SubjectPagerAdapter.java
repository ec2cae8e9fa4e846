/*
 * Supplies a ViewPager with one ChooseCourseFragment for each subject in skuTab.subjectList,
 * titling each page with the subject's name. Created fragments are kept in a SparseArray by
 * position. getItem returns a cached fragment only if it is not currently added; otherwise it
 * builds a new one and overwrites the cache entry. Every fragment gets the same courseId, tag,
 * level, source and extra, plus its own position.
 */
package com.baidu.homework.activity.live.lesson.course;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;

/**
 * 按科目分页的 PagerAdapter
 */
public class SubjectPagerAdapter extends FragmentStatePagerAdapter {
    private GoodsGetSkuTab skuTab;
    private SparseArray<Fragment> fragmentCache;
    private int courseId;
    private String tag;
    private int level;
    private String source;
    private String extra;

    public SubjectPagerAdapter(FragmentManager fm, int courseId, GoodsGetSkuTab skuTab, String tag, int level, String source, String extra) {
        super(fm);
        this.skuTab = skuTab;
        this.courseId = courseId;
        this.tag = tag;
        this.level = level;
        this.source = source;
        this.extra = extra;
        initCache();
    }

    private void initCache() {
        fragmentCache = new SparseArray<>();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // skuTab and its subjectList must be non-null here and in getCount.
        return skuTab.subjectList.get(position).subjectName;
    }


    @Override
    public int getCount() {
        return skuTab.subjectList.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentCache != null) {
            Fragment fragment = fragmentCache.get(position);
            // 缓存中未添加的fragment直接复用
            if (fragment != null && !fragment.isAdded()) {
                return fragmentCache.get(position);
            }
        }
        // Receives its position together with the whole skuTab, not a single subject.
        ChooseCourseFragment fragment = ChooseCourseFragment.newInstance(courseId, position, skuTab, tag, level, source,extra);
        fragmentCache.put(position, fragment);
        return fragment;
    }

}
