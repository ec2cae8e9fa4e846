/*
 * Callback interface that reports a changed index as an int position.
 */
package app.navigation;

public interface IntCallback{
    void onIndexChanged(int position);
}
