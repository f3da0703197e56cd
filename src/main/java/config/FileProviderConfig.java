package config;

import strategy.CaptureStrategy;

/**
 * The picker's capture settings under the name the camera screen uses.
 */
public class FileProviderConfig extends CaptureStrategy {

    public FileProviderConfig(boolean isPublic, String authority, String directory) {
        super(isPublic, authority, directory);
    }
}
