/*
 * An empty abstract subclass of BaseLibPagerFragment that adds no members.
 */
package com.dradenor.parent.activity.base;

import com.dradenor.parent.base.BaseLibPagerFragment;

public abstract class BasePagerFragment extends BaseLibPagerFragment {
}
