/*
 * Full-screen viewer that pages through one or more images in a ViewPager, with an optional save
 * button and an optional transition in and out. onCreate reads the extras written by the
 * createIntent methods, turns them into pathList and a start index, and sets up the pager. The
 * inner adapter creates one ImagePageController per page and keeps it in a SparseArray keyed by
 * position. The page-change listener reads that array to set the save button and the loading hint.
 * Saving goes through ImageSaver, and when transitions are on the exit animation goes through
 * AnimationStarter.
 */
package com.baidu.homework.livecommon.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.utils.ImageSaver;
import com.baidu.homework.livecommon.animation.AnimationBuilder;
import com.baidu.homework.livecommon.animation.AnimationStarter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework.common.ui.widget.SecureViewPager;
import com.baidu.homework_livecommon.R;

import java.io.File;
import java.util.ArrayList;

public class ImagesViewActivity extends LiveBaseActivity implements View.OnClickListener {

    private String imagePath = null;
    /**
     * Non-null once onCreate gets past its checks; the adapter takes its page count from this list
     * and the save action reads it by page position.
     */
    private ArrayList<String> pathList = null;
    public boolean saveEnabled = false;
    public String fromSource = "";

    private ImagesViewActivity.ImagePagerAdapter adapter;
    private SecureViewPager viewPager;
    private int index;
    private ImageView saveButton;
    private String savePath;
    private String savedSourcePath;
    /**
     * When true, the background stays hidden at start and Back runs AnimationStarter's exit
     * instead of the fixed exit animation.
     */
    public boolean transitionEnabled = false;
    public View imageBg;
    private AnimationStarter animationStarter;

    /**
     * Single-image launch that sets only "path"; onCreate wraps it in a one-entry list at index 0.
     */
    public static Intent createIntent(Context context, String imagePath, String fromSource, boolean saveEnabled, boolean transitionEnabled) {
        Intent intent = new Intent(context, ImagesViewActivity.class);
        intent.putExtra("path", imagePath);
        intent.putExtra("save", saveEnabled);
        intent.putExtra("from", fromSource);
        intent.putExtra("transition", transitionEnabled);
        return intent;
    }

    /**
     * Gallery launch; for example index 2 with five paths opens on the third image.
     */
    public static Intent createIntent(Context context, ArrayList<String> pathList, int index,
                                      String fromSource, boolean saveEnabled, boolean transitionEnabled) {
        Intent intent = new Intent(context, ImagesViewActivity.class);
        intent.putStringArrayListExtra("pathlist", pathList);
        intent.putExtra("from", fromSource);
        intent.putExtra("index", index);
        intent.putExtra("save", saveEnabled);
        intent.putExtra("transition", transitionEnabled);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout(R.layout.live_common_images_view, true);
        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("path");
            pathList = intent.getStringArrayListExtra("pathlist");
            saveEnabled = intent.getBooleanExtra("save", false);
            index = intent.getIntExtra("index", 0);
            transitionEnabled = intent.getBooleanExtra("transition", false);
            fromSource = intent.getStringExtra("from");
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = "";
            }
            // Finishes when there is nothing to show: no "path" extra and the list is missing or
            // empty. A non-null but empty path with no list still continues, and readExtraFlags
            // later rejects that entry with a toast.
            if (imagePath == null && (pathList == null || (pathList != null && pathList.size() <= 0))) {
                finish();
                return;
            }

            // When no single path was given, the tracked path becomes the list entry at index; an
            // index past the end leaves imagePath as it was.
            if (TextUtils.isEmpty(imagePath) && pathList != null &&
                    pathList.size() > 0 && pathList.size() > index) {
                imagePath = pathList.get(index);
            }

            // Turns a single-path launch into a one-entry list so the adapter and the save logic
            // only read pathList; any index extra is ignored in this case.
            if (pathList == null) {
                pathList = new ArrayList<>();
                pathList.add(imagePath);
                index = 0;
            }

            FragmentEventBus.track("IM_VIEW_IMAGE", "type", "0", "from", fromSource, "imagePath", imagePath);
            saveButton = (ImageView) findViewById(R.id.iv_save_picture);
            saveButton.setOnClickListener(this);
            // Only sets visibility here; onPageSelected may disable the button later for a page
            // that failed to load.
            saveButton.setVisibility(saveEnabled ? View.VISIBLE : View.GONE);

            imageBg = findViewById(R.id.im_view_image_bg);
            // With transitions on, the background stays hidden here: initGlobalData fades it in
            // when called, and onBackPressed hides it again before the exit animation.
            if (!transitionEnabled) {
                imageBg.setVisibility(View.VISIBLE);
            }
            loadingLayout = (RelativeLayout) findViewById(R.id.common_photo_rl_loading);

            viewPager = (SecureViewPager) findViewById(R.id.im_viewpager);
            adapter = new ImagePagerAdapter();
            viewPager.setAdapter(adapter);
            // Keeps one page alive on each side of the current one, so pages normally holds at
            // most three controllers; pages further away go through destroyItem and are released.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                    viewPager.setTag(Integer.valueOf(i));

