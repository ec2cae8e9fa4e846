/*
 * Provider of EnBook values bound to the CylaDexEnPresenter given to its constructor, which is
 * kept in a final field.
 */
package cyladex;

import app.practice.EnBook;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.cyladex.presenter.CylaDexEnPresenter;

import provider.Provider;

public final class EnPresenterProvider implements Provider<EnBook> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CylaDexEnPresenter presenter;

    public EnPresenterProvider(CylaDexEnPresenter cylaDexEnPresenter) {
        this.presenter = cylaDexEnPresenter;
    }

}
