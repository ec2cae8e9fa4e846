/*
 * Adapts one native ad to the a0_2 interface by routing every operation through a single invoker
 * function that takes a SparseArray. The constructor makes one call to fetch a SparseArray of ad
 * properties and freezes it into the values field. The getters then read that snapshot by numeric
 * key without calling the invoker again. Every other method builds a fresh SparseArray with its
 * own call number, its expected return type and its positional arguments, then applies the
 * invoker. Listener arguments are wrapped in adapter objects before they are passed on. Object
 * results are passed through ValueConverter and wrapped in local implementation classes.
 */
package com.lorradex.it;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import adextension.ExtendedRenderListener;
import adextension.ViewBinder;
import com.lorradex.annotation.ClassMeta;
import com.lorradex.callback.AdInteractionCallbackWrapper;
import com.lorradex.callback.DownloadListenerWrapper;
import com.lorradex.dislike.DislikeCallbackWrapper;
import com.lorradex.extension.ExtendedRenderListenerWrapper;
import com.lorradex.go.ValueSetProvider;
import com.lorradex.mediation.MediationManagerImpl;
import com.lorradex.my.CustomVideoImpl;
import com.lorradex.nativead.AdInteractionListenerWrapper;
import com.lorradex.nativead.EasyPlayWidgetListenerWrapper;
import com.lorradex.nativead.ExpressRenderListenerWrapper;
import com.lorradex.video.VideoAdListenerWrapper;
import com.lorradex.video.VideoRewardListenerWrapper;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.a0_2;
import com.bytedance.sdk.openadsdk.d0_2;
import com.bytedance.sdk.openadsdk.f0;
import com.bytedance.sdk.openadsdk.g;
import com.bytedance.sdk.openadsdk.h;
import com.bytedance.sdk.openadsdk.p;
import com.bytedance.sdk.openadsdk.q_2;
import com.bytedance.sdk.openadsdk.w_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 信息流广告桥接实现：每个方法将调用编号（键 -99999987）、返回类型（键 -99999985）
 * 及参数打包为 SparseArray，交由调用函数执行。
 */
@ClassMeta(values = {0, 1, 638, 37})
public class NativeAdBridge implements a0_2 {

    // Property snapshot read by all the getters. It starts as the shared default set and is
    // replaced only if the constructor's fetch returns a SparseArray, so later changes on the
    // invoker side are not seen here.
    public ValueSet values = ValueSetProvider.defaultValues;
    // Receives every call this class forwards. The constructor guarantees it is never null.
    public final java.util.function.Function<SparseArray<Object>, Object> invoker;

    public NativeAdBridge(java.util.function.Function<SparseArray<Object>, Object> oriInvoker) {
        // A null invoker falls back to the provider's default invoker, so every later
        // invoker.apply call has a target.
        this.invoker = oriInvoker == null ? ValueSetProvider.defaultInvoker : oriInvoker;
        SparseArray<Object> params0 = new SparseArray<>();
        // Call number -99999986 asks the invoker for the property set. The expected return type is
        // SparseArray.
        params0.put(-99999987, -99999986);
        params0.put(-99999985, SparseArray.class);
        Object result = this.invoker.apply(params0);
        // Any other result, including null, leaves values at the default set. The getters then
        // return whatever that default set holds for each key.
        if (result instanceof SparseArray<?>) {
            this.values = ValueSetProvider.from((SparseArray<Object>) result).build();
        }
    }

