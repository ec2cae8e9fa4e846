/*
 * Empty marker type that bounds the model parameter of MvpHolder.
 */
package com.baidu.homework.activity.live.base.mvp.contract;

public interface ModelMarker {
}
