/*
 * Runs the live-course search screen: a text box above an index area of history rows and hot
 * words, with a result fragment and, when SearchConstants.Toggles.enabled is set, a suggestion
 * fragment stacked in the same container. Each edit switches between the index and the suggestions
 * and, after 200 ms without another change, asks the suggestion callback to look the text up.
 * Submitting a keyword from the keyboard, the search button, a history row, a hot word or a
 * suggestion goes through onSearchSubmitted, which reveals the result fragment and hands it the
 * keyword. The flag textChangeSearchEnabled lets code fill the box without starting a suggestion
 * lookup.
 */
package com.baidu.homework.activity.live.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Hotwordrecommend;
import com.baidu.homework.common.stats.page.StatisticsBase;
import com.baidu.homework.common.stats.page.StatisticsParams;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.helper.LiveRouteHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;

public class LiveMainSearchActivity extends ZybBaseActivity implements View.OnClickListener {
    private LinearLayout searchBarLayout;
    public int gradeId;
    TextView searchButton;
    EditText searchEditText;
    ImageView clearButton;
    ImageView backButton;
    View clearHistoryView;
    private LinearLayout historyLayout;
    private ViewGroup historyContainer;
    /**
     * When false, the next onTextChanged skips the suggestion steps and then sets it back to true,
     * so one false setting covers exactly one text change.
     */
    boolean textChangeSearchEnabled = true;
    /**
     * Runs searchRunnable on the main thread after the debounce delay; onStop removes any run
     * still pending.
     */
    Handler handler = new Handler();
    /**
     * Time in ms of the previous change that went through the suggestion steps, compared with the
     * next change to decide whether the pending lookup is cancelled.
     */
    long lastInputTime;
    /**
     * Reads the box text when it fires rather than when it was posted, so a delayed run always
     * sends the latest untrimmed input to the suggestion callback.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (sugCallback != null) {
                sugCallback.onSearchSubmit(searchEditText.getText().toString());
            }
        }
    };
    /**
     * Default source tags for event reporting; onCreate overwrites them with the intent's extras
     * whenever getIntent() returns an intent.
     */
    public String lastFrom = "in_sy_search_sell_";
    public String from = "ori_sy_search_sell_";
    public String logPath;
    private FragmentManager fragmentManager;
    private LinearLayout indexLayout;
    private TextView hintTextView;
    private SearchHotView hotView;

