package app.cdn2;

import com.dradenor.net.cdn.loader.RulesLoader;

/**
 * The callback DiskCdnRulesLoader hands its results to: the rules kept on disk first, then newer ones from the
 * network.
 */
public interface CdnHostRulesCallback extends RulesLoader.RulesCallback {
}
