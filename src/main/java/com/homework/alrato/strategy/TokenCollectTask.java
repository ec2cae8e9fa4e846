/*
 * Runs when token collection times out. It claims the started flag and, if it wins, logs progress
 * in debug builds and passes the tokens gathered so far to the callback. The flag, the counter and
 * the list all come from the constructor, so any other code holding the same AtomicBoolean
 * competes with this task for the single callback invocation.
 */
package com.homework.alrato.strategy;

import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import textutil.StringUtils;
import adconfig.DebugConfig;
import com.homework.alrato.util.AdLogger;
import kotlin.jvm.functions.Function1;

/**
 * Token 收集超时任务
 *
 * <p>Token 收集超时时触发，把已收集的 Token 交给回调，继续服务端请求。</p>
 *
 * <p>并发安全：使用 AtomicBoolean 防止重复回调。</p>
 */
public final class TokenCollectTask implements Runnable {

    /** 防止重复回调的原子标志 */
    public final AtomicBoolean started;

    /** 未完成 Token 的原子计数器 */
    public final AtomicInteger completedCount;

    /** 收集完成后的回调 */
    public final Function1 callback;

    /** 已收集的 Token 列表 */
    public final ArrayList tokens;

    /** 广告请求会话 */
    public final AdSession session;

    /** Token 总数 */
    public final int totalCount;

    public TokenCollectTask(AtomicBoolean started, AtomicInteger completedCount, Function1 callback,
                            ArrayList tokens, AdSession session, int totalCount) {
        this.started = started;
        this.completedCount = completedCount;
        this.callback = callback;
        this.tokens = tokens;
        this.session = session;
        this.totalCount = totalCount;
    }

    @Override
    public void run() {
        // The patch check goes through AdSession's redirect field. When a patch handles the call,
        // the flag is left untouched.
        if (PatchProxy.proxy(new Object[]{started, completedCount, callback, tokens, session, totalCount}, null,
                AdSession.changeQuickRedirect, true, 3916,
                new Class[]{AtomicBoolean.class, AtomicInteger.class, Function1.class, List.class, AdSession.class, int.class},
                void.class).isSupported) {
            return;
        }
        // compareAndSet lets only the first holder of the flag go ahead. If the flag is already
        // true, this run does nothing.
        if (started.compareAndSet(false, true)) {
            // The counter is read as the number still pending and floored at 0. For example,
            // totalCount 4 with a counter of 1 logs completed 3 and pending 1, while a counter of
            // -2 logs completed 4 and pending 0.
            final int pending = Math.max(0, completedCount.get());
            if (DebugConfig.isDebug) {
                AdLogger.info(StringUtils.joinCounts(totalCount - pending, totalCount, session.getLogPrefix(),
                                "AdReq Token 收集完成（超时）：已完成=", "/")
                        .append("，未完成=").append(pending)
                        .append("，超时=").append(session.timeoutMs)
                        .append("ms，继续服务端请求").toString());
            }
            // The same list object is handed over as it stands, possibly holding fewer than
            // totalCount tokens.
            callback.invoke(tokens);
        }
    }
}
