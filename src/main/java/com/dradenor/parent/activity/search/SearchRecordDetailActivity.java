/*
 * A screen showing a swipeable pager of result detail pages, fed either by search records
 * (INPUT_FROM 1) or by wrong-question items (INPUT_FROM 2), each passed as a Serializable
 * INPUT_DATA extra. onCreate reads the intent and finishes early if the list is missing; otherwise
 * findViews and bindViews wire the buttons, set the adapter, show page 0 and jump to the current
 * item. Each page switch updates the date label and tells pageHolder which index is showing. The
 * adapter builds one ResultDetailPage per position, keeps weak references in pageMap for the share
 * button, and forwards each page's loaded analysis data to pageHolder.
 */
package com.dradenor.parent.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.search.widget.ResultDetailPage;
import com.dradenor.parent.activity.wrong.OralWrongNotebookHelper;
import com.dradenor.parent.activity.wrong.WrongQuestionGroup;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.ToastUtils;

import analytics.Analytics;
import util.AdViewCallbacks;
import app.fuse.util.CalcCollectionDialog;
import app.prefs.PreferenceHelper;
import app.record.RecordInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchRecordDetailActivity extends TitleActivity implements View.OnClickListener, ResultDetailPage.OnPageDecorTabListener {
    /**
     * Redirect slot read by the PatchProxy calls in this class's methods; while a call is reported
     * unsupported, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView dateText;
    public ViewPager viewPager;
    public CalcCollectionDialog pageHolder;
    public ImageListData searchData;
    public WrongImageListData wrongData;
    /**
     * Set only by onPageSwitched; share and add-to-wrong-book both act on the page at this index.
     */
    public int currentPosition;
    public final OralWrongNotebookHelper wrongBookHelper = new OralWrongNotebookHelper();
    public View tagView;
    public TextView addWrongButton;
    /**
     * Starts as month and day; for source 2, onPageSwitched replaces it with a year-month-day
     * pattern on every switch.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");

    /**
     * 搜索记录页面携带信息
     */
    public static class ImageListData implements Serializable {

        public RecordInfo currentItem;
        public List<RecordInfo> mImageItems;

        /**
         * CurrentItem is later found with indexOf, so it should be equal to an element of items
         * for the pager to open on it.
         */
        public ImageListData(List<RecordInfo> items, RecordInfo currentItem) {
            mImageItems = items;
            this.currentItem = currentItem;
        }
    }

    /**
     * 错题详情页面携带信息
     */
    public static class WrongImageListData implements Serializable {

        public WrongQuestionGroup.WrongQuestionItem currentItem;
        public List<WrongQuestionGroup.WrongQuestionItem> mImageItems;

        public WrongImageListData(List<WrongQuestionGroup.WrongQuestionItem> items, WrongQuestionGroup.WrongQuestionItem currentItem) {
            this.mImageItems = items;
            this.currentItem = currentItem;
        }
    }

    /**
     * 1 means search records, 2 means wrong-question items; any other value leaves both data
     * fields null, so getCount returns 0 and the pager is empty.
     */
    public int inputFrom = 0;

    /**
     * Keyed by pager position. Weak references do not keep pages alive, and destroyItem removes
     * each entry when its page leaves the pager.
     */
    public final SparseArray<WeakReference<ResultDetailPage>> pageMap = new SparseArray<WeakReference<ResultDetailPage>>();

    /**
     * Both overloads use the same extra keys, and onCreate casts INPUT_DATA according to
     * INPUT_FROM, so this overload must be paired with srcType 1 or the cast fails.
     */
    public static Intent createIntent(Context context, ImageListData searchData, int srcType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, searchData, new Integer(srcType)}, null, changeQuickRedirect, true, 24047, new Class[]{Context.class, ImageListData.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, SearchRecordDetailActivity.class);
        intent.putExtra("INPUT_DATA", searchData);
        intent.putExtra("INPUT_FROM", srcType);
        return intent;
    }

    /**
     * Pair this overload with srcType 2 so onCreate casts INPUT_DATA to WrongImageListData.
     */
    public static Intent createIntent(Context context, WrongImageListData data, int srcType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, data, new Integer(srcType)}, null, changeQuickRedirect, true, 24048, new Class[]{Context.class, WrongImageListData.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, SearchRecordDetailActivity.class);

        intent.putExtra("INPUT_DATA", data);
        intent.putExtra("INPUT_FROM", srcType);


        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24049, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_record_detail);
        setTranslucentStatusBar(false);
        // A missing extra reads as 0, which matches neither source and leaves the pager empty.
        inputFrom = getIntent().getIntExtra("INPUT_FROM", 0);
        if (inputFrom == 1) {
            searchData = (ImageListData) getIntent().getSerializableExtra("INPUT_DATA");
            // Finishing and returning before findViews keeps the view code from running with a
            // null list.
            if (searchData == null || searchData.mImageItems == null) {
                finish();
                return;
            }
        } else if (inputFrom == 2) {
            wrongData = (WrongImageListData) getIntent().getSerializableExtra("INPUT_DATA");
            if (wrongData == null || wrongData.mImageItems == null) {
                finish();
                return;
            }
        }

        findViews();
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dateText = (TextView) findViewById(R.id.date_text);
        viewPager = (ViewPager) findViewById(R.id.page_view);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        addWrongButton = (TextView) findViewById(R.id.add_wrong_btn);
        tagView = findViewById(R.id.record_detail_tab);
        bindViews();
    }

    /**
     * Only search records get the add-to-wrong-book click; the other sources hide the tab, so that
     * button's handler can assume searchData is set.
     */
    private void bindViews() {

        if (inputFrom == 1) {
            addWrongButton.setOnClickListener(this);
        } else {
            tagView.setVisibility(View.GONE);
        }

        // Created before the adapter and the first onPageSwitched, because both the first page
        // switch and each page's data listener use it.
        pageHolder = new CalcCollectionDialog(this);
        PagerAdapter adapter = new InnerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                if (PatchProxy.proxy(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 24057, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onPageSwitched(arg0);
            }
        });
        // Page 0 is set up by hand because the pager does not report a selection for its starting
        // page. If the current item sits elsewhere, for example at index 1 of [a, b, c], the
        // setCurrentItem below then fires onPageSelected(1), which shows b's date.
        onPageSwitched(0);
        if (inputFrom == 1) {
            if (searchData.currentItem != null) {
                int target = searchData.mImageItems.indexOf(searchData.currentItem);
                viewPager.setCurrentItem(target, false);
            }
        } else if (inputFrom == 2) {
            if (wrongData.currentItem != null) {
                int target = wrongData.mImageItems.indexOf(wrongData.currentItem);
                viewPager.setCurrentItem(target, false);
            }
        }
    }

    /**
     * Source 1 treats createTime as milliseconds, while source 2 treats createdAt as seconds. For
     * example, createdAt 1000 becomes 1,000,000 ms, and multiplying by the long 1000L makes the
     * product a long.
     */
    public final void onPageSwitched(int arg0) {
        if (PatchProxy.proxy(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 24052, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentPosition = arg0;
        if (inputFrom == 1) {
            RecordInfo info = searchData.mImageItems.get(arg0);
            if (info.mItem != null) {
                dateText.setText(dateFormat.format(new Date(info.mItem.createTime)));
            }
        } else if (inputFrom == 2) {
            dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            WrongQuestionGroup.WrongQuestionItem item = wrongData.mImageItems.get(arg0);
            if (item.getItem() != null) {
                dateText.setText(dateFormat.format(new Date(item.getItem().createdAt * 1000L)));
            }
        }
        // Runs for every source, after the date label is updated.
        pageHolder.showPage(arg0);
    }

    public class InnerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final int getCount() {
            int count = 0;
            // The count comes from whichever list matches inputFrom, and stays 0 for other
            // sources.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24059, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (inputFrom == 1) {
                count = searchData.mImageItems.size();
            } else if (inputFrom == 2) {
                count = wrongData.mImageItems.size();
            }
            return count;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            // InstantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 24061, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            container.removeView((View) object);
            // Keeps pageMap from pointing at a page that is no longer in the pager; the share
            // button then does nothing for that position.
            pageMap.remove(position);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 24060, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // A new page is built for each position, filled with white to cover whatever lies
            // behind it.
            final ResultDetailPage view = new ResultDetailPage(SearchRecordDetailActivity.this);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(Color.WHITE);
            view.setOnPageDataLoadListener(new ResultDetailPage.EmptyPageDataLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageDataLoad(List<AnalysisData> analysisData) {
                    // Analysis data is stored in pageHolder under this page's position once the
                    // page has loaded it.
                    if (pageHolder != null) {
                        pageHolder.setAnalysisData(position, analysisData);
                    }
                }
            });
            // Source 1 pages get a RecordInfo and source 2 pages get a wrong-question item, along
            // with the position.
            if (inputFrom == 1) {
                view.setImageItem(searchData.mImageItems.get(position), position);
            } else if (inputFrom == 2) {
                view.setWrongImageItem(wrongData.mImageItems.get(position), position);
            }
            view.setOnPageDecorTabListener(SearchRecordDetailActivity.this);
            // Registered after the page is filled, so the share button can reach it by
            // currentPosition.
            pageMap.put(position, new WeakReference<ResultDetailPage>(view));
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24053, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.share_btn:
                // If the page at currentPosition was destroyed or its reference cleared, the tap
                // is ignored.
                WeakReference<ResultDetailPage> reference = pageMap.get(currentPosition);
                if (reference != null && reference.get() != null) {
                    reference.get().shareImage();
                }
                break;
            // This button only has a listener for source 1, so the handler's use of searchData is
            // limited to that case.
            case R.id.add_wrong_btn:
                wrongDetailActivity();
                break;
        }
    }

    /*
     * 错题加入错题本
     */
    private void wrongDetailActivity() {
        // Adds the current record's sid to the wrong book, unless its correct rate is full marks.
        ArrayList<String> sids = new ArrayList<>();
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A rate of 100 or more only shows a toast. Computing the rate also logs the add-wrong
        // click event, so that event fires on every tap.
        if (getCurrentCorrectRate() >= 100) {//满分不让加入错题本
            ToastUtils.showToast(getResources().getText(R.string.full_mark_wrong_tips));
        } else {
            // The login prompt flag is cleared before the dialog is shown, so it appears at most
            // once while the flag stays false. For example, with the flag true and no login, the
            // dialog shows once; a later tap adds directly even if the user is still not logged
            // in.
            boolean showLogin = PreferenceHelper.getBoolean(CommonPreference.TYPED_ADD_LOGIN_SHOW);
            // Only one sid is sent, the one for the record on screen.
            sids.add(searchData.mImageItems.get(currentPosition).sid);
            if (showLogin && !UserManager.getInstance().isLogin()) {
                PreferenceHelper.putBoolean(CommonPreference.TYPED_ADD_LOGIN_SHOW, false);
                showTipsDialog(getResources().getString(R.string.wrong_book_save_tips), "", new AdViewCallbacks(this, sids));
            } else {
                wrongBookHelper.addToMistakes(sids, this);
            }
        }
    }

    /** A tip with two buttons: cancel closes it, confirm is the listener's right button. */
    private void showTipsDialog(String message, String title, com.baidu.homework.common.ui.dialog.DialogUtil.ButtonClickListener listener) {
        // An empty title is passed as null; the message comes last, after the listener.
        getDialogUtil().showDialog(this, android.text.TextUtils.isEmpty(title) ? null : title, getString(R.string.common_cancel), getString(R.string.picker_submit), listener, message);
    }

    /**
     * Builds a throwaway ResultDetailPage only to compute the rate for the record at
     * currentPosition.
     */
    private Double getCurrentCorrectRate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24055, new Class[0], Double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        ResultDetailPage pageView = new ResultDetailPage(this);
        List<RecordInfo> rList = new ArrayList<>();
        rList.add(searchData.mImageItems.get(currentPosition));
        Analytics.logEvent("ORAL_RECORD_DETAIL_ADD_WRONG_CLICK");
        return pageView.getRecordCorrectRate(searchData.mImageItems.get(currentPosition));
    }

    @Override
    public final void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases pageHolder before the base class tears down the activity; it stays null if
        // onCreate finished early.
        if (pageHolder != null) {
            pageHolder.destory();
        }
        super.onDestroy();
    }
}
