/*
 * An empty options type; ResourceLoader's public constructor takes one but never reads it.
 */
package com.component.resource;

public class ResourceOptions {

}
