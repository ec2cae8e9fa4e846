package app.cdn2;

/**
 * What app.cdn.CdnFallbackInterceptor takes its host rules from (a CdnHostRulesLoader).
 */
public interface CdnHostRulesProvider {
}
