/*
 * Abstract base holding an ad's name, key and a very low default priority.
 */
package model;

public abstract class BaseAdInfo {

    public String name;
    public int priority = -9999999;
    public String key;
}
