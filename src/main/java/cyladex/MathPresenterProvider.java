/*
 * Provider of SynBook values bound to the CylaDexMathPresenter given to its constructor, which is
 * kept in a final field.
 */
package cyladex;

import app.practice.SynBook;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.cyladex.presenter.CylaDexMathPresenter;

import provider.Provider;

public final class MathPresenterProvider implements Provider<SynBook> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CylaDexMathPresenter presenter;

    public MathPresenterProvider(CylaDexMathPresenter cylaDexMathPresenter) {
        this.presenter = cylaDexMathPresenter;
    }

}
