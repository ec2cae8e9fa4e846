package com.homework.searchai.router;

import com.dradenor.router.IServiceProvider;

/**
 * Marker interface for router lookup; it declares no methods of its own.
 */
public interface AiQuaneMexService extends IServiceProvider {
}
