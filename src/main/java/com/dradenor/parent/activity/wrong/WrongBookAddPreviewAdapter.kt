/*
 * Binds a RecyclerView of preview cards, one per item in the preview model. Each card shows a
 * question image, a status text and either an answer bitmap, a progress state or a web page.
 * onCreateViewHolder inflates the item layout into a WrongBookAddPreviewHolder and configures its
 * web view once. onBindViewHolder looks up the item by position and chooses the card's content
 * from the item's expType. The holder switches visibility among its content, progress,
 * answer-image, web and error views, and keeps the bound item in currentItem.
 */
package com.dradenor.parent.activity.wrong

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel
import com.dradenor.parent.activity.wrong.model.WrongBookPreviewModel
import com.dradenor.parent.utils.BitmapUtils
import com.dradenor.parent.utils.RoundCornerUtil
import com.dradenor.parent.widget.StateTextView
import com.dradenor.parent.activity.search.FuseAreaUtil
import app.exercise.result.LongClickConsumer
import app.wrong.listeners.MultiActionClickListener
import app.wrong.listeners.WrongBookPreviewClickListener
import app.wrong.listeners.WrongBookWebActionHandler
import dimenUtils.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.syronix.cache.strategy.CacheStrategy

/**
 * previewActivity is nullable. Inflation and bitmap scaling receive it as given, and the answer
 * guide is shown only when it is non-null and not finishing.
 */
