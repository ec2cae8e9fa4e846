/*
 * Event type passed to onProgressChanged; it declares no fields.
 */
package com.dradenor.parent.activity.practice.widget.seekbar;

public final class SeekBarEvent {
}
