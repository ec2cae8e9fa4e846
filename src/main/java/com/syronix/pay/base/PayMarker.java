package com.syronix.pay.base;

/** Marks where a payment channel is added from; PaySdk takes one and does not read it. */
public interface PayMarker {
}
