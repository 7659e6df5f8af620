package widget;

/**
 * A DrawableProvider which allows setting a callback.
 */
public interface CallbackDrawableProvider extends DrawableProvider {

    /**
     * Set the callback for drawable updates.
     */
    void setCallback(DrawableRefreshListener drawableChangeListener);
}
