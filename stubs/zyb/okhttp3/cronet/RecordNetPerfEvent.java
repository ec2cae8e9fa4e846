// Stand-in for RecordNetPerfEvent of the app's fork of OkHttp (zyb.okhttp3.cronet, not served): the record of one
// request's outcome and timings (error, host, url, sizes, elapses, status, resolved address, proxy, protocol)
// that app.network.ReportEvent fills and hands to its sink, the runtime log (an "appState" event whose type is the
// tag; the error code and reason are the event's own). It only keeps what it is given.
package zyb.okhttp3.cronet;

import com.syronix.rlog.logger.CommonBaseEvent;

public class RecordNetPerfEvent extends CommonBaseEvent {
    public final String tag;
    /** The constructor's second argument (ReportEvent passes false). */
    public final boolean flag;

    public String host;
    public String connectIp;
    public int conType;
    public String url;
    public String query;
    public String zybTi;
    public long requestSize;
    public long responseSize;
    public long callElapse;
    public long dnsElapse;
    public long connectElapse;
    public long sslElapse;
    public long sendElapse;
    public long waitElapse;
    public long receiveElapse;
    public int statusCode;
    public long callStartMs;
    public long callEndMs;
    /** 1 reused, 0 not, -1 unknown. */
    public long socketReused;
    public String resolvedIp;
    public String proxy;
    public String protocol;
    public String state;
    public String resolvedSource;
    public String crvc;

    public RecordNetPerfEvent(String tag, boolean flag) {
        super("appState", tag);
        this.tag = tag;
        this.flag = flag;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setConnectIp(String connectIp) {
        this.connectIp = connectIp;
    }

    public void setConType(int conType) {
        this.conType = conType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setZybTi(String zybTi) {
        this.zybTi = zybTi;
    }

    public void setRequestSize(long requestSize) {
        this.requestSize = requestSize;
    }

    public void setResponseSize(long responseSize) {
        this.responseSize = responseSize;
    }

    public void setCallElapse(long callElapse) {
        this.callElapse = callElapse;
    }

    public void setDnsElapse(long dnsElapse) {
        this.dnsElapse = dnsElapse;
    }

    public void setConnectElapse(long connectElapse) {
        this.connectElapse = connectElapse;
    }

    public void setSslElapse(long sslElapse) {
        this.sslElapse = sslElapse;
    }

    public void setSendElapse(long sendElapse) {
        this.sendElapse = sendElapse;
    }

    public void setWaitElapse(long waitElapse) {
        this.waitElapse = waitElapse;
    }

    public void setReceiveElapse(long receiveElapse) {
        this.receiveElapse = receiveElapse;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setCallStartMs(long callStartMs) {
        this.callStartMs = callStartMs;
    }

    public void setCallEndMs(long callEndMs) {
        this.callEndMs = callEndMs;
    }

    public void setSocketReused(long socketReused) {
        this.socketReused = socketReused;
    }

    public void setResolvedIp(String resolvedIp) {
        this.resolvedIp = resolvedIp;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setResolvedSource(String resolvedSource) {
        this.resolvedSource = resolvedSource;
    }

    public void setCrvc(String crvc) {
        this.crvc = crvc;
    }
}
