/*
 * Implements PresenterCallback for ParentarithPracticeClearmistake results; its only state is the
 * PracticeResultPresenter passed to the constructor, kept in a final field.
 */
package eldetec;

import callback.PresenterCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.practice.presenter.PracticeResultPresenter;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeClearmistake;

public final class ChapterListPresenter implements PresenterCallback<ParentarithPracticeClearmistake> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeResultPresenter presenter;

    public ChapterListPresenter(PracticeResultPresenter practiceResultPresenter) {
        this.presenter = practiceResultPresenter;
    }
}
