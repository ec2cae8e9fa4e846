/*
 * Abstract base with no members; IntentLauncher extends it.
 */
package app.launch2;

public abstract class Launcher {
}
