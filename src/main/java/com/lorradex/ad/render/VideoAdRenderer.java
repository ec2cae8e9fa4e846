/*
 * Adds video controls to an express-ad renderer and answers calls sent as a SparseArray. apply
 * turns the array into a PluginValueSet and reads an action id from it. It then routes the call to
 * one of the abstract video setters, to express render listener setup, or back to the parent for
 * ids it does not handle. values() builds the parent's value set on first use and keeps it in a
 * public field, so later queries get the same object.
 */
package com.lorradex.ad.render;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.lorradex.annotation.ClassMeta;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 137, 37})
public abstract class VideoAdRenderer extends ExpressAdRenderer {
    // Null until the first values() call fills it. It is public, so assigning it from outside
    // changes what values() returns.
    public PluginValueSet valueSet;

    public abstract void setCanInterruptVideoPlay(boolean value);

    public abstract void setDrawVideoListener(com.lorradex.listener.DrawVideoListenerWrapper listener);

    public abstract void setPauseIcon(Bitmap icon, int iconHeight);

    // Gives values() a way to reach the parent implementation, because values() is overridden
    // here.
    private PluginValueSet createValueSet() {
        return super.values();
    }

    @Override
    public PluginValueSet values() {
        // Uses the cached set when there is one; otherwise it asks the parent once and stores the
        // result.
        PluginValueSet pluginValueSet = this.valueSet;
        if (pluginValueSet != null) {
            return pluginValueSet;
        }
        PluginValueSet created = createValueSet();
        this.valueSet = created;
        return created;
    }

    // Dispatches calls arriving through the plugin bridge by their action id.
    @Override
    public Object apply(SparseArray<Object> sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        PluginValueSet pluginValueSet = com.lorradex.go.ValueSetBuilder.from(sparseArray).build();
        int actionId = pluginValueSet.intValue(-99999987);
        pluginValueSet.objectValue(-99999985, Class.class);
        // This special id returns the whole value set as a SparseArray instead of calling a
        // setter.
        if (actionId == -99999986) {
            return values().sparseArray();
        }
        // The listener-registration id is handled after the switch. Any other id is one of three
        // video setters or goes to super.apply with the original array.
        if (actionId != 140111) {
            switch (actionId) {
                case 170101:
                    setCanInterruptVideoPlay(pluginValueSet.booleanValue(0));
                    return null;
                case 170102:
                    // The bitmap is read from key 0 and its height from key 1.
                    setPauseIcon(pluginValueSet.objectValue(0, Bitmap.class), pluginValueSet.intValue(1));
                    return null;
                case 170103:
                    setDrawVideoListener(new com.lorradex.listener.DrawVideoListenerWrapper(pluginValueSet.objectValue(0, Function.class)));
                    return null;
                default:
                    return super.apply(sparseArray);
            }
        }
        Function function = pluginValueSet.objectValue(0, Function.class);
        // Both branches wrap the same Function from key 0. A flag of exactly 1 picks
        // ExpressRenderListenerWrapper; any other value picks ExpressRenderListenerAdapter. The
        // method returns null in both cases.
        if (pluginValueSet.intValue(1) == 1) {
            setExpressRenderListener(new com.lorradex.express.ExpressRenderListenerWrapper(function));
        } else {
            setExpressRenderListener(new com.lorradex.red.ExpressRenderListenerAdapter(function));
        }
        return null;
    }
}
