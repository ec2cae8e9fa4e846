/*
 * Shows a paged viewing history and opens the detail of a tapped entry. loadData requests RN items
 * starting at offset mPn, and onResponseData appends them to mData for WatchingListAdapter.
 * Through setData it also appends to a parallel FuseDetailModel list in data and starts a
 * background image cache load for each entry. A tap on a picture-type row shows the matching data
 * entry in a FuseNewResultDialog, and other rows open TypedRecordResultActivity. Once the dialog
 * exists, it receives the activity's resume, pause, destroy and result callbacks.
 */
package com.dradenor.parent.activity.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.ListView

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.search.FuseDetailModel
import com.dradenor.parent.activity.search.FuseNewResultDialog
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.load.ImageLoadVipListener
import com.dradenor.parent.activity.search.load.LoadImageCacheVipTask
import com.dradenor.parent.activity.search.typed.TypedRecordResultActivity
import com.dradenor.parent.common.net.model.v1.VipVedioListNew
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.XListPullView

class WatchingHistoryActivity : TitleActivity() {

    /**
     * Bound through the id delegate; initView reads it only after setContentView has run in
     * onCreate.
     */
    private val mListPullView: XListPullView by id(R.id.watching_list)
    /**
     * Rows shown by mAdapter, which holds this same list, so changes appear only after
     * notifyDataSetChanged.
     */
    private val mData = ArrayList<VipVedioListNew.ListItem>()
    private lateinit var mListView: ListView
    private lateinit var mAdapter: WatchingListAdapter
    /**
     * Offset of the next page request: 0 for the first page, then increased by RN after each
     * non-null response.
     */
    private var mPn = 0
    private var mHasMore = false
    /**
     * Detail models built by setData, one per received list item in arrival order; the item click
     * reads it by list position and loadImage writes results back into it by index.
     */
    val data: MutableList<FuseDetailModel> = ArrayList()
    /**
     * Created on the first picture-row click and reused for later clicks.
     */
    var mResultNewDialog: FuseNewResultDialog? = null

