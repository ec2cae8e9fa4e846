/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.dradenor.permission;

public interface ICallBack{
    public void call();
}
