/*
 * Implements PresenterCallback for SwitchAddress results; its only state is the
 * SwitchCityPresenter passed to the constructor, kept in a final field.
 */
package eldetec;

import callback.PresenterCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.practice.presenter.SwitchCityPresenter;
import com.dradenor.parent.common.net.model.v1.SwitchAddress;

public final class SwitchCityHolder implements PresenterCallback<SwitchAddress> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SwitchCityPresenter presenter;

    public SwitchCityHolder(SwitchCityPresenter switchCityPresenter) {
        this.presenter = switchCityPresenter;
    }
}
