/*
 * Holds the player screen's observable state so an activity and its fragments can share it. Five
 * final MutableLiveData holders are created with the ViewModel. The static accessor returns the
 * instance scoped to a given activity. Nothing here posts a value, so observers receive only what
 * callers set.
 */
package com.dradenor.sdk.player.ui.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import uistate.UiCommand;
import uistate.UiEvent;
import uistate.UiState;

public final class VideoPlayerViewModel extends ViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stateless static helper, so any caller holding an activity can reach the shared ViewModel.
     */
    public static final ViewModelAccessor accessor = new ViewModelAccessor();
    public final MutableLiveData<UiState> uiState = new MutableLiveData<>();
    public final MutableLiveData<UiEvent> uiEvent = new MutableLiveData<>();
    public final MutableLiveData<UiCommand> uiCommand = new MutableLiveData<>();
    public final MutableLiveData<LeftMaskSize> leftMaskSize = new MutableLiveData<>();
    /** The player page's state changes (the course video page observes it). */
    public final MutableLiveData<PlayerState> playerState = new MutableLiveData<>();

    /**
     * Returns the same object as the public field, not a copy.
     */
    public final MutableLiveData<PlayerState> getPlayerState() {
        return playerState;
    }

    public static final class ViewModelAccessor {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ViewModelAccessor() {
        }

        public final VideoPlayerViewModel getViewModel(FragmentActivity activity) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 34391, new Class[]{FragmentActivity.class}, VideoPlayerViewModel.class);
            if (patchProxyResult.isSupported) {
                return (VideoPlayerViewModel) patchProxyResult.result;
            }
            // A null activity yields null instead of an exception, so callers must check the
            // result.
            if (activity == null) {
                return null;
            }
            // Scoped to the activity, so repeated calls from it or its fragments return the same
            // instance for that activity's lifetime.
            return ViewModelProviders.of(activity).get(VideoPlayerViewModel.class);
        }
    }
}
