/*
 * Provider of SynBook values that keeps, in a final field, the CylaDexChinesePresenter given to
 * its constructor; that presenter is its only stored state.
 */
package cyladex;

import app.practice.SynBook;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.cyladex.presenter.CylaDexChinesePresenter;

import provider.Provider;

public final class ChinesePresenterProvider implements Provider<SynBook> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CylaDexChinesePresenter presenter;

    public ChinesePresenterProvider(CylaDexChinesePresenter cylaDexChinesePresenter) {
        this.presenter = cylaDexChinesePresenter;
    }

}
