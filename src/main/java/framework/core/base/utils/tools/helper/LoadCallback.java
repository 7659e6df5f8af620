package framework.core.base.utils.tools.helper;

/**
 * Receives data loaded for a screen (AssetDataLoader): the loaded model, or null when it could not
 * be read.
 */
public interface LoadCallback<T> {
    void onLoaded(T data);
}
