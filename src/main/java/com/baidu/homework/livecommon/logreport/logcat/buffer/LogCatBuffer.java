/*
 * Collects incoming log models in a pending list until drain() moves all of them out in one step.
 */
package com.baidu.homework.livecommon.logreport.logcat.buffer;

import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 包名 ： com.baidu.homework.livecommon.logreport.logcat.buffer
 */

public class LogCatBuffer {
    private ArrayList<LogCatModel>   pending;
    private ArrayList<LogCatModel>   batch;

    public LogCatBuffer() {
        this.pending = new ArrayList<>(10);
        this.batch = new ArrayList<>(10);
    }

    /**
     * 提取所有缓存内容，并在缓存中全部删除
     */
    public List<LogCatModel> drain() {
        // The returned list is the same reused object on every call, so its contents stay valid
        // only until the next drain().
        batch.clear();
        if (this.pending.size() > 0) {
            this.batch.addAll(this.pending);
        }
        this.pending.clear();
        return this.batch;
    }

    /**
     * 添加日志到缓存
     */
    public void add(LogCatModel model) {
        if (model == null)
            return;
        this.pending.add(model);
    }
}
