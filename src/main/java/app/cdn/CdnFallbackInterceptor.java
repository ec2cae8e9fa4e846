/*
 * Sends a GET through the original host first, then retries on each fallback host in list order
 * until one answers with a status from 200 to 399. Requests that have a Range header, use another
 * method, or have no fallback list go through once, unchanged and unreported. Hosts that threw are
 * collected and reported with the final response or exception, and the request URL each time comes
 * from the same original request.
 */
package app.cdn;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import app.cdn2.CdnHostRulesLoader;
import app.cdn2.CdnHostRulesProvider;
import app.cdnreport.CdnRequestReporter;

import zyb.okhttp3.HttpUrl;
import zyb.okhttp3.Interceptor;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;

/**
 * 按域名降级表做主机级重试的 OkHttp 拦截器。
 * <p>
 * 当当前请求满足条件时，先用原始主机请求，失败后按兜底主机列表逐个重试：
 * <ol>
 *   <li>依声明顺序取 fallbackHosts[0]、[1]、…，直到成功或耗尽；</li>
 *   <li>耗尽仍失败则返回最后一次的失败响应（或抛出该异常）。</li>
 * </ol>
 * <p>
 * 跳过拦截的情形：非 GET、有 Range 头、主机降级表无对应规则。
 * <p>
 * 请求抛出异常时累计当前尝试的兜底主机名（而非完整 URL），
 * 退出循环时上报本次请求的结果。
 */
public final class CdnFallbackInterceptor implements Interceptor {

    /**
     * 主机降级表的提供者。
     */
    @NonNull
    public final CdnHostRulesProvider upstream;

    /**
     * @param upstream 主机降级表提供者
     */
    public CdnFallbackInterceptor(@NonNull CdnHostRulesProvider upstream) {
        // The upstream is cast to CdnHostRulesLoader in two places below, so any other provider
        // type fails there with a ClassCastException.
        this.upstream = upstream;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        List<String> fallbackHosts = resolveFallbackHosts(originalRequest);

        // 无兜底域名：使用原始请求直接下发并返回响应
        if (fallbackHosts == null || fallbackHosts.isEmpty()) {
            // Only this early path skips the reporting at the end.
            return proceed(chain, originalRequest);
        }

        Response finalResponse = null;
        IOException finalException = null;
        StringBuilder failedDomains = new StringBuilder();
        // Empty means the primary host; rewriteHost then keeps the original URL.
        String failedDomain = "";
        String reqUrl = "";
        // 主机降级序号：-1 表示主站（首次尝试），0.. 表示 fallbackHosts 的序号
        int hostIndex = -1;

        // 主站重试兜底：先跑主站，失败再依次走 fallbackHosts[0]、[1]、…
        do {
            try {
                // Closes the rejected response from the previous attempt before a new one replaces
                // it; on the first pass it is still null.
                closeResponse(finalResponse);
                failedDomain = pickHost(hostIndex, fallbackHosts);
                Request currentRequest = rewriteHost(originalRequest, failedDomain);
                reqUrl = currentRequest.url().toString();
                finalResponse = proceed(chain, currentRequest);
                // Clears an exception from an earlier host so that a response is not later thrown
                // away because of an older error.
                finalException = null;
            } catch (IOException e) {
                finalResponse = null;
                finalException = e;
                accumulateFailedDomain(hostIndex, failedDomains, failedDomain);
            }

            // Example with two fallbacks a and b: the primary returns 503, a throws (failed
            // becomes "a"), and b returns 200; hostIndex ends at 2 and the loop stops. There are
            // at most size plus one attempts.
            hostIndex++;
        } while (hostIndex < fallbackHosts.size() && isFailedResponse(finalResponse));

        // Runs for success and failure alike; reqUrl is the URL of the last attempt, and the first
        // URL argument is always the original URL.
        CdnRequestReporter.reportCdnSuccessIfNeeded(((CdnHostRulesLoader) upstream).params, finalResponse,
                originalRequest.url().toString(), reqUrl, failedDomains, finalException);

        // 最后一次请求抛出异常且无响应时，向上抛出该异常
        if (finalResponse == null && finalException != null) {
            // Only a throw from the last attempt gets here; an earlier throw followed by a failing
            // response returns that response instead.
            throw finalException;
        }
        return finalResponse;
    }

    /**
     * 仅对不带 Range 头的 GET 请求读取主机降级表 {@code fallbackHosts}，其余返回 null。
     */
    private List<String> resolveFallbackHosts(Request request) {
        if (!"GET".equalsIgnoreCase(request.method())) {
            return null;
        }
        if (request.headers().get("Range") != null) {
            return null;
        }
        // The lookup is keyed by the original host, not by any rewritten one.
        return ((CdnHostRulesLoader) upstream).fallbackHosts(request.url().host());
    }

    public final Request rewriteHost(Request origin, String targetHost) {
        if (TextUtils.isEmpty(targetHost)) {
            return origin;
        }
        // Only the host changes; scheme, port, path and query stay as in the original.
        HttpUrl.Builder urlBuilder = origin.url().newBuilder();
        urlBuilder.host(targetHost);
        HttpUrl newUrl = urlBuilder.build();
        Request.Builder newBuilder = origin.newBuilder();
        newBuilder.url(newUrl);
        return newBuilder.build();
    }

    public final void closeResponse(Response response) {
        if (response != null) {
            response.close();
        }
    }

    public static boolean isFailedResponse(Response response) {
        if (response == null) return true;
        // Redirect codes from 300 to 399 count as success and stop the retries.
        return response.code() < 200 || response.code() >= 400;
    }

    /** 主机降级序号 {@code hostIndex} 对应的兜底 host；-1 表示主站，返回空串。 */
    public final String pickHost(int hostIndex, List<String> fallbackHosts) {
        return hostIndex >= 0 ? fallbackHosts.get(hostIndex) : "";
    }

    /** 主站失败不计入 {@code failed_domains}；降级主机失败逗号拼接到 {@code failed}。 */
    private void accumulateFailedDomain(int hostIndex, StringBuilder failed, String domain) {
        // A throw on the primary attempt (index -1) is left out of the list.
        if (hostIndex < 0) {
            return;
        }
        if (failed.length() > 0) {
            failed.append(',');
        }
        failed.append(domain);
    }

    public final Response proceed(Interceptor.Chain chain, Request request) throws IOException {
        return chain.proceed(request);
    }
}
