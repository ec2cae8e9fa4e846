/*
 * Shows the user's favorited compositions in a pull-to-refresh list, loading RN items per request
 * into mData, which CompositionCollectionAdapter shares. initViews must run first because it
 * builds the adapter, wires the refresh, item-click and empty-view handlers, and then starts the
 * first load. Each successful response moves mPn forward by RN and replaces the rows when the
 * request was for offset 0; otherwise it appends them. Opening an item starts the detail screen
 * for a result, and a returned deletePosition removes that row locally.
 */
package com.dradenor.parent.activity.collection

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.ListPullView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.composition.ChineseEnglishCompositionActivity
import com.dradenor.parent.activity.composition.CompositionDetailActivity
import com.dradenor.parent.common.net.model.v1.CompositionFavorList
import com.dradenor.parent.ext.id
import com.dradenor.parent.widget.XListPullView

class CompositionCollectionFragment : BaseFragment() {

  private var emptyView: View? = null
  /**
   * Offset sent with the next request. It grows by RN after each successful load (0, 20, 40…) and
   * returns to 0 on pull-to-refresh or when the list is emptied.
   */
  private var mPn = 0
  private val mListPullView by id<XListPullView>(R.id.list_composition_collection)
  private val mData: MutableList<CompositionFavorList.ListItem> = ArrayList() // 适配器数据
  /**
   * Created in initViews before the first loadData call, so onResponseData can notify it.
   */
  private lateinit var mAdapter: CompositionCollectionAdapter

  companion object {
    fun newInstance(): CompositionCollectionFragment {
      return CompositionCollectionFragment()
    }

    const val RN = 20 //每页数据条数

    private const val COMPOSITION_REQUEST_CODE = 0

  }


  override fun getLayoutResId(): Int {
    return R.layout.composition_collect_fragment_layout
  }



  override fun initViews() {
    mListPullView.prepareLoad(RN, false, true, true)
    setEmptyView()
    val listView = mListPullView.listView
    listView.overScrollMode = View.OVER_SCROLL_NEVER
    mAdapter = CompositionCollectionAdapter(requireActivity(), mData)
    listView.adapter = mAdapter

    mListPullView.setOnUpdateListener(object : ListPullView.OnListUpdateListener {
      override fun onUpdate(isNext: Boolean) {
        // A refresh (isNext false) restarts from offset 0, while loading the next page reuses the
        // current mPn.
        if (!isNext) {
          mPn = 0
        }
        loadData(mPn)
      }
    })
    mListPullView.listView.onItemClickListener = object : AdapterView.OnItemClickListener {
      override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        rowId: Long
      ) {
        val count = mData.size
        // Rejects positions outside mData and a detached fragment, since building the intent needs
        // the activity.
        if (position >= 0 && count > position && null != activity) {
          val item = mData[position]
          // Passes position + 1 along with the item's fields, and the screen's result comes back
          // through onActivityResult.
          startActivityForResult(
            CompositionDetailActivity.createIntent(
              activity, item.url, "",
              position + 1, 0, item.title, item.content,
              item.qualityFlag, 0, item.content, item.id, 1
            ), COMPOSITION_REQUEST_CODE
          )

        }
      }

    }

    loadData(mPn)

  }

  private fun loadData(page: Int) {
    val input: CompositionFavorList.Input =
      CompositionFavorList.Input.buildInput(page, RN)
    ApiRequest.request(activity, input,
      object : NetRequest.ResponseListener<CompositionFavorList>() {
        override fun onResponse(compositionFavorList: CompositionFavorList?) {
          if (compositionFavorList != null) {
            // Only a request for offset 0 counts as a head load, which clears the old rows before
            // the new ones are added.
            val hasHead = page == 0
            onResponseData(compositionFavorList, hasHead)
          } else {
            // A null body is handled like a network error: the pull view is refreshed with the
            // current emptiness, a true second flag and false for more data.
            mListPullView.refresh(mData.isEmpty(), true, false)
          }
        }
      },
      object : NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError?) {
          mListPullView.refresh(mData.isEmpty(), true, false)
        }
      }
    )
  }

  private fun onResponseData(data: CompositionFavorList, isHead: Boolean) {
    // mPn moves forward by a full RN even if fewer items came back; data.hasMore decides whether
    // further loads are offered.
    mPn += RN
    if (isHead) {
      mData.clear()
    }
    val list = data.list
    mData.addAll(list)
    mAdapter.notifyDataSetChanged()
    mListPullView.refresh(mData.isEmpty(), false, data.hasMore)
  }

  private fun deleteItem(position:Int) {
    val count = mData.size
    if(position >= 0 &&  count > position){
      mData.removeAt(position)
      mAdapter.notifyDataSetChanged()
        // Removing the last remaining row resets mPn and reloads from offset 0, so the list is
        // refilled.
        if (mData.isEmpty()){
          mPn = 0
          loadData(0)
        }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK && data != null && null != activity){
      // A missing extra gives -1, which deleteItem's bounds check rejects, so nothing is removed.
      val position = data.getIntExtra("deletePosition", -1)
      deleteItem(position)
    }
  }

  /**
   * The pull view shows this when the list is empty, and its button opens the composition tool
   * screen with argument 0.
   */
  private fun setEmptyView() {
    mListPullView.setCustomEmptyView(
      0, "您还没有收藏任何内容哦",
      null, "前往作文工具", 0,
      0, object : View.OnClickListener {
        override fun onClick(v: View) {
          val intent: Intent = ChineseEnglishCompositionActivity.createIntent(
            activity,
            0
          )
          startActivity(intent)
        }
      })
  }

}
