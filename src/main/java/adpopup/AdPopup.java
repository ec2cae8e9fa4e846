package adpopup;

import parent.adpopup.AdPopupController;

/**
 * The popup ad as an ad bar sees it.
 */
public final class AdPopup {
    private AdPopup() {
    }

    /**
     * An ad bar's hook on the popup controller whose listener, state and container its render
     * callbacks update (AlraToFeedCallback).
     */
    public static final class Callback {
        public AdPopupController controller;
    }
}
