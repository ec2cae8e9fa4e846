/*
 * Assembles upload batches of about a thousand logs, taken from in-memory entries and from logs
 * stored through LogCacheManager, and tracks what each batch took so the outcome can be settled.
 * collectBatch fills batch, pending and overflow. After a successful send, discardSent deletes the
 * stored logs named in overflow; after a failure, resendFailed writes the in-memory part back to
 * storage. uploadAll instead flushes the buffer straight to storage.
 */
package com.baidu.homework.livecommon.logreport.logcat.buffer;

import androidx.collection.SimpleArrayMap;

import com.baidu.homework.livecommon.logreport.logcat.cache.LogCacheManager;
import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 包名 ： com.baidu.homework.livecommon.logreport.logcat.buffer
 */

/**
 * 该类内的所有public方法一定不能加入lock处理，所以该类实际上强制调用者必须把调用放在固定的线程中
 *
 * 否则可能丢失日志
 */
public class LogCatCache {
    private static LogCatCache instance = new LogCatCache();

    public static LogCatCache getInstance() {
        if (instance == null)
            instance = new LogCatCache();
        return instance;
    }

    private LogCatBuffer             buffer;
    private List<LogCatModel>        batch;      // 存放最后一批待发送日志的句柄，用做临时存储
    private List<LogCatModel>        pending;    // 记录本次发送的日志
    /**
     * Maps each storage key read by the last collectBatch to the logs taken from it, so
     * discardSent can delete exactly those.
     */
    private SimpleArrayMap<String, List<LogCatModel>> overflow;

    private LogCatCache() {
        this.buffer = new LogCatBuffer();
        this.batch = new ArrayList<>();
        this.pending = new ArrayList<>();
        this.overflow = new SimpleArrayMap<>();
    }

    /**
     * 取出本次待发送的日志，不足1000条时从文件中补充；不能并发使用
     * 在使用结束后调用 discardSent 清理已发送的记录
     */
    public List<LogCatModel> collectBatch() {
        List<LogCatModel> items = buffer.drain();

        batch.clear();
        pending.clear();
        overflow.clear();
        int MAX_CACHE = 1000;

        // 如果缓存超载了
        if (items.size() > MAX_CACHE) {
            // 将前MAX_CACHE数量的日志添加到pending列表里
            List<LogCatModel> tmp = items.subList(0, MAX_CACHE);
            // In the overloaded case, 1500 buffered logs give a batch of the first 1000 and 500
            // saved to storage; overflow stays empty, so discardSent then deletes nothing.
            batch.addAll(tmp);
            pending.addAll(tmp);

            // 将剩下的日志全部保存到文件
            List<LogCatModel> left = items.subList(MAX_CACHE, items.size());
            LogCacheManager.getInstance().saveLogs(left);
        }
        // 如果没有超载
        else {
            // 将所有本次保存的日志添加到pending列表里
            pending.addAll(items);
            batch.addAll(pending);

            // 计算达到1000还需要读取的文件数
            int itemCount = 1000 - items.size();
            // maxFile is itemCount divided by 1000, rounded up. For example, 300 buffered logs
            // give itemCount 700 and maxFile 1, while exactly 1000 give itemCount 0 and maxFile 0,
            // so nothing is loaded.
            int maxFile = (itemCount / MAX_CACHE) + (itemCount % MAX_CACHE > 0 ? 1 : 0);

            SimpleArrayMap<String, List<LogCatModel>> map = LogCacheManager.getInstance().loadLogs(maxFile);
            int size = map.size();
            List<LogCatModel> loadItems = new ArrayList<>();
            for (int i = 0; i < size; ++i) {
                String key = map.keyAt(i);
                List<LogCatModel> subMap = map.get(key);
                int delta = itemCount - loadItems.size();
                // 已经够数，不再读取
                if (delta <= 0)
                    break;
                // 如果文件内日志数量不超过剩余条数，则全数添加
                if (delta >= subMap.size()) {
                    loadItems.addAll(subMap);
                    overflow.put(key, subMap);
                }
                // 反之 整体添加并记录该文件，避免其日志未发送就被删除
                else {
                    // A file larger than the remaining room is still taken whole, so the batch can
                    // exceed 1000: with delta 700 and a 900-log file, it grows by 900.
                    loadItems.addAll(subMap);
                    overflow.put(key, subMap);
                    // break 直接跳出循环，不允许继续添加
                    break;
                }
            }
            // 添加保存过的日志
            batch.addAll(loadItems);
        }

        return batch;
    }

    /**
     * 上传成功后，调用本方法，从文件和本Cache内删除以前读过的记录
     */
    public void discardSent() {
        batch.clear();
        pending.clear();
        // 将load序列中的数据从文件序列里也删除
        LogCacheManager.getInstance().deleteLogs(overflow);
    }

    /**
     * 遍历出来的那部分缓存数据，在请求结束后，恢复保存到存储文件中
     */
    public void resendFailed() {
        // Only pending, the logs that came from the buffer, is written back. A copy is passed
        // because pending is cleared before saveLogs runs.
        List<LogCatModel> tmp = new ArrayList<>();
        tmp.addAll(pending);
        pending.clear();
        LogCacheManager.getInstance().saveLogs(tmp);
    }

    /**
     * 立即保存缓存中的所有内容到文件里
     */
    public void uploadAll() {
        List<LogCatModel> items = buffer.drain();
        LogCacheManager.getInstance().saveLogs(items);
    }

    public void add(LogCatModel model) {
        if (model == null)
            return;
        this.buffer.add(model);
    }
}
