package com.lorvonix.lib.camera;

/** How a CameraView shoots: the JPEG quality of its pictures (best by default). */
public class PhotoTask {
    private final int jpegQuality;

    private PhotoTask(Builder builder) {
        jpegQuality = builder.jpegQuality;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public static class Builder {
        private int jpegQuality = 100;

        public Builder setJpegQuality(int jpegQuality) {
            this.jpegQuality = jpegQuality;
            return this;
        }

        public PhotoTask build() {
            return new PhotoTask(this);
        }
    }
}
