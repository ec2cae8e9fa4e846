package message;

import uistate.UiState;

/**
 * Asks the player page to load a url in one of its web panels: type 1 and 2 the half screen
 * panel, 3 the full screen one.
 */
public final class WebUrlMessage extends UiState {

    public final int type;

    public final String url;

    public WebUrlMessage(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
