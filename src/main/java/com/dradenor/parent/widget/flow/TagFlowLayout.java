/*
 * Builds its children from a TagAdapter. setAdapter registers this layout as the adapter's change
 * listener and creates one view per item in order. Each later notifyDataChanged removes every
 * child and builds them again, so the click positions stay in step with the data.
 */
package com.dradenor.parent.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose children come from a TagAdapter; a click on a tag goes to the
 * OnTagClickListener with the tag's position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnTagClickListener getOnTagClickListener() {
        return mOnTagClickListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * The adapter must be non-null, since it is used at once.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // A full rebuild: every existing tag view is dropped, not reused.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            // addView with no explicit params; if the view has none, FlowLayout supplies
            // wrap-content MarginLayoutParams.
            addView(tagView);
            // Replaces any click listener getView set on the view. The position is fixed when the
            // views are built, and onTagClick's return value is ignored.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    @Override
    public void onChanged() {
        // Called through TagAdapter.notifyDataChanged.
        changeAdapter();
    }
}
