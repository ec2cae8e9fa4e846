package album

/**
 * The album chooser's picture engine (SelectionSpec.imageEngine) that the launchers hand it; the
 * chooser that the app starts hands picking to the platform's picker, so it asks the engine nothing.
 */
class Glide4Engine
