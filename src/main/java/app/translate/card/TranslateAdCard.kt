/*
 * Shows a promotional card inside a translation result when the result carries a searchCard with
 * non-empty intro text and title, and the user has not closed the card within the last week.
 * showCard checks these conditions, stores the result, and then has addCardPv inflate the stub,
 * fill in the texts, attach this object as click listener and log an event. onClick then either
 * opens the card's action through TranslateService or stores the close time and hides the card.
 * The stored result and layout are the state that later clicks and events read.
 */
package app.translate.card

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import analytics.Analytics
import app.prefs.PreferenceHelper
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.router.TranslateService
import com.homework.translate.utils.TranslateModePreference
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import router.RouterNavigator

class TranslateAdCard(@JvmField val context: Context) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set only once a card is shown; supplies the event's sid and logExt, and the card's texts and
     * action.
     */
    @JvmField
    var translateResult: TranslateResultBean? = null

    /**
     * The card view found inside the inflated stub; it takes card clicks and is hidden on close.
     */
    @JvmField
    var cardLayout: RelativeLayout? = null

    /**
     * Missing sid or logExt are sent as empty strings; every call in this class passes an empty
     * sourcePage.
     */
    fun reportCardEvent(
        sourcePage: String?,
    ) {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(sourcePage),
            this,
            changeQuickRedirect,
            false,
            5432,
            arrayOf(String::class.java),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        Analytics.logEvent(
            sourcePage,
            100,
            "",
            translateResult?.sid ?: "",
            "serveset",
            translateResult?.logExt ?: ""
        )
    }

    fun showCard(
        result: TranslateResultBean?,
        translate_ad_stub: ViewStub?
    ) {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(result, translate_ad_stub),
            this,
            changeQuickRedirect,
            false,
            5429,
            arrayOf(
                TranslateResultBean::class.java,
                ViewStub::class.java
            ),
            Void.TYPE
        )
        if (!proxy.isSupported) {
            // listener holds the result's searchCard; a null result, translateBean, searchCard or
            // stub leaves the card unshown.
            val listener = result?.translateBean?.searchCard
            if (listener != null && translate_ad_stub != null) {
                // Returns before anything is stored, so an earlier result stays in
                // translateResult.
                if (listener.introText == null || listener.introText!!.isEmpty() || listener.cardTitle == null || listener.cardTitle!!.isEmpty()) {
                    return
                }
                // translateResult must be set before addCardPv, because addCardPv reads the card
                // texts from it.
                if (showAdCard()) {
                    this.translateResult = result
                    addCardPv(translate_ad_stub)
                }
            }
        }
    }

    private fun showAdCard(): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            5430,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        if (proxy.isSupported) {
            return (proxy.result as Boolean?)!!
        }
        // The value is in seconds, as onClick stores it; closed at 1,000,000 with now 1,300,000
        // gives 300,000, below 604,800, so the card stays hidden, while a value of 0 or less
        // always shows it.
        val manualCloseTimestamp: Long =
            PreferenceHelper.getLong(TranslateModePreference.KEY_ADCARD_DIVERSION_MANUAL_CLOSE_DATE)
        // The card stays hidden for a week after the user closed it.
        if (manualCloseTimestamp > 0 && System.currentTimeMillis() / 1000 - manualCloseTimestamp < 7 * 24 * 60 * 60) {
            return false
        }
        return true
    }

    /**
     * The stub must not have been inflated before, since an inflated ViewStub has already left its
     * parent.
     */
    private fun addCardPv(translate_ad_stub: ViewStub) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(translate_ad_stub),
                this,
                changeQuickRedirect,
                false,
                5428,
                arrayOf<Class<*>?>(
                    ViewStub::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            val cardLayout = translate_ad_stub.inflate()
            // The local cardLayout is the inflated root, while the field keeps only the child with
            // the card id.
            this.cardLayout = cardLayout.findViewById<View>(R.id.item_translate_ad_card) as RelativeLayout?
            val imageClose: ImageView = cardLayout.findViewById(R.id.close)
            var tvAdContent: TextView = cardLayout.findViewById(R.id.content)
            var tvadTitle: TextView = cardLayout.findViewById(R.id.hint)
            tvAdContent.setText(translateResult?.translateBean?.searchCard?.introText)
            tvadTitle.text = translateResult?.translateBean?.searchCard?.cardTitle
            // The card and the close button share this listener, and onClick tells them apart by
            // view id.
            this.cardLayout?.setOnClickListener(this)
            imageClose.setOnClickListener(this)
            reportCardEvent("")
        }
    }

    override fun onClick(v: View?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 5431, arrayOf<Class<*>?>(
                View::class.java), Void.TYPE).isSupported) {
            // When searchCard or its fields are missing, the action type falls back to 0 and the
            // URL may be null.
            if (v?.getId() == R.id.item_translate_ad_card) {
                reportCardEvent("")
                RouterNavigator.getInstance().getService(TranslateService::class.java)
                    .onADXClick(context, translateResult?.translateBean?.searchCard?.actionType ?: 0, translateResult?.translateBean?.searchCard?.actionUrl)
            } else if (v?.getId() == R.id.close) {
                // Stored in seconds to match showAdCard's comparison; it affects later showCard
                // calls, while the line below hides the current card at once.
                PreferenceHelper.putLong(
                    TranslateModePreference.KEY_ADCARD_DIVERSION_MANUAL_CLOSE_DATE,
                    System.currentTimeMillis() / 1000
                )
                reportCardEvent("")
                this.cardLayout?.visibility = View.GONE
            }
        }
    }
}
