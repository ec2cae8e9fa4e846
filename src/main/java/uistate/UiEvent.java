package uistate;

/**
 * A one-off event for the player page, posted on VideoPlayerViewModel.uiEvent.
 */
public class UiEvent {
}
