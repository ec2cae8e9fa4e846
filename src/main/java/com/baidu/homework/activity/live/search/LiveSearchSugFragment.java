/*
 * Shows the GoodsMatchTeacher matches for the text in the search box and feeds a chosen entry back
 * to the hosting search activity. The activity calls onKeywordChanged on each typed change, which
 * empties the list, and onSearchSubmit once input has paused, which requests matches for the
 * keyword and the activity's grade. A response is applied only if the box still holds exactly that
 * keyword, so a slow answer for older text cannot replace the list. Tapping a row hands its name
 * to searchActivity.searchKeyword.
 */
package com.baidu.homework.activity.live.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GoodsMatchTeacher;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.logreport.LogReportStats;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;

public class LiveSearchSugFragment extends TitleFragment implements SearchCallback {

    private ArrayList<GoodsMatchTeacher.ListItem> items = new ArrayList<>();
    TeacherSearchAdapter adapter;
    private ListView listView;
    LiveMainSearchActivity searchActivity;

    public static LiveSearchSugFragment newInstance() {
        return new LiveSearchSugFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means only LiveMainSearchActivity can host this fragment.
        searchActivity = (LiveMainSearchActivity) activity;
    }

    @Override
    protected void onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleVisible(false);
        listView = (ListView) rootView.findViewById(R.id.sugg_lv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.word_search_sug_fragment_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built over the items list, the same list onKeywordChanged clears in
        // place.
        adapter = new TeacherSearchAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GoodsMatchTeacher.ListItem item = (GoodsMatchTeacher.ListItem) adapter.getItem(position);
            searchActivity.searchKeyword(item.name);
        }
    };

    private void searchSuggestions(final String keyword) {
        // An empty keyword sends no request; the activity passes one each time the box is emptied.
        if (keyword.isEmpty()) return;
        // Kept for the error log alongside the request input and the error.
        final long startTime = ServerTimeUtils.getServerTime();
        final GoodsMatchTeacher.Input input = GoodsMatchTeacher.Input.buildInput(keyword, searchActivity.gradeId);
        ApiRequest.request(getActivity(), input,
                new ApiRequest.ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        onTeachersLoaded((GoodsMatchTeacher) response);
                    }

                    public void onTeachersLoaded(GoodsMatchTeacher teachers) {
                        if (searchActivity == null) return;
                        // drop answers for a keyword that is no longer in the search box
                        if (!searchActivity.isCurrentText(keyword)) return;
                        // Null or empty results leave the list as it is, which after
                        // onKeywordChanged is empty.
                        if (null == teachers || null == teachers.list || teachers.list.size() == 0)
                            return;
                        adapter.replaceItems(teachers.list);
                    }
                }, new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        LogReportStats.logApiException(input.toString(), error, startTime);
                    }
                });
    }

    @Override
    public void onSearchSubmit(String keyword) {
        searchSuggestions(keyword);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // Runs on every typed change, so stale matches disappear before the debounced request
        // returns.
        items.clear();
        adapter.notifyDataSetChanged();
    }
}
