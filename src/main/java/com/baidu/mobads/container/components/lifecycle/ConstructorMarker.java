/*
 * Empty stateless type; ForegroundMonitor takes it, even null, to reach its private constructor.
 */
package com.baidu.mobads.container.components.lifecycle;

public class ConstructorMarker {
    public ConstructorMarker() {

    }
}
