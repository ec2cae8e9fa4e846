/*
 * Renders an ad request's views through a fixed chain of component listeners, and routes view
 * preparation, view creation, animation, clicks and teardown to them. The host first calls
 * onPreRender for each interaction. It filters the interaction by its action string against the
 * ad's resolved action, material and template kinds, and lets components swap in a prepared view.
 * onCreateView then wires aspect-ratio layout, event bindings and an animator onto that view.
 * Options is a chainable settings holder, and the nested layout listener turns an ad's material
 * size into a width or height. destroy tears down components and resets each tracked view
 * lifecycle.
 */
package com.component.interaction;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.container.adrequest.AdRequest;
import com.baidu.mobads.container.util.AdActionResolver;
import com.baidu.mobads.container.util.StatisticsReporter;
import com.baidu.mobads.container.util.animation.ViewAnimator;
import com.baidu.mobads.container.util.animation.ViewAnimator.AnimateBuilder;
import com.baidu.mobads.container.util.animation.ViewAnimator.AnimateProperty;
import com.component.render.ViewWrapper;
import com.component.render.factory.VideoViewFactory;
import com.component.render.binding.AdPayload;
import com.component.render.binding.AdStage;
import com.component.render.binding.AnimationChain;
import com.component.render.binding.EventListener2;
import com.component.render.renderer.AdRenderer;
import com.component.render.layout.DownloadConfig;
import com.component.render.model.AdInteraction;
import com.component.render.model.AdTargeting;
import com.component.render.model.ViewAttributes;
import com.component.b.g.event.ComponentEvent;
import com.component.render.interaction.listener.ActionComponent;
import com.component.render.interaction.listener.AspectComponent;
import com.component.render.interaction.listener.ButtonComponent;
import com.component.b.g.listener.CardHolders;
import com.component.render.interaction.listener.ComponentListener;
import com.component.render.interaction.listener.CountdownComponent;
import com.component.render.interaction.listener.GifComponent;
import com.component.render.interaction.listener.ImageComponent;
import com.component.render.interaction.listener.LoadingComponent;
import com.component.render.interaction.listener.LottieComponent;
import com.component.render.interaction.listener.ProgressComponent;
import com.component.render.interaction.listener.ShapeComponent;
import com.component.render.interaction.listener.TextComponent;
import com.component.render.interaction.listener.TimerComponent;
import com.component.b.g.listener.TouchRegistry;
import com.component.render.interaction.listener.VideoComponent;
import com.component.render.ViewCompatDelegate;
import com.component.render.view.ViewLifecycle;
import com.fenlatra.widget.marketing.MarketingTextViewModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdPresenter implements AdRenderer {

    private final Context context;
    private final AdRequest adInfo;
    private final Options options;
    private final StatisticsReporter.Callback clickCallback;
    /**
     * View lifecycles registered in onCreateView. destroy resets and then clears them.
     */
    private final List<ViewLifecycle> attachedViews = new ArrayList<>();
    /**
     * Components in dispatch order. initComponents fills the list once, and each callback below
     * walks it front to back.
     */
    private final List<ComponentListener> renderers = new ArrayList<>();
    /**
     * Scratch sets for matchesAction. They are cleared at the start of each non-empty match, so
     * tokens from one action string never affect the next.
     */
    private final Set<String> actionTypes = new HashSet<>();
    private final Set<String> materialTypes = new HashSet<>();
    private final Set<String> templateTypes = new HashSet<>();
    private final AdEventListener eventListener;
    private final AdStage bindingManager;

    private ViewWrapper viewWrapper;
    /**
     * These defaults are overwritten in the constructor. They are the kinds that action strings
     * are matched against.
     */
    private String landingType = "lp";
    private String materialType = "image";
    private String templateType = "common";
    /**
     * Optional external listener. Each callback checks it for null, so it may be set late or
     * never.
     */
    private AdRenderer.AdListener listener;

    public AdPresenter(Context context, AdRequest adInfo, AdEventListener listener,
                       StatisticsReporter.Callback callback, Options options) {
        // The application context is kept rather than the one passed in.
        this.context = context.getApplicationContext();
        this.adInfo = adInfo;
        this.clickCallback = callback;
        // A null Options falls back to defaults, so the static Options getters below can read
        // fields without null checks.
        this.options = options == null ? new Options() : options;
        // An event listener set on Options takes precedence over the one passed as a parameter.
        this.eventListener = Options.getEventListener(this.options) != null ?
                Options.getEventListener(this.options) : listener;
        this.eventListener.setLoop(Options.isLoop(this.options));
        // The kinds are resolved before the components are built and stay fixed for this
        // presenter's lifetime.
        this.landingType = resolveActionType();
        this.materialType = resolveMaterialType();
        this.templateType = Options.getTemplateType(this.options);
        this.bindingManager = new AdStage(Options.getViewBinder(this.options));
        initComponents();
    }

    /**
     * Order matters: where results are chained, as in prepareView and createAnimator, a later
     * component's non-null result replaces an earlier one's. Handlers come through the Options
     * getters, which hand null to a component whose feature is disabled.
     */
    private void initComponents() {
        ComponentListener.Delegate delegate = new ComponentListener.Delegate(this);
        renderers.add(new LoadingComponent(context, adInfo, delegate, Options.getLoadingHandler(options)));
        renderers.add(new VideoComponent(context, adInfo, delegate, Options.getVideoHandler(options)));
        renderers.add(new ImageComponent(context, adInfo, delegate));
        renderers.add(new LottieComponent(context, adInfo, delegate, Options.getRenderListener(options)));
        renderers.add(new CountdownComponent(context, adInfo, delegate));
        renderers.add(new ProgressComponent(context, adInfo, delegate));
        renderers.add(new MarketingTextViewModule(context, adInfo, delegate));
        renderers.add(new AspectComponent(context, adInfo, delegate, Options.getAnimationHandler(options)));
        renderers.add(new ActionComponent(context, adInfo, delegate));
        renderers.add(new TouchRegistry(context, adInfo, delegate));
        renderers.add(new TimerComponent(context, adInfo, delegate));
        renderers.add(new GifComponent(context, adInfo, delegate));
        renderers.add(new ButtonComponent(context, adInfo, delegate));
        renderers.add(new TextComponent(context, adInfo, delegate));
        renderers.add(new CardHolders(context, adInfo, delegate));
        renderers.add(new ShapeComponent(context, adInfo, delegate));
    }

    /**
     * Maps the resolved action to a kind: app download to DL, deep link to APO, and anything else,
     * including a null request, to LP.
     */
    private String resolveActionType() {
        if (adInfo != null) {
            AdActionResolver.AdActionType type = AdActionResolver.resolve(context, adInfo);
            if (AdActionResolver.AdActionType.APP_DOWNLOAD.equals(type)) return AdTargeting.ActionKind.DL.getValue();
            if (AdActionResolver.AdActionType.DEEP_LINK.equals(type)) return AdTargeting.ActionKind.APO.getValue();
            return AdTargeting.ActionKind.LP.getValue();
        }
        return AdTargeting.ActionKind.LP.getValue();
    }

    /**
     * Only a material type of exactly "video" yields the video kind. Null or any other value
     * yields image.
     */
    private String resolveMaterialType() {
        if (adInfo != null && TextUtils.equals("video", adInfo.getMaterialType())) {
            return AdTargeting.MaterialKind.VIDEO.getValue();
        }
        return AdTargeting.MaterialKind.IMAGE.getValue();
    }

    /**
     * Wraps the host view for the binding manager and copies each step registered through
     * Options.putViewListener into it under its payload key. Calling this again replaces the
     * wrapper and puts the same steps again.
     */
    public void bindView(View view) {
        viewWrapper = new ViewWrapper(view);
        bindingManager.attachView(viewWrapper);
        for (String key : (Set<String>) Options.getViewListeners(options).keySet()) {
            bindingManager.putStep(key, (AnimationChain.Step) Options.getViewListeners(options).get(key));
        }
    }

    @NonNull
    public ViewWrapper getViewWrapper() {
        // Before bindView runs, each call returns a new empty wrapper, so callers never get null
        // but changes made to it are not kept.
        return viewWrapper != null ? viewWrapper : new ViewWrapper(null);
    }


    public StatisticsReporter.Callback getClickCallback() {
        return clickCallback;
    }

    public ViewCompatDelegate getAdSlot() {
        return Options.getPlacement(options);
    }

    public DownloadConfig getAdConfig() {
        return Options.getDownloadConfig(options);
    }

    @NonNull
    public AdStage getBindingManager() {
        return bindingManager;
    }

    @Override
    public void onAdClick(AdInteraction interaction) {
        // Components see the click first, then the event listener, then the clicked view's own
        // chain receives a CLICK event, and the external listener comes last.
        for (ComponentListener component : renderers) {
            component.onClickView(interaction);
        }
        if (eventListener != null) eventListener.onAdClick(interaction);
        if (interaction.getView() != null) {
            AnimationChain chain = ViewLifecycle.lifecycleOf(interaction.getView());
            if (chain != null) chain.emit(ComponentEvent.CLICK);
        }
        if (listener != null) listener.onClicked(interaction);
    }

    @Override
    public void onAdCustomEvent(AdInteraction interaction) {
        // Unlike clicks, custom events bypass the event listener and any view chain.
        for (ComponentListener component : renderers) {
            component.onCustomEvent(interaction);
        }
        if (listener != null) listener.onCustomEvent(interaction);
    }


    /**
     * Only VIDEO-typed attributes can get a new view here. If the ad is a video or live creative
     * with a non-empty video or live URL, the given view is kept. Otherwise a factory-made video
     * view replaces it; for example, an image creative meeting VIDEO attributes gets the factory
     * view.
     */
    private View prepareView(View view, ViewAttributes viewAttributes) {
        if (viewAttributes != null && ViewAttributes.ViewType.VIDEO.equals(viewAttributes.getType())) {
            boolean isExternalVideo = (AdRequest.CreativeType.VIDEO.equals(adInfo.getCreativeType()) ||
                    AdRequest.CreativeType.LIVE.equals(adInfo.getCreativeType())) &&
                    (!TextUtils.isEmpty(adInfo.getVideoUrl()) || !TextUtils.isEmpty(adInfo.getLiveUrl()));
            if (!isExternalVideo) {
                VideoViewFactory factory = new VideoViewFactory();
                view = factory.createVideoView(context, viewAttributes);
            }
        }
        // 创建View
        for (ComponentListener component : renderers) {
            // Each component receives the view the previous one returned, so replacements chain. A
            // null return keeps the current view.
            View temp = component.onPrepareView(view, viewAttributes);
            if (temp != null) view = temp;
        }
        return view;
    }

    /**
     * Returns whether an action string such as "a/b/c" applies to this ad; an empty or null string
     * always matches. Reaching a "no", "ios" or "render" token rejects the string. A lone
     * "android" accepts it, but next to other tokens "android" is treated like any other token.
     */
    private boolean matchesAction(String render) {
        if (!TextUtils.isEmpty(render)) {
            String[] types = render.split("/");
            actionTypes.clear();
            materialTypes.clear();
            templateTypes.clear();
            for (String type : types) {
                if (TextUtils.equals("no", type)) return false;
                if (TextUtils.equals("ios", type)) return false;
                if (TextUtils.equals("render", type)) return false;
                if (TextUtils.equals("android", type) && types.length == 1) return true;
                // dl_all is an alias counted as the DL action kind.
                if (TextUtils.equals("dl_all", type)) type = AdTargeting.ActionKind.DL.getValue();
                // A token can fall into more than one group, and tokens valid in no group are
                // dropped.
                if (AdTargeting.ActionKind.isValid(type)) actionTypes.add(type);
                if (AdTargeting.MaterialKind.isValid(type)) materialTypes.add(type);
                if (AdTargeting.TemplateKind.isValid(type)) templateTypes.add(type);
            }
            // An empty group puts no limit on its dimension, and all three must match. Example:
            // actionTypes {LP} with materialTypes {VIDEO}, for an ad resolved to LP and image,
            // fails on material only, so the result is false.
            boolean matchType = actionTypes.isEmpty() || actionTypes.contains(landingType);
            boolean matchMaterial = materialTypes.isEmpty() || materialTypes.contains(materialType);
            boolean matchTemplate = templateTypes.isEmpty() || templateTypes.contains(templateType);
            return matchType && matchMaterial && matchTemplate;
        }
        return true;
    }

    @Override
    public View onCreateView(AdInteraction interaction) {
        // A null interaction yields null, and no component is notified.
        if (interaction == null) return null;
        View view = interaction.getView();
        ViewAttributes viewAttributes = interaction.getViewAttributes();
        // Layout and bindings need an ad and a lifecycle attached to the view. Without them this
        // part is skipped, but the components and the animator below still run.
        if (adInfo != null && view != null && viewAttributes != null) {
            ViewLifecycle lifecycle = ViewLifecycle.lifecycleOf(view);
            if (lifecycle != null) {
                // 按宽高比调整布局参数
                lifecycle.addListener(new AspectRatioLayoutHandler(viewAttributes, adInfo, options));
                // Tracked so that destroy can reset it.
                attachedViews.add(lifecycle);
                bindingManager.addViewAnimator(lifecycle);
                // 绑定全局事件
                ViewAttributes.Bindings bindings = viewAttributes.getBindings();
                // Global bindings are registered under their key across views. The nested ones
                // below are scoped to this view's lifecycle.
                for (String key : bindings.keys()) {
                    List<EventListener2> events = EventListener2.create(view, bindings.get(key));
                    bindingManager.putEvents(key, events);
                }
                // 绑定当前视图的事件
                ViewAttributes.Bindings bindings2 = viewAttributes.getNestedBindings();
                for (String key : bindings2.keys()) {
                    List<EventListener2> events = EventListener2.create(view, bindings2.get(key));
                    bindingManager.putViewEvents(lifecycle, key, events);
                }
            }
        }
        // Components are notified even when no lifecycle was found.
        for (ComponentListener component : renderers) {
            component.onCreateView(interaction);
        }
        // 处理动画
        if (view != null && viewAttributes != null) {
            // The animator is built even without a lifecycle, but only a lifecycle receives it.
            Animator animator = createAnimator(view, viewAttributes);
            ViewLifecycle lifecycle = ViewLifecycle.lifecycleOf(view);
            if (lifecycle != null) lifecycle.onAnimationStarted(animator);
        }
        if (listener != null) listener.onViewCreated(interaction);
        // The interaction's view is returned unchanged; this method works through side effects.
        return view;
    }

    @Override
    public boolean onPreRender(AdInteraction interaction) {
        // Returning false tells the caller not to render. That happens only for a null interaction
        // or an action string that fails matchesAction.
        if (interaction == null) return false;
        View view = interaction.getView();
        // Without an ad request, nothing is filtered or prepared.
        if (adInfo == null) return true;
        if (!matchesAction(interaction.getAction())) return false;
        ViewAttributes viewAttributes = interaction.getViewAttributes();
        if (viewAttributes == null) return true;
        view = prepareView(view, viewAttributes);
        // Writes the possibly replaced view back, so onCreateView works on it.
        interaction.setView(view);
        return true;
    }

    public Animator createAnimator(View view, ViewAttributes viewAttributes) {
        Animator animator = null;
        // A component's animator takes priority: the last non-null one wins, and the animation
        // described by the attributes is not built.
        for (ComponentListener component : renderers) {
            Animator temp = component.initViewAnimation(view, viewAttributes);
            if (temp != null) animator = temp;
        }
        if (animator != null) return animator;
        ViewAttributes.Animation animation = viewAttributes.getAnimation();
        AnimateBuilder builder = buildAnimator(view, ViewAnimator.builderFor(view), viewAttributes, animation);
        // For a group, each child animation gets its own builder on the same view and shares the
        // parent's metrics, and the built children are attached under the group builder. An empty
        // child list still sets an empty list.
        if (AnimateProperty.GROUP.getValue().equals(animation.getType(""))) {
            List<ViewAttributes.Animation> children = animation.getChildren();
            ArrayList<ViewAnimator> childAnimators = new ArrayList<>();
            if (children.size() > 0) {
                for (ViewAttributes.Animation child : children) {
                    AnimateBuilder temp = buildAnimator(view, ViewAnimator.builderFor(view), viewAttributes, child);
                    childAnimators.add(temp.build(child.getType("")));
                }
            }
            builder.setChildren(childAnimators);
        }
        // The animation's type, or "" when it has none, is passed to build.
        return builder.build(animation.getType("")).getAnimator();
    }

    /**
     * Fills the builder from the animation with fallbacks of duration -1, delay 0, repeat count
     * -2, and empty property, from, to and values. The interpolator and pivot come from the
     * attributes' metrics rather than from the animation, so group children share them. Components
     * run last and may override any of these values.
     */
    public AnimateBuilder buildAnimator(View view, AnimateBuilder builder, ViewAttributes attributes, ViewAttributes.Animation animation) {
        ViewAttributes.Metrics metrics = attributes.getMetrics();
        int interpolatorType = metrics.getInterpolatorType(0);
        float pivotScale = metrics.getPivot(-2.0F);
        builder.setDuration(animation.getDuration(-1))
                .setDelay(animation.getDelay(0))
                .setRepeatCount(animation.getRepeatCount(-2))
                .setReverse(animation.isReverse())
                .setProperty(animation.getProperty(""))
                .setFrom(animation.getFrom(""))
                .setTo(animation.getTo(""))
                .setValues(animation.getValues(new int[]{}))
                .setInterpolator(AdActionResolver.resolveInterpolator(context, interpolatorType))
                .setPivot(pivotScale);
        for (ComponentListener component : renderers) {
            component.buildJsonAnimator(view, builder, attributes, animation);
        }
        return builder;
    }

    @Override
    public void destroy() {
        // Components are torn down before the tracked lifecycles are reset. The list is then
        // cleared, so a second destroy resets nothing again.
        for (ComponentListener component : renderers) {
            component.destroy();
        }
        for (ViewLifecycle animator : attachedViews) {
            animator.reset();
        }
        attachedViews.clear();
    }

    @Override
    public void onRootAttach(AdInteraction interaction, ViewGroup rootView) {
        // Forwarded to each component in list order; nothing else reacts to it.
        for (ComponentListener component : renderers) {
            component.onRootAttach(interaction, rootView);
        }
    }

    @Override
    public void setListener(AdRenderer.AdListener listener) {
        this.listener = listener;
    }

    /**
     * Chainable settings: each setter returns this. Handlers, template type and loop are read in
     * the presenter's constructor. View listeners, placement, download config and aspect ratios
     * are read when they are used.
     */
    public static class Options {
        private AdEventListener eventListener;
        private AnimationChain viewBinder;
        /**
         * Steps keyed by payload key. Putting the same key again replaces the earlier step.
         */
        private final Map<String, AnimationChain.Step> viewListeners = new HashMap<>();
        private LoadingComponent.LoadingHandler loadingHandler;
        private LottieComponent.RenderListener renderListener;
        private ViewCompatDelegate placement;
        private AspectComponent.AnimationHandler animationHandler;
        private VideoComponent.VideoHandler videoHandler;
        private DownloadConfig downloadConfig = null;
        /**
         * Loading is the only handler enabled by default. Video, animation and render handlers are
         * passed on only after their setter enables them.
         */
        private boolean loadingEnabled = true;
        private boolean autoDownload = true;
        private boolean renderEnabled = false;
        boolean videoEnabled = false;
        boolean muted = false;
        private boolean animationEnabled = false;
        private boolean flag = false;
        private boolean templateFlag = false;
        private boolean loop = false;
        /**
         * Width-to-height ratio used when the material reports no size.
         */
        private float defaultAspectRatio = 1.778F;
        /**
         * A min or max of 0 or below means that side is not clamped.
         */
        private float minAspectRatio = 0f;
        private float maxAspectRatio = 0f;
        private String templateType = "common";

        public Options setEventListener(AdEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public Options setTemplateFlag(boolean templateFlag) {
            this.templateFlag = templateFlag;
            return this;
        }

        public Options setAutoDownload(boolean autoDownload) {
            this.autoDownload = autoDownload;
            return this;
        }

        public Options setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Options setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Options setViewBinder(AnimationChain viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        public Options putViewListener(AdPayload payload, AnimationChain.Step step) {
            this.viewListeners.put(payload.key(), step);
            return this;
        }

        public Options setPlacement(ViewCompatDelegate placement) {
            this.placement = placement;
            return this;
        }

        public Options setDownloadConfig(DownloadConfig downloadConfig) {
            this.downloadConfig = downloadConfig;
            return this;
        }

        /**
         * Stores the kind's string, which matchesAction compares with template tokens.
         */
        public Options setTemplateType(AdTargeting.TemplateKind type) {
            this.templateType = type.getValue();
            return this;
        }

        /**
         * The handler is stored even when disabled, but the getter then hands out null.
         */
        public Options setLoadingHandler(boolean enable, LoadingComponent.LoadingHandler handler) {
            this.loadingHandler = handler;
            this.loadingEnabled = enable;
            return this;
        }

        public Options setAnimationHandler(boolean enable, AspectComponent.AnimationHandler handler) {
            this.animationEnabled = enable;
            this.animationHandler = handler;
            return this;
        }

        public Options setVideoHandler(boolean enable, VideoComponent.VideoHandler handler) {
            this.videoEnabled = enable;
            this.videoHandler = handler;
            return this;
        }

        public Options setRenderListener(boolean enable, LottieComponent.RenderListener listener) {
            this.renderEnabled = enable;
            this.renderListener = listener;
            return this;
        }

        public Options setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        /**
         * The bounds apply only to ratios derived from material size, not to the default ratio or
         * an explicit attribute ratio.
         */
        public Options setAspectRatios(float defaultRatio, float minRatio, float maxRatio) {
            this.defaultAspectRatio = defaultRatio;
            this.minAspectRatio = minRatio;
            this.maxAspectRatio = maxRatio;
            return this;
        }

        public static boolean isLoop(Options options) {
            return options.loop;
        }

        public static AdEventListener getEventListener(Options options) {
            return options.eventListener;
        }

        public static AnimationChain getViewBinder(Options options) {
            return options.viewBinder;
        }

        /**
         * Returns the raw map, so bindView casts its keys and values.
         */
        public static Map getViewListeners(Options options) {
            return options.viewListeners;
        }

        public static ViewCompatDelegate getPlacement(Options options) {
            return options.placement;
        }

        public static LoadingComponent.LoadingHandler getLoadingHandler(Options options) {
            return options.loadingEnabled ? options.loadingHandler : null;
        }

        public static LottieComponent.RenderListener getRenderListener(Options options) {
            return options.renderEnabled ? options.renderListener : null;
        }

        public static AspectComponent.AnimationHandler getAnimationHandler(Options options) {
            return options.animationEnabled ? options.animationHandler : null;
        }

        public static VideoComponent.VideoHandler getVideoHandler(Options options) {
            return options.videoEnabled ? options.videoHandler : null;
        }

        public static DownloadConfig getDownloadConfig(Options options) {
            return options.downloadConfig;
        }

        public static String getTemplateType(Options options) {
            return options.templateType;
        }

        public static float getMinAspectRatio(Options options) {
            return options.minAspectRatio;
        }

        public static float getMaxAspectRatio(Options options) {
            return options.maxAspectRatio;
        }

        public static float getDefaultAspectRatio(Options options) {
            return options.defaultAspectRatio;
        }

    }

    /**
     * Sets a view's size from an aspect ratio each time its layout params change.
     */
    public static class AspectRatioLayoutHandler extends ViewLifecycle.LifecycleListener {
        private final ViewAttributes attributes;
        private final AdRequest adInfo;
        private final Options options;

        public AspectRatioLayoutHandler(ViewAttributes attributes, AdRequest adInfo, Options options) {
            this.attributes = attributes;
            this.adInfo = adInfo;
            this.options = options;
        }

        @Override
        public void onLayoutParamsChanged(ViewGroup.LayoutParams params) {
            if (attributes != null) {
                // An attribute ratio of 0, the fallback, leaves the params alone. A negative ratio
                // asks for one derived from the ad's material.
                float aspectRatio = attributes.getAspectRatio(0f);
                if (aspectRatio < 0 && adInfo != null) {
                    int width = adInfo.getMainMaterialWidth();
                    int height = adInfo.getMainMaterialHeight();
                    if (width > 0 && height > 0) {
                        // Example: material of 1280x720 gives 1.778, and with a max of 1.5 it is
                        // clamped to 1.5.
                        aspectRatio = (float) width / height;
                        if (Options.getMinAspectRatio(options) > 0) {
                            aspectRatio = Math.max(Options.getMinAspectRatio(options), aspectRatio);
                        }
                        if (Options.getMaxAspectRatio(options) > 0) {
                            aspectRatio = Math.min(Options.getMaxAspectRatio(options), aspectRatio);
                        }
                    } else if (options != null) {
                        aspectRatio = Options.getDefaultAspectRatio(options);
                    }
                }
                if (aspectRatio > 0) {
                    // Aspect-aware params only receive the ratio. Otherwise the known side drives
                    // the other, width first, and the result is truncated to int. Example: width
                    // 900 at ratio 1.5 sets height 600. With neither side positive, as with
                    // MATCH_PARENT or WRAP_CONTENT, nothing changes.
                    if (params instanceof DownloadConfig.AspectLayoutParams) {
                        DownloadConfig.AspectLayoutParams temp = (DownloadConfig.AspectLayoutParams) params;
                        temp.getAspect().ratio = aspectRatio;
                    } else if (params.width > 0) {
                        params.height = (int) (params.width / aspectRatio);
                    } else if (params.height > 0) {
                        params.width = (int) (params.height * aspectRatio);
                    }
                }
            }
        }
    }
}
