/*
 * Adapter that shows one thumbnail cell per RecordModel.ImageItem. Each cell shows either a flower
 * icon when every answer is right, or a label with a bold count of suspect questions. When clean
 * mode is on, each cell also gets a choice mark, plus a mask for the positions listed in the
 * choice list. setData copies the items into a list the adapter owns, while setChoiceStates keeps
 * the caller's list itself. None of the setters calls notifyDataSetChanged, so callers must
 * refresh the view afterwards.
 */
package com.dradenor.parent.activity.record.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import app.prefs.StringUtils;
import com.dradenor.parent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class RecordPicAdapter extends BaseAdapter {
    private final List<RecordModel.ImageItem> mList = new ArrayList<>();
    /**
     * Positions chosen in clean mode; null counts as nothing chosen.
     */
    private List<Integer> mChoices;
    /**
     * Must not be set to null, since getView unboxes it.
     */
    private Boolean isClean = false;
    private int mType;

    /**
     * Copies the elements, so later changes to the caller's list are not shown; the argument must
     * be non-null.
     */
    public void setData(List<RecordModel.ImageItem> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setChoiceStates(List<Integer> choiceStates) {
        mChoices = choiceStates;
    }

    private Context mContext;

    /**
     * The context is used to inflate each new row view.
     */
    RecordPicAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordPicHolder holder;
        // Inflates and caches the child views only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_record_pic, null);
            holder = new RecordPicHolder();
            holder.img = (RecyclingImageView) convertView.findViewById(R.id.record_item_pic);
            holder.flowerImg = (ImageView) convertView.findViewById(R.id.irp_img);
            holder.tipText = (TextView) convertView.findViewById(R.id.irp_text);
            holder.mask = convertView.findViewById(R.id.view_mask);
            holder.ivChoice = (ImageView) convertView.findViewById(R.id.iv_choice);
            convertView.setTag(holder);
        } else {
            holder = (RecordPicHolder) convertView.getTag();
        }
        RecordModel.ImageItem item = mList.get(position);
        String url = item.url;
        holder.img.setScaleTypes(ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER, ImageView
                .ScaleType.CENTER_CROP);
        holder.img.bind(url, R.drawable.record_default_img, R.drawable.record_default_img);
        // Both indicators are reset first because a recycled row may still show the previous
        // item's state.
        holder.flowerImg.setVisibility(View.GONE);
        holder.tipText.setVisibility(View.GONE);
        if (item.mItem != null && item.mItem.expSummary!=null) {
            RecordModel.RecordListItem.ExpSummary expSummary = item.mItem.expSummary;
            // For example, right 7 of total 10 with wrong 2 and unknown 1 shows the label with
            // suspect count 3; right equal to total shows only the flower.
            if (expSummary.right == expSummary.total) {
                holder.flowerImg.setVisibility(View.VISIBLE);
            } else {
                holder.tipText.setVisibility(View.VISIBLE);
                int suspect = expSummary.unknown + expSummary.wrong;
                holder.tipText.setText(boldNumber("存疑 " + suspect + " 题"));
            }
        }
        // 选择
        if (isClean) {
            holder.ivChoice.setVisibility(View.VISIBLE);
            // contains autoboxes the int position, so the match is by value.
            if (null != mChoices && mChoices.contains(position)) {
                holder.ivChoice.setImageResource(R.drawable.fuse_wrong_already_choice);
                holder.mask.setVisibility(View.VISIBLE);
            } else {
                holder.ivChoice.setImageResource(R.drawable.fuse_wrong_not_choice);
                holder.mask.setVisibility(View.GONE);
            }
        } else {
            holder.ivChoice.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns null for null input. Otherwise, every run matched by StringUtils.BOLD_PATTERN is
     * bolded, with the span also covering text inserted at its start.
     */
    private static SpannableString boldNumber(String numStr) {
        if (null == numStr) {
            return null;
        }
        SpannableString spannableString = new SpannableString(numStr);
        Matcher matcher = StringUtils.BOLD_PATTERN.matcher(numStr);
        while (matcher.find()) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public void setIsClean(Boolean isClean) {
        this.isClean = isClean;
    }

    /**
     * Cached in each row's tag so getView skips repeated findViewById lookups.
     */
    private static class RecordPicHolder {
        RecyclingImageView img;
        ImageView flowerImg;
        TextView tipText;
        // 选择
        private View mask;
        private ImageView ivChoice;
    }

}
