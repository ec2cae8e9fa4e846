/*
 * Base for card binders: bindView throws a RuntimeException for any holder or data whose mType
 * differs from the binder's, and passes everything else to doBindView.
 */
package com.baidu.homework.activity.live.main.card.a;

public abstract class BaseCardBinder {

    public int mType;

    public final void bindView(int position, int count, BaseCardHolder holder, BaseCardData data) {
        if (mType != holder.mType || mType != data.mType) {
            throw new RuntimeException("传入数据类型错误");
        }
        doBindView(position, count, holder, data);
    }

    protected abstract void doBindView(int position, int count, BaseCardHolder holder, BaseCardData data);
}
