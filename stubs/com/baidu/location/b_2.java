package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's location listener (BDAbstractLocationListener, not
 * served): told of each location result.
 */
public abstract class b_2 {
    public abstract void onReceiveLocation(BDLocation location);
}
