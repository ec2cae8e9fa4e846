package android.view;

/**
 * Test host marker: the app's AsyncViewLoader and PreInflateViewCallable look this class up and, where it exists,
 * inflate no layout off the main thread. Under Robolectric such inflation outlives a test and races the sandbox's
 * resets of the View statics (ViewConfiguration's cache), so the tests' host names it.
 */
public class View$AssitThread {
}