    /**
     * The four extra keys used here must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, int gradeId, String lastFrom, String from, String logPath) {
        Intent intent = new Intent(context, LiveMainSearchActivity.class);
        intent.putExtra("grade_id", gradeId);
        intent.putExtra("last_from", lastFrom);
        intent.putExtra("from", from);
        intent.putExtra("logpath", logPath);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_main_search_layout);
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            gradeId = intent.getIntExtra("grade_id", 0);
            lastFrom = intent.getStringExtra("last_from");
            from = intent.getStringExtra("from");
            logPath = intent.getStringExtra("logpath");

        }
        // Order matters: initViews finds the views that loadHistory and loadHotWords fill, and
        // initResultFragment must run before anything calls showIndexLayout, which hides
        // resultFragment.
        initViews();
        loadHistory();
        loadHotWords();
        initResultFragment();
        // Without the toggle sugFragment stays null, which is why showSugResults and showIndex
        // test the same toggle before touching it.
        if (SearchConstants.Toggles.enabled) {
            initSugFragment();
        }
        WorkEventUtils.sendEventWithParams("N5_0_1", from, lastFrom, logPath, "N5");
    }

    private KeyboardVisibilityListener keyboardHelper;

    /**
     * Finds the views and wires the click, editor-action, text and keyboard listeners; every other
     * method that touches these view fields depends on this having run.
     */
    private void initViews() {
        searchBarLayout = (LinearLayout) findViewById(R.id.ll_search_bar);
        backButton = (ImageView) findViewById(R.id.title_left_btn);
        clearButton = (ImageView) findViewById(R.id.search_word_del);
        searchButton = (TextView) findViewById(R.id.live_search_btn);
        searchEditText = (EditText) findViewById(R.id.search_word_et);
        hintTextView = (TextView) findViewById(R.id.act_search_hint_tv);
        historyContainer = (ViewGroup) findViewById(R.id.live_search_history);
        historyLayout = (LinearLayout) findViewById(R.id.live_search_history_ll);
        hotView = (SearchHotView) findViewById(R.id.live_search_hotview);
        clearHistoryView = findViewById(R.id.live_search_clear_iv);
        indexLayout = (LinearLayout) findViewById(R.id.act_search_index_ll);
        clearHistoryView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Posted so showKeyboard runs once the view is attached; before that its window-visibility
        // check would skip both the keyboard request and the event.
        searchEditText.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
        initSearchInput();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear button, hides hint and history and enables the
                // search button. Empty text sends an empty keyword to the suggestion callback
                // (LiveSearchSugFragment returns without a request for it), brings back the index
                // and reloads history so a just-cleared box shows the latest saved searches.
                if (searchEditText.getText().length() != 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    hintTextView.setVisibility(View.GONE);
                    searchButton.setEnabled(true);
                    hideHistory();
                } else {
                    if (sugCallback != null) {
                        sugCallback.onSearchSubmit("");
                    }
                    hintTextView.setVisibility(View.VISIBLE);
                    showIndex();
                    clearButton.setVisibility(View.INVISIBLE);
                    searchButton.setEnabled(false);
                    loadHistory();
                }
                // Suggestion steps: onKeywordChanged empties the old suggestions, then the lookup
                // is debounced.
                if (textChangeSearchEnabled) {
                    if (sugCallback != null) {
                        sugCallback.onKeywordChanged(searchEditText.getText().toString());
                    }
                    // Example: changes at 0 ms and 150 ms are under 200 ms apart, so the run
                    // posted at 0 is removed and a new one fires at 350 ms; with changes at 0 and
                    // 250 ms the first run already fired at 200 ms and nothing is removed.
                    long now = System.currentTimeMillis();
                    // typing faster than the debounce window cancels the pending suggestion request
                    if (now - lastInputTime < 200) {
                        handler.removeCallbacks(searchRunnable);
                    }
                    lastInputTime = now;
                    // Every typed change hides the result fragment; only a non-blank keyword then
                    // swaps the index for the suggestion list.
                    showIndexLayout();
                    String keyword = searchEditText.getText().toString().trim();
                    // Whitespace-only text keeps the index visible and posts no lookup, although
                    // the box is not empty.
                    if (keyword.length() != 0) {
                        showSugResults();
                        handler.postDelayed(searchRunnable, 200);
                    }
                }
                textChangeSearchEnabled = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The cursor follows the keyboard: visible while the keyboard is up, hidden once it goes
        // down.
        keyboardHelper = new KeyboardVisibilityListener(
                findViewById(R.id.act_search_root_ll));
        keyboardHelper.addListener(new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                searchEditText.setCursorVisible(true);
            }

            @Override
            public void onKeyboardHidden() {
                searchEditText.setCursorVisible(false);
            }
        });
        searchEditText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the box while it holds text leaves the results and returns to
                        // the suggestion list for that text.
                        searchEditText.setCursorVisible(true);
                        String keyword = searchEditText.getText().toString().trim();
                        if (keyword.length() != 0) {
                            showIndexLayout();
                            showSugResults();
                            textChangeSearchEnabled = true;
                        }
                    }
                }
        );
        StatisticsBase.reportPage(LiveMainSearchActivity.this, "", new StatisticsParams(from, lastFrom));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down anywhere in the window hides the keyboard before the touch is
        // delivered, so tapping outside the box dismisses it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideKeyboard();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initSearchInput() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or an Enter key event; returning true
                // consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back arrow follows onBackPressed's rules; the clear button empties the box, which
        // runs the watcher's empty-text branch, then reopens the keyboard and hides the results.
        int id = v.getId();
        if (id == R.id.title_left_btn) {
            hideKeyboard();
            onBackPressed();
        } else if (id == R.id.search_word_del) {
            searchEditText.setText("");
            showKeyboard();
            showIndexLayout();
        } else if (id == R.id.live_search_btn) {
            doSearch();
        } else if (id == R.id.live_search_clear_iv) {
            // Reloading after the store is cleared finds no entries, so the history container is
            // hidden.
            clearHistory();
            WorkEventUtils.sendEventWithParams("N5_3_2", from, lastFrom, logPath, "N5");
        }
    }

    /**
     * Trims the box text, rejects blanks with a toast, saves the keyword to history, then submits
     * it and reports the search event carrying the keyword.
     */
    void doSearch() {
        String keyword = searchEditText.getText().toString().trim();
        if (!isValidKeyword(keyword)) return;
        SearchHistoryStore.saveHistory(keyword);
        hideKeyboard();
        onSearchSubmitted(keyword);
        WorkEventUtils.sendEventWithParams("N5_2_2", from, lastFrom, logPath, "N5",
                new String[]{WorkEventUtils.CONTENT_KEY, keyword});
    }


    /**
     * A hot word with a link opens the link instead of searching: links starting with "app:" go
     * through the in-app router, others are encrypted and opened as pages, and both get a log path
     * merging this screen's source tags with the hot word's. Without a link the word is searched
     * like a typed keyword.
     */
    void handleHotClick(String keyword, String url, String newFrom, String lastFrom) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("app:")) {
                Intent intent = LiveRouteHelper.createRouteIntent(WorkEventUtils.appendLogPath(url, this.from, newFrom, this.lastFrom, lastFrom, "N5"));
                startActivity(intent);
            } else {
                LiveHelper.openUrl(this, LiveCommonManager.encrypt(WorkEventUtils.appendLogPath(url, this.from, newFrom, this.lastFrom, lastFrom, "N5")));
            }
        } else {
            if (!isValidKeyword(keyword)) return;
            SearchHistoryStore.saveHistory(keyword);
            hideKeyboard();
            hideHistory();
            searchEditText.setText(keyword);
            textChangeSearchEnabled = false;
            onSearchSubmitted(keyword);
        }
    }

    /**
     * Entry point for the suggestion fragment: hides the suggestions, fills the box with the
     * chosen name and submits it; unlike doSearch it adds nothing to history.
     */
    public void searchKeyword(String content) {
        if (!isValidKeyword(content)) return;
        hideSugFragment(sugFragment);
        hideKeyboard();
        hideHistory();
        searchEditText.setText(content);
        textChangeSearchEnabled = false;
        onSearchSubmitted(content);
    }

    /**
     * Null or empty text is rejected with a toast 100 dp below the top; doSearch trims first, so a
     * box of spaces is rejected there too.
     */
    private boolean isValidKeyword(String content) {
        if (TextUtils.isEmpty(content)) {
            Toast toast = Toast.makeText(this, "搜索内容不能为空哦", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(100));
            toast.show();
            return false;
        }
        return true;
    }

    void hideHistory() {
        historyContainer.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the history rows from SearchHistoryStore on each call; with no entries the
     * container is hidden.
     */
    void loadHistory() {
        ArrayList<String> history = SearchHistoryStore.loadHistory();
        if (history.size() == 0) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            historyLayout.removeAllViews();
            for (int i = 0; i < history.size(); i++) {
                String tagValue = history.get(i);
                TextView historyView = new TextView(this);
                historyView.setText(tagValue);
                historyView.setSingleLine();
                historyView.setEllipsize(TextUtils.TruncateAt.END);
                // The tag is the 1-based position, sent as the rank in the history click event;
                // the first row carries "1".
                historyView.setTag((i + 1) + "");
                historyView.setTextSize(SearchConstants.Styles.titleSize);
                historyView.setTextColor(SearchConstants.Styles.highlightColor);
                historyView.setOnClickListener(historyItemClickListener);
                historyView.setGravity(Gravity.CENTER_VERTICAL);
                // Each row is 52 dp tall and followed by a 1 px divider, the last row included.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(52));
                historyLayout.addView(historyView, params);
                addHistoryDivider();
            }
        }
    }


    private void addHistoryDivider() {
        View view = new View(this);
        view.setBackgroundColor(Color.parseColor("#e5e5e5"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        historyLayout.addView(view, params);
    }

    /**
     * Clears the flag before setText so the resulting text change skips the suggestion lookup,
     * puts the cursor at the end, and saves the keyword to history again before submitting it.
     */
    View.OnClickListener historyItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView item = (TextView) v;
            String str = item.getText().toString();
            textChangeSearchEnabled = false;
            hideKeyboard();
            hideHistory();
            getSearchEditText().setText(str);
            getSearchEditText().setSelection(str.length());
            SearchHistoryStore.saveHistory(str);
            onSearchSubmitted(str);
            WorkEventUtils.sendEventWithParams("N5_4_2", from, lastFrom, logPath, "N5",
                    WorkEventUtils.RANK_ID_KEY, item.getTag().toString(),
                    WorkEventUtils.CONTENT_KEY, str);
        }
    };

    public EditText getSearchEditText() {
        return searchEditText;
    }

    /**
     * resultFragment receives submitted keywords through submitListener; sugFragment and
     * sugCallback are the same object when the toggle is on and both stay null otherwise.
     */
    private SearchResultFragment resultFragment;
    LiveSearchSugFragment sugFragment;
    SearchCallback sugCallback;
    private KeywordListener submitListener;

    /**
     * Adds the result fragment to fl_container and hides it straight away through showIndexLayout,
     * so the screen opens on the index.
     */
    private void initResultFragment() {
        resultFragment = SearchResultFragment.newInstance(gradeId, from, lastFrom);
        setSubmitListener(resultFragment);
        fragmentManager.beginTransaction().add(R.id.fl_container, resultFragment).addToBackStack("SEARCH_DETAIL_FRAGMENT").commitAllowingStateLoss();
        showIndexLayout();
    }

    /**
     * Adds the suggestion fragment to the same container and hides it; only showSugResults shows
     * it.
     */
    private void initSugFragment() {
        sugFragment = LiveSearchSugFragment.newInstance();
        setSugCallback(sugFragment);
        fragmentManager.beginTransaction().add(R.id.fl_container, sugFragment).addToBackStack("SUG_FRAGMENT").commitAllowingStateLoss();
        hideSugFragment(sugFragment);
    }

    /**
     * Shows the index and hides the results; the suggestion fragment is left as it is.
     */
    public void showIndexLayout() {
        indexLayout.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction().hide(resultFragment).commitAllowingStateLoss();
    }

    /**
     * Hides sugFragment and shows the index; callers must only reach it when sugFragment exists.
     */
    public void hideSugFragment(Fragment fragment) {
        indexLayout.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction().hide(sugFragment).commitAllowingStateLoss();
    }

    /**
     * Hides the index and shows the results; called after showIndex, so the final state is results
     * only.
     */
    public void showResultFragment() {
        indexLayout.setVisibility(View.GONE);
        fragmentManager.beginTransaction().show(resultFragment).commitAllowingStateLoss();
    }

    public void showSugFragment(Fragment fragment) {
        fragmentManager.beginTransaction().show(sugFragment).commitAllowingStateLoss();
    }

    public void showSugResults() {
        indexLayout.setVisibility(View.GONE);
        if (SearchConstants.Toggles.enabled) {
            showSugFragment(sugFragment);
        }
    }

    public void showIndex() {
        indexLayout.setVisibility(View.VISIBLE);
        if (SearchConstants.Toggles.enabled) {
            hideSugFragment(sugFragment);
        }
    }

    private void setSubmitListener(KeywordListener listener) {
        this.submitListener = listener;
    }

    private void setSugCallback(SearchCallback callback) {
        this.sugCallback = callback;
    }

    /**
     * Clears focus and cursor, and asks the input method to hide the keyboard only while the box's
     * window is visible.
     */
    public void hideKeyboard() {
        searchEditText.clearFocus();
        searchEditText.setCursorVisible(false);
        if (searchEditText.getWindowVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the box; only when its window is visible does it post the keyboard request and
     * report the keyboard-open event.
     */
    void showKeyboard() {
        searchEditText.requestFocus();
        searchEditText.setFocusable(true);
        if (searchEditText.getWindowVisibility() == View.VISIBLE) {
            searchEditText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEditText, 0);
                }
            });

            WorkEventUtils.sendEventWithParams("N5_1_2", from, lastFrom, logPath, "N5");
        }
    }

    /**
     * Exact, untrimmed comparison, matching the untrimmed text searchRunnable sends; the
     * suggestion fragment uses it to drop answers for older keywords.
     */
    public boolean isCurrentText(String keyword) {
        return searchEditText.getText().toString().equals(keyword);
    }

    public void onSearchSubmitted(String trim) {
        // The suggestions give way to the result list, which shows the search's courses.
        showIndex();
        showResultFragment();
        if (submitListener != null) {
            submitListener.onSearch(trim);
        }
    }

    private void clearHistory() {
        SearchHistoryStore.clearHistory();
        loadHistory();
    }

    public boolean isSearchBarVisible() {
        return searchBarLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Drops a pending lookup so no suggestion request starts after the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(searchRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // keyboardHelper is created in initViews, so this relies on onCreate having run.
        keyboardHelper.detach();
    }

    @Override
    public void onBackPressed() {
        // While results or suggestions cover the index (index GONE), back acts like the clear
        // button and returns to the index instead of leaving. Otherwise it reports the exit and
        // finishes when the search bar is visible, or falls back to default handling.
        if (indexLayout.getVisibility() == View.GONE) {
            clearButton.performClick();
            searchEditText.setCursorVisible(true);
        } else if (isSearchBarVisible()) {
            WorkEventUtils.sendEventWithParams("N5_7_2", from, lastFrom, logPath, "N5");
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Binds only the hot words cached by an earlier request; the fresh response is just stored for
     * a later visit, and errors leave the cache unchanged. With no cache nothing is bound on this
     * visit.
     */
    private void loadHotWords() {
        Hotwordrecommend localHotRecommend = PrefsHelper.getObject(LiveCommonPreference.KEY_LIVE_SEARCH_HOT_INFO, Hotwordrecommend.class);
        if (null != localHotRecommend) {
            bindHotWords(localHotRecommend);
        }
        ApiRequest.request(this,
                Hotwordrecommend.Input.buildInput(gradeId, LiveCommonManager.isAirClassApp() ? "airclass" : "homework"), new ApiRequest.ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        saveHotWords((Hotwordrecommend) response);
                    }

                    public void saveHotWords(final Hotwordrecommend listItem) {
                        PrefsHelper.setObject(LiveCommonPreference.KEY_LIVE_SEARCH_HOT_INFO, listItem);
                    }

                }, new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                    }
                });
    }

    /**
     * Hides the view for a null or empty list; otherwise binds the words, routes clicks to
     * handleHotClick plus a click event, and reports one exposure event for all words.
     */
    private void bindHotWords(final Hotwordrecommend list) {
        if (null != list) {
            if (list.list.size() < 1) {
                hotView.setVisibility(View.GONE);
                return;
            }
            hotView.setVisibility(View.VISIBLE);
            hotView.setData(list);
            hotView.setOnSearchHotClickListener(new SearchHotView.OnSearchHotClickListener() {
                @Override
                public void onHotClick(int index, String text, String link, String fr, String lastFrom) {
                    handleHotClick(text, link, fr, lastFrom);
                    // Source tags come from the clicked item, with fixed defaults when its own are
                    // empty.
                    WorkEventUtils.sendEventWithParams("N5_8_2",
                            WorkEventUtils.firstNonEmpty(list.list.get(index).fr, "ori_search_hotword_sell_"),
                            WorkEventUtils.firstNonEmpty(list.list.get(index).lastfrom, "in_search_hotword_sell_"),
                            "", "N5",
                            WorkEventUtils.SEARCH_ID_KEY, list.list.get(index).ad_id + "",
                            WorkEventUtils.CONTENT_KEY, list.list.get(index).name);
                }
            });
            // Joins ids and names with commas: items with ids 5 and 9 named "a" and "b" give "5,9"
            // and "a,b"; the source tags come from the first item.
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            for (int i = 0; i < list.list.size(); i++) {
                if (i != 0) {
                    idBuilder.append(",");
                    nameBuilder.append(",");
                }
                idBuilder.append(list.list.get(i).ad_id);
                nameBuilder.append(list.list.get(i).name);
            }
            if (StringUtils.isEmpty(idBuilder.toString()) || StringUtils.isEmpty(nameBuilder.toString())) return;
            WorkEventUtils.sendEventWithParams("N5_8_1",
                    WorkEventUtils.firstNonEmpty(list.list.get(0).fr, "ori_search_hotword_sell_"),
                    WorkEventUtils.firstNonEmpty(list.list.get(0).lastfrom, "in_search_hotword_sell_"),
                    "", "N5",
                    WorkEventUtils.SEARCH_ID_KEY, idBuilder.toString(),
                    WorkEventUtils.CONTENT_KEY, nameBuilder.toString());
        } else {
            hotView.setVisibility(View.GONE);
        }
    }
}
