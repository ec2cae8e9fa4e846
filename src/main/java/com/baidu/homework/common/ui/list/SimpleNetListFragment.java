/*
 * Loads list pages over the network through NetRequest, and only the first request asks for a
 * cached copy. loadData builds the request input from the subclass and cancels any request still
 * held. It then issues a new request whose callbacks parse items, append them to the shared list,
 * refresh the pull view and advance offset by one page. With fromCache false, offset is reset and
 * the list is cleared when data arrives; with true, results are appended to the existing list.
 */
package com.baidu.homework.common.ui.list;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.List;

import AppHolder.BaseListAdapter;

/**
 * 网络列表请求。支持 Cache + Network + Pagination。
 */
public abstract class SimpleNetListFragment<ResponseType, ItemType, HolderType extends BaseListAdapter.ItemHolder>
        extends SimpleListFragment<ItemType, HolderType> {

    /**
     * True only until the first loadData, which clears it, so later loads do not request the
     * cache.
     */
    public boolean cacheEnabled = true;
    /**
     * Kept so the next load can cancel it; Volley does not deliver responses for a cancelled
     * request.
     */
    public Request<?> request;

    public final void appendItems(ResponseType responseType, boolean hasMore) {
        List<ItemType> items = parseItems();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        listPullView.refresh(this.items.isEmpty(), false, hasMore);
    }

    public abstract List<ItemType> parseItems();
    public abstract boolean hasMore();
    public abstract InputBase buildInputBase();

    public int offset = 0;

    @Override
    public final void loadData(final boolean fromCache) {
        if (!fromCache) {
            // Reset before buildInputBase runs, so a subclass that reads offset builds the first
            // page.
            offset = 0;
        }
        InputBase ib = buildInputBase();
        ib.__needCache = cacheEnabled;
        cacheEnabled = false;
        if (request != null) {
            request.cancel();
        }
        // A one-element array lets the anonymous listener record that a cache response arrived.
        // The network response for the same request then does not advance offset again: with page
        // size 20, offset goes 0 to 20 on the cache response and stays 20.
        final boolean delivered[] = new boolean[]{false};
        request = NetRequest.request(
                getActivity(),
                ib,
                new NetRequest.ResponseListener<ResponseType>() {
                    @Override
                    public void onCacheResponse(ResponseType response) {
                        super.onCacheResponse(response);
                        if (!fromCache) {
                            items.clear();
                        }
                        // hasMore() is evaluated before appendItems runs.
                        appendItems(response, hasMore());
                        delivered[0] = true;
                        offset += getPageSize();
                    }

                    @Override
                    public void onResponse(ResponseType response) {
                        if (!fromCache) {
                            items.clear();
                        }
                        appendItems(response, hasMore());
                        if (!delivered[0]) {
                            offset += getPageSize();
                        }
                    }
                },
                new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError er) {
                        // On failure the list is left as it is and only the pull view's state is
                        // refreshed.
                        listPullView.refresh(items.isEmpty(), true, false);
                    }
                }
        );
    }
}
