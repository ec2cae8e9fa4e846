package uistate;

/**
 * What the player page shows, posted on VideoPlayerViewModel.uiState.
 */
public class UiState {
}
