/*
 * FrameLayout wrapping a ListView that loads older content when scrolled to its top, with
 * full-size overlays for the loading, error, no-network and empty states. Setting the adapter
 * starts the first load, which shows the loading overlay and calls the update listener with first
 * set to true. Later loads fire from the scroll listener when the first row is visible, and the
 * adapter's change notifications clear the loading flag so the next load can begin. The first load
 * runs only when a listener exists, so setUpdateListener must be called before setAdapter.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.homework_livecommon.R;

public class TopLoadListView extends FrameLayout implements View.OnClickListener {

	private InnerListView listView;
	private Context context;
	/**
	 * Holds at most one inflated overlay at a time, in the slot matching its index in layoutIds.
	 */
	private View[] stateViews = new View[4];
	/**
	 * The order here defines the showState indices: 0 loading, 1 error, 2 no network, 3 empty.
	 */
	private static int[] layoutIds = new int[]{
		R.layout.live_common_layout_listview_loading,
		R.layout.live_common_layout_listview_error,
		R.layout.live_common_layout_listview_no_network,
		R.layout.live_common_layout_listview_empty
	};
	
	public TopLoadListView(Context context) {
		super(context);
		this.context = context;
		listView = new InnerListView(context);
		addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public TopLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		listView = new InnerListView(context, attrs);
		// The inner list takes the negated container id, so the two views never share a nonzero
		// id.
		listView.setId(-getId());
		addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	@Override
	public void onClick(View v) {
		// Tapping an error, no-network or empty overlay retries by running the first-load path
		// again.
		listView.startLoading();
	}
	
	public void setUpdateListener(UpdateListener listener) {
		listView.setLoadListener(listener);
	}
	
	public void setMyOnScrollListener(AbsListView.OnScrollListener L){
        listView.setScrollListener(L);
    }
	
	public void setHasMore(boolean hasMore) {
		this.listView.hasMore = hasMore;
	}
	
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}
	
	/**
	 * Passing -1 removes every overlay and shows the list; any other index replaces the list with
	 * that overlay, and indices above 3 fall outside layoutIds.
	 */
	void showState(int index) {
		for(int i = 0; i < stateViews.length; i++) {
			if(stateViews[i] != null) {
				removeView(stateViews[i]);
				stateViews[i] = null;
			}
		}
		if (index != -1) {
			View child = LayoutInflater.from(getContext()).inflate(layoutIds[index],null);
			stateViews[index] = child;
			addView(child, matchParams);
			listView.setVisibility(View.GONE);
			// The loading overlay gets no click listener, so tapping it cannot start another load.
			if(index == 1 || index == 3 || index == 2) {
            	child.setOnClickListener(this);
			}
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	private class InnerListView extends ListView {
		
		/**
		 * Cleared through setHasMore to stop top loads once all content is loaded.
		 */
		boolean hasMore = true;
		boolean loading = false;
		private View progressView;
		UpdateListener loadListener;
		View headerView;
		
		public InnerListView(Context context) {
			super(context);
			initHeader(context);
			
		}
		
		public InnerListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initHeader(context);
		}
		
		private void initHeader(Context context) {
			// The loading header is always the list's first row, so totalItemCount in onScroll
			// includes it.
			headerView = LayoutInflater.from(context).inflate(R.layout.live_common_chat_item_loading, null);
			progressView = (View) headerView.findViewById(R.id.chat_progress);
			addHeaderView(headerView);
		}
		
		@Override
		public void setAdapter(final ListAdapter adapter) {
			super.setAdapter(adapter);
			adapter.registerDataSetObserver(new DataSetObserver() {
				
				@Override
				public void onChanged() {
					super.onChanged();

					// Records how many items arrived since the last change and where the first
					// visible row sits; clearing loading lets the next load start.
					int itemCount = adapter.getCount();
					addedCount = itemCount - lastCount;
					firstVisiblePosition = getFirstVisiblePosition();
					View v = getChildAt(0);
					firstChildTop = v != null ? v.getTop() : 0;
					lastCount = itemCount;
					loading = false;
				}
			});
			startLoading();
			setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if(scrollListener !=null){
						scrollListener.onScrollStateChanged(view,scrollState);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if(scrollListener !=null){
						scrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
					}

					atTop = firstVisibleItem == 0;

                    //有更多数据，当不是在正在加载，第一个数据可见，以及item总数大于1
                    if(hasMore && !loading && firstVisibleItem == 0 && totalItemCount > 1) {
                        // A ListView's scroll offset is normally 0, so this check passes unless
                        // the list is pulled past its top by more than 90% of the header height;
                        // with a 100px header, the limit is -90.
                        if(view.getScrollY() > -headerView.getHeight() * 0.90) {
            				if(loadListener != null) {
	            				// Set before the callback, so scroll events during onLoadMore
	            				// cannot start a second load.
	            				loading = true;
            					loadListener.onLoadMore(false);
            				}
                        }
                    }
				}
			});
		}
		
		/**
		 * Without a listener, nothing happens, not even the loading overlay.
		 */
		void startLoading() {
			if(loadListener != null) {
				loading = true;
				// index 0 is the loading layout
				showState(0);
				loadListener.onLoadMore(true);
			}
		}

		void setLoadListener(UpdateListener loadListener) {
			this.loadListener = loadListener;
		}

		int lastCount;
		int addedCount;
		int firstVisiblePosition;
		int firstChildTop;
		boolean atTop;
		AbsListView.OnScrollListener scrollListener;

		public void setScrollListener(AbsListView.OnScrollListener scrollListener){
			this.scrollListener = scrollListener;
		}
	}
	
	private static FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	
	public interface UpdateListener {
		
		public void onLoadMore(boolean first);
	}
}
