package tree;

import android.view.View;

/**
 * Click callback for a tree list row.
 */
public interface OnItemClickListener {


    /**
     * 当一个列表项被点击时调用.
     *
     * @param view         点击的列表项
     * @param itemPosition 点击条目在列表中的位置
     * @param viewType     点击条目的类型
     */
    void onItemClick(View view, int itemPosition, int viewType);
}
