package uistate;

/**
 * A command for the player page, posted on VideoPlayerViewModel.uiCommand.
 */
public class UiCommand {
}
