/*
 * Runs a request through Cronet with a computed overall timeout and retries it after failures.
 * Each call first derives timeoutMs from the client's C0, E0 and B0 values and records the URL and
 * start time in fields visible to the CronetRequest it creates. It then loops, building a new
 * CronetRequest for each attempt. A failed attempt is retried only when retryCount changed during
 * it; otherwise its IOException is rethrown.
 */
package app.network;

import android.os.SystemClock;

import com.dradenor.infra.step.StepTracker;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import chain.InterceptorChain;
import logger.ErrorReporter;
import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;

public final class TimeoutRetryInterceptor implements zyb.okhttp3.u_2 {

    public final OkHttpClient client;
    public final CancelableInterceptor listener;
    public final AtomicInteger retryCount = new AtomicInteger(0);
    public final StepTracker step;

    public String requestUrl;
    public long startTimeMs;
    public long timeoutMs;

    public TimeoutRetryInterceptor(OkHttpClient client, CancelableInterceptor listener, StepTracker step) {
        this.client = client;
        this.listener = listener;
        this.step = step;
    }

    @Override
    public final Response a(InterceptorChain chain) throws IOException {
        // 缓存请求对象，并记录请求 URL
        Request request = chain.request;
        requestUrl = request.a.h;

        // 判断是否为 POST 请求
        boolean isPost = "POST".equals(request.b);
        // 获取客户端配置的超时时间 C0
        long timeout = client.C0;
        // 计算最终使用的超时时间
        long timeoutMs = 0L;
        // Example: a GET with C0 = 2000 gives 8000 + 5 × 2000 = 18000 ms; a POST with C0 = 2000
        // and E0 = 10000 gives 10000 + 10000 + 8000 = 28000 ms.
        if (timeout != 0) {
            // 允许的网络超时时间（单位：毫秒）
            long networkTimeoutAllowance;

            if (!isPost) {
                // 超时时间 = C0 * 5 + 8秒
                networkTimeoutAllowance = 1000 * 8 + 5 * timeout;
                timeoutMs = networkTimeoutAllowance;
            } else {
                // POST 请求需要额外加上 E0
                long readAndWriteTimeout = client.E0;
                // A POST with E0 of 0 leaves timeoutMs at 0, as does any request with C0 of 0.
                if (readAndWriteTimeout != 0) {
                    // C0 的 5 倍加上 E0，再额外加 8 秒
                    networkTimeoutAllowance = readAndWriteTimeout + 5 * timeout;
                    timeoutMs = networkTimeoutAllowance + 1000 * 8;
                }
            }
        }
        // 超过上限 B0（非 0）时取 B0；否则非 POST 请求最多 60 秒；非正值按 0 处理
        if (timeoutMs > 0) {
            // 允许的最大超时时间（单位：毫秒）
            long timeoutMaxAllowed = client.B0;
            // B0 wins when it is set and exceeded. Example: a GET with C0 = 12000 gives 68000,
            // which becomes 60000 when B0 is 0 or at least 68000.
            if (timeoutMaxAllowed != 0 && timeoutMs > timeoutMaxAllowed) {
                timeoutMs = timeoutMaxAllowed;
            } else if (!isPost && timeoutMs > 60000L) {
                timeoutMs = 60000L;
            }
        } else {
            timeoutMs = 0L;
        }
        // 保存计算得到的 timeoutMs
        this.timeoutMs = timeoutMs;
        // 记录开始时间
        startTimeMs = SystemClock.elapsedRealtime();
        while (true) {
            // 获取当前重试次数，用于构建请求并判断是否需要重试
            int retry = retryCount.get();
            CancelableInterceptor interceptor = listener;
            StepTracker stepLocal = step;
            // Each attempt gets a fresh CronetRequest that carries the retry count read before it
            // and this interceptor with its timeout fields.
            CronetRequest cronetRequestSend = new CronetRequest(client, request, retry, this, interceptor, stepLocal);
            try {
                // 执行请求并返回响应
                return cronetRequestSend.execute();
            } catch (IOException e) {
                // 请求失败时，尝试关闭连接以释放资源
                try {
                    // A failure while closing is reported and swallowed, so it never replaces the
                    // original IOException.
                    cronetRequestSend.connection.close();
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
                // 重试次数未发生变化时，将异常向上抛出
                if (retry == retryCount.get()) {
                    throw e;
                }
            }
        }
    }
}
