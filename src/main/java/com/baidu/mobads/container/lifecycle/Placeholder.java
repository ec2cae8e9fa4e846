package com.baidu.mobads.container.lifecycle;

/**
 * Empty class with no fields or methods.
 */
public class Placeholder {

}
