/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.dradenor.calrevan.base;

import androidx.core.content.FileProvider;

public final class CorrectFileProvider extends FileProvider {
}
