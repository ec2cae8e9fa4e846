/*
 * Lets a game page end its own loading display by logging a marker to the console, which switches
 * the activity's page loader to the main view.
 */
package app.web.game;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.WebChromeClient;
import com.dradenor.parent.activity.game.GameBaseActivity;

public final class GameWebStopListener extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final GameBaseActivity activity;

    public GameWebStopListener(GameBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 20350, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The match is exact and case-sensitive; with the constant first, a null message text
        // simply fails the test.
        if ("[@WEB_STOP_LOADING]".equals(message.message())) {
            ListStateController listStateController = this.activity.pageLoader;
            if (listStateController != null) {
                listStateController.showView(ListStateController.ListState.MAIN_VIEW);
            }
        }
        // Every message, including the marker, still goes to the default console handling, whose
        // result is returned.
        return super.onConsoleMessage(message);
    }
}
