/*
 * Abstract base for beans that fill themselves from a JSON object through parseJson.
 */
package com.tencent.bugly.proguard;

public abstract class BaseJsonBean implements JsonBean {
}
