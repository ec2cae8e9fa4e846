/*
 * Queues detail requests, hands them out one at a time and stores a result for each, keyed by sid
 * followed by index. Each new result also goes to the dialog adapter when one is set. dispatch
 * takes the pending request first, then the earliest requests with status 0. publish marks an item
 * done with status 2, stores its result, drops its index from requestsById and calls dispatch
 * again, so while requestsById stays empty one dispatch works through every waiting item. Most
 * methods first offer the call to PatchProxy and return its result instead when the call is
 * supported.
 */
package errorlistener

import android.app.Activity
import androidx.collection.ArrayMap
import com.android.volley.Request
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.search.FuseNewResultDialogAdapter
import app.task.Logger2

class FuseDetailQueue2(activity: Activity) {

	/**
	 * Scanned front to back by dispatch and findRequest, so list order sets publish order.
	 */
	val requests: ArrayList<DetailRequest> = ArrayList()

	/**
	 * Published ahead of the list, but only while its status is 0.
	 */
	var pending: DetailRequest? = null

	/**
	 * Its size limits dispatch: one or more entries stop anything new from being published.
	 */
	val requestsById: ArrayMap<Int, Request<*>> = ArrayMap()

	/**
	 * The key is sid followed by index, e.g. sid "q" and index 3 give "q3"; insertion order is
	 * kept.
	 */
	val results: LinkedHashMap<String, DetailResult> = LinkedHashMap()

    /**
     * Receives each new result; when null, results are only stored.
     */
    var dialogAdapter: FuseNewResultDialogAdapter? = null

	init {
		Logger2.getLogger("FuseDetailQueue")
	}

	/** Cancels what is in flight and forgets every request and result (the result view closes). */
	fun clear() {
		// Cancel first, while the map still holds the requests, then drop all state.
		for (i in 0 until requestsById.size) {
			requestsById.valueAt(i)?.cancel()
		}
		pending = null
		requests.clear()
		requestsById.clear()
		results.clear()
	}

