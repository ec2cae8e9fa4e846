/*
 * Contract for a hosted feed ad slot: it shows a view for a code position and exposes its
 * container, id, position, show flag, display mode, type and release.
 */
package ad.flow;

import android.view.View;
import android.widget.FrameLayout;

import app.foreground.AdHost;
import com.homework.fastad.model.CodePos;
import admodel.AdDisplayMode;

import java.util.concurrent.atomic.AtomicBoolean;

public interface AdContext2 extends AdHost {
    void showAd(CodePos pos, View view);

    FrameLayout getContainer();

    String getAdId();

    int getPosition();

    AtomicBoolean getShowFlag();

    AdDisplayMode getAdInfo();

    int getAdType();

    void release();
}
