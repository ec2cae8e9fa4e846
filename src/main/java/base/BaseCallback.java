package base;

import com.dradenor.parent.activity.base.mvp.BaseView;

/** The screens that the practice presenters hand their loaded lists or errors to (BookListView, EnglishListScreen, NetResultListener). */
public interface BaseCallback extends BaseView {
}
