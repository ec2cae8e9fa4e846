package message;

import uistate.UiCommand;

/**
 * Asks the player page to go back, as the back key would.
 */
public final class BackPressMessage extends UiCommand {

    public final int type;

    public BackPressMessage(int type) {
        this.type = type;
    }
}
