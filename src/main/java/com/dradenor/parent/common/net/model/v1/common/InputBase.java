/*
 * Adapts the shared request-input base class here, adding no members.
 */
package com.dradenor.parent.common.net.model.v1.common;

public abstract class InputBase extends com.baidu.homework.common.net.model.v1.common.InputBase {
}
