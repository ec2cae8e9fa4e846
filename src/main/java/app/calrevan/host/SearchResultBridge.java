/*
 * Holds a NavigationHelper, a one-argument Kotlin function and an activity as final fields, fixed
 * at construction, and serves as a DialogHelper.EmptyCallback while adding no methods of its own.
 */
package app.calrevan.host;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;
import com.dradenor.calrevan.utils.DialogHelper;

import kotlin.jvm.functions.Function1;

final public class SearchResultBridge implements DialogHelper.EmptyCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NavigationHelper presenter;
    public final Function1 resultCallback;
    public final AbstractCalreVanActivity activity;

    public SearchResultBridge(NavigationHelper presenter, Function1 resultCallback, AbstractCalreVanActivity activity) {
        this.presenter = presenter;
        this.resultCallback = resultCallback;
        this.activity = activity;
    }
}
