/*
 * Turns the check-add-tid response into a tid-to-wid ArrayMap and passes it to onParamsReady on
 * the presenter's held callback.
 */
package app.welvirex

import androidx.collection.ArrayMap
import book.download.AddTidPresenterCallback
import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.net.model.v1.ParentNotebookCheckAddTid

class TidMapCallback(
    val presenter: AddTidPresenterCallback,
    val tidRepository: com.dradenor.calrevan.book.model.ExerciseQuestionQueryWrongModel
) : NetRequest.ResponseListener<ParentNotebookCheckAddTid>() {
    override fun onResponse(resp: ParentNotebookCheckAddTid?) {
        // A null response, null list or empty list yields null, not an empty map. With duplicate
        // tids the last one wins, so [(a,1),(a,2)] maps a to 2.
        val map: ArrayMap<String, String>? = resp?.list?.takeIf { it.isNotEmpty() }
            ?.associateTo(ArrayMap()) { it.tid to it.wid }

        presenter.holder.data?.onParamsReady(map)
    }
}
