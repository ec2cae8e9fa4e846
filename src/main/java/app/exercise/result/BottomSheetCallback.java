/*
 * Reacts to the bottom sheet of the question result fragment as it slides and changes state. While
 * sliding, it fades the sheet container's background in once the sheet rises past an offset, then
 * forwards the slide to the fragment's optional listener. On a state change it informs the search
 * helper, swaps which of the tab container and navigation view is visible, copies the state into
 * the result adapter's layoutMode and shows or hides the tools. Every step reads host fragment
 * fields that may still be null, and each one checks for that before use.
 */
package app.exercise.result;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.book.ExerciseBookActivity;
import com.dradenor.calrevan.book.ExerciseQuestionResultAdapter;
import com.dradenor.calrevan.search.SearchResultFunction;
import com.dradenor.calrevan.utils.FuseAreaUtil;
import com.dradenor.calrevan.utils.ScreenUtils;
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior;

public final class BottomSheetCallback extends ViewPagerBottomSheetBehavior.BottomSheetCallback {

    /**
     * Fragment whose views and listeners each callback reads and updates; it is set once in the
     * constructor.
     */
    public final ExerciseQuestionResultFragment host;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BottomSheetCallback(ExerciseQuestionResultFragment exerciseQuestionResultFragment) {
        this.host = exerciseQuestionResultFragment;
    }

    @Override
    public final void onSlide(View view, float f) {
        ExerciseQuestionResultFragment exerciseQuestionResultFragment = this.host;
        ExerciseBookActivity exerciseBookActivity = exerciseQuestionResultFragment.activity;
        if (PatchProxy.proxy(new Object[]{view, new Float(f)}, this, changeQuickRedirect, false, 13808, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The slide fraction is turned into pixels of screen height; for example, a 2000 px screen
        // at f = 0.5 gives 1000 px.
        float slideHeight = ScreenUtils.getScreenHeight() * f;
        FuseAreaUtil fuseAreaUtil = FuseAreaUtil.INSTANCE;
        // With a top offset of 800 px and a fade range of 400 px, 1000 px gives progress (1000 -
        // 800) / 400 = 0.5 and alpha 127 after truncation; at or below the offset the alpha is
        // reset to 0.
        if (slideHeight > fuseAreaUtil.getTopOffset(exerciseBookActivity)) {
            // fade the overlay in once the sheet rises past the top offset
            float progress = (slideHeight - fuseAreaUtil.getTopOffset(exerciseBookActivity)) / fuseAreaUtil.getFadeRange();
            View overlayView = exerciseQuestionResultFragment.sheetContainer;
            if (overlayView != null) {
                Drawable background = overlayView.getBackground();
                if (background != null) {
                    // mutate gives this view its own drawable state, so changing the alpha does
                    // not spread to other views that share the same background resource.
                    Drawable drawable = background.mutate();
                    if (drawable != null) {
                        drawable.setAlpha((int) (progress * 255));
                    }
                }
            }
        } else {
            View overlayView = exerciseQuestionResultFragment.sheetContainer;
            if (overlayView != null) {
                Drawable background = overlayView.getBackground();
                if (background != null) {
                    Drawable drawable = background.mutate();
                    if (drawable != null) {
                        drawable.setAlpha(0);
                    }
                }
            }
        }
        // The slide listener runs after the alpha update on both branches and gets the raw
        // fraction, not the pixel height.
        kotlin.jvm.functions.Function2<View, Float, kotlin.Unit> slideCallback = exerciseQuestionResultFragment.listener;
        if (slideCallback != null) {
            slideCallback.invoke(view, f);
        }
    }

    @Override
    public final void onStateChanged(View view, int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = View.class;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        Class cls2 = Void.TYPE;
        if (com.meituan.robust.PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 13807, clsArr, cls2).isSupported) {
            return;
        }
        ExerciseQuestionResultFragment exerciseQuestionResultFragment = this.host;
        SearchResultFunction searchResultFunction = exerciseQuestionResultFragment.searchHelper;
        // The search helper hears of every state before the views are swapped, and is skipped when
        // absent.
        if (searchResultFunction != null) {
            searchResultFunction.invoke(view, i);
        }
        // Two hooks guard the visibility swap, the static accessor form and the instance method;
        // if either is supported the swap is skipped, but the steps after it still run.
        if (!PatchProxy.proxy(new Object[]{exerciseQuestionResultFragment, new Integer(i)}, null, ExerciseQuestionResultFragment.changeQuickRedirect, true, 13801, new Class[]{ExerciseQuestionResultFragment.class, cls}, cls2).isSupported
                && !PatchProxy.proxy(new Object[]{new Integer(i)}, exerciseQuestionResultFragment, ExerciseQuestionResultFragment.changeQuickRedirect, false, 13785, new Class[]{cls}, cls2).isSupported) {
            // State 3 shows tabContainer and hides navigationView, states 4 and 6 do the opposite,
            // and any other state leaves both as they are.
            if (i != 3) {
                if (i == 4 || i == 6) {
                    View expandedView = exerciseQuestionResultFragment.tabContainer;
                    if (expandedView != null) {
                        expandedView.setVisibility(View.GONE);
                    }
                    View collapsedView = exerciseQuestionResultFragment.navigationView;
                    if (collapsedView != null) {
                        collapsedView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                View expandedView = exerciseQuestionResultFragment.tabContainer;
                if (expandedView != null) {
                    expandedView.setVisibility(View.VISIBLE);
                }
                View collapsedView = exerciseQuestionResultFragment.navigationView;
                if (collapsedView != null) {
                    collapsedView.setVisibility(View.GONE);
                }
            }
        }
        ExerciseQuestionResultAdapter exerciseQuestionResultAdapter = exerciseQuestionResultFragment.resultAdapter;
        if (exerciseQuestionResultAdapter != null) {
            // The adapter receives the raw state value for every state, not just the three handled
            // above.
            exerciseQuestionResultAdapter.layoutMode = i;
        }
        if (!PatchProxy.proxy(new Object[]{exerciseQuestionResultFragment, new Integer(i)}, null, ExerciseQuestionResultFragment.changeQuickRedirect, true, 13802, new Class[]{ExerciseQuestionResultFragment.class, cls}, cls2).isSupported
                && !PatchProxy.proxy(new Object[]{new Integer(i)}, exerciseQuestionResultFragment, ExerciseQuestionResultFragment.changeQuickRedirect, false, 13786, new Class[]{cls}, cls2).isSupported) {
            // Tools are hidden only in state 4 and shown in every other state.
            if (i != 4) {
                exerciseQuestionResultFragment.setToolsVisible(true);
                return;
            }
            exerciseQuestionResultFragment.setToolsVisible(false);
        }
    }
}
