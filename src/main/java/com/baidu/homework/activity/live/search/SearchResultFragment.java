/*
 * Takes keywords through onSearch and asks the server for up to PAGE_SIZE courses matching the
 * keyword in the fragment's grade. The resulting course cards go into an adapter built in
 * onCreateView. The latest keyword is kept in a field, so replies for earlier keywords are
 * ignored. Arguments must be set through newInstance before the view is created, because
 * onCreateView reads the grade and source values from them and passes them to the adapter.
 */
package com.baidu.homework.activity.live.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.live.main.card.CommonClassAdapter;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GoodsSearchList;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live search page's results: the courses the server finds for a submitted keyword in the
 * page's grade, as course cards.
 */
public class SearchResultFragment extends Fragment implements KeywordListener {
    /**
     * The number of courses asked for in each search.
     */
    private static final int PAGE_SIZE = 20;

    private int gradeId;
    private String from;
    private String lastFrom;
    private ListView listView;
    private CommonClassAdapter adapter;
    private String keyword;

    public static SearchResultFragment newInstance(int gradeId, String from, String lastFrom) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView.
        args.putInt("grade_id", gradeId);
        args.putString("from", from);
        args.putString("last_from", lastFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            gradeId = args.getInt("grade_id");
            from = args.getString("from");
            lastFrom = args.getString("last_from");
        }
        // The list is built in code. The adapter below is created with the grade and source values
        // just read, so the arguments decide how its cards are built.
        listView = new ListView(inflater.getContext());
        adapter = new CommonClassAdapter(inflater.getContext(), 0, gradeId, from, lastFrom, "N5", false, 0);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onSearch(final String keyword) {
        // Stored before the empty check, so an empty or null keyword also makes any reply still in
        // flight stale.
        this.keyword = keyword;
        // No request without an activity, because the request is made against the activity.
        if (TextUtils.isEmpty(keyword) || getActivity() == null) {
            return;
        }
        GoodsSearchList.Input input = GoodsSearchList.Input.buildInput(keyword, 0, gradeId, 0, PAGE_SIZE);
        ApiRequest.request(getActivity(), input, new ApiRequest.ResponseListener<GoodsSearchList>() {
            @Override
            public void onResponse(GoodsSearchList response) {
                // An answer for an older keyword is dropped.
                if (!keyword.equals(SearchResultFragment.this.keyword) || listView == null) {
                    // Also covers a reply that arrives before onCreateView has created the list.
                    return;
                }
                // When the reply is null an empty list is passed on, which clears earlier results.
                List<CommonClassDataV4> courses = new ArrayList<>();
                if (response != null) {
                    for (GoodsSearchList.ListItem item : response.list) {
                        courses.add(CommonClassDataV4.getData(item));
                    }
                }
                // A null reply gives an empty detail address.
                adapter.setData(courses, response == null ? "" : response.skuDetailUrl);
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // Only toasts while attached, because getText needs the fragment's context. The
                // list keeps whatever results it showed before.
                if (getActivity() != null) {
                    DialogUtil.showToast(getText(R.string.common_network_error));
                }
            }
        });
    }
}
