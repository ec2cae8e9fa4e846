/*
 * Lays out a list of items as equal-width cells in the grid, where the usable width defaults to
 * the app screen width minus horizontal padding. bindViews reuses existing child views, inflates
 * more from a layout when the list is longer, passes each view and item to ItemBinder, and removes
 * extra children when the list is shorter. Static helpers tell whether a zero-based position is in
 * the first column, the last column or the last row.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ScreenUtil;

import java.util.List;

/**
 * 自定义GridLayout
 */

public class CustomGridLayout extends GridLayout {
    /**
     * Usable content width in pixels that all cells share; setWidth subtracts the padding present
     * at that moment, so it must be called again if padding changes.
     */
    private int mWidth;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomGridLayout(Context context) {
        this(context, null);
    }

    public CustomGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGridLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // If PatchProxy reports the call as supported, the redirected handler has already run and
        // this body is skipped; every instance method here starts this way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setWidth(ScreenUtil.getAppScreenWidth());
    }

    public void setWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 32255, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mWidth = width - getPaddingLeft() - getPaddingRight();
    }

    public static boolean isLastRow(int pos, int columnCount, int rowCount) {
        // For example, with 3 columns and 4 rows, positions 9 and above are in the last row.
        return pos >= (rowCount - 1) * columnCount;
    }

    public static boolean isFirstColumn(int pos, int columnCount) {
        // With 3 columns, positions 0, 3 and 6 are first-column and positions 2, 5 and 8 are
        // last-column.
        if ((pos % columnCount) == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLastColumn(int pos, int columnCount) {
        if ((pos + 1) % columnCount == 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setItemLayoutParams(View itemView, int columnCount) {
        if (PatchProxy.proxy(new Object[]{itemView, new Integer(columnCount)}, this, changeQuickRedirect, false, 32257, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams == null) {
            // Gives a view inflated without a parent some params to hold the width.
            layoutParams = new ViewGroup.LayoutParams(mWidth / columnCount,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Integer division drops the remainder: a width of 1000 with 3 columns gives cells of 333,
        // leaving 1 pixel unused.
        layoutParams.width = mWidth / columnCount;
        itemView.setLayoutParams(layoutParams);
    }

    public <T> void bindViews(List<T> list, int itemLayoutId, ItemBinder<T> itemBinder) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(itemLayoutId), itemBinder}, this, changeQuickRedirect, false, 32256, new Class[]{List.class, Integer.TYPE, ItemBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list must be non-null, and a column count of zero makes the modulo below throw
        // ArithmeticException.
        int size = list.size();
        int columnCount = getColumnCount();
        int childCount = getChildCount();
        int moreRow = size % columnCount;
        int rowCount = size / columnCount;
        // 当前view下无子view,直接创建view
        if (childCount == 0) {
            for (int i = 0; i < size; i++) {
                View itemView = View.inflate(getContext(), itemLayoutId, null);
                addView(itemView);
                setItemLayoutParams(itemView, columnCount);
                if (itemBinder != null) {
                    itemBinder.onUpdateView(itemView, list.get(i));
                }
            }
        } else if (childCount >= size) {
            // Enough views exist, so only the first size children are rebound; the extras are
            // removed at the end.
            for (int i = 0; i < size; i++) {
                if (itemBinder != null) {
                    itemBinder.onUpdateView(getChildAt(i), list.get(i));
                }
            }
        } else if (childCount < size) {
            for (int i = 0; i < size; i++) {
                View itemView;
                if (i < childCount) {
                    itemView = getChildAt(i);
                } else {
                    itemView = View.inflate(getContext(), itemLayoutId, null);
                }
                // Only newly inflated views have no parent, so existing children keep their place
                // and params while new ones are added and sized.
                if (itemView.getParent() == null) {
                    addView(itemView);
                    setItemLayoutParams(itemView, columnCount);
                }
                if (itemBinder != null) {
                    itemBinder.onUpdateView(itemView, list.get(i));
                }
            }
        }
        // For example, 7 children and 5 items removes 2 views starting at index 5.
        if (childCount > size) {
            removeViews(size, childCount - size);
        }
    }


    public interface ItemBinder<T> {
        void onUpdateView(View itemView, T item);
    }
}
