package report;

import app.nlog.ReferrerProvider;

/**
 * The referrer provider that locator.ServiceRegistry registers for app.nlog.ReferrerProvider.
 * The tree keeps no referrer (wake-up) parameters anywhere, so getReferrerParams is left out and
 * the class stays abstract: the locator can't make one and a lookup of ReferrerProvider gives null.
 */
public abstract class ReferrerProviderImpl implements ReferrerProvider {
}
