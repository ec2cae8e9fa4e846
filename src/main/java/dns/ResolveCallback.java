package dns;

/**
 * What a host resolve of the HTTP-DNS step (cache.download.ResourceTask, any type but 0) reports
 * its addresses to: the step's callback, which the Cronet resolver reports to.
 */
public interface ResolveCallback extends com.dradenor.org.chromium.net.DnsResolver.DnsCallback {
}
