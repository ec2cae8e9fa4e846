/*
 * Turns an ad request's template JSON into Android views and keeps the presenter behind each view.
 * loadJson and loadJsonWithCallback resolve a template from the request's "st_op" object through
 * TemplateParser and cache a valid result on the request; on any failure they return the source's
 * default template. renderView then builds one AdPresenter per template and has ComponentBuilder
 * create and attach the view through a ViewListenerAdapter. It keeps each presenter by template id
 * so destroyAllViews can reach it. Element events raised while a template is resolved feed
 * dataStore and eventStore through TemplateCallbackDelegate.
 */
package com.component.interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.adrequest.j_2;
import com.baidu.mobads.container.k_2;
import com.baidu.mobads.container.util.bs_2;
import com.baidu.mobads.container.util.ca_2;
import com.baidu.mobads.container.util.ch_2;
import com.component.views.ComponentBuilder;
import com.component.views.core.AdContent;
import com.component.interaction.AdPresenter.Options;
import com.component.interaction.TemplateParser.TemplateCallback;
import com.component.interaction.TemplateParser.TemplateSource;
import com.component.views.model.AdEventData;
import com.component.render.ThemeRouter;
import com.component.render.ViewCompatDelegate;
import com.component.render.ViewJsonUtils;
import com.component.theme.ThemeLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdRenderer {

    /**
     * Read only through getDataStore. TemplateCallbackDelegate uses it to route and inject the
     * JSON of each element event.
     */
    private final ThemeRouter dataStore = new ThemeRouter();
    /**
     * Reached through getEventStore. TemplateCallbackDelegate applies the theme data of each
     * element event's JSON here.
     */
    private final ThemeLoader eventStore = new ThemeLoader();
    /**
     * Holds presenters by template id. A later template with the same id replaces the earlier
     * entry.
     */
    private final Map<String, AdContent> adViews = new HashMap<>();
    private final ca_2.b containerHelper;

    private final Context context;
    private final j_2 adRequest;
    private final AdRendererBase renderer;
    private Options viewListener;
    private final ViewCompatDelegate screenInfo;
    private final TemplateParser templateParser;

    public AdRenderer(Context context, j_2 adRequest, AdRendererBase renderer,
                      ca_2.b containerHelper) {
        this.adRequest = adRequest;
        // Only the application context is kept, not the context the caller passed in.
        this.context = context.getApplicationContext();
        this.renderer = renderer;
        this.containerHelper = containerHelper;
        // No ViewCompatDelegate is available here. renderView passes null placement info, and
        // getScreenWidth falls back to ch_2.a().
        this.screenInfo = null;
        this.templateParser = new TemplateParser();
    }

    public AdRenderer(k_2 container, j_2 adRequest) {
        this.adRequest = adRequest;
        this.context = container.getAdContainerContext().t();
        this.renderer = new DefaultAdRenderer(container, adRequest);
        this.containerHelper = new ca_2.b(
                container.getAdContainerContext());
        this.screenInfo = new ViewCompatDelegate(container.getAdContainerContext().s());
        this.templateParser = new TemplateParser();
    }


    public boolean isRenderable(JSONObject jsonNode) {
        // Accepts every node without inspecting the argument.
        return true;
    }

    /**
     * The map is not cleared here, so presenters stay registered after this call.
     */
    public void destroyAllViews() {
        for (AdContent ad : adViews.values()) {
            ad.destroy();
        }
    }

    public void setViewListener(Options listener) {
        this.viewListener = listener;
    }

    public View renderView(ViewGroup root, JSONObject jsonTemplate, AdEventListener listener) {
        return renderView(root, jsonTemplate, null, listener);
    }

    /**
     * 渲染结构数据并且关联root
     */
    public View renderView(ViewGroup root, JSONObject jsonTemplate, RelativeLayout.LayoutParams layoutParams, AdEventListener listener) {

        if (jsonTemplate == null || jsonTemplate.length() <= 0) {
            return null;
        }
        try {
            // Options are created once and reused by every later render unless setViewListener
            // replaces them.
            if (viewListener == null) {
                viewListener = new Options();
            }
            // The presenter is built and registered before the view exists. That way the
            // ViewListenerAdapter can forward build callbacks to it while ComponentBuilder creates
            // the view.
            AdPresenter ad = new AdPresenter(context, adRequest, renderer, containerHelper,
                    viewListener.setPlacement(screenInfo));
            adViews.put(jsonTemplate.optString("id"), ad);

            JSONObject originJson = adRequest.getOriginJsonObject();
            // The request's original JSON is handed to the template as the "AdInfo" event.
            // ResourceImageProvider resolves "@res/..." image names while the view is built.
            ComponentBuilder builder = new ComponentBuilder(jsonTemplate)
                    .addEvent("AdInfo", originJson)
                    .addListener(new ResourceImageProvider())
                    .createView(context, screenInfo, new ViewListenerAdapter(ad, listener, null));
            // Binding comes before attachTo, so the presenter already holds its view when the view
            // enters the root.
            ad.bindView(builder.getView());

            builder.attachTo(root, layoutParams);
            return builder.getView();

        } catch (Throwable t) {
            // Any failure in the presenter, builder or attach is passed to bs_2.a().c and yields
            // null, just as an empty template does.
            bs_2.a().c(t);
        }
        return null;
    }

    /**
     * 请求模板
     */
    public JSONObject loadJson(TemplateSource dataSource) {
        return loadJsonWithCallback(dataSource, null);
    }

    /**
     * 请求模板并且返回回调
     */
    public JSONObject loadJsonWithCallback(
            TemplateSource dataSource, TemplateCallback callback) {
        // Without an original ad JSON there is nothing to resolve, so the caller's fallback
        // template is returned at once.
        if (adRequest == null || adRequest.getOriginJsonObject() == null) {
            return dataSource.getFallbackTemplate();
        }
        try {
            // A result cached on the request by an earlier call is returned as is. In that case
            // the callback is not invoked again.
            JSONObject jsonVO = adRequest.getOptimizedJson();
            if (jsonVO != null && jsonVO.length() > 0) {
                return jsonVO;
            }
            // A missing "st_op" key gives null, which TemplateParser answers with the fallback
            // template, amended like any other.
            jsonVO = applyTemplate(adRequest.getOriginJsonObject().optJSONObject(
                    "st_op"), dataSource, callback);
            // do validate
            if (ViewJsonUtils.isValidNode(jsonVO)) {
                // Only results that pass isValidNode are cached. A template that fails the check
                // is resolved again on the next call.
                adRequest.setOptimizedJson(jsonVO);
                return jsonVO;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return dataSource.getFallbackTemplate();
    }

    public JSONObject applyTemplate(JSONObject jsonTemplate,
                                    TemplateSource dataSource, TemplateCallback callback) {
        try {
            // The caller's callback is always wrapped, even when null, so each element event still
            // reaches dataStore and eventStore.
            return this.templateParser.resolveTemplateWithCallback(jsonTemplate, dataSource,
                    new TemplateCallbackDelegate(this, callback));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return dataSource.getFallbackTemplate();
    }

    public static class DefaultAdRenderer extends AdRendererBase {
        public DefaultAdRenderer(k_2 container, j_2 adRequest) {
            super(container, adRequest);
        }
    }

    /**
     * Bridges ComponentBuilder's build callbacks to one presenter. Through the AdEventForwarder it
     * registers, it also sends that presenter's events back to the caller's AdEventListener.
     */
    public static class ViewListenerAdapter extends ComponentBuilder.BuildCallback {

        private final AdContent adView;
        private final AdEventListener listener;

        public ViewListenerAdapter(AdContent adView, AdEventListener l, TemplateCallbackDelegate delegate) {
            this(adView, l);
        }

        private ViewListenerAdapter(AdContent adView, AdEventListener l) {
            this.adView = adView;
            this.listener = l;
            // This registration is what links the presenter's events to the listener; renderView
            // makes no further call for it.
            adView.addListener(new AdEventForwarder(this));
        }

        public static AdEventListener getListener(ViewListenerAdapter adapter) {
            return adapter.listener;
        }

        @Override
        public boolean onPrepare(AdEventData eventData) {
            // With no presenter, preparation is allowed and no custom view is supplied.
            return adView != null ? adView.onPrepare(eventData) : true;
        }

        @Override
        public void onAttach(AdEventData eventData, ViewGroup root) {
            if (adView != null) {
                adView.onAttach(eventData, root);
            }
        }

        @Override
        public View onCreateView(AdEventData eventData) {
            return adView != null ? adView.onCreateView(eventData) : null;
        }

        @Override
        public void onEvent(AdEventData eventData) {
            if (adView != null) {
                adView.onEvent(eventData);
            }
        }
    }

    /**
     * Empty defaults let callers override only the events they need.
     */
    public static abstract class AdEventListener {

        public void onClickWithValue(View v, String action, String extraValue) {
        }

        public void onClick(View v, String action) {
        }

        public void onAdAction(AdEventData event) {
        }
    }


    public interface TemplateResolver {
        String resolveValue(String contract);
    }

    public static ThemeRouter getDataStore(AdRenderer renderer) {
        return renderer.dataStore;
    }

    public static ThemeLoader getEventStore(AdRenderer renderer) {
        return renderer.eventStore;
    }

    public int getScreenWidth () {
        // Uses the container's ViewCompatDelegate when this renderer was built from a container,
        // otherwise ch_2.a().
        if (screenInfo != null) {
            return screenInfo.generateViewId();
        }
        return ch_2.a();
    }
}
