/*
 * Empty subclass of the AndroidX FileProvider; all behavior is inherited unchanged.
 */
package com.dradenor.parent.provider;

public final class FileProvider extends androidx.core.content.FileProvider {
}
