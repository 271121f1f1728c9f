package unnamed;

import coil3.SingletonImageLoader;

/**
 * Coil's factory of the one image loader: the Application implements it, and Coil asks it once.
 */
public interface ImageLoaderFactory extends SingletonImageLoader.Factory {
}
