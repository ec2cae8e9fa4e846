package app.content.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 创建View接口
 */
public interface ViewFactory<T extends View> {

    /**
     * 创建View
     */
    View createView(int position, ViewGroup parent);

    /**
     * 返回ItemViewType
     */
    int getItemViewType(int position);

    /**
     * 绑定数据到View
     */
    void bindView(View view, int position, Object data);
}