	/**
	 * Ends an item: status becomes 2, the result is stored and sent, and its index leaves
	 * requestsById. dispatch then runs again, which is how the next waiting item starts.
	 */
	fun publish(item: DetailRequest) {
		if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 15691, arrayOf(DetailRequest::class.java), Void.TYPE).isSupported) {
			return
		}
        val renxing_social_operation: Int = 2
        item.status = renxing_social_operation
        val index = item.index
		this.publishResult(0, item)
		this.removeRequest(index)
		this.dispatch()
	}

	/**
	 * Uses the same sid-plus-index key as publishResult, so it returns null until that item is
	 * published, and again after clear.
	 */
	fun findResult(index: Int, sid: String): DetailResult? {
		val result = PatchProxy.proxy(arrayOf(sid, index), this, changeQuickRedirect, false, 15683, arrayOf(String::class.java, Int::class.java), DetailResult::class.java)
		if (result.isSupported) {
			return result.result as DetailResult?
		}
		return this.results.get(sid + index)
	}

    /**
     * Linear scan returning the first request that matches both index and sid, whatever its
     * status.
     */
    fun findRequest(index: Int, sid: String): DetailRequest? {
        val result = PatchProxy.proxy(arrayOf(sid, index), this, changeQuickRedirect, false, 15688, arrayOf(String::class.java, Int::class.java), DetailRequest::class.java)
        if (result.isSupported) {
            return result.result as DetailRequest?
        }
        for (item in requests) {
            if (item.index == index && item.sid == sid) {
                return item
            }
        }
        return null
    }

	fun dispatch() {
		if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15690, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
			return
		}
		// At most one request runs at a time; the pending request goes first
		var size = 1 - requestsById.size
		// With requestsById empty, size is 1 and one item goes out; with one or more entries, size
		// is 0 or less and nothing is sent.
		if (size <= 0) {
			return
		}
		val pending = pending
		// A pending item that was already published has status 2, so it is not sent again even
		// though the field still holds it.
		if (pending != null && pending.status == 0) {
			pending.status = 1
			this.publish(pending)
			size--
		}
		if (size <= 0) {
			return
		}
		for (i in 0 until requests.size) {
			val item = requests[i]
			if (item.status != 0) {
				continue
			}
            val renxing_social_operation: Int = 1
            item.status = renxing_social_operation
			this.publish(item)
			// publish has already run dispatch for the following items, so the count reaching 0
			// ends this loop after the first item it takes.
			if (--size <= 0) {
				return
			}
		}
		return
	}

	/**
	 * The request's index becomes the result's mergeIndex. A result already stored under the same
	 * key is replaced before the adapter is told.
	 */
	private fun publishResult(error_code_image_recognize_fail: Int, item: DetailRequest) {
		val voidType: Class<Void> = Void.TYPE
		if (PatchProxy.proxy(arrayOf(error_code_image_recognize_fail, item), this, changeQuickRedirect, false, 15692, arrayOf(Int::class.java, DetailRequest::class.java), voidType).isSupported) {
			return
		}
		val dataModel = DetailResult(item.sid, item.index)
		val data = item.sid + item.index
		this.results.put(data, dataModel)
		dialogAdapter?.dispatchDetailResult(dataModel)
	}

	/**
	 * Nothing happens when no entry has key e.
	 */
	private fun removeRequest(e: Int) {
		if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 15693, arrayOf(Int::class.java), Void.TYPE).isSupported) {
			return
		}
		this.requestsById.remove(e)
	}

	/**
	 * Equality and hash cover all seven fields, so two requests that differ only in status or
	 * correctFormula are not equal.
	 */
	class DetailRequest {

		val question: String

		val errorFormula: String

		val style: Int

		val sid: String

		val index: Int

		var correctFormula: String = ""

		var status: Int = 0

		constructor() {
			this.sid = ""
			this.style = 0
			this.errorFormula = ""
			this.question = ""
			this.index = 0
		}

		constructor(sid: String, style: Int, errorFormula: String, question: String, index: Int) {
			this.sid = sid
			this.style = style
			this.errorFormula = errorFormula
			this.question = question
			this.index = index
		}

		override fun hashCode(): Int {
			val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15701, arrayOf<Class<*>>(), Int::class.java)
			if (result.isSupported) {
				return result.result as Int
			}
			return ((((((this.sid.hashCode() * 31 + this.style) * 31 + this.errorFormula.hashCode()) * 31 + this.question.hashCode()) * 31 + this.index) * 31 + this.status) * 31) + this.correctFormula.hashCode()
		}

		override fun equals(other: Any?): Boolean {
			val proxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 15702, arrayOf(Any::class.java), Boolean::class.java)
			if (proxyResult.isSupported) {
				return proxyResult.result as Boolean
			}
			if (this === other) {
				return true
			}
            val result: Boolean = other is DetailRequest && this.sid == other.sid && this.style == other.style && this.errorFormula == other.errorFormula && this.question == other.question && this.index == other.index && this.status == other.status && this.correctFormula == other.correctFormula
			return result
		}

		override fun toString(): String {
			val correctFormula = correctFormula
			return "DetailRequestModel(sid=" + this.sid + ", style=" + this.style + ", errorFormula=" + this.errorFormula + ", question=" + this.question + ", index=" + this.index + ", status=" + this.status + ", correctFormula=" + correctFormula + ")"
		}

		companion object {
			@JvmField
			var changeQuickRedirect: ChangeQuickRedirect? = null
		}
	}

	/**
	 * Equality and hash cover sid, mergeIndex, wid and inWrongNotebook; wid and inWrongNotebook
	 * can change after creation.
	 */
	class DetailResult {

		var wid: String = ""

		val mergeIndex: Int

		val sid: String

		var inWrongNotebook: Int = 0

		/**
		 * Here sid is empty and mergeIndex is -1.
		 */
		constructor() : this("", -1)

		constructor(sid: String, mergeIndex: Int) {
			this.sid = sid
			this.mergeIndex = mergeIndex
		}

		override fun hashCode(): Int {
			val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15707, arrayOf<Class<*>>(), Int::class.java)
			if (result.isSupported) {
				return result.result as Int
			}
			return ((this.sid.hashCode() * 31 + this.mergeIndex) * 31 + this.wid.hashCode()) * 31 + this.inWrongNotebook
		}

		override fun equals(other: Any?): Boolean {
			val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 15708, arrayOf(Any::class.java), Boolean::class.java)
			if (result.isSupported) {
				return result.result as Boolean
			}
			if (this === other) {
				return true
			}
			return other is DetailResult && this.sid == other.sid && this.mergeIndex == other.mergeIndex && this.wid == other.wid && this.inWrongNotebook == other.inWrongNotebook
		}

		override fun toString(): String {
			val mergeIndex = mergeIndex
			val wid = this.wid
			// The printed code is always 0; the class has no code field.
			return "DetailResult(code=0, sid=" + this.sid + ", mergeIndex=" + mergeIndex + ", wid=" + wid + ", inWrongNotebook=" + this.inWrongNotebook + ")"
		}

		companion object {
			@JvmField
			var changeQuickRedirect: ChangeQuickRedirect? = null
		}
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
