package callback

import com.baidu.homework.common.net.NetError

/** The answer of a loader: the data it built, or the request's error. */
abstract class DataCallback<T> {
    open fun onSuccess(data: T?) {}

    open fun onError(error: NetError?) {}
}
