/*
 * Runs the topic search screen: a search box above a container that starts with
 * HotAndHistoryTopicFragment and, after the first search, holds a TopicSearchListFragment pushed
 * on the back stack. Submitting from the keyboard calls searchTopic. It either creates the list
 * fragment or reuses it through loadData, then records the term in mHistoryData. That history is
 * loaded from preferences as JSON in onCreate and rewritten in full on every save or clear. Back
 * clears the list fragment reference, so the next search builds a fresh one.
 */
package com.dradenor.parent.activity.interlocution

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.common.utils.KeyboardUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.widget.ClipControlEditText

class TopicSearchActivity : BaseActivity() {

    private val mWordEt by id<ClipControlEditText>(R.id.search_word_et)
    private val mWordDel by id<ImageView>(R.id.search_word_del)
    private val mCancelBtn by id<TextView>(R.id.live_cancel_btn)
    /**
     * Kept so searchTopic can tell whether a list fragment already exists; after recreation both
     * are looked up by tag instead of being created again.
     */
    private var mHotAndHistoryTopicFragment: HotAndHistoryTopicFragment? = null
    private var mTopicSearchListFragment: TopicSearchListFragment? = null
    private lateinit var mFragmentManager: FragmentManager
    /**
     * Default term from the intent; it is shown as the hint and searched when the box is empty on
     * submit.
     */
    private var mDefaultSearch = ""
    /**
     * Search history, newest first, capped at 12 by saveTopicHistory; every JSON write serializes
     * this whole list.
     */
    val mHistoryData: MutableList<TopicHistoryInfo> = ArrayList()

    companion object {
        const val INPUT_DEFAULT_SEARCH = "INPUT_DEFAULT_SEARCH"
        const val TOPIC_SEARCH_LIST_FRAGMENT = "TOPIC_SEARCH_LIST_FRAGMENT"
        const val HOT_HISTORY_TOPIC_FRAGMENT = "HOT_HISTORY_TOPIC_FRAGMENT"

        @JvmStatic
        fun createIntent(context: Context,defaultSearch:String):Intent{
            val intent = Intent(context, TopicSearchActivity::class.java)
            intent.putExtra(INPUT_DEFAULT_SEARCH,defaultSearch)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_search)
        mFragmentManager = supportFragmentManager
        // A missing extra becomes "", which initViews treats as no default and leaves the hint
        // alone.
        mDefaultSearch = intent.getStringExtra(INPUT_DEFAULT_SEARCH) ?: ""
        initViews()
        initListener()
        initData()

        // On first creation the hot/history fragment is added. After recreation the fragment
        // manager has already restored both fragments, so adding again would duplicate them; only
        // the references are fetched.
        if(savedInstanceState == null){
            showHotAndHistoryTopicFragment()
        }else{
            mHotAndHistoryTopicFragment = supportFragmentManager.findFragmentByTag(HOT_HISTORY_TOPIC_FRAGMENT) as? HotAndHistoryTopicFragment?
            mTopicSearchListFragment = supportFragmentManager.findFragmentByTag(TOPIC_SEARCH_LIST_FRAGMENT) as? TopicSearchListFragment?
        }
    }

    private fun initViews(){
        if(!TextUtils.isEmpty(mDefaultSearch)){
            mWordEt.hint = mDefaultSearch
        }
    }

