package panel;

/**
 * What a bottom panel over a result page tells its page: the page shown in it changed, it was
 * closed, or one of its two buttons was pressed.
 */
public interface PanelCallback {

    void onPageSelected(int index);

    void onClose();

    void onSecondaryClick();

    void onPrimaryClick();
}
