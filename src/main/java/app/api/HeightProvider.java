/*
 * Declares one getter through which an implementer reports an integer height.
 */
package app.api;

public interface HeightProvider {
    
    int getHeight();
    
}
