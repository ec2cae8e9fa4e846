/*
 * Adapts Cronet request-finished metrics to its base class's single-letter accessors. Each phase
 * duration is its end timestamp minus its start timestamp, or 0 when either one is missing. Byte
 * counts and the start time also default to 0. Total time and end time are each derived from the
 * other when their own value is absent or not positive.
 */
package app.network;

import com.dradenor.org.chromium.net.RequestFinishedInfo;

/**
 * 封装 Cronet RequestFinishedInfo.Metrics 的耗时指标
 * 
 * 用于从 Cronet 提供的 Metrics 中提取请求的关键耗时指标，
 * 包括 DNS 解析、连接建立、SSL 握手、请求发送、响应接收等阶段的耗时。
 */
public final class RequestTimingMetrics extends com.google.jtm.internal.e_2 {
    /** Cronet 底层提供的请求时间指标 */
    public final RequestFinishedInfo.Metrics metrics;

    /**
     * 构造函数
     * @param metrics Cronet 的 Metrics 对象,包含请求各阶段的时间戳
     */
    public RequestTimingMetrics(RequestFinishedInfo.Metrics metrics) {
        // Keeps a reference to the metrics, so every accessor reads them fresh on each call.
        this.metrics = metrics;
    }

    /**
     * 获取请求总耗时(毫秒)
     * 无总耗时时用请求结束时间减去请求开始时间
     */
    @Override
    public final long c() {
        // Example: total null or 0, with start at 1000 ms and end at 1250 ms, gives 250; if start
        // or end is missing, the non-positive total is returned.
        long total = metrics.getTotalTimeMs() != null ? metrics.getTotalTimeMs() : 0L;
        if (total > 0) return total;
        if (metrics.getRequestEnd() != null && metrics.getRequestStart() != null) {
            return metrics.getRequestEnd().getTime() - metrics.getRequestStart().getTime();
        }
        return total;
    }

    /**
     * 获取请求结束时间戳(毫秒)
     * 无结束时间时用请求开始时间加上总耗时
     */
    @Override
    public final long d() {
        // Example: no end time, with start at 1000 ms and total 250 gives 1250; otherwise 0 or the
        // non-positive end is returned.
        long t = metrics.getRequestEnd() != null ? metrics.getRequestEnd().getTime() : 0L;
        if (t > 0) return t;
        if (metrics.getRequestStart() != null && metrics.getTotalTimeMs() != null) {
            return metrics.getRequestStart().getTime() + metrics.getTotalTimeMs();
        }
        return t;
    }

    /**
     * 获取请求开始时间戳(毫秒)
     */
    @Override
    public final long e() {
        return metrics.getRequestStart() != null ? metrics.getRequestStart().getTime() : 0L;
    }

    /**
     * 获取 TCP 连接建立耗时(毫秒)
     * 从开始建立 TCP 连接到连接成功的时间
     */
    @Override
    public final long f() {
        // Both timestamps of a phase are needed; a single missing one yields 0 rather than a
        // partial value.
        if (metrics.getConnectEnd() != null && metrics.getConnectStart() != null) {
            return metrics.getConnectEnd().getTime() - metrics.getConnectStart().getTime();
        }
        return 0L;
    }

    /**
     * 获取 DNS 解析耗时(毫秒)
     * 从开始 DNS 查询到获得 IP 地址的时间
     */
    @Override
    public final long g() {
        if (metrics.getDnsEnd() != null && metrics.getDnsStart() != null) {
            return metrics.getDnsEnd().getTime() - metrics.getDnsStart().getTime();
        }
        return 0L;
    }

    /**
     * 获取接收响应耗时(毫秒)
     * 从开始接收响应到请求结束的时间
     */
    @Override
    public final long h() {
        // Measured from the first response byte to the end of the request, so it covers receiving
        // the response.
        if (metrics.getRequestEnd() != null && metrics.getResponseStart() != null) {
            return metrics.getRequestEnd().getTime() - metrics.getResponseStart().getTime();
        }
        return 0L;
    }

    /**
     * 获取发送字节数
     * 已发送到服务器的请求数据字节数
     */
    @Override
    public final long i() {
        return metrics.getSentByteCount() != null ? metrics.getSentByteCount() : 0L;
    }

    /**
     * 获取接收字节数
     * 从服务器接收到的响应数据字节数
     */
    @Override
    public final long j() {
        return metrics.getReceivedByteCount() != null ? metrics.getReceivedByteCount() : 0L;
    }

    /**
     * 获取发送请求耗时(毫秒)
     * 从开始发送请求到数据完全发送完成的时间
     */
    @Override
    public final long k() {
        if (metrics.getSendingEnd() != null && metrics.getSendingStart() != null) {
            return metrics.getSendingEnd().getTime() - metrics.getSendingStart().getTime();
        }
        return 0L;
    }

    /**
     * 获取是否复用已有 Socket 连接
     */
    @Override
    public final boolean l() {
        return metrics.getSocketReused();
    }

    /**
     * 获取 SSL/TLS 握手耗时(毫秒)
     * 从开始 SSL 握手到握手完成的时间
     */
    @Override
    public final long m() {
        if (metrics.getSslEnd() != null && metrics.getSslStart() != null) {
            return metrics.getSslEnd().getTime() - metrics.getSslStart().getTime();
        }
        return 0L;
    }

    /**
     * 获取等待响应耗时(毫秒)
     * 从发送请求完成到开始接收响应的时间
     */
    @Override
    public final long n() {
        // Starts at sendingEnd, so k() and n() together span sendingStart to responseStart without
        // overlap.
        if (metrics.getResponseStart() != null && metrics.getSendingEnd() != null) {
            return metrics.getResponseStart().getTime() - metrics.getSendingEnd().getTime();
        }
        return 0L;
    }
}
