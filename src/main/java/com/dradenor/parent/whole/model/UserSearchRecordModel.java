/*
 * Wraps a list of search record items in a response shaped as an error number, an error string and
 * a Data block. convert is the one builder: it copies the error values, stores the caller's list
 * itself rather than a copy along with the hasMore flag, and sets total from the list size.
 */
package com.dradenor.parent.whole.model;

import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchlist;

import java.util.List;

/**
 * 用户搜索历史记录响应
 */

public class UserSearchRecordModel {
    public int errNo;
    public String errstr;
    public Data data;

    public static UserSearchRecordModel convert(List<ParentsearchRecordSearchlist.RecordListItem> recordListItems,
                                                final int errNo, final String errstr, boolean hasMoreData) {
        UserSearchRecordModel model = new UserSearchRecordModel();
        model.errNo = errNo;
        model.errstr = errstr;

        model.data = new Data();
        model.data.recordList = recordListItems;
        model.data.hasMore = hasMoreData;

        // With a null list, total stays at its default of 0. A list of 20 items gives a total of
        // 20. convert leaves vipStatus, showEntry and syncCount at their starting values.
        if (recordListItems != null) {
            model.data.total = recordListItems.size();
        }

        return model;
    }

    public static class Data {
        public int vipStatus = 0;
        public int showEntry = 0;
        public int total = 0;
        public int syncCount;

        public boolean hasMore;
        /**
         * This holds the same list object that was passed to convert, so later changes to that
         * list show up here.
         */
        List<ParentsearchRecordSearchlist.RecordListItem> recordList;
    }
}