    @Override
    public void destroy() {
        // The capacity of 2 matches the two header entries. No arguments follow because the call
        // carries only its call number and return type.
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 140114);
        params.put(-99999985, Void.class);
        invoker.apply(params);
    }

    @Override
    public String getDescription() {
        return values.stringValue(140004);
    }

    @Override
    public int getImageMode() {
        return values.intValue(140012);
    }

    @Override
    public String getButtonText() {
        return values.stringValue(140018);
    }

    @Override
    public String getTitle() {
        return values.stringValue(140003);
    }

    @Override
    public d0_2 getIcon() {
        // The raw object is fetched untyped and converted before wrapping. getIcon therefore
        // always returns a new ImageImpl, even if the key holds nothing.
        Object o = values.objectValue(140009, Object.class);
        return new ImageImpl(ValueConverter.convert(o));
    }

    @Override
    public int getInteractionType() {
        return values.intValue(140011);
    }

    @Override
    public String getSource() {
        return values.stringValue(140008);
    }

    @Override
    public int getAppScore() {
        return values.intValue(140005);
    }

    @Override
    public int getAppCommentNum() {
        return values.intValue(140006);
    }

    @Override
    public int getAppSize() {
        return values.intValue(140007);
    }

    @Override
    public java.util.List<d0_2> getImageList() {
        // A missing list is treated as empty, so the method returns an empty ArrayList rather than
        // null.
        Object raw = values.objectValue(140010, List.class);
        @SuppressWarnings("unchecked")
        java.util.List<Object> list = raw == null ? new ArrayList<>(0) : (java.util.List<Object>) raw;
        // The result is a fresh list with one ImageImpl per raw element, in the same order. For
        // example, a raw list of two entries yields two wrappers.
        java.util.ArrayList<d0_2> result = new java.util.ArrayList<>();
        for (Object o : list) {
            result.add(new ImageImpl(ValueConverter.convert(o)));
        }
        return result;
    }

    public p getDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        SparseArray<Object> params = new SparseArray<>(4);
        params.put(-99999987, 140102);
        params.put(-99999985, Object.class);
        params.put(0, dislikeDialog);
        // dislikeDialog.c() is called before the invoker, so a null dialog throws
        // NullPointerException and nothing is forwarded. Slot 0 carries the dialog itself and slot
        // 1 carries its converted c() value.
        params.put(1, ValueConverter.convert(dislikeDialog.c()));
        // The invoker's result is converted and wrapped in a new DislikeDialogImpl on every call.
        // Repeated calls therefore return distinct wrapper objects.
        return new DislikeDialogImpl(ValueConverter.convert(invoker.apply(params)));
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        SparseArray<Object> params = new SparseArray<>(4);
        params.put(-99999987, 140113);
        params.put(-99999985, Void.class);
        params.put(0, dislikeDialog);
        // This packs the same two arguments as the getter above but uses a different call number,
        // and the result is discarded.
        params.put(1, ValueConverter.convert(dislikeDialog.c()));
        invoker.apply(params);
    }

    public void uploadDislikeEvent(String reason) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 140118);
        params.put(-99999985, Void.class);
        params.put(0, reason);
        invoker.apply(params);
    }

    public void setDislikeCallback(Activity activity, p.a_2 dislikeCallback) {
        SparseArray<Object> params = new SparseArray<>(4);
        params.put(-99999987, 140112);
        params.put(-99999985, Void.class);
        params.put(0, activity);
        // The caller's callback is not passed directly. Slot 1 holds a new DislikeCallbackWrapper
        // around it.
        params.put(1, new DislikeCallbackWrapper(dislikeCallback));
        invoker.apply(params);
    }

    public Bitmap getAdLogo() {
        // The logo is read from the constructor snapshot as a Bitmap, with no invoker call.
        return values.objectValue(140002, Bitmap.class);
    }

    @Override
    public p getDislikeDialog(Activity activity) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 140101);
        params.put(-99999985, Object.class);
        params.put(0, activity);
        // This overload sends only the activity, under a call number distinct from the
        // TTDislikeDialogAbstract overload.
        return new DislikeDialogImpl(ValueConverter.convert(invoker.apply(params)));
    }

    public h getDownloadStatusController() {
        Object o = values.objectValue(140015, Object.class);
        // Like getIcon, this wraps whatever the snapshot holds under this key in a new
        // DownloadStatusControllerImpl.
        return new DownloadStatusControllerImpl(ValueConverter.convert(o));
    }

    public void setActivityForDownloadApp(Activity activity) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 140109);
        params.put(-99999985, Void.class);
        params.put(0, activity);
        invoker.apply(params);
    }

    public void setDownloadListener(w_2 downloadListener) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 140108);
        params.put(-99999985, Void.class);
        // The listener is wrapped in a new DownloadListenerWrapper before it is sent.
        params.put(0, new DownloadListenerWrapper(downloadListener));
        invoker.apply(params);
    }

    public void setAdInteractionListener(q_2 captureTask) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 210104);
        params.put(-99999985, Void.class);
        // The argument of type q_2 is sent inside an AdInteractionCallbackWrapper under call
        // number 210104.
        params.put(0, new AdInteractionCallbackWrapper(captureTask));
        invoker.apply(params);
    }

    // Height and width come from the constructor snapshot, so they do not track later layout.
    public int getAdViewHeight() {
        return values.intValue(160004);
    }

    public int getAdViewWidth() {
        return values.intValue(160003);
    }

    @Override
    public com.bytedance.sdk.openadsdk.f getComplianceInfo() {
        Object o = values.objectValue(140014, Object.class);
        return new ComplianceInfoImpl(ValueConverter.convert(o));
    }

    @Override
    public View getAdView() {
        // The view is taken from the snapshot, not produced by a call, so each call returns the
        // value fetched at construction.
        return values.objectValue(140016, View.class);
    }

    public void showInteractionExpressAd(Activity activity) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 140115);
        params.put(-99999985, Void.class);
        params.put(0, activity);
        invoker.apply(params);
    }

    public g getDislikeInfo() {
        Object o = values.objectValue(140013, Object.class);
        return new DislikeInfoImpl(ValueConverter.convert(o));
    }

    @Override
    public d0_2 getVideoCoverImage() {
        Object o = values.objectValue(140001, Object.class);
        return new ImageImpl(ValueConverter.convert(o));
    }

    // The boxed Double is forwarded as given, so a null price reaches the invoker unchanged.
    public void win(Double winEcpm) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 210101);
        params.put(-99999985, Void.class);
        params.put(0, winEcpm);
        invoker.apply(params);
    }

    public void loss(Double lossEcpm, String loseReason, String adnId) {
        // The capacity of 5 is the two header entries plus three arguments. lossEcpm, loseReason
        // and adnId fill slots 0 to 2 in that order.
        SparseArray<Object> params = new SparseArray<>(5);
        params.put(-99999987, 210102);
        params.put(-99999985, Void.class);
        params.put(0, lossEcpm);
        params.put(1, loseReason);
        params.put(2, adnId);
        invoker.apply(params);
    }

    public void setPrice(Double price) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 210103);
        params.put(-99999985, Void.class);
        params.put(0, price);
        invoker.apply(params);
    }

    public void setExpressRenderListener(f0.c expressRenderListener) {
        SparseArray<Object> params = new SparseArray<>(4);
        params.put(-99999987, 140111);
        params.put(-99999985, Void.class);
        // The flag in slot 1 tells the receiver which wrapper is in slot 0. An
        // ExtendedRenderListener gets the extended wrapper and flag 1. Any other listener,
        // including null since instanceof is false for null, gets the plain wrapper and flag 0.
        if (expressRenderListener instanceof ExtendedRenderListener) {
            params.put(0, new ExtendedRenderListenerWrapper((ExtendedRenderListener) expressRenderListener));
            params.put(1, 1);
        } else {
            params.put(0, new ExpressRenderListenerWrapper(expressRenderListener));
            params.put(1, 0);
        }
        invoker.apply(params);
    }

    public void render() {
        SparseArray<Object> params = new SparseArray<>(2);
        // render carries no arguments. Whatever it produces returns through listeners set earlier,
        // such as the one from setExpressRenderListener.
        params.put(-99999987, 140110);
        params.put(-99999985, Void.class);
        invoker.apply(params);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // The map is read from the snapshot with a raw Map type, so its entry types are not
        // checked here.
        return values.objectValue(140017, Map.class);
    }

    @Override
    public a0_2.a_2 getCustomVideo() {
        Object o = values.objectValue(160002, Object.class);
        // Like the other object getters, this always returns a new CustomVideoImpl around the
        // converted snapshot value.
        return new CustomVideoImpl(ValueConverter.convert(o));
    }

    @Override
    public double getVideoDuration() {
        return values.doubleValue(160001);
    }

    public void setVideoAdListener(a0_2.b videoAdListener) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 160101);
        // The return-type key is put after the argument here. SparseArray orders entries by key,
        // so insertion order does not change what the invoker receives.
        params.put(0, new VideoAdListenerWrapper(videoAdListener));
        params.put(-99999985, Void.class);
        invoker.apply(params);
    }

    public void setVideoRewardListener(a0_2.c videoRewardListener) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 160102);
        params.put(0, new VideoRewardListenerWrapper(videoRewardListener));
        params.put(-99999985, Void.class);
        invoker.apply(params);
    }

    public void setEasyPlayWidgetListener(f0.b easyPlayWidgetListener) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 140119);
        params.put(0, new EasyPlayWidgetListenerWrapper(easyPlayWidgetListener));
        params.put(-99999985, Void.class);
        invoker.apply(params);
    }

    public admediation.MediationManager getMediationManager() {
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 140116);
        // This is the one call that expects a Function as its result. The converted Function
        // becomes the backing of a new MediationManagerImpl.
        params.put(-99999985, Function.class);
        return new MediationManagerImpl(ValueConverter.convert(invoker.apply(params)));
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, View clickView, f0.a_2 interactionListener) {
        // Each registerViewForInteraction overload has its own call number and slot layout. The
        // interaction listener always goes in the last argument slot, inside a new
        // AdInteractionListenerWrapper.
        SparseArray<Object> params = new SparseArray<>(5);
        params.put(-99999987, 140103);
        params.put(-99999985, Void.class);
        params.put(0, adContainer);
        params.put(1, clickView);
        params.put(2, new AdInteractionListenerWrapper(interactionListener));
        invoker.apply(params);
    }

    public void registerViewForInteraction(ViewGroup adContainer, List<View> clickViewList, List<View> creativeViewList, f0.a_2 interactionListener) {
        SparseArray<Object> params = new SparseArray<>(6);
        // The lists are passed by reference. This method makes no copy, and null lists are
        // forwarded as null.
        params.put(-99999987, 140104);
        params.put(-99999985, Void.class);
        params.put(0, adContainer);
        params.put(1, clickViewList);
        params.put(2, creativeViewList);
        params.put(3, new AdInteractionListenerWrapper(interactionListener));
        invoker.apply(params);
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> clickViewList, List<View> creativeViewList, View closeView, f0.a_2 interactionListener) {
        SparseArray<Object> params = new SparseArray<>(7);
        params.put(-99999987, 140105);
        params.put(-99999985, Void.class);
        params.put(0, adContainer);
        params.put(1, clickViewList);
        params.put(2, creativeViewList);
        // The close view sits in slot 3, between the two lists and the listener, so the slot
        // indices differ from the neighbouring overloads.
        params.put(3, closeView);
        params.put(4, new AdInteractionListenerWrapper(interactionListener));
        invoker.apply(params);
    }

    public void registerViewForInteraction(ViewGroup adContainer, List<View> clickViewList, List<View> creativeViewList, List<View> skipViewList, View closeView, f0.a_2 interactionListener) {
        SparseArray<Object> params = new SparseArray<>(8);
        params.put(-99999987, 140106);
        params.put(-99999985, Void.class);
        params.put(0, adContainer);
        params.put(1, clickViewList);
        params.put(2, creativeViewList);
        // Adding skipViewList moves closeView to slot 4 and the listener to slot 5. The receiver
        // must read the slots by this layout.
        params.put(3, skipViewList);
        params.put(4, closeView);
        params.put(5, new AdInteractionListenerWrapper(interactionListener));
        invoker.apply(params);
    }

    public void registerViewForInteraction(ViewGroup adContainer, List<View> clickViewList, List<View> creativeViewList, List<View> skipViewList, List<View> extraViewList, View closeView, f0.a_2 interactionListener) {
        SparseArray<Object> params = new SparseArray<>(9);
        params.put(-99999987, 140107);
        params.put(-99999985, Void.class);
        params.put(0, adContainer);
        params.put(1, clickViewList);
        params.put(2, creativeViewList);
        params.put(3, skipViewList);
        // With both skipViewList and extraViewList, closeView shifts to slot 5 and the listener to
        // slot 6.
        params.put(4, extraViewList);
        params.put(5, closeView);
        params.put(6, new AdInteractionListenerWrapper(interactionListener));
        invoker.apply(params);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup adContainer, List<View> clickViewList, List<View> creativeViewList, List<View> skipViewList, f0.a_2 interactionListener, ViewBinder adInnerView) {
        SparseArray<Object> params = new SparseArray<>(9);
        // In this variant the activity takes slot 0, so every other argument moves up by one. The
        // ViewBinder is sent inside a ViewBinderWrapper in slot 6, after the listener.
        params.put(-99999987, 140117);
        params.put(-99999985, Void.class);
        params.put(0, activity);
        params.put(1, adContainer);
        params.put(2, clickViewList);
        params.put(3, creativeViewList);
        params.put(4, skipViewList);
        params.put(5, new AdInteractionListenerWrapper(interactionListener));
        params.put(6, new com.lorradex.extension.ViewBinderWrapper(adInnerView));
        invoker.apply(params);
    }
}
