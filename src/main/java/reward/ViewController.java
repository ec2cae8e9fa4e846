package reward;

/**
 * A reward screen's view controller as its click and deferred steps use it (TextureViewFactory,
 * MultiTypeClickListener): close its view, finish its screen.
 */
public interface ViewController {
    void close();

    void finish();
}
