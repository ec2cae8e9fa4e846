/*
 * Decides whether a ViewGroup at an index is accepted when a container is attached.
 */
package com.lorradex.ads;

import android.view.ViewGroup;

public interface ViewGroupFilter {

    boolean accept(ViewGroup viewGroup, int index);
}
