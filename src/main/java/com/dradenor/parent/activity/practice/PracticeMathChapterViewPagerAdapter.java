/*
 * Feeds a ViewPager one PracticeMathChapterFragment per ModulesItem, titled by the module's name.
 * Page count, fragments, titles and item ids are all read from the same modules list, which
 * setModules replaces. Because getItemPosition reports POSITION_NONE, every page is rebuilt after
 * a data-set change notification instead of being matched to its old position.
 */
package com.dradenor.parent.activity.practice;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradenor.parent.common.net.model.v1.ParentarithPracticeModules.ModulesItem;

import java.util.List;

public final class PracticeMathChapterViewPagerAdapter extends FragmentPagerAdapter {
    private List<ModulesItem> modules;

    public final List<ModulesItem> getModules() {
        return this.modules;
    }

    /**
     * Only swaps the reference; the pager sees the new list after the caller sends a data-set
     * change notification.
     */
    public final void setModules(List<ModulesItem> modules) {
        this.modules = modules;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: always recreate pages when the data set changes
        return -2;
    }

    public PracticeMathChapterViewPagerAdapter(List<ModulesItem> modules, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.modules = modules;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(), or the list lookup throws.
        ModulesItem modulesItem = this.modules.get(position);
        PracticeMathChapterFragment.Companion companion = PracticeMathChapterFragment.Companion;
        int moduleId = modulesItem.moduleId;
        int moduleType = modulesItem.moduleType;
        // Assumes sectionInfo is present; only a missing sectionId is replaced with an empty
        // string.
        String sectionId = modulesItem.sectionInfo.sectionId;
        if (sectionId == null) {
            sectionId = "";
        }
        return companion.newInstance(moduleId, moduleType, sectionId);
    }

    @Override
    public int getCount() {
        return this.modules.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String moduleName = this.modules.get(position).moduleName;
        return moduleName != null ? moduleName : "";
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter looks up existing fragments by this id, so two modules with equal
        // hash codes would map to the same cached fragment.
        return this.modules.get(position).hashCode();
    }
}
