/*
 * Three-level cascading picker for province, city and district TreeItems, shown as tabs above one
 * list per level, with an animated indicator under the active tab. currentLevel (0 to 2) is the
 * shared state. selectItem reads that level's list, records the picked index, fills the next
 * adapter from the item's children and advances the level; tab taps only switch the level and
 * redraw through updateTabs. Indices go to config.regionListener when a district is picked, when a
 * city row is not a TreeItem, or on cancel.
 */
package app.dialog2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;
import com.syronix.design.picker.adapter.RegionAdapter;
import com.syronix.design.title.CommonTitleBar;
import tree.TreeItem;
import util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public final class RegionPickerDialog extends BottomSheetHelper implements View.OnClickListener {
    public CommonTitleBar titleBar;
    public TextView provinceTab, cityTab, districtTab;
    public static ChangeQuickRedirect changeQuickRedirect;
    public CustomRecyclerView provinceList, cityList, districtList;
    public RegionAdapter provinceAdapter, cityAdapter, districtAdapter;
    /**
     * Province items. loadProvinces does nothing while this is null or empty, and updateTabs then
     * hides the province tab.
     */
    public ArrayList regions;
    /**
     * Children of the picked province, also held by cityAdapter; updateTabs shows cityTab only
     * when this is non-empty.
     */
    public List<? extends TreeItem> cityItems;
    /**
     * Children of the picked city. Set to null on each new province pick, which hides districtTab
     * in updateTabs.
     */
    public List<? extends TreeItem> districtItems;
    /**
     * Positions in each level's list, reported as they are by dispatchResult. All start at 0, so a
     * level never picked reports 0.
     */
    public int provinceIndex = 0, cityIndex = 0, districtIndex = 0;
    /**
     * 0 is province, 1 city, 2 district; decides which list, tab color and indicator target are
     * shown.
     */
    public int currentLevel = 0;
    public View indicator;
    /**
     * Used to build adapters and layout managers and to look up colors; must be set before
     * loadProvinces or any selection.
     */
    public Context context2;


    // 选中当前级别列表中的一项
    public static void selectItem(RegionPickerDialog regionPickerDialog, int position) {
        // Static form that takes the dialog as an argument; a static and then an instance Robust
        // hook can each take over. After the switch, list and tab visibility follow the possibly
        // advanced level and the indicator moves.
        if (PatchProxy.proxy(new Object[]{regionPickerDialog, new Integer(position)}, null, changeQuickRedirect, true, 7790, new Class[]{RegionPickerDialog.class, Integer.TYPE}, Void.TYPE).isSupported || PatchProxy.proxy(new Object[]{new Integer(position)}, regionPickerDialog, changeQuickRedirect, false, 7781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (regionPickerDialog.currentLevel) {
            case 0:
                // getItem may give null; then nothing is recorded, but the view updates after the
                // switch still run.
                TreeItem selectedProvince = (TreeItem) regionPickerDialog.provinceAdapter.getItem(position);
                if (selectedProvince != null) {
                    regionPickerDialog.provinceIndex = position;
                    regionPickerDialog.provinceTab.setText("" + selectedProvince.getLabel());
                    regionPickerDialog.cityTab.setText("请选择");
                    regionPickerDialog.provinceAdapter.selectedPosition = position;


                    // The city adapter and its layout manager are built once, on the first
                    // province pick, and reused afterwards.
                    if (regionPickerDialog.cityAdapter == null) {
                        regionPickerDialog.cityAdapter = new RegionAdapter(regionPickerDialog.context2);
                        regionPickerDialog.cityList.setLayoutManager(new LinearLayoutManager(regionPickerDialog.context2));
                        regionPickerDialog.cityList.setAdapter(regionPickerDialog.cityAdapter);
                    }
                    regionPickerDialog.currentLevel = 1;
                    // A new province resets the deeper levels: indices go to 0, districtItems to
                    // null, and the city highlight to NO_POSITION so no row from the old list
                    // stays marked.
                    regionPickerDialog.cityIndex = 0;
                    regionPickerDialog.districtIndex = 0;
                    regionPickerDialog.districtItems = null;
                    regionPickerDialog.cityAdapter.selectedPosition = RecyclerView.NO_POSITION;
                    regionPickerDialog.cityItems = selectedProvince.getChildren();
                    regionPickerDialog.cityAdapter.setData(selectedProvince.getChildren());
                }
                break;
            case 1:
                TreeItem currentCityItemMSplit = null;
                // Only a TreeItem counts. Anything else, null included, leaves selectedCity null
                // and sends the current indices as the result without updating cityIndex.
                if (regionPickerDialog.cityAdapter.getItem(position) instanceof TreeItem){
                    currentCityItemMSplit = (TreeItem) regionPickerDialog.cityAdapter.getItem(position);
                }
                TreeItem selectedCity = currentCityItemMSplit;
                if (selectedCity != null) {
                    regionPickerDialog.cityIndex = position;
                    regionPickerDialog.cityTab.setText("" + selectedCity.getLabel());
                    regionPickerDialog.districtTab.setText("请选择");
                    regionPickerDialog.cityAdapter.selectedPosition = position;
                    if (regionPickerDialog.districtAdapter == null) {
                        regionPickerDialog.districtAdapter = new RegionAdapter(regionPickerDialog.context2);
                        regionPickerDialog.districtList.setLayoutManager(new LinearLayoutManager(regionPickerDialog.context2));
                        regionPickerDialog.districtList.setAdapter(regionPickerDialog.districtAdapter);
                    }
                    // districtIndex is not reset here, so it keeps its old value until a district
                    // is picked.
                    regionPickerDialog.currentLevel = 2;
                    regionPickerDialog.districtItems = selectedCity.getChildren();
                    regionPickerDialog.districtAdapter.setData(selectedCity.getChildren());
                } else {
                    regionPickerDialog.dispatchResult();
                }
                break;
            case 2:
                // Last level: currentLevel stays 2, the tab shows the label and the result is sent
                // at once.
                TreeItem selectedDistrict = (TreeItem) regionPickerDialog.districtAdapter.getItem(position);
                if (selectedDistrict != null) {
                    regionPickerDialog.districtIndex = position;
                    regionPickerDialog.districtTab.setText(selectedDistrict.getLabel());
                    regionPickerDialog.districtAdapter.selectedPosition = position;
                    regionPickerDialog.scheduleIndicatorAnimation();
                    regionPickerDialog.dispatchResult();
                }
                break;
        }
        // updateTabVisibility shows tabs up to the current level, whereas updateTabs shows them by
        // whether their lists hold data.
        regionPickerDialog.updateListVisibility();
        regionPickerDialog.updateTabVisibility(regionPickerDialog.currentLevel);
        regionPickerDialog.scheduleIndicatorAnimation();
    }

    // 动态添加 Indicator 动画
    public static ObjectAnimator createIndicatorAnimator(RegionPickerDialog regionPickerDialog, TextView currentTab) {
        // Builds, without starting, an animator that slides the indicator from its current X to
        // the center of the given tab plus 8dp; the widths are summed, so the tabs are taken to
        // sit left to right from province to district. Widths are halved with integer division.
        // Example: tab widths 100, 121 and 80 px, 8dp as 24 px, and an indicator 20 px wide give
        // cityTab a target of 100 + 60 + 24 - 10 = 174.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{regionPickerDialog, currentTab}, null, changeQuickRedirect, true, 7791, new Class[]{RegionPickerDialog.class, TextView.class}, ObjectAnimator.class);
        if (proxyResult.isSupported) {
            return (ObjectAnimator)proxyResult.result;
        }
        // Second Robust hook, in instance form; either hook's result replaces the computed
        // animator.
        PatchProxyResult instanceProxyResult = PatchProxy.proxy(new Object[]{currentTab}, regionPickerDialog, changeQuickRedirect, false, 7787, new Class[]{TextView.class}, ObjectAnimator.class);
        if (instanceProxyResult.isSupported) {
            return (ObjectAnimator)instanceProxyResult.result;
        }

        float indicatorStartX = regionPickerDialog.indicator.getX();
        float indicatorEndX;
        if (currentTab == regionPickerDialog.provinceTab) {
            indicatorEndX = regionPickerDialog.provinceTab.getWidth() / 2;
        } else if (currentTab == regionPickerDialog.cityTab) {
            indicatorEndX = regionPickerDialog.provinceTab.getWidth() + regionPickerDialog.cityTab.getWidth() / 2;
        } else {
            // Any tab other than province or city lands here, so districtTab is the default
            // target.
            indicatorEndX = regionPickerDialog.provinceTab.getWidth() + regionPickerDialog.cityTab.getWidth() + regionPickerDialog.districtTab.getWidth() / 2;
        }

        indicatorEndX += DensityUtils.dp2px(8f);  // 加上 8dp 的偏移
        indicatorEndX -= regionPickerDialog.indicator.getWidth() / 2;  // 减去指示器一半宽度，使其居中
        // The "X" property maps to View.setX, so the indicator moves in its parent's coordinates.
        return ObjectAnimator.ofFloat(regionPickerDialog.indicator, "X", new float[]{indicatorStartX, indicatorEndX});
    }

    public RegionPickerDialog(Context context) {
        super(context);
    }



    @Override
    public final boolean useBottomSheet() {
        return config.isBottomSheet;
    }

    /**
     * Reports positions, not items. regionListener is called without a null check here, so it must
     * be set whenever a pick can end the flow.
     */
    public final void dispatchResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7782, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        config.regionListener.onRegionSelected(provinceIndex, cityIndex, districtIndex);
    }

    public final void updateTabs() {
        // Redraws after a tab tap. It shows the current level's list, scrolls it to its
        // highlighted row, sets each tab's visibility by its data, moves the indicator and
        // recolors the tabs. Unlike selectItem, it changes no selection.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7783, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        updateListVisibility();
        int i = this.currentLevel;
        if (i == 0) {
            // A null adapter means that level was never loaded, so there is nothing to scroll.
            RegionAdapter regionAdapter = this.provinceAdapter;
            if (regionAdapter != null) {
                this.provinceList.scrollToPosition(regionAdapter.selectedPosition);
            }
        } else if (i == 1) {
            RegionAdapter regionAdapter2 = this.cityAdapter;
            if (regionAdapter2 != null) {
                this.cityList.scrollToPosition(regionAdapter2.selectedPosition);
            }
        } else if (i == 2) {
            RegionAdapter regionAdapter3 = this.districtAdapter;
            if (regionAdapter3 != null) {
                this.districtList.scrollToPosition(regionAdapter3.selectedPosition);
            }
        }
        // Inlined tab-visibility step under its own Robust hook. i2 starts as 8 (View.GONE) and
        // becomes 0 (View.VISIBLE) only when districtItems is non-empty.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7785, new Class[0], Void.TYPE).isSupported) {
            TextView textView = this.provinceTab;
            List list = this.regions;
            int i2 = 8;
            textView.setVisibility((list != null && list.size() > 0) ? View.VISIBLE : View.GONE);
            TextView textView2 = this.cityTab;
            List<? extends TreeItem> list2 = this.cityItems;
            textView2.setVisibility((list2 != null && list2.size() > 0) ? View.VISIBLE : View.GONE);
            TextView textView3 = this.districtTab;
            List<? extends TreeItem> list3 = this.districtItems;
            if (list3 != null && list3.size() > 0) {
                i2 = 0;
            }
            textView3.setVisibility(i2);
        }
        scheduleIndicatorAnimation();
        updateTabColors(this.currentLevel);
    }

    public final void updateListVisibility() {
        // Exactly one list is visible per level; a currentLevel outside 0 to 2 leaves visibility
        // as it was.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.currentLevel == 0) {
            this.provinceList.setVisibility(View.VISIBLE);
            this.cityList.setVisibility(View.GONE);
            this.districtList.setVisibility(View.GONE);
        } else if (this.currentLevel == 1) {
            this.provinceList.setVisibility(View.GONE);
            this.cityList.setVisibility(View.VISIBLE);
            this.districtList.setVisibility(View.GONE);
        } else if (this.currentLevel == 2) {
            this.provinceList.setVisibility(View.GONE);
            this.cityList.setVisibility(View.GONE);
            this.districtList.setVisibility(View.VISIBLE);
        }
    }

    public final void loadProvinces() {
        // Returns early on null or empty regions, which leaves provinceAdapter null. provinceList
        // and context2 must be set before this runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7775, new Class[0], Void.TYPE).isSupported || regions == null || regions.isEmpty()) {
            return;
        }
        // Created once, so repeated calls only replace the data.
        if (provinceAdapter == null) {
            provinceAdapter = new RegionAdapter(context2);
            provinceList.setLayoutManager(new LinearLayoutManager(context2));
            provinceList.setAdapter(provinceAdapter);
        }
        provinceAdapter.setData(regions);
    }

    // 更新 item 选中信息
    public final void updateItemColors(int selectPosition, CustomRecyclerView gvAdapter) {
        // Recolors only the completely visible rows of the given list: the selected position gets
        // one color resource and every other row the second. The list must use a
        // LinearLayoutManager. The loop stops at the first row without a bound holder or text
        // view, leaving later rows unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(selectPosition), gvAdapter}, this, changeQuickRedirect, false, 7774, new Class[]{Integer.TYPE, CustomRecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) gvAdapter.getLayoutManager();
        int visibleFirstPosition = layoutManager.findFirstCompletelyVisibleItemPosition(); // 当前可见 RecyclerView 第一条展示数据对应的索引
        int visibleLastPosition = layoutManager.findLastCompletelyVisibleItemPosition(); // 当前可见 RecyclerView 最后一条展示数据对应的索引

        for (int i = visibleFirstPosition; i <= visibleLastPosition ; i++) {
            RegionAdapter.ViewHolder currentViewHolder = (RegionAdapter.ViewHolder) gvAdapter.findViewHolderForAdapterPosition(i);
            if (currentViewHolder == null) {
                return;
            }
            TextView currentTextView = currentViewHolder.textView;
            if (currentTextView == null) {
                return;
            }
            if (selectPosition == i) {
                currentTextView.setTextColor(context2.getResources().getColor(2131099773));
            } else {
                currentTextView.setTextColor(context2.getResources().getColor(2131099754));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Tagged views are buttons, and only "cancel" does anything; untagged views are matched by
        // id to the three tabs.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7779, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        String tag = (String) v.getTag();
        if (tag != null) {
            if (tag.equals("cancel")) {
                // Cancel still reports the current indices when a regionListener is set, then
                // calls cancelListener and closes the dialog.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7780, new Class[0], Void.TYPE).isSupported) {
                    if (config.regionListener != null) {
                        config.regionListener.onRegionSelected(provinceIndex, cityIndex, districtIndex);
                    }
                }
                if (config.cancelListener != null) {
                    config.cancelListener.onClick(v);
                }
                dismiss();
                return;
            }
        } else {
            // A tab tap only changes the shown level. Indices and highlights stay, so the user can
            // go back and pick again.
            if (v.getId() == R.id.province_tab) {
                currentLevel = 0;
                updateTabs();
                return;
            }
            if (v.getId() == R.id.city_tab) {
                currentLevel = 1;
                updateTabs();
                return;
            }
            if (v.getId() == R.id.district_tab) {
                currentLevel = 2;
                updateTabs();
                return;
            }
        }
    }

    public final void scheduleIndicatorAnimation() {
        // Posting to contentView runs the animation later on the UI thread, after layout already
        // queued, so tab widths and the indicator's X are measured. Without a contentView nothing
        // is animated.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7786, new Class[0], Void.TYPE).isSupported || this.contentView == null) {
            return;
        }
        this.contentView.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7795, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // currentLevel is read when the runnable runs, so a level change in between sends
                // the indicator to the newest tab.
                if (currentLevel == 0) {
                    createIndicatorAnimator(RegionPickerDialog.this, provinceTab).start();
                } else if (currentLevel == 1) {
                    createIndicatorAnimator(RegionPickerDialog.this, cityTab).start();
                } else if (currentLevel == 2) {
                    createIndicatorAnimator(RegionPickerDialog.this, districtTab).start();
                }
            }
        });
    }

    // 按当前级别显示各级标签
    public final void updateTabVisibility(int selectedTab) {
        // Shows tabs up to and including selectedTab and hides the rest, then recolors; values
        // outside 0 to 2 change nothing.
        if (PatchProxy.proxy(new Object[]{new Integer(selectedTab)}, this, changeQuickRedirect, false, 7788, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedTab == 0) {
            this.provinceTab.setVisibility(View.VISIBLE);
            this.cityTab.setVisibility(View.GONE);
            this.districtTab.setVisibility(View.GONE);
        } else if (selectedTab == 1) {
            this.provinceTab.setVisibility(View.VISIBLE);
            this.cityTab.setVisibility(View.VISIBLE);
            this.districtTab.setVisibility(View.GONE);
        } else if (selectedTab == 2) {
            this.provinceTab.setVisibility(View.VISIBLE);
            this.cityTab.setVisibility(View.VISIBLE);
            this.districtTab.setVisibility(View.VISIBLE);
        }
        updateTabColors(selectedTab);
    }

    public final void updateTabColors(int selectedTab) {
        // The tab at selectedTab gets the first color resource and the others the second;
        // updateItemColors uses the same pair for rows.
        if (PatchProxy.proxy(new Object[]{new Integer(selectedTab)}, this, changeQuickRedirect, false, 7789, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedTab == 0) {
            this.provinceTab.setTextColor(this.context2.getResources().getColor(2131099773));
            this.cityTab.setTextColor(this.context2.getResources().getColor(2131099754));
            this.districtTab.setTextColor(this.context2.getResources().getColor(2131099754));
        } else if (selectedTab == 1) {
            this.provinceTab.setTextColor(this.context2.getResources().getColor(2131099754));
            this.cityTab.setTextColor(this.context2.getResources().getColor(2131099773));
            this.districtTab.setTextColor(this.context2.getResources().getColor(2131099754));
        } else if (selectedTab == 2) {
            this.provinceTab.setTextColor(this.context2.getResources().getColor(2131099754));
            this.cityTab.setTextColor(this.context2.getResources().getColor(2131099754));
            this.districtTab.setTextColor(this.context2.getResources().getColor(2131099773));
        }
    }

}
