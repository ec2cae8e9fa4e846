/*
 * Implements PresenterCallback for ChapterData results; its only state is the
 * PracticeMathChapterPresenter passed to the constructor, kept in a final field.
 */
package eldetec;

import callback.PresenterCallback;
import app.chapter.ChapterData;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.practice.presenter.PracticeMathChapterPresenter;

public final class ChapterDataPresenter implements PresenterCallback<ChapterData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeMathChapterPresenter presenter;

    public ChapterDataPresenter(PracticeMathChapterPresenter practiceMathChapterPresenter) {
        this.presenter = practiceMathChapterPresenter;
    }
}
