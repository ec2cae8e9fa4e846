/*
 * Shows a paging banner of image and video items above a page counter, sized from the screen
 * dimensions. setBannerData builds a BannerPagerAdapter over the list and jumps to a page for the
 * first item. For more than one item the adapter's page count is far larger than the list, so
 * positions wrap by modulo. It also registers a page listener that updates the counter, switches
 * video playback and reports each newly shown item. Video pages are tagged with their pager
 * position so that currentPosition and findViewWithTag can find them, and they play through the
 * single player returned by BannerPlayerHelper.getPlayer.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.graphics.Rect;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.syronix.airclass.sale.R;

import java.util.List;

public class HomePageBannerView extends FrameLayout {

    private FrameLayout bannerContainer;
    private BannerViewPager viewPager;
    private TextView numberText;
    /**
     * Pager position of the last page selected through the listener. It keeps its old value until
     * a page is selected, and it is the tag used to look up the current video page.
     */
    private int currentPosition;
    /**
     * List index of the last item reported in onPageSelected, so that a run of pages mapping to
     * the same item is reported once; -1 means nothing has been reported yet.
     */
    private int lastReportedIndex = -1;
    private ViewPager.OnPageChangeListener pageChangeListener;
    View rootView;

    private int bannerHeight;
    private Fragment parentFragment;

    public HomePageBannerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_page_banner, this, true);
        viewPager = (BannerViewPager) rootView.findViewById(R.id.viewpager);
        numberText = (TextView) rootView.findViewById(R.id.banner_number_tv);
        int screenWidth = DensityUtils.getScreenWidth();

        int screenHeight = DensityUtils.getScreenHeight();
        // Integer math: the shorter screen side less 16dp per side, scaled by 300/656, plus 12dp
        // above and below. At density 3 on a 1080px-wide portrait screen: (1080 - 96) * 300 / 656
        // = 450, plus 72, giving 522px.
        bannerHeight = ((Math.min(screenWidth, screenHeight) - DensityUtils.dp2px(16f) * 2) * 300 / 656) + DensityUtils.dp2px(12f) * 2;

        bannerContainer = (FrameLayout) rootView.findViewById(R.id.home_banner_container);
    }

    public void setBannerData(final List<Indexoperatedata.BannerListItem> list) {
        // An empty list hides the container and returns early, leaving the previous adapter and
        // listener in place.
        if (list.size() > 0) {
            updateBannerHeight();
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        // Removing the old listener first keeps a listener that captured a previous list from
        // indexing into pages of the new one.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext());
        adapter.setItems(list);
        // The pager gets the real item count separately because the adapter reports an inflated
        // count when there is more than one item.
        viewPager.setDataCount(list.size());
        viewPager.setAdapter(adapter);
        // The start page is 16383 rounded down to a multiple of the list size, so position % size
        // is 0. For 4 items, 16383 % 4 = 3 gives page 16380, which is the first item.
        if (list.size() > 1) {
            // start near the middle of the virtual page range, on the first item
            viewPager.setCurrentItem(16383 - 16383 % list.size(), false);
            if (getContext() != null){
                numberText.setText(String.format(getContext().getResources().getString(R.string.banner_num), 1, list.size()));
            }
            viewPager.restartAutoScroll();
            // The listener is added only after setCurrentItem, so this jump never reaches
            // onPageSelected. Instead, after 500 ms, the video at the start page is looked up by
            // its tag and started, once the pager has had time to create it.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BannerVideoView bannerVideoView = (BannerVideoView) viewPager.findViewWithTag(16383 - 16383 % list.size());
                    if (null != bannerVideoView) {
                        playVideo(bannerVideoView);
                    }
                }
            }, 500L);
        } else if(list.size() == 1){
            if (getContext() != null){
                numberText.setText(String.format(getContext().getResources().getString(R.string.banner_num), 1, list.size()));
            }
        }
        viewPager.setOffscreenPageLimit(2);

        // Reports every item once per call, but only while a parent fragment is set and marked
        // visible to the user.
        for (int j = 0; j < list.size() ; j++) {
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                WorkEventUtils.reportEvent("N1_7_1",
                        WorkEventUtils.formatFrom(list.get(j).fr, "ori_sy_banner_sell_"),
                        WorkEventUtils.formatFrom(list.get(j).lastfrom, "in_sy_banner_sell_"), "", "N1",
                        WorkEventUtils.KEY_TAG_ID, list.get(j).tagId + "", "flowPond",
                        WorkEventUtils.buildExtra("YKBanner", list.get(j).tagId + "", list.get(j).bannerImage, j + ""));
            }
        }

        // The first item is reported as shown on every call, with position 1 and index 0, because
        // the initial page never goes through onPageSelected.
        WorkEventUtils.reportEvent("N1_7_3",
                WorkEventUtils.formatFrom(list.get(0).fr, "ori_sy_banner_sell_"),
                WorkEventUtils.formatFrom(list.get(0).lastfrom, "in_sy_banner_sell_"), "", "N1",
                WorkEventUtils.KEY_TAG_ID, String.valueOf(list.get(0).tagId),
                WorkEventUtils.KEY_POSITION, String.valueOf(1), "flowPond",
                WorkEventUtils.buildExtra("YKBanner", list.get(0).tagId + "", list.get(0).bannerImage, "0"));

        // Each call to setBannerData replaces the listener registered for the previous list.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Maps the virtual position back to a list index. For example, page 16385 with 4
                // items gives index 1 and counter text for item 2.
                int p = position % list.size();
                if (getContext() != null){
                    numberText.setText(String.format(getContext().getResources().getString(R.string.banner_num), p + 1, list.size()));
                }
                viewPager.restartAutoScroll();
                // Only video pages carry a tag, so a null result means the selected page is an
                // image, and playback is stopped.
                final BannerVideoView bannerVideoView = (BannerVideoView) viewPager.findViewWithTag(position);
                if (null != bannerVideoView) {
                    playVideo(bannerVideoView);
                } else {
                    stopVideo();
                }

                // Reports only when the item differs from the last reported one and this view is
                // at least partly on screen.
                if (lastReportedIndex != p && getLocalVisibleRect(new Rect())) {
                    WorkEventUtils.reportEvent("N1_7_3",
                            WorkEventUtils.formatFrom(list.get(p).fr, "ori_sy_banner_sell_"),
                            WorkEventUtils.formatFrom(list.get(p).lastfrom, "in_sy_banner_sell_"), "", "N1",
                            WorkEventUtils.KEY_TAG_ID, String.valueOf(list.get(p).tagId),
                            WorkEventUtils.KEY_POSITION, String.valueOf(p + 1), "flowPond",
                            WorkEventUtils.buildExtra("YKBanner", list.get(p).tagId + "", list.get(p).bannerImage, p + ""));
                    lastReportedIndex = p;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setOnpageChangeListener(BannerViewPager.OnPageClickListener onPageClickListener) {
        if (null != viewPager) {
            viewPager.setOnPageClickListener(onPageClickListener);
        }
    }

    public HomePageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Restarts auto-scroll and the current video, and reapplies the computed height while the
     * banner is shown.
     */
    public void resume() {
        playCurrentVideo();
        if (bannerContainer != null && bannerContainer.getVisibility() == View.VISIBLE) {
            updateBannerHeight();
        }

    }

    public void pause() {
        if (null != viewPager) {
            viewPager.stopAutoScroll();
            stopVideo();
        }
    }

    public void playCurrentVideo() {
        if (null != viewPager && viewPager.getAdapter() != null) {
            viewPager.restartAutoScroll();
            // Relies on currentPosition, which only onPageSelected updates, so before any
            // selection this looks up tag 0 or the last selected page.
            final BannerVideoView bannerVideoView = (BannerVideoView) viewPager.findViewWithTag(currentPosition);
            if (null != bannerVideoView) {
                playVideo(bannerVideoView);
            }
        }
    }

    public void stopVideo() {
        if (getContext() == null){
            return;
        }
        BannerVideoView bannerVideoView = (BannerVideoView) viewPager.findViewWithTag(currentPosition);
        if (null != bannerVideoView) {
            bannerVideoView.showFirstFrame();
        }
        // Clears the shared player's prepared listener, so that a callback set by an earlier play
        // request does not fire after the pause.
        BannerPlayerHelper.getPlayer(getContext()).setOnPreparedListener(null);
        BannerPlayerHelper.getPlayer(getContext()).pause();
        // After 100 ms the shared player view is detached by emptying whatever container holds it;
        // a view can have only one parent, so this frees it for another page.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) BannerPlayerHelper.getPlayer(getContext()).getParent();
                if (null!=parent){
                    parent.removeAllViews();
                }

            }
        }, 100L);
    }

    /**
     * Shows the first frame at once. Only when auto-play is enabled does it hand the shared player
     * to the video view, 500 ms later.
     */
    private void playVideo(final BannerVideoView bannerVideoView) {
        bannerVideoView.showFirstFrame();
        if (BannerPlayerHelper.isAutoPlayEnabled(getContext())) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerVideoView.playVideo(BannerPlayerHelper.getPlayer(getContext()));
                }
            }, 500L);
        }
    }


    /**
     * Creates a fresh page view for each virtual position from the item at position % size. It
     * keeps no view cache, so destroyItem just removes the view.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private List<Indexoperatedata.BannerListItem> items;

        private Context context;

        BannerPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            // A single item gives one page, so there is nothing to swipe. Otherwise the count is
            // far larger than the list, letting the pager wrap it many times in both directions.
            return items.size() == 1 ? 1 : 32767;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPos = position % items.size();
            // Items with skipType 4 become video pages tagged with their absolute pager position,
            // which is what findViewWithTag searches for. All other items become untagged image
            // pages.
            if (items.get(realPos).skipType == 4) {
                BannerVideoView bannerVideoView = new BannerVideoView(context);
                bannerVideoView.setData(items.get(realPos));
                bannerVideoView.setTag(position);
                bannerVideoView.setViewPager(viewPager);
                container.addView(bannerVideoView);
                return bannerVideoView;
            } else {
                BannerImageView bannerImageView = new BannerImageView(context);
                bannerImageView.setData(items.get(realPos));
                container.addView(bannerImageView);
                return bannerImageView;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setItems(List<Indexoperatedata.BannerListItem> items) {
            this.items = items;
        }
    }

    private void updateBannerHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerContainer.getLayoutParams();
        layoutParams.height = bannerHeight;
        bannerContainer.setLayoutParams(layoutParams);
    }

    /**
     * The fragment's user-visible hint decides whether setBannerData sends per-item reports; with
     * no fragment set, none are sent.
     */
    public void setParentFragment(Fragment fragment) {
        parentFragment = fragment;
    }
}