    companion object {
        /**
         * 每页拉取的条数
         */
        const val RN = 10

        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, WatchingHistoryActivity::class.java)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watching_history)
        setTitleText("视频讲解-观看历史")
        initView()
    }

    private fun initView() {
        mListPullView.prepareLoad(RN)
        mListPullView.setCanPullDown(false)
        mListPullView.setBackgroundColor(ContextCompat.getColor(this, R.color.p_bg_3))
        mListView = mListPullView.listView
        mListView.setVerticalScrollBarEnabled(false)
        mAdapter = WatchingListAdapter(this, mData)
        mListView.adapter = mAdapter
        initListener()
        loadData(mPn)
    }


    private fun loadData(pn: Int) {
        val input = VipVedioListNew.Input.buildInput(pn, RN)
        ApiRequest.request(this, input, object : NetRequest.ResponseListener<VipVedioListNew>() {
            override fun onResponse(vvln: VipVedioListNew?) {
                if (vvln != null) {
                    onResponseData(vvln, pn)
                } else {
                    // A null body is reported with the error flag false and the last flag false,
                    // so no further page is offered; the error listener below differs only by
                    // passing true as the error flag.
                    mListPullView.refresh(mData.isEmpty(), false, false)
                }

            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                mListPullView.refresh(mData.isEmpty(), true, false)
            }
        })
    }

    private fun initListener() {
        // A pull (isLoadMore false) restarts from offset 0, so onResponseData clears mData; a
        // load-more request keeps the current mPn.
        mListPullView.setOnUpdateListener { isLoadMore ->
            if (!isLoadMore) {
                mPn = 0
            }
            loadData(mPn)
        }
        mListView.setOnItemClickListener { _, _, position, _ ->
            log("VIDEO_HISTORY_ITEM_CLICK")
            val size = mData.size
            // Positions outside mData are ignored.
            if (position in 0 until size) {
                // Picture rows open the dialog with a one-element list holding the data entry at
                // the same position.
                if (mData[position].recordType == WatchingListAdapter.RECORD_TYPE_PICTURE) {
                    val items = mutableListOf<FuseDetailModel>()
                    val size = data.size
                    if (position in 0 until size) {
                        items.add(data[position])
                        if (mResultNewDialog == null) {
                            mResultNewDialog = FuseNewResultDialog(this, true, 0, 2)
                        }
                        mResultNewDialog?.setSingleDetailModelData(0, items)
                        mResultNewDialog?.preparePageInit(0)
                        mResultNewDialog?.mAdapter?.setTabIndex(position)
                        mResultNewDialog?.showDialog(position)
                    }
                } else {
                    // Other rows pass record type, sid, text and image info to
                    // TypedRecordResultActivity.
                    val mListItem: VipVedioListNew.ListItem = mData[position]
                    startActivity(TypedRecordResultActivity.createIntent(this
                            , mListItem.recordType, mListItem.sid, mListItem.imageInfo.url, mListItem.textContent
                            , mListItem.imageInfo.width, mListItem.imageInfo.height, 3))
                }
            }
        }
    }

    private fun onResponseData(vvln: VipVedioListNew, pn: Int) {
        // A first page replaces the existing rows. mPn then grows by RN even when fewer items
        // arrive, so after pages at offsets 0 and 10 the next request asks for offset 20.
        if (pn == 0) {
            mData.clear()
        }
        mPn += RN
        if (vvln.list != null) {
            mData.addAll(vvln.list)
        }
        // Only a hasmore value of exactly 1 counts as more pages.
        mHasMore = vvln.hasmore == 1
        mListPullView.refresh(mData.isEmpty(), false, vvln.hasmore == 1)
        mAdapter.notifyDataSetChanged()
        setData(vvln)
    }
    fun setData(mResponseModel : VipVedioListNew){
        if (mResponseModel.list == null) return
        for (indexJ in 0 until mResponseModel.list.size) {
            var detailModel = FuseDetailModel()
            detailModel.sid = mResponseModel.list[indexJ].sid
            // A null URL is stored as an empty string, which also skips the image load below.
            detailModel.imageData = if(mResponseModel.list[indexJ].imageInfo.url == null) "" else mResponseModel.list[indexJ].imageInfo.url
            detailModel.imgWidth = mResponseModel.list[indexJ].imageInfo.width
            detailModel.imgHeight = mResponseModel.list[indexJ].imageInfo.height
            val expItem = CalreVanResult.ExpAreasItem()
            expItem.tids = mResponseModel.list[indexJ].tids
            expItem.expType = 10
            detailModel.expItem = expItem
            data.add(detailModel)
            if (!TextUtils.isEmpty(detailModel.imageData)) { //处理图片，生成缓存
                // data.size - 1 is the index of the model just added, and the task hands that
                // index back to the listener.
                loadImage(detailModel.imageData, data.size - 1)
            }
        }
    }
    /**
     * Runs LoadImageCacheVipTask with the URL and the target index; on success the model's
     * imageData is replaced by the returned string, and on failure it keeps the URL.
     */
    fun loadImage(imageStr: String, indexJ: Int) {
        LoadImageCacheVipTask(object : ImageLoadVipListener{
            override fun onLoadSuccess(index: Int, byteString: String) {
                data[index].imageData = byteString
            }

            override fun onLoadFail(index: Int) {
            }

        }).execute(imageStr, indexJ)
    }

    override fun onResume() {
        super.onResume()
        // Each lifecycle call is forwarded only if the dialog has been created.
        mResultNewDialog?.onActivityResume()
    }

    override fun onPause() {
        super.onPause()
        mResultNewDialog?.onActivityPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mResultNewDialog?.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mResultNewDialog?.onActivityResult(requestCode, resultCode, data)
    }
}
