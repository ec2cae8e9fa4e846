/*
 * A full-screen gallery that pages through an array of image paths from the launching intent,
 * starting at a chosen page and showing a "page of total" counter. Each page loads http/https URLs
 * with PictureLoadTask and other paths with BitmapDecodeTask. A tap on an image closes the
 * activity. A long press adds a menu over the content view, whose item area grows open once it is
 * laid out; its save entry stores the current image under a name built from the MD5 of its URL.
 * When from is non-null, the time since creation is sent as an event on destroy.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import com.baidu.homework.livecommon.widget.TouchImageView;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.util.ViewSwitchUtil;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.utils.ImageSaver;
import com.syronix.airclass.sale.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImagePreviewActivity extends ZybBaseActivity implements View.OnClickListener, View.OnLongClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Filled from the INPUT_IMG_PATH_ARR extra; its length is the adapter's page count.
     */
    String[] imagePaths;
    String from;
    private ExtendedViewPager photoPager;
    private long startTime;
    /**
     * Only the starting page; swipes update the counter text but not this field, and saving reads
     * the pager's current item instead.
     */
    private int currentPage;
    /**
     * Inflated lazily by showMenu and set back to null by hideMenu, so each long press after a
     * hide inflates a fresh menu.
     */
    private ViewGroup menuView;

    /**
     * Packs the extras read back in onCreate under the same keys; initPage is zero-based.
     */
    public static Intent createShowIntent(Context context, String[] strArr, String from, int initPage) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("INPUT_IMG_PATH_ARR", strArr);
        intent.putExtra("INPUT_CURRENT_PAGE", initPage);
        intent.putExtra("INPUT_FORM", from); //显示位置
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_activity);

        Intent intent = getIntent();
        if (intent != null) {
            imagePaths = intent.getStringArrayExtra("INPUT_IMG_PATH_ARR");
            if (from != null) {
                // The start time is taken only when from is non-null, matching the same check in
                // onDestroy that reports the elapsed time.
                startTime = SystemClock.elapsedRealtime();
            }
            currentPage = intent.getIntExtra("INPUT_CURRENT_PAGE", 0);
            initViews();
        } else {
            finish();
        }
    }

    private void initViews() {
        photoPager = (ExtendedViewPager) findViewById(R.id.more_photo_show_viewpager);
        final TextView countText = (TextView) findViewById(R.id.pager_count);
        ImageView mEmptyImg = (ImageView) findViewById(R.id.empty_image);
        // An empty array gets the empty view instead of an adapter.
        if (imagePaths.length > 0) {
            ImagePreviewPagerAdapter adapter = new ImagePreviewPagerAdapter();
            photoPager.setAdapter(adapter);
            photoPager.setCurrentItem(currentPage);
            // The counter is one-based: with currentPage 2 and 5 paths, 3 and 5 are filled into
            // the format string.
            countText.setText(
                    String.format(getResources().getString(R.string.photo_show_pager_count_percent), currentPage + 1, imagePaths.length));
            photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // The selected position is zero-based, so it is shifted by one like the
                    // starting counter.
                    countText.setText(
                            String.format(getResources().getString(R.string.photo_show_pager_count_percent), arg0 + 1, imagePaths.length));
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        } else {
            mEmptyImg.setVisibility(View.VISIBLE);
            new ViewSwitchUtil(this, mEmptyImg, null).showView(LayoutSwitchViewUtil.LayoutSwitchViewType.EMPTY_VIEW);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (from != null) {
            FragmentEventBus.send("MORE_PHOTO_SHOW_STAY_TIME", "useTime", String.valueOf(SystemClock.elapsedRealtime() - startTime), "from", from);
        }

    }

    @Override
    public void onClick(View v) {
        // Serves both the menu buttons and taps on page images; any other id, such as an image
        // tap, closes the activity.
        if (v.getId() == R.id.tv_save) {//保存
            saveImage();
            hideMenu();
        } else if (v.getId() == R.id.tv_cancle) {//取消
            hideMenu();
        } else if (v.getId() == R.id.menu_close) {//取消
            hideMenu();
        } else {
            finish();
            // Passing 0 and 0 turns off the exit animation.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        showMenu();
        // Returns false, so the long click is reported as not consumed.
        return false;
    }


    @Override
    public void onGlobalLayout() {
        // The listener is registered in showMenu; this guard covers a layout pass after hideMenu
        // cleared the menu.
        if (menuView == null) {
            return;
        }
        final View menuItem = menuView.findViewById(R.id.ll_menu_item);
        // Removed at once so the animation runs once per showMenu; otherwise every layout pass
        // caused by the growing height would start it again.
        menuItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The first measured height is the item area's full height; the animation grows it from 0
        // over 400 ms, for example 150 of 300 at fraction 0.5.
        final int height = menuItem.getMeasuredHeight();
        ValueAnimator mShowAnim = ValueAnimator.ofInt(0, height);
        mShowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float value = fraction * height;
                ViewGroup.LayoutParams layoutParams = menuItem.getLayoutParams();
                layoutParams.height = (int) value;
                menuItem.setLayoutParams(layoutParams);
                // The area becomes visible as soon as any height is applied, if the layout starts
                // it hidden.
                if (menuItem.getVisibility() != View.VISIBLE && animation.getAnimatedFraction() > 0) {
                    menuItem.setVisibility(View.VISIBLE);
                }
            }
        });
        mShowAnim.setDuration(400);
        mShowAnim.start();
    }

    private void saveImage() {
        // The pager's current item, not currentPage, picks the image, so the page the user swiped
        // to is the one saved.
        String url = imagePaths[photoPager.getCurrentItem()];
        if (TextUtils.isEmpty(url)) {
            DialogUtil.showToast(getString(R.string.download_photo_error_url));
            return;
        }
        // The same URL always yields the same path, which is what lets the duplicate check below
        // find an earlier save.
        String filename = buildFileName(url);

        if (ImageSaver.isSaved(filename, 1)) {// 图片已经保存过，提示不要重复保存
            DialogUtil.showToast(getString(R.string.download_photo_yet_exist_or_download_success_hint));
        } else {
            // The callbacks are empty, so this screen gives no feedback about success or failure.
            ImageSaver.saveToAlbum(this, url, filename, 1, new ImageSaver.SaveCallback() {
                @Override
                public void onDownloadSuccess(final File file) {

                }

                @Override
                public void onDownloadError() {

                }

                @Override
                public void onDownloadInitError() {
                }
            });
        }
    }

    private String buildFileName(String url) {
        // The path is the public Pictures directory plus the 32-hex-digit MD5 of the URL and
        // ".jpg".
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), md5(url) + ".jpg").getAbsolutePath();
    }

    /**
     * Each digest byte ORed with 0x100 becomes a three-digit hex string; dropping the first digit
     * keeps two digits with any leading zero, so 0x0A gives "10a" and then "0a". getBytes uses the
     * platform default charset. A missing MD5 provider is rethrown unchecked.
     */
    public static String md5(final String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = messageDigest.digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++)
                sb.append(Integer.toHexString((digestBytes[i] & 0xFF) | 0x100).substring(1));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }


    private void showMenu() {
        if (menuView == null)
            menuView = (ViewGroup) View.inflate(this, R.layout.image_preview_menu, null);
        // A view that still has a parent cannot be added again, so the menu is detached first.
        if (menuView.getParent() != null) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
        menuView.findViewById(R.id.tv_save).setOnClickListener(this);
        menuView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        menuView.findViewById(R.id.menu_close).setOnClickListener(this);
        // The layout listener is registered before the menu is added, so the first layout pass
        // after adding starts the open animation.
        menuView.findViewById(R.id.ll_menu_item).getViewTreeObserver().addOnGlobalLayoutListener(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(menuView);
    }

    private void hideMenu() {
        // Clearing the field after removal makes the next showMenu inflate a new menu with its
        // item area back at its layout size.
        if (menuView != null && menuView.getParent() != null) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
            menuView = null;
        }
    }

    /**
     * Builds one page view per position on demand. The inflated root is both added to the
     * container and returned as the page key, so isViewFromObject compares by identity.
     */
    private class ImagePreviewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imagePaths.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout root = (RelativeLayout) LayoutInflater.from(ImagePreviewActivity.this).inflate(R.layout.image_preview_item_layout, container, false);
            TouchImageView imageView = (TouchImageView) root.findViewById(R.id.touchImageViewPre);
            imageView.setOnClickListener(ImagePreviewActivity.this);
            imageView.setOnLongClickListener(ImagePreviewActivity.this);
            // The page root's id is its position.
            root.setId(position);
            String url = imagePaths[position];
            // The URL scheme picks the loader: network URLs get the loading indicator view, other
            // paths are decoded directly.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                new PictureLoadTask().execute(imagePaths[position], position, ImagePreviewActivity.this, imageView, root.findViewById(R.id.common_photo_rl_loading));
            } else {
                new BitmapDecodeTask().execute(imagePaths[position], imageView);
            }
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
