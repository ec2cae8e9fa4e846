/*
 * Keeps an ordered list of class card data for a list view and hands row work to one
 * CommonClassControllerV4, which builds each row holder from its view and binds data into it. Data
 * comes in through setData, setDataWithFilter or appendData. Each of them first gives the
 * controller the detail URL, then changes the list, then calls notifyDataSetChanged so the rows
 * redraw. The controller is built once in the constructor and is shared by every row.
 */
package com.baidu.homework.activity.live.main.card;

import android.content.Context;
import android.view.View;

import com.baidu.homework.activity.live.main.card.commonClass.CommonClassControllerV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassHolderv4;
import com.baidu.homework.base.HolderAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonClassAdapter extends HolderAdapter {

    /**
     * Never reassigned, so the null checks below never fire; setData and appendData edit this list
     * in place.
     */
    private List<CommonClassDataV4> dataList = new ArrayList<CommonClassDataV4>();

    private CommonClassControllerV4 controller;

    public CommonClassAdapter(Context context, int fromType, int gradeId, String fr, String lastfr, String pageTag, boolean showStudyTimesAndFee, int filter) {
        super(context, CommonClassControllerV4.LAYOUT_ID);
        // One controller serves every row, so later setDetailUrl, setIsSpuList or mFilter changes
        // reach all rows the next time they are bound.
        controller = new CommonClassControllerV4(context, fr, lastfr, pageTag, fromType, gradeId, showStudyTimesAndFee, filter);
    }

    public void setSpuList(boolean isSpuList) {
        controller.setIsSpuList(isSpuList);
    }

    public void setData(List<CommonClassDataV4> list, String detailUrl) {
        controller.setDetailUrl(detailUrl);
        dataList.clear();
        // list must not be null, as addAll throws on null; items are copied into dataList, so
        // later changes to the caller's list are not seen here.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<CommonClassDataV4> getDataList() {
        // Returns the live list, so edits made through it skip notifyDataSetChanged.
        return dataList;
    }

    public void setDataWithFilter(List<CommonClassDataV4> list, int filter, String detailUrl) {
        controller.setDetailUrl(detailUrl);
        dataList.clear();
        dataList.addAll(list);
        // Written straight into the shared controller field before the redraw, while the other
        // settings go through setters.
        controller.mFilter = filter;
        notifyDataSetChanged();
    }

    /**
     * 添加多条数据
     */
    public void appendData(List<CommonClassDataV4> list, String detailUrl) {
        controller.setDetailUrl(detailUrl);
        // Adds after the existing rows without clearing; the detail URL replaces the old one for
        // every row.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(int itemIndex, ViewHolder holder, Object itemData) {
        bindItem(itemIndex, (CommonClassHolderv4) holder,(CommonClassDataV4) itemData);
    }

    protected void bindItem(int itemIndex, CommonClassHolderv4 holder, CommonClassDataV4 data) {
        // Passes the index together with getCount() so the controller sees where the row sits in
        // the whole list.
        controller.bindView(itemIndex, getCount(), holder, data);
    }

    protected CommonClassHolderv4 createViewHolder(View convertView, int position) {
        return controller.createViewHolder(convertView);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getDataAt(arg0);
    }

    public CommonClassDataV4 getDataAt(int arg0) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
        return dataList == null ? null : dataList.get(arg0);
    }

    @Override
    protected HolderAdapter.ViewHolder onCreateViewHolder(View convertView, int position) {
        return createViewHolder(convertView, position);
    }

}