class WrongBookAddPreviewAdapter(
    val previewActivity: WrongBookAddPreviewActivity?,
    val mData: WrongBookPreviewModel,
    val hostActivity: WrongBookAddPreviewActivity?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * One long-click consumer is shared by every holder's web view; setupWebView attaches it.
     */
    val longPressListener = LongClickConsumer()

    override fun getItemCount(): Int {
        // Like every method here, this asks the PatchProxy redirect first and returns the
        // redirect's result when it reports the call supported.
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27297, arrayOf(), Int::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        return mData.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 27304, arrayOf(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // onCreateViewHolder returns holders built by createHolder, so this cast holds for the
        // adapter's own views.
        bindView(holder as WrongBookAddPreviewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 27303, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
        if (proxy.isSupported) {
            return proxy.result as RecyclerView.ViewHolder
        }
        return createHolder(parent, viewType)
    }

    private fun createHolder(parent: ViewGroup, viewType: Int): WrongBookAddPreviewHolder {
        val proxy = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 27294, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), WrongBookAddPreviewHolder::class.java)
        if (proxy.isSupported) {
            return proxy.result as WrongBookAddPreviewHolder
        }
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val holder = WrongBookAddPreviewHolder(
            LayoutInflater.from(previewActivity)
                .inflate(R.layout.wrong_book_fuse_result_item, parent, false)
        )
        // The web view is configured at creation rather than on each bind, because the holder and
        // its web view are reused across positions.
        setupWebView(holder.webView)
        return holder
    }

    private fun setupWebView(webView: HybridWebView) {
        if (PatchProxy.proxy(arrayOf(webView), this, changeQuickRedirect, false, 27299, arrayOf(HybridWebView::class.java), Void.TYPE).isSupported) {
            return
        }
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Clearing the listeners leaves the list empty. bindView's isEmpty check then adds the
        // action handler only on a holder's first bind, not once per rebind.
        webView.listeners.clear()
        webView.isHorizontalScrollBarEnabled = false
        // Haptic feedback is turned off alongside the shared long-click listener.
        webView.setOnLongClickListener(longPressListener)
        webView.isHapticFeedbackEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.setDomainBlockerEnabled(true)
        webView.setDomainMonitorEnabled(true)
    }

    private fun bindView(holder: WrongBookAddPreviewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 27296, arrayOf(WrongBookAddPreviewHolder::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }

        val textView = holder.statusText
        val web = holder.webView
        // getItem returns null for an out-of-range position, and then nothing on the card is
        // rebound.
        val item = getItem(position)
        if (item != null) {
            // The footer is set on every bind because views are recycled. With 3 items, position 2
            // shows it and positions 0 and 1 hide it.
            holder.footer.setVisibility(if (position == getItemCount() - 1) View.VISIBLE else View.GONE)
            holder.currentItem = item

            // These resets run on every bind because a recycled holder's web view may still carry
            // the previous item's child height, max scroll and cache setting.
            val layoutParam = web.getChildAt(0)?.run { layoutParams }
            layoutParam?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            web.resetMaxScrollY()
            web.setCacheStrategy(CacheStrategy.NO_CACHE)

            // If scaling or rounding throws, the question image view is left unchanged and binding
            // continues.
            try {
                val scaleBitmap =
                    BitmapUtils.scaleToScreenWidth(previewActivity, item.imageBitmap, 86)
                holder.image.setImageBitmap(
                    RoundCornerUtil.toRoundCorner(
                        scaleBitmap,
                        DensityUtils.dpToPx(AppContextHolder.application, 6)
                    )
                )
            } catch (e: Exception) {

            }

            holder.updateBackground(item)
            // Fresh click listeners are created on each bind, so they carry this bind's position
            // and item instead of those of a recycled holder's earlier item.
            holder.card.setOnClickListener(WrongBookPreviewClickListener(item, holder, this, position))
            textView.setOnClickListener(
                MultiActionClickListener(
                    this,
                    position,
                    item
                )
            )

            if (web.listeners.isEmpty()) {
                web.addActionListener(WrongBookWebActionHandler(holder, this))
            }
            // The page status listener is set, not added, so it is replaced on every bind.
            web.setPageStatusListener(PreviewWebViewClient(holder, this))

            holder.text = item.sid
            holder.tags = item.expItem?.tids
            val expType = item.expItem?.expType
            // An expType of 10 loads one page and picks a knowledge label. 1999 loads no page and
            // shows the answer bitmap or a progress state. Any other value, including a null
            // expItem, loads the other page.
            if (expType == 10) {
                // Appending the current time makes each load's URL distinct.
                web.loadUrl("zyb://parent-expand/page/errorApplication?t=" + System.currentTimeMillis())
                val firstKnowledgePoint =
                    FuseAreaUtil.getFirstTid(item.expItem?.tids)
                if (!TextUtils.isEmpty(firstKnowledgePoint)) {
                    val knowledgeCount = item.expItem?.tids?.size
                    // Exactly one tid picks the add label. Two or more tids, or a null count, pick
                    // the detail label.
                    if (knowledgeCount != null && knowledgeCount == 1) {
                        textView.setText(R.string.fuse_exp_add_knowledge)
                    } else {
                        textView.setText(R.string.fuse_exp_detail_knowledge)
                    }
                    holder.bindText(firstKnowledgePoint!!)

                    // The answer bitmap replaces the card state only once it exists; otherwise the
                    // card stays as the page load leaves it.
                    item.imageAnswerBitmap?.let {
                        holder.clearState()
                        holder.showBitmap(it)
                    }
                }
            } else if (expType == 1999) {
                // clearState returns the loading target to its main view before either branch sets
                // the card's visibility.
                holder.clearState()
                if (item.imageAnswerBitmap != null) {
                    holder.showBitmap(item.imageAnswerBitmap!!)
                    textView.setText(R.string.fuse_exp_add_knowledge)
                } else {
                    holder.showProgressState()
                    textView.setText(R.string.fuse_detail_loading)

                    // The answer guide is only offered on the first card, and only while
                    // previewActivity is still open.
                    if (position == 0 && previewActivity?.isFinishing == false) {
                        previewActivity?.showAddAnswerGuide(textView)
                    }
                }
            } else {
                web.loadUrl("zyb://parent-expand/page/errorCaculate?t=" + System.currentTimeMillis())
                textView.setText(R.string.fuse_exp_add_knowledge)

                item.imageAnswerBitmap?.let {
                    holder.clearState()
                    holder.showBitmap(it)
                }
            }

            // currentItem was assigned the non-null item above. A positive scrollHeight fixes the
            // web view's height in dp: for example, 200 gives 600px at density 3. Zero or a
            // negative value falls back to wrap content.
            val scrollHeight: Int = holder.currentItem?.scrollHeight!!
            if (scrollHeight > 0) {
                val layoutParam = web.layoutParams
                layoutParam?.height = DensityUtils.dpToPx(
                    AppContextHolder.application,
                    holder.currentItem?.scrollHeight ?: 0
                )
            } else {
                val layoutParam = web.layoutParams
                layoutParam?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // requestLayout applies the new height, and invalidate redraws the view.
            web.requestLayout()
            web.invalidate()
        }
    }

    private fun getItem(position: Int): WrongBookFuseDetailModel? {
        val proxy = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 27295, arrayOf(Int::class.java), WrongBookFuseDetailModel::class.java)
        if (proxy.isSupported) {
            return proxy.result as WrongBookFuseDetailModel?
        }
        // Both bounds are checked: with 3 items, positions -1 and 3 both return null.
        if (position < 0 || position >= mData.items.size) {
            return null
        }
        return mData.items[position]
    }

    /**
     * Holds the card's views and owns the visibility states: showProgressState, showBitmap,
     * showWebState and showErrorState. Each sets the shared views explicitly, so calling one fully
     * replaces the previous state.
     */
    class WrongBookAddPreviewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        val image: RecyclingImageView = view.findViewById(R.id.fuse_search_result_item_image_view)

        val card: RecyclingImageView = view.findViewById(R.id.answer_layout)
        val contentView: View = view.findViewById(R.id.fuse_search_result_item_content)
        val webView: CacheHybridWebView = view.findViewById(R.id.fuse_search_result_web)
        val webContainer: View = view.findViewById(R.id.fuse_search_result_web_container)
        val statusText: StateTextView = view.findViewById(R.id.fuse_search_result_item_text)
        val answerLayer: View = view.findViewById(R.id.answer_layer)
        val progressView: View =
            view.findViewById(R.id.answer_progress)
        val resultImage: RecyclingImageView = view.findViewById(R.id.result_image)
        val errorView: View = view.findViewById(R.id.fuse_search_result_item_web_error)
        val loadingTarget: View = view.findViewById(R.id.fuse_search_result_loading_target)
        val footer: View = view.findViewById(R.id.fuse_search_result_item_footer)
        /**
         * Switches loadingTarget between its main view and a loading view; showLoadingState and
         * clearState go through it.
         */
        val stateManager = SwitchViewUtil(view.context, loadingTarget, null)

        /**
         * bindView stores the item's sid here.
         */
        var text: String = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27311, arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        /**
         * Set by bindView before any state is chosen; bindView reads its scrollHeight after the
         * content branch.
         */
        var currentItem: WrongBookFuseDetailModel? = null
        var tags: List<String>? = null

        /**
         * The item must have a non-null expItem; its selected flag picks between the selected and
         * normal card backgrounds.
         */
        fun updateBackground(model: WrongBookFuseDetailModel) {
            if (PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 27321, arrayOf(WrongBookFuseDetailModel::class.java), Void.TYPE).isSupported) {
                return
            }
            if (model.expItem!!.selected) {
                card.setBackgroundResource(R.drawable.bg_answer_item_selected)
            } else {
                card.setBackgroundResource(R.drawable.bg_fuse_result_section_card)
            }
        }

        fun bindText(s: String) {
            if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, 27312, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        /**
         * Hides the content and the status text, leaving only the error view visible.
         */
        fun showErrorState() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27316, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            contentView.visibility = View.GONE
            statusText.visibility = View.GONE
            errorView.visibility = View.VISIBLE
        }

        fun showLoadingState() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27317, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            // A new loading layout is inflated on every call and handed to the state manager.
            val loadingView = View.inflate(itemView.context, R.layout.app_wrong_ques_add_answer_loading_layout, null)
            stateManager.showView(ListStateController.ListState.LOADING_VIEW, loadingView)
        }

        fun showProgressState() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27314, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            // The answer layer shows the progress view instead of the result image, and the web
            // views stay hidden.
            contentView.visibility = View.VISIBLE
            resultImage.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            answerLayer.visibility = View.VISIBLE
            statusText.visibility = View.VISIBLE
            webView.visibility = View.GONE
            webContainer.visibility = View.GONE
            errorView.visibility = View.GONE
        }

        fun clearState() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27318, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            stateManager.showMainView()
        }

        fun showBitmap(bitmap: Bitmap) {
            if (PatchProxy.proxy(arrayOf(bitmap), this, changeQuickRedirect, false, 27313, arrayOf(Bitmap::class.java), Void.TYPE).isSupported) {
                return
            }
            // The bitmap is scaled with the same arguments used for the question image, then given
            // 6dp rounded corners before it is shown.
            val radius = DensityUtils.dpToPx(AppContextHolder.application, 6).toFloat()
            val bitmap = BitmapUtils.scaleToScreenWidth(resultImage.context, bitmap, 86)
            val roundedBitmap = RoundCornerUtil.toRoundCorner(bitmap, radius.toInt())
            resultImage.setImageBitmap(roundedBitmap)
            resultImage.visibility = View.VISIBLE
            answerLayer.visibility = View.VISIBLE
            contentView.visibility = View.VISIBLE
            progressView.visibility = View.GONE
            webView.visibility = View.GONE
            webContainer.visibility = View.GONE
            errorView.visibility = View.GONE
            statusText.visibility = View.VISIBLE
        }

        /**
         * This is the only state that makes the web view and its container visible; the answer
         * layer, result image and progress view are hidden.
         */
        fun showWebState() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27315, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            resultImage.visibility = View.GONE
            progressView.visibility = View.GONE
            answerLayer.visibility = View.GONE
            contentView.visibility = View.VISIBLE
            webView.visibility = View.VISIBLE
            webContainer.visibility = View.VISIBLE
            statusText.visibility = View.VISIBLE
            errorView.visibility = View.GONE
        }
    }
}
