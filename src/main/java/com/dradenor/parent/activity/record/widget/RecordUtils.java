/*
 * Turns flat, time-ordered record lists into per-day groups for display. Both builders walk the
 * list once and open a new group whenever an item's display date differs from the previous item's.
 * Input must therefore be sorted by time for each day to form a single group. getDate shows the
 * today string for the current day and drops the year for dates in the current year.
 */
package com.dradenor.parent.activity.record.widget;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradenor.parent.R;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.common.net.model.v1.FuseRecordList;
import com.dradenor.parent.common.net.model.v1.RecordList;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RecordUtils {
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");
    static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The list must be non-null. Each group's count is looked up once, by the yyyy-MM-dd date of
     * the group's first item.
     */
    public static List<FuseRecordModel> getFuseRecordModel(List<FuseRecordList.ListItem> list, String note) {
        Gson gson= new Gson();
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        // The note is a JSON map from yyyy-MM-dd dates to counts; a null or empty note gives a
        // null map and no counts.
        Map<String, String> numMap =gson.fromJson(note,type);
        List<FuseRecordModel> modelList = new ArrayList<FuseRecordModel>();
        String lastD = "";
        // This placeholder is replaced when the first item opens a group; an empty list returns an
        // empty result.
        FuseRecordModel model = new FuseRecordModel();
        for (FuseRecordList.ListItem item : list) {
            String d = getDate(item.recordTime);
            String d2=getDataForFormat(isoDateFormat,item.recordTime);
            // Grouping compares display strings, and d2 is used only for the count lookup.
            if (!lastD.equals(d)) {
                model = new FuseRecordModel();
                modelList.add(model);
                model.setDate(getDate(item.recordTime));
                // The count stays null when the note has no entry for that date.
                model.setNum(numMap != null ? numMap.get(d2) : null);
            }
            model.getImgList().add(new FuseRecordModel.RecordItem(item));
            lastD = d;
        }
        return modelList;
    }

    /**
     * Same grouping as getFuseRecordModel, keyed on createTime and with no counts.
     */
    public static List<RecordModel> getRecordModel(List<RecordModel.RecordListItem> list) {
        List<RecordModel> modelList = new ArrayList<RecordModel>();
        String lastD = "";
        RecordModel model = new RecordModel();
        for (RecordModel.RecordListItem item : list) {
            String d = getDate(item.createTime);
            if (!lastD.equals(d)) {
                model = new RecordModel();
                modelList.add(model);
                model.setDate(getDate(item.createTime));
            }
            model.getImgList().add(new RecordModel.ImageItem(item, item.thumbnail, item.sid));
            lastD = d;
        }
        return modelList;
    }

    /**
     * 获得格式化的时间
     */
    public static String getDate(long time) {
        // DateUtils.isToday checks against the device's current day.
        if (DateUtils.isToday(time)) {
            return BaseApplication.getApplication().getResources().getString(R.string.today);
        }
        String s = dateFormat.format(new Date(time));
        // The pattern starts with a four-digit year, so the first four characters give the year.
        String sy = s.substring(0, 4);
        String ny = "" + Calendar.getInstance().get(Calendar.YEAR);
        if (TextUtils.equals(sy, ny)) {
            // Drops the year digits and the year character after them, leaving the month and day
            // part.
            s = s.substring(5);
        }
        return s;
    }

    public static String getDataForFormat(SimpleDateFormat format,long time){
        return format.format(new Date(time));
    }
}
