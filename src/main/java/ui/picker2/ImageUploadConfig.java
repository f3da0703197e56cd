/*
 * Picker configuration for web image uploads: a fixed output file name and at most four items,
 * with output type, media type, compression quality and crop mode given as raw codes.
 */
package ui.picker2;

public class ImageUploadConfig extends PickerConfigBase {
    @Override
    public String getFileName() {
        return "h5_upload_image.jpg";
    }

    @Override
    public int getOutputType() {
        return 0;
    }

    @Override
    public int getCompressQuality() {
        return 0;
    }

    @Override
    public int getMediaType() {
        return 3;
    }

    @Override
    public int getCropMode() {
        return 0;
    }

    @Override
    public int getMaxCount() {
        return 4;
    }
}
