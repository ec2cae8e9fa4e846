/*
 * Adapts a five-argument Kotlin function to the photograph screen's view model: it unboxes five
 * Integer arguments and, unless a Robust patch handles the call, dispatches them as one
 * FiveIntEvent in the same order, returning Unit.
 */
package com.dradenor.parent.activity.photograph;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class FiveIntEventFunction implements Function5 {
    public final PhotographNewFragment fragment;

    public FiveIntEventFunction(PhotographNewFragment photographNewFragment) {
        this.fragment = photographNewFragment;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // Each argument must be a non-null Integer; anything else fails here with a cast or
        // null-pointer exception.
        int value1 = (Integer) obj;
        int value2 = (Integer) obj2;
        int value3 = (Integer) obj3;
        int value4 = (Integer) obj4;
        int value5 = (Integer) obj5;
        PhotographNewFragment fragment = this.fragment;
        // The params array and paramTypes must list the fragment and then the five values in the
        // same order for the patch check.
        Object[] params = new Object[]{fragment, new Integer(value1), new Integer(value2), new Integer(value3),
                new Integer(value4), new Integer(value5)};
        Class<Integer> intType = int.class;
        Class[] paramTypes = new Class[]{PhotographNewFragment.class, intType, intType, intType, intType, intType};
        // Robust hot-patch redirect
        PatchProxyResult result = PatchProxy.proxy(params, null, PhotographNewFragment.changeQuickRedirect, true, 21598,
                paramTypes, Unit.class);
        if (result.isSupported) {
            return (Unit) result.result;
        }
        fragment.getViewModel().dispatch(new PhotographViewModel.Event.FiveIntEvent(value1, value2, value3, value4, value5));
        return Unit.INSTANCE;
    }
}
