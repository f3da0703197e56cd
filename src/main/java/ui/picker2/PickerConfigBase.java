package ui.picker2;

/**
 * What an image pick asks for: the output file name and type, compression, media type, crop mode and how many
 * items may be picked.
 */
public abstract class PickerConfigBase {

    public abstract String getFileName();

    public abstract int getOutputType();

    public abstract int getCompressQuality();

    public abstract int getMediaType();

    public abstract int getCropMode();

    public abstract int getMaxCount();
}
