package message;

import uistate.UiEvent;

/**
 * Asks the player page to hide a web panel, with the same type numbers as WebUrlMessage.
 */
public final class HideWebMessage extends UiEvent {

    public final int type;

    public HideWebMessage(int type) {
        this.type = type;
    }
}
