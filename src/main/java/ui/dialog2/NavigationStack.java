/*
 * Holds a public stack of entries that stays null until assigned.
 */
package ui.dialog2;

import com.alipay.sdk.m.x.e_2;

import java.util.Stack;

public final class NavigationStack {
    public Stack<e_2> entries;
}
