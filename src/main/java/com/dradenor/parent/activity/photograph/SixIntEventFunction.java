/*
 * Adapts a six-argument Kotlin function to the photograph view model: it unboxes six Integer
 * arguments and, unless a Robust patch handles the call, dispatches them in order as a SixIntEvent
 * and returns Unit.
 */
package com.dradenor.parent.activity.photograph;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function6;

public final class SixIntEventFunction implements Function6 {
    public final PhotographNewFragment fragment;

    public SixIntEventFunction(PhotographNewFragment photographNewFragment) {
        this.fragment = photographNewFragment;
    }

    @Override // kotlin.jvm.functions.Function6
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        // A null or non-Integer argument fails here with an exception before anything is
        // dispatched.
        int value1 = (Integer) obj;
        int value2 = (Integer) obj2;
        int value3 = (Integer) obj3;
        int value4 = (Integer) obj4;
        int value5 = (Integer) obj5;
        int value6 = (Integer) obj6;
        PhotographNewFragment fragment = this.fragment;
        // params and paramTypes must stay aligned: the fragment first, then the six values as int.
        Object[] params = new Object[]{fragment, new Integer(value1), new Integer(value2), new Integer(value3),
                new Integer(value4), new Integer(value5), new Integer(value6)};
        Class<Integer> intType = int.class;
        Class[] paramTypes = new Class[]{PhotographNewFragment.class, intType, intType, intType, intType, intType, intType};
        // Robust hot-patch redirect
        PatchProxyResult result = PatchProxy.proxy(params, null, PhotographNewFragment.changeQuickRedirect, true, 21599,
                paramTypes, Unit.class);
        // A patched call returns its own Unit and no event is dispatched.
        if (result.isSupported) {
            return (Unit) result.result;
        }
        fragment.getViewModel().dispatch(
                new PhotographViewModel.Event.SixIntEvent(value1, value2, value3, value4, value5, value6));
        return Unit.INSTANCE;
    }
}
