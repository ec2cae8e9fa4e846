package app.reward2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.parent.R;
import com.homework.fastad.common.model.AdMaterials;
import com.homework.fastad.common.model.RenderModel;
import com.homework.fastad.common.tool.GestureHelper;

import androidx.room.DispatchFunction1;
import androidx.room.l_2;
import app.motion.ClickMotion;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The card of a reward ad's end page: the advertiser's logo, title and description, the ad
 * network's logo and the action button over the page's container, with the pulse animators of the
 * page's image. Clicks on the card go to {@link #onClick} as area 0, on the action button as 1.
 */
public final class ClickMotionHolder {
    public final Activity activity;
    public final RenderModel renderModel;
    public final AdMaterials.FileMaterials fileMaterials;
    public final ViewGroup container;
    public final ImageView imageView;
    /** the page was showing its interaction when the card was built */
    public final boolean interacting;
    public final Function2<Integer, ClickMotion, Unit> onClick;
    public final View cardView;
    public final ImageView logoView;
    public final TextView titleView;
    public final TextView descView;
    public final ImageView adnLogoView;
    public final TextView actionView;
    public ObjectAnimator scaleUpX;
    public ObjectAnimator scaleUpY;
    public ObjectAnimator scaleDownX;
    public ObjectAnimator scaleDownY;
    public AnimatorSet animatorSet;

    public ClickMotionHolder(Activity activity, RenderModel renderModel, AdMaterials.FileMaterials fileMaterials,
                             ViewGroup container, ImageView imageView, boolean interacting,
                             Function2<Integer, ClickMotion, Unit> onClick) {
        this.activity = activity;
        this.renderModel = renderModel;
        this.fileMaterials = fileMaterials;
        this.container = container;
        this.imageView = imageView;
        this.interacting = interacting;
        this.onClick = onClick;
        this.cardView = LayoutInflater.from(activity).inflate(R.layout.alrato_reward_card, container, false);
        this.logoView = cardView.findViewById(R.id.reward_card_logo);
        this.titleView = cardView.findViewById(R.id.reward_card_title);
        this.descView = cardView.findViewById(R.id.reward_card_desc);
        this.adnLogoView = cardView.findViewById(R.id.reward_card_adn_logo);
        this.actionView = cardView.findViewById(R.id.reward_card_action);
    }

    /** Puts the card on the container and takes its clicks. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bind() {
        if (container != null && cardView.getParent() == null) {
            container.addView(cardView);
        }
        GestureHelper.INSTANCE.bindGestureListener(cardView, (Function1) new DispatchFunction1(this, 7));
        GestureHelper.INSTANCE.bindGestureListener(actionView, (Function1) new l_2(this, 11));
    }

    /** Stops the pulse and takes the card off the container. */
    public void release() {
        AnimatorSet set = this.animatorSet;
        if (set != null) {
            set.cancel();
        }
        this.animatorSet = null;
        if (container != null) {
            container.removeView(cardView);
        }
    }
}
