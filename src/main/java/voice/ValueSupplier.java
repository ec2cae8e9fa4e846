/*
 * A Function0 whose invoke returns one of several unrelated objects, chosen by a kind fixed at
 * construction. Most cases delegate to a factory method on another class. Cases 1 and 3 first
 * offer the call to a patch hook and build their own value only when no patch handles it.
 */
package voice;

import collection.MapBuilder;

import com.homework.alrato.common.tool.AdTypeMapper;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogVerifyCodeView;
import com.dradenor.parent.activity.cyladex.dialog.SynReadyPracticeDialog;
import com.dradenor.parent.activity.voice.VoiceEvaluateManager;
import com.dradenor.parent.activity.web.actions.plugin.ImpPlugin;
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import lang.Pair2;
import lang.Unit;

import model.DialogModel;

public final class ValueSupplier implements Function0 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 5 falls to the default branch.
     */
    public final int kind;

    public ValueSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VoiceEvaluateManager.createInstance();
            case 1: {
                // Uses AdTypeMapper's patch hook, called statically with no receiver.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, AdTypeMapper.changeQuickRedirect, true, 3003,
                        new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                // Builds a new map on each call, with keys 1, 3, 2 and 4 mapping to "1", "2", "3"
                // and "4". For example, 3 gives "2" and 2 gives "3".
                return MapBuilder.mapOf(new Pair2<>(1, "1"), new Pair2<>(3, "2"), new Pair2<>(2, "3"), new Pair2<>(4, "4"));
            }
            case 2:
                return LoginDialogVerifyCodeView.createPassportRepository();
            case 3: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null,
                        SynReadyPracticeDialog.changeQuickRedirect, true, 25209, new Class[0], DialogModel.class);
                // When unpatched, each call returns a new DialogModel.
                return result.isSupported ? (DialogModel) result.result : new DialogModel();
            }
            case 4:
                return ImpPlugin.getLoginForDialogAction();
            case 5:
                // Returns the shared Unit instance, a result that carries no value.
                return Unit.INSTANCE;
            default:
                return SegmentSeekBarView.createRoundRectangleBounds();
        }
    }
}
