/*
 * Shows a paged grid of emotion icons. addEmotions stores the drawable ids and splits them into
 * pages of pageNum cells, where the last cell on each page is a delete button. It builds one
 * GridView per page and hands these prebuilt grids to the ViewPager, and a PageIndicator follows
 * the selected page. Each page's EmotionGridAdapter maps a cell position to a global emotion
 * index, and one shared click listener uses it to report either a delete or an emotion index.
 * setPagenum and setNumColumns must be called before addEmotions, which builds pages only while
 * the list is still empty.
 */
package com.baidu.homework.livecommon.emotion;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.homework_livecommon.R;

import java.util.ArrayList;

public class EmotionPanelPager extends LinearLayout {
    public ViewPager viewPager;
    GridView[] pageGrids;
    PageIndicator pageIndicator;
    OnPagerItemClickListener itemClickListener;
    /**
     * Cells per page including the delete cell, so each page holds pageNum - 1 emotions; it must
     * exceed 1 or pageSize in addEmotions becomes zero.
     */
    private int pageNum = 4 * 7;//27表情，加删除
    private int numColumns = 7;//每行显示个数
    /**
     * Drawable ids in display order; once non-empty, the panel counts as built.
     */
    ArrayList<Integer> emotionIds = new ArrayList<>();

    public interface OnPagerItemClickListener {
        void onDeleteClick();

        void onEmotionClick(int index);
    }

    public EmotionPanelPager(Context context) {
        super(context);
        init(context);
    }

    public EmotionPanelPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_emotion_page, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndicator = (PageIndicator) findViewById(R.id.indicator);
        // Stays hidden until addEmotions knows how many pages there are.
        pageIndicator.setVisibility(GONE);
        pageIndicator.setPaintColor(0xffbebebe, 0xff45b7ff);
        pageIndicator.setRadius(3);
    }

    public void setPagenum(int pagenum) {
        pageNum = pagenum;
    }

    public void setNumColumns(int numcolumns) {
        numColumns = numcolumns;
    }

    public void addEmotions(ArrayList<Integer> emotionList) {
        // Only the first call with a non-empty list builds pages; later calls are ignored, so the
        // list cannot be replaced this way.
        if (hasEmotions()) {
            return;
        }
        emotionIds.addAll(emotionList);

        //除去删除按钮，每页放的表情数
        int pageSize = pageNum - 1;
        // Example: 50 emotions with pageNum 28 give pageSize 27 and ceil(50 / 27.0) = 2 pages; an
        // empty list gives 0 pages and an empty pager.
        int pageCount = (int) Math.ceil(emotionIds.size() / (float) pageSize);
        // 生成总的页数
        pageIndicator.setPageCount(pageCount);
        pageIndicator.setCurrentPage(0);
        pageIndicator.setVisibility(VISIBLE);

        pageGrids = new GridView[pageCount];
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GridView pageGrid;
        for (int i = 0; i < pageCount; i++) {
            // Inflated without a parent, and only the grid found inside the layout is kept as the
            // page.
            pageGrid = (GridView) inflater.inflate(R.layout.common_emotion_page_item, null)
                    .findViewById(R.id.page_item_grid);
            pageGrid.setNumColumns(numColumns);
            // 生成每页的数据
            pageGrid.setAdapter(new EmotionGridAdapter(i));
            // Every page shares this listener, which finds the right page through the clicked
            // grid's own adapter.
            pageGrid.setOnItemClickListener(onItemClickListener);
            pageGrids[i] = pageGrid;
        }

        // 设置ViewPager的Adapter
        viewPager.setAdapter(new EmotionPagerAdapter());
        // Keeps the indicator dot in step with swipes.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndicator.setCurrentPage(position);
            }
        });
    }

    public boolean hasEmotions() {
        return emotionIds.size() > 0;
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener listener) {
        itemClickListener = listener;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (itemClickListener != null) {
                EmotionGridAdapter adapter = (EmotionGridAdapter) parent.getAdapter();
                // The delete check comes first because the last cell never holds an emotion;
                // filler cells past the end of the list do nothing.
                if (adapter.isDeleteItem(position)) {
                    itemClickListener.onDeleteClick();
                } else if (!adapter.isEmptyItem(position)) {
                    int index = adapter.getEmotionIndex(position);
                    itemClickListener.onEmotionClick(index);
                }
            }
        }
    };

    private class EmotionGridAdapter extends BaseAdapter {
        private int pageIndex = 0;

        public EmotionGridAdapter(int i) {
            pageIndex = i;
        }

        public boolean isDeleteItem(int position) {
            // The last position on every page, whatever the emotion count.
            int endIndex = pageNum - 1;
            return position == endIndex;
        }

        public boolean isEmptyItem(int position) {
            return getEmotionIndex(position) >= emotionIds.size();
        }

        /**
         * Each page holds pageNum - 1 emotions. With pageNum 28, position 0 on page 1 maps to
         * index 27, and on the last page of 50 emotions, positions 23 to 26 map to 50 to 53, which
         * isEmptyItem treats as filler.
         */
        public int getEmotionIndex(int position) {
            //将表情分页，注意分页顺序
            return pageIndex * (pageNum - 1) + position;
        }

        @Override
        public int getCount() {
            // Every page, including the last, reports a full set of cells, so the delete button
            // keeps the same place.
            return pageNum;
        }

        @Override
        public Object getItem(int position) {
            // Always returns a drawable id: the delete icon, a transparent filler, or the stored
            // emotion.
            if (isDeleteItem(position)) {
                return R.drawable.emotion_delete_icon;
            } else if (isEmptyItem(position)) {
                return R.drawable.transparent;
            } else {
                return emotionIds.get(getEmotionIndex(position));
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new square cell on each call, sized and padded from dimension resources,
            // with the image filling it.
            ImageView iv = new ImageView(getContext());
            RelativeLayout rl = new RelativeLayout(getContext());
            int itemViewHeight = getResources().getDimensionPixelSize(R.dimen.common_emotion_item_view_height);
            int itemViewPadding = getResources().getDimensionPixelSize(R.dimen.common_emotion_item_view_padding);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemViewHeight, itemViewHeight);
            rl.setLayoutParams(params);
            rl.setPadding(itemViewPadding, itemViewPadding, itemViewPadding, itemViewPadding);
            Integer drawableId = (Integer) getItem(position);
            iv.setImageResource(drawableId);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv.setLayoutParams(imageParams);
            rl.addView(iv);
            return rl;
        }
    }

    // 填充ViewPager的数据适配器
    private class EmotionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Valid only after addEmotions has filled pageGrids.
            return pageGrids.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageGrids[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The grid itself serves as the page key, which isViewFromObject compares by identity.
            container.addView(pageGrids[position], 0);
            return pageGrids[position];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
