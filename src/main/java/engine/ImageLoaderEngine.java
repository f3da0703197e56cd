package engine;

/**
 * The picker's image engine under the name the picture select screen uses.
 */
public class ImageLoaderEngine extends ImageEngine {
}
