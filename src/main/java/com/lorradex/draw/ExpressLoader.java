/*
 * Creates and binds draw-type express ads. createAds wraps each TemplateContext in an
 * ExpressAdImpl of type 9 and hands the whole list to the callback at once. bindAds later pairs
 * each ad with the template at the same index and reports that pairing to the manager's monitor.
 */
package com.lorradex.draw;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.core.AppContext;
import com.lorradex.impl.ExpressAdImpl;
import com.lorradex.loader.AdLoader;
import com.lorradex.ad.render.VideoAdRenderer;
import com.lorradex.template.TemplateContext;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(values = {0, 1, 2187, 25})
public class ExpressLoader extends AdLoader<List<VideoAdRenderer>> {
    public ExpressLoader(com.lorradex.manager.LoadManager loadManager) {
        super(loadManager);
    }

    @Override
    public void createAds(com.lorradex.request.LoadRequest request, List<TemplateContext> templates, AdLoader.Callback<List<VideoAdRenderer>> listener) {
        ArrayList<VideoAdRenderer> renderers = new ArrayList<>();
        for (TemplateContext template : templates) {
            // Makes one renderer per template in the same order; bindAds depends on this to pair
            // them by index.
            renderers.add(new ExpressAdImpl(AppContext.getContext(), template, 9, request));
        }
        if (listener != null) {
            listener.onResult(renderers);
        }
    }

    @Override
    public void bindAds(com.lorradex.request.LoadRequest request, List<TemplateContext> templates, List<VideoAdRenderer> ads) {
        // The loop runs over ads.size(), so templates must have at least that many entries; with
        // fewer, templates.get throws IndexOutOfBoundsException.
        for (int i = 0; i < ads.size(); i++) {
            TemplateContext templateContext = templates.get(i);
            VideoAdRenderer expressAdRenderer = ads.get(i);
            // manager is inherited from AdLoader; when it is null, the binding is not reported.
            if (manager != null) {
                manager.getMonitor().onAdBound(request, templateContext, expressAdRenderer, false);
            }
        }
    }
}
