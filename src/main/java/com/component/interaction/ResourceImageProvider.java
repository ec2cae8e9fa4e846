/*
 * Supplies bitmaps for the "@res/..." image names used while templates are built. getBitmap
 * compares the name, ignoring case, against a fixed set of keys and loads the matching asset from
 * the ResourceLoader singleton; three keys are served by n instead. Drawables and URIs are never
 * provided, so getBitmap is the only path that yields an image.
 */
package com.component.interaction;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.baidu.mobads.container.util.n;
import com.component.views.core.AdImageProvider;
import com.component.resource.ResourceLoader;

public class ResourceImageProvider implements AdImageProvider {

    /**
     * Always returns null; no name resolves to a drawable here.
     */
    @Override
    public Drawable getDrawable(String resource) {
        return null;
    }

    /**
     * Always returns null; no name resolves to a URI here.
     */
    @Override
    public Uri getUri(String resource) {
        return null;
    }

    @Override
    public Bitmap getBitmap(String resource) {
        // This guard is needed because every branch calls equalsIgnoreCase on the name itself.
        if (resource == null)
            return null;
        // The "@res/" prefix is part of every key, so a bare name such as "close" matches nothing.
        if (resource.equalsIgnoreCase("@res/white_right_arrow")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_arrow_right");
        } else if (resource.equalsIgnoreCase("@res/close")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_cross");
        } else if (resource.equalsIgnoreCase("@res/dislike")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_cross_white_oval");
        } else if (resource.equalsIgnoreCase("@res/ad_icon")
                || resource.equalsIgnoreCase("@res/bd_mob_adIcon")) {
            return n.b();
        } else if (resource.equalsIgnoreCase("@res/bd_logo")) {
            return n.a();
        } else if (resource.equalsIgnoreCase("@res/bqt_logo")) {
            return n.c();
        } else if (resource.equalsIgnoreCase("@res/ad_logo")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_ad");
        } else if (resource.equalsIgnoreCase("@res/bxg_logo")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_logo");
        } else if (resource.equalsIgnoreCase("@res/bd_ad_Logo")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_ad_logo");
        } else if (resource.equalsIgnoreCase("@res/bd_mob_ad_bqtlogo")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_bqt_logo");
        } else if (resource.equalsIgnoreCase("@res/bd_union_logo")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_logo");
        } else if (resource.equalsIgnoreCase("@res/full_ad_logo")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_ad_logo");
        } else if (resource.equalsIgnoreCase("@res/full_bqt_logo")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_bqt_logo");
        } else if (resource.equalsIgnoreCase("@res/round_close")) {
            return ResourceLoader.getInstance().getBitmap("bg_black_round_rectangle");
        } else if (resource.equalsIgnoreCase("@res/volume")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_voice");
        } else if (resource.equalsIgnoreCase("@res/mute")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_voice_mute");
        } else if (resource.equalsIgnoreCase("@res/inter_close")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_cross_circle_shadow");
        } else if (resource.equalsIgnoreCase("@res/bd_splash_shake")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_shake_gesture");
        } else if (resource.equalsIgnoreCase("@res/full_star")) {
            return ResourceLoader.getInstance().getBitmap("ic_gold_star");
        } else if (resource.equalsIgnoreCase("@res/half_star")) {
            return ResourceLoader.getInstance().getBitmap("ic_half_gold_star");
        } else if (resource.equalsIgnoreCase("@res/hollow_star")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_star");
        } else if (resource.equalsIgnoreCase("@res/slide_arrow_point")) {
            return ResourceLoader.getInstance().getBitmap("ic_slide_arrow_point");
        } else if (resource.equalsIgnoreCase("@res/slide_arrow_duplicate")) {
            return ResourceLoader.getInstance().getBitmap("ic_slide_arrow_duplicate");
        } else if (resource.equalsIgnoreCase("@res/slide_guide_finger")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_finger_shadow");
        } else if (resource.equalsIgnoreCase("@res/lp_go_back")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_arrow_left");
        } else if (resource.equalsIgnoreCase("@res/lp_go_back_light")) {
            return ResourceLoader.getInstance().getBitmap("ic_black_arrow_left");
        } else if (resource.equalsIgnoreCase("@res/lp_three_points")) {
            return ResourceLoader.getInstance().getBitmap("ic_black_three_points");
        } else if (resource.equalsIgnoreCase("@res/lp_three_points_light")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_three_points");
        } else if (resource.equalsIgnoreCase("@res/lp_close")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_cross");
        } else if (resource.equalsIgnoreCase("@res/lp_close_light")) {
            return ResourceLoader.getInstance().getBitmap("ic_black_cross");
        } else if (resource.equalsIgnoreCase("@res/icon_bg")) {
            return ResourceLoader.getInstance().getBitmap("bg_app_icon");
        } else if (resource.equalsIgnoreCase("@res/left_quot")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_left_quot");
        } else if (resource.equalsIgnoreCase("@res/right_quot")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_right_quot");
        } else if (resource.equalsIgnoreCase("@res/opt_black_dislike")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_cross");
        } else if (resource.equalsIgnoreCase("@res/opt_white_dislike")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_cross");
        } else if (resource.equalsIgnoreCase("@res/shelf_ad_close")) {
            return ResourceLoader.getInstance().getBitmap("ic_light_gray_cross");
        } else if (resource.equalsIgnoreCase("@res/white_ad_logo")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_ad_logo_gray_bg");
        } else if (resource.equalsIgnoreCase("@res/white_bqt_logo")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_bqt_logo_gray_bg");
        } else if (resource.equalsIgnoreCase("@res/bd_mob_replay")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_replay");
        } else if (resource.equalsIgnoreCase("@res/bd_mob_commends")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_comments");
        } else if (resource.equalsIgnoreCase("@res/bd_interstitial_notice_close")) {
            return ResourceLoader.getInstance().getBitmap("ic_gray_cross");
        } else if (resource.equalsIgnoreCase("@res/bd_reward_answer_right")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_answer_right");
        } else if (resource.equalsIgnoreCase("@res/bd_reward_answer_error")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_answer_error");
        } else if (resource.equalsIgnoreCase("@res/bd_reward_gift_icon")) {
            return ResourceLoader.getInstance().getBitmap("ic_gift_box");
        } else if (resource.equalsIgnoreCase("@res/bd_reward_gift_ribbon")) {
            return ResourceLoader.getInstance().getBitmap("ic_gift_ribbon");
        } else if (resource.equalsIgnoreCase("@res/fallback_icon")) {
            return ResourceLoader.getInstance().getBitmap("ic_fallback_gray");
        } else if (resource.equalsIgnoreCase("@res/bd_mob_act_front_close")) {
            return ResourceLoader.getInstance().getBitmap("ic_white_cross_in_circle");
        } else if (resource.equalsIgnoreCase("@res/bd_mob_act_back_close")) {
            return ResourceLoader.getInstance().getBitmap("ic_orange_cross");
        } else if (resource.equalsIgnoreCase("@res/bd_int_envel_slide")) {
            return ResourceLoader.getInstance().getBitmap("ic_arrow_up");
        } else if (resource.equalsIgnoreCase("@res/bd_mob_ad_33_3_right_bg")) {
            return ResourceLoader.getInstance().getBitmap("bg_red_rectangle");
        } else if (resource.equalsIgnoreCase("@res/bd_mob_ad_33_3_left_bg")) {
            return ResourceLoader.getInstance().getBitmap("bg_red_circle");
        } else if (resource.equalsIgnoreCase("@res/bd_bg_red_ribbon_rect")) {
            return ResourceLoader.getInstance().getBitmap("bg_red_ribbon_rectangle");
        } else if (resource.equalsIgnoreCase("@res/bd_bg_red_ribbon_circle")) {
            return ResourceLoader.getInstance().getBitmap("bg_red_ribbon_circle");
        } else if (resource.equalsIgnoreCase("@res/live")) {
            return ResourceLoader.getInstance().getBitmap("ic_live");
        } else if (resource.equalsIgnoreCase("@res/ic_rmb")) {
            return ResourceLoader.getInstance().getBitmap("ic_rmb");
        } else if (resource.equalsIgnoreCase("@res/ic_highest")) {
            return ResourceLoader.getInstance().getBitmap("ic_highest");
        } else if (resource.equalsIgnoreCase("@res/ic_bookmark_line")) {
            return ResourceLoader.getInstance().getBitmap("ic_bookmark_line");
        } else if (resource.equalsIgnoreCase("@res/ic_fb_img_splash")) {
            return ResourceLoader.getInstance().getBitmap("ic_fb_img_splash");
        }
        // Reached for any name not listed above, including names without the "@res/" prefix. Such
        // a name gives no image rather than an error.
        return null;
    }
}
