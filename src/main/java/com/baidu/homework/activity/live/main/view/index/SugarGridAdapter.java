/*
 * Grid adapter that shows one page-sized slice of a shared item list. The page index and page size
 * pick the slice, and each position is turned into an absolute list index before an item is read.
 * Sizes for cells, icons and tag badges are chosen once from the whole list's length and shared by
 * all rows. Clicks report the absolute index to a listener that is set after construction.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.view.index.gif.GifImageView;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

import java.util.List;

class SugarGridAdapter extends BaseAdapter {
    public interface OnSugarItemClickListener {
        void onItemClick(int position);
    }

    private int pageIndex;
    private int pageSize;
    private List<Indexoperatedata.TangDouBlockItem> items;
    private LayoutInflater inflater;
    private OnSugarItemClickListener clickListener;
    private LinearLayout.LayoutParams itemParams;
    private RelativeLayout.LayoutParams iconParams;
    private RelativeLayout.LayoutParams headParams;
    private RelativeLayout.LayoutParams tagParams;

    public SugarGridAdapter(Context ctx, List<Indexoperatedata.TangDouBlockItem> items, int pageIndex, int pageSize) {
        this.items = items;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        inflater = (LayoutInflater) LayoutInflater.from(ctx);
        // The test uses the full list size, not this page's count. With fewer than 5 items, cells
        // are 66 dp wide with 40 dp icons; otherwise cells are 60 dp wide with 36 dp icons.
        if (items.size() < 5) {
            itemParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(66), ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(40), DensityUtils.dpToPx(40));
            headParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(26), DensityUtils.dpToPx(12));
            tagParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(26), DensityUtils.dpToPx(12));
            iconParams.topMargin = DensityUtils.dpToPx(4);
        } else {
            itemParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(36), DensityUtils.dpToPx(36));
            headParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(24), DensityUtils.dpToPx(16));
            tagParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(24), DensityUtils.dpToPx(16));
            iconParams.topMargin = DensityUtils.dpToPx(8);
        }
        // The rules are added after both branches so each size set gets the same alignment: the
        // icon is centered, and the badge image and tag text sit on the right.
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    @Override
    public int getCount() {
        // The last page holds the remainder. With 7 items, page size 5 and page 1, 7 ≤ 10, so the
        // page has 7 - 5 = 2 cells; earlier pages are full.
        if (items.size() <= (pageIndex + 1) * pageSize) {
            return items.size() - pageIndex * pageSize;
        }
        return pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Offsets the in-page position by the items on earlier pages, so position 0 on page 1 with
        // page size 5 reads item 5.
        return items.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in its tag, so the view lookups only run when
        // a view is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sugar_view, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.proName);
            holder.gifImageView = (GifImageView) convertView.findViewById(R.id.img_url);

            holder.headImageView = (RecyclingImageView) convertView.findViewById(R.id.suger_head_img);
            holder.headContainer = (RelativeLayout) convertView.findViewById(R.id.suger_rlyt);
            holder.tagTextView = (TextView) convertView.findViewById(R.id.suger_head_text_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh click listener is set on each bind, so a click always carries the index of the
        // item now shown, not the index of an earlier one.
        final int index = position + pageIndex * pageSize;
        final Indexoperatedata.TangDouBlockItem item = items.get(index);
        holder.titleView.setText(item.title);
        // The same LayoutParams objects are given to the views of every row, and nothing here
        // changes them after construction.
        holder.gifImageView.setLayoutParams(iconParams);
        holder.gifImageView.setImagePath(item.iconUrl, R.drawable.sugar_error_icon, R.drawable.sugar_error_icon);

        holder.tagTextView.setGravity(Gravity.CENTER);
        holder.headImageView.setLayoutParams(headParams);
        holder.headImageView.bind(item.tagBackgroundUrl, 0, 0);

        holder.tagTextView.setText(item.tagName);
        holder.tagTextView.setLayoutParams(tagParams);

        // The item-wide params set the badge container's width to 66 or 60 dp.
        holder.headContainer.setLayoutParams(itemParams);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(index);
                }
            }
        });

        return convertView;
    }

    public void setOnItemClickListener(OnSugarItemClickListener listener) {
        clickListener = listener;
    }

    class ViewHolder {
        private TextView titleView;
        private GifImageView gifImageView;

        private RecyclingImageView headImageView;
        private RelativeLayout headContainer;
        private TextView tagTextView;
    }
}