                    ImagePageController controller = null;
                    // pages holds only instantiated positions, so the lookup can give null, and in
                    // that case the button and the hint are left unchanged.
                    try {
                        controller = adapter.pages.get(i);
                    } catch (Exception e) {
                        LegacyLogHelper.logError(e.getMessage(), e);
                    }
                    if (controller != null) {
                        // A page whose load failed disables saving; otherwise the enabled state
                        // follows the save extra.
                        if (controller.loadFailed) {
                            saveButton.setEnabled(false);
                        } else {
                            saveButton.setEnabled(saveEnabled);
                        }
                        // Only turns the delayed hint on; hiding it needs a call to
                        // setLoadingVisible(false).
                        if (controller.loading) {
                            setLoadingVisible(true);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            viewPager.setCurrentItem(index);

            // Built from the launching intent with the pager as its view, even when transitions
            // are off; finish and onBackPressed only use it when transitionEnabled is true.
            animationStarter = AnimationBuilder.fromIntent(getIntent())
                    .setView(viewPager)
                    .build(savedInstanceState);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Without a transition, or with no starter built, the fixed exit animation is used.
        if (!transitionEnabled || animationStarter == null) {
            overridePendingTransition(0, R.anim.live_common_photo_activity_out);
        }
    }

    @Override
    public void onBackPressed() {
        if (transitionEnabled && animationStarter != null) {
            // The background is hidden first so that only the pager animates back to where it came
            // from.
            imageBg.setVisibility(View.INVISIBLE);
            animationStarter.finishWithAnimation(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed message so the hint cannot appear after destruction.
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        // Releases every controller the adapter still holds and empties its map.
        if (adapter != null) {
            adapter.clearPages();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_save_picture) {
            FragmentEventBus.track("LIVE_GROUP_SAVE_PICTURE_CLICKED", "type", "0", "from", fromSource);
            readExtraFlags();
        }
    }

    /**
     * Fades the background in only when transitions are on and it is not yet visible; the listener
     * makes it visible as soon as the animation starts, so a later call does nothing.
     */
    public void initGlobalData() {
        if (transitionEnabled && imageBg.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.live_common_view_image_bg_show);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    imageBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            imageBg.startAnimation(animation);
        }
    }

    /**
     * Saves the image on the current page to the album. The button is disabled while the save runs
     * and any of the three callbacks enables it again, so a second tap cannot start an overlapping
     * save.
     */
    public void readExtraFlags() {
        // The pager's current item is also the adapter position, which indexes pathList directly.
        String path = pathList.get(viewPager.getCurrentItem());
        if (TextUtils.isEmpty(path)) {
            ToastUtil2.showToast("图片地址无效，请稍后再试");
            return;
        }
        // The last save path and its source image are remembered, so a second tap on the same
        // image after a finished save only shows a toast instead of saving again.
        if (path.equals(savedSourcePath) && ImageSaver.isSaved(savePath, 1)) {
            ToastUtil2.showToast("已保存到系统相册");
            return;
        }
        // Each save gets a fresh target path. The source path is recorded before the save
        // finishes, so the check above only matches once ImageSaver reports savePath as saved.
        savePath = ImageSaver.newSavePath();
        savedSourcePath = path;
        saveButton.setEnabled(false);
        ImageSaver.saveToAlbum(this, path, savePath, 1, new ImageSaver.SaveCallback() {

            @Override
            public void onDownloadSuccess(File f) {
                saveButton.setEnabled(true);
            }

            @Override
            public void onDownloadInitError() {
                saveButton.setEnabled(true);
            }

            @Override
            public void onDownloadError() {
                saveButton.setEnabled(true);
            }

        });
    }


    private RelativeLayout loadingLayout;
    /**
     * Shows the loading layout when message 10010 arrives; setLoadingVisible posts it with a delay
     * or removes it.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 10010) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * true schedules the hint 1500 ms later, and false cancels anything pending and hides the
     * layout at once. Example: true at 0 ms and false at 1000 ms means the hint never appears. Two
     * true calls queue two messages, but a single false removes both.
     */
    public void setLoadingVisible(boolean loading) {
        if (loading) {
            // 延迟显示加载提示
            handler2.sendEmptyMessageDelayed(10010, 1500);
        } else {
            handler2.removeMessages(10010);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One page per pathList entry. Each instantiated page gets its own ImagePageController,
     * started with load() and kept under its position until destroyItem or clearPages releases it.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private SparseArray<ImagePageController> pages = new SparseArray<ImagePageController>();

        @Override
        public int getCount() {
            return pathList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view1 = View.inflate(container.getContext(), R.layout.live_common_image_view_item, null);
            ImagePageController controller = new ImagePageController(ImagesViewActivity.this, view1,
                    pathList.get(position));
            controller.load();
            // A controller is registered and its view attached only when inflation gave a view.
            if (view1 != null) {
                pages.put(position, controller);
                container.addView(view1);
            }
            return view1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The controller is released before it is dropped from the map.
            pages.get(position).release();
            pages.remove(position);
        }

        public void clearPages() {
            LegacyLogHelper.logDebug("aaaaa.InnerImagesAdapter.clear    pics=" + pages);
            if (pages != null && pages.size() > 0) {
                // Walks the array by storage index with valueAt, so gaps between page positions
                // don't matter.
                for (int i = 0; i < pages.size(); i++) {
                    ImagePageController controller = pages.valueAt(i);
                    if (controller != null) {
                        controller.release();
                    }
                }
            }
            if (pages != null) {
                pages.clear();
            }
        }
    }
}