    private fun initListener(){
        mWordDel.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // setText("") also fires the TextWatcher, which hides this button on empty text.
                mWordEt.setText("")
                mWordDel.visibility = View.GONE
                // 如果回退栈长度大于1，则弹出中间fragment
                if (mFragmentManager.backStackEntryCount > 1) {
                    // Flag 0 pops every entry above the one named HOT_HISTORY_TOPIC_FRAGMENT but
                    // keeps that named entry.
                    try {
                        mFragmentManager.apply {
                            popBackStack(HOT_HISTORY_TOPIC_FRAGMENT, 0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        mCancelBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                log("SEARCH_CANCEL_CLICK")
                finish()
            }

        })

        mWordEt.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Moving the cursor to the end keeps it after text set by code, such as searchTopic's
            // setText.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    mWordEt.setSelection(s.length)
                    mWordDel.visibility = View.VISIBLE
                } else {
                    mWordDel.visibility = View.GONE
                }
            }

        })

        mWordEt.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // An empty box falls back to mDefaultSearch. With hint "fractions" and an empty
                // box, "fractions" is searched; if both are empty, searchTopic shows its toast.
                // Returning true consumes the action.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    var content = mWordEt.text.toString()
                    if (!TextUtils.isEmpty(content)) {
                        searchTopic(content)
                    }else {
                        searchTopic(mDefaultSearch)
                    }
                    true
                } else false
            }

        })

        mWordEt.addListener(object : EditTextClipListener {
            override fun onCopy() {
            }

            override fun onCut() {
            }

            // Rewrites the clipboard's first item, when it has text, as trimmed text without
            // carriage returns, newlines or tabs. For example, " a\nb\t" trims to "a\nb" and then
            // becomes "ab".
            override fun onPaste() {
                val clipboard: ClipboardManager =  getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val cd: ClipData? = clipboard.getPrimaryClip()
                val count: Int? = cd?.getItemCount()
                if (count != null && count > 0) {
                    var item: ClipData.Item? = cd?.getItemAt(0)
                    if (item != null && !TextUtils.isEmpty(item.text)){
                        var copyStr: CharSequence? = item.text
                         copyStr = copyStr?.trim().toString()
                        copyStr = copyStr.replace("\r","").replace("\n","").replace("\t","")
                        clipboard?.setText(copyStr)
                    }
                }
            }

            override fun onPasteAsPlainText() {
            }

            override fun onSelectAll() {
            }

        })

    }

    private fun initData(){
        // An absent or empty preference means no history; otherwise the stored JSON array is
        // parsed and appended to mHistoryData.
        val historyData = PreferenceUtils.getString(CommonPreference.HISTORICAL_INQUIRY_SEARCH)
        if (!TextUtils.isEmpty(historyData)) {
            val mutableList = Gson().fromJson<List<TopicHistoryInfo>>(historyData, object : TypeToken<List<TopicHistoryInfo>>() {}.type)
            mHistoryData.addAll(mutableList)
        }
    }

    private fun showHotAndHistoryTopicFragment(){
        // Added rather than replaced and kept off the back stack, so it stays as the base that the
        // list fragment's back stack entry returns to.
        mHotAndHistoryTopicFragment = HotAndHistoryTopicFragment.newInstance()
        mFragmentManager.beginTransaction().add(R.id.fl_topic_search,mHotAndHistoryTopicFragment!!,HOT_HISTORY_TOPIC_FRAGMENT).commitAllowingStateLoss()
    }

    fun searchTopic(str: String) {
        // The keyboard is hidden before the empty check, so an empty submit still closes it before
        // the toast.
        KeyboardUtils.hideKeyboard(this)
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToast("请输入您要搜索的关键词")
            return
        }
        // Writing str into the box fires the TextWatcher, which shows the delete button and moves
        // the cursor to the end.
        mWordEt.setText(str)
        val defaultWord = mWordEt.hint.toString()
        // The hint holds the default term, so this logs searches of the default, whether typed or
        // taken from the empty-box fallback.
        if (defaultWord == str) {
            log("DEFAULT_WORD_SEARCH", "content", str)
        }
        //搜索结果页面刷新
        if (mTopicSearchListFragment == null) {
            // The first search swaps the container to the list and records the swap under
            // HOT_HISTORY_TOPIC_FRAGMENT, so back or the delete button can return to hot/history;
            // later searches only reload the existing fragment.
            mTopicSearchListFragment = TopicSearchListFragment.newInstance(str)
            mFragmentManager.beginTransaction().apply {
                replace(R.id.fl_topic_search,mTopicSearchListFragment!!,TOPIC_SEARCH_LIST_FRAGMENT)
                addToBackStack(HOT_HISTORY_TOPIC_FRAGMENT)
                commitAllowingStateLoss()
            }
        }else{
            mTopicSearchListFragment!!.loadData(str)
        }
        //存储搜索历史记录，去重
        saveTopicHistory(TopicHistoryInfo(str))
    }

    /**
     * Removes the first entry with the same name, then inserts at the front: ["a","b","c"] plus
     * "b" gives ["b","a","c"]. With 12 stored and a new name, the size reaches 13 and index 12,
     * the oldest entry, is removed before saving.
     */
    private fun saveTopicHistory(info: TopicHistoryInfo) {
        for(i in 0 until mHistoryData.size){
            if (mHistoryData[i].name == info.name) {
                mHistoryData.removeAt(i)
                break
            }
        }
        mHistoryData.add(0, info)
        val DefaultCount = 12
        if (mHistoryData.size > DefaultCount){
            for(i in DefaultCount until mHistoryData.size){
                mHistoryData.removeAt(i)
            }
        }
        PreferenceUtils.setString(CommonPreference.HISTORICAL_INQUIRY_SEARCH, Gson().toJson(mHistoryData))
    }

    /**
     * Stores an empty JSON array, which initData later parses as no entries.
     */
    fun clearTopicHistory() {
        mHistoryData.clear()
        PreferenceUtils.setString(CommonPreference.HISTORICAL_INQUIRY_SEARCH, Gson().toJson(mHistoryData))
    }

    /**
     * super either pops the list fragment or finishes the activity; clearing the reference makes
     * the next search create and push a new list fragment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        mTopicSearchListFragment = null
    }

}
