/*
 * Holds an immutable set of appearance settings for a view: size, background, text color and
 * shadow, gravity, image, padding, font and a ToastConfiguration. Values are gathered in the
 * mutable nested Builder. build() passes the Builder to the ViewStyle constructor, which copies
 * each field through the Builder's static getters, and Builder(ViewStyle) copies them back so an
 * existing style can seed a new one. The three shared presets differ from the defaults only in
 * background color value. Many settings come in pairs of a pixel or direct value and a resource
 * id, and nothing here picks which one of a pair applies.
 */
package app.toast;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Every field is final and set once in the constructor, so a built style cannot change; to vary
 * one, copy it into a new Builder, change that, and build again.
 */
public class ViewStyle {
    /**
     * Colors are packed ARGB ints with the alpha byte first; 0xFF in the top byte makes these two
     * fully opaque.
     */
    public static final int COLOR_RED = 0xFFFF4444;
    public static final int COLOR_GREEN = 0xFF99CC00;
    /**
     * The top byte 0xCC is alpha 204 of 255, so this black is about 80 percent opaque and lets
     * what lies beneath show through.
     */
    public static final int COLOR_OVERLAY = 0xCC000000;

    /**
     * The presets are built once when the class loads and each is one shared instance; apart from
     * the background color value they keep every Builder default.
     */
    public static final ViewStyle RED_STYLE = new Builder()
            .setBackgroundColorValue(COLOR_RED)
            .build();

    public static final ViewStyle GREEN_STYLE = new Builder()
            .setBackgroundColorValue(COLOR_GREEN)
            .build();

    public static final ViewStyle OVERLAY_STYLE  = new Builder()
            .setBackgroundColorValue(COLOR_OVERLAY)
            .build();

    /**
     * Marks a color value as not given. Because -1 as an ARGB int is 0xFFFFFFFF, an opaque white
     * color value cannot be told apart from UNSET, and it also equals
     * ViewGroup.LayoutParams.MATCH_PARENT, the default for widthPx.
     */
    public static final int UNSET = -1;

    /**
     * Defaults to ToastConfiguration.DEFAULT through the Builder, but holds null if
     * setConfig(null) was called.
     */
    public final ToastConfiguration config;

    /**
     * A size in pixels may hold a layout constant instead: the Builder defaults height to
     * WRAP_CONTENT (-2) and width to MATCH_PARENT (-1), while the paired resource id fields
     * default to 0.
     */
    public final int heightPx;
    public final int heightResId;

    public final int widthPx;
    public final int widthResId;

    /**
     * The background can be given three ways, as a color resource, a drawable resource or a direct
     * color value, with Builder defaults holo_blue_light, 0 and UNSET.
     */
    public final int backgroundColorResId;
    public final int backgroundDrawableResId;
    public final int backgroundColorValue;
    public final boolean tileEnabled;

    /**
     * Text color comes as a resource, default white, or as a direct ARGB value, default UNSET.
     */
    public final int textColorResId;
    public final int textColorValue;

    public final int gravity;

    /**
     * Held by reference: a style built from a Builder and a Builder copied from a style point at
     * the same Drawable object, so changing its state or bounds shows in both.
     */
    public final Drawable imageDrawable;
    public final int imageResId;
    public final ImageView.ScaleType imageScaleType;

    /**
     * Text size, the shadow fields and the text appearance have no Builder default, so they start
     * at 0 or 0.0 unless set.
     */
    public final int textSize;
    public final int textShadowColorResId;
    public final float textShadowRadius;
    public final float textShadowDx;
    public final float textShadowDy;
    public final int textAppearanceResId;

    /**
     * Padding defaults to 10 in the Builder; its resource id defaults to 0.
     */
    public final int paddingPx;
    public final int paddingResId;

    /**
     * The font name defaults to null and its resource id to 0.
     */
    public final String fontName;
    public final int fontNameResId;

    /**
     * Reads each value through the Builder's static getters rather than its fields; the order of
     * the assignments does not matter, because each copies one independent value.
     */
    public ViewStyle(Builder builder) {
        this.config = Builder.getConfig(builder);

        this.backgroundColorResId = Builder.getBackgroundColorResId(builder);
        this.backgroundDrawableResId = Builder.getBackgroundDrawableResId(builder);
        this.tileEnabled = Builder.isTileEnabled(builder);

        this.textColorResId = Builder.getTextColorResId(builder);
        this.textColorValue = Builder.getTextColorValue(builder);

        this.heightPx = Builder.getHeightPx(builder);
        this.heightResId = Builder.getHeightResId(builder);

        this.widthPx = Builder.getWidthPx(builder);
        this.widthResId = Builder.getWidthResId(builder);

        this.gravity = Builder.getGravity(builder);

        this.imageDrawable = Builder.getImageDrawable(builder);

        this.textSize = Builder.getTextSize(builder);
        this.textShadowColorResId = Builder.getTextShadowColorResId(builder);
        this.textShadowRadius = Builder.getTextShadowRadius(builder);
        this.textShadowDx = Builder.getTextShadowDx(builder);
        this.textShadowDy = Builder.getTextShadowDy(builder);
        this.textAppearanceResId = Builder.getTextAppearanceResId(builder);

        this.imageResId = Builder.getImageResId(builder);
        this.imageScaleType = Builder.getImageScaleType(builder);

        this.paddingPx = Builder.getPaddingPx(builder);
        this.paddingResId = Builder.getPaddingResId(builder);

        this.backgroundColorValue = Builder.getBackgroundColorValue(builder);
        this.fontName = Builder.getFontName(builder);
        this.fontNameResId = Builder.getFontNameResId(builder);
    }

    /**
     * Prints every field on one line for debugging; the labels differ from the field names
     * (heightPx appears as heightInPixels), and textShadowDy comes before textShadowDx.
     */
    @Override
    public String toString() {

        return "Style{" +
                "configuration=" + config +
                ", backgroundColorResourceId=" + backgroundColorResId +
                ", backgroundDrawableResourceId=" + backgroundDrawableResId +
                ", backgroundColorValue=" + backgroundColorValue +
                ", isTileEnabled=" + tileEnabled +
                ", textColorResourceId=" + textColorResId +
                ", textColorValue=" + textColorValue +
                ", heightInPixels=" + heightPx +
                ", heightDimensionResId=" + heightResId +
                ", widthInPixels=" + widthPx +
                ", widthDimensionResId=" + widthResId +
                ", gravity=" + gravity +
                ", imageDrawable=" + imageDrawable +
                ", imageResId=" + imageResId +
                ", imageScaleType=" + imageScaleType +
                ", textSize=" + textSize +
                ", textShadowColorResId=" + textShadowColorResId +
                ", textShadowRadius=" + textShadowRadius +
                ", textShadowDy=" + textShadowDy +
                ", textShadowDx=" + textShadowDx +
                ", textAppearanceResId=" + textAppearanceResId +
                ", paddingInPixels=" + paddingPx +
                ", paddingDimensionResId=" + paddingResId +
                ", fontName=" + fontName +
                ", fontNameResId=" + fontNameResId +
                "}";
    }

    /** Builder class for creating '{@link ViewStyle}' instances. */
    public static class Builder {

        /**
         * The public fields hold the values that build() will copy, starting from the defaults
         * written here.
         */
        public ToastConfiguration config = ToastConfiguration.DEFAULT;

        public int heightPx = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int heightResId;

        public int widthPx = ViewGroup.LayoutParams.MATCH_PARENT;
        public int widthResId;

        /**
         * A color resource id from the platform's android.R, not from the app's own resources.
         */
        public int backgroundColorResId = android.R.color.holo_blue_light;
        public int backgroundDrawableResId = 0;
        public int backgroundColorValue = UNSET;
        public boolean tileEnabled = false;

        public int textColorResId = android.R.color.white;
        public int textColorValue = UNSET;

        /**
         * Centered both vertically and horizontally by default.
         */
        public int gravity = Gravity.CENTER;

        public Drawable imageDrawable = null;
        public int imageResId = 0;
        /**
         * FIT_XY stretches the image to fill its bounds without keeping its aspect ratio.
         */
        public ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;

        public int textSize;
        public int textShadowColorResId;
        public float textShadowRadius;
        public float textShadowDx;
        public float textShadowDy;
        public int textAppearanceResId;

        public int paddingPx = 10;
        public int paddingResId;

        public String fontName = null;
        public int fontNameResId = 0;

        /**
         * Starts from the defaults given in the field declarations.
         */
        public Builder() {
        }

        /**
         * Copies every value of an existing style, so changing one setting and calling build()
         * gives a variant while the source style stays as it was; a null style throws
         * NullPointerException on the first read.
         */
        public Builder(ViewStyle viewStyle) {
            this.config = viewStyle.config;
            this.backgroundColorValue = viewStyle.backgroundColorValue;
            this.backgroundColorResId = viewStyle.backgroundColorResId;
            this.backgroundDrawableResId = viewStyle.backgroundDrawableResId;
            this.tileEnabled = viewStyle.tileEnabled;

            this.textColorResId = viewStyle.textColorResId;
            this.textColorValue = viewStyle.textColorValue;

            this.heightPx = viewStyle.heightPx;
            this.heightResId = viewStyle.heightResId;
            this.widthPx = viewStyle.widthPx;
            this.widthResId = viewStyle.widthResId;

            this.gravity = viewStyle.gravity;

            this.imageDrawable = viewStyle.imageDrawable;

            this.textSize = viewStyle.textSize;
            this.textShadowColorResId = viewStyle.textShadowColorResId;
            this.textShadowRadius = viewStyle.textShadowRadius;
            this.textShadowDx = viewStyle.textShadowDx;
            this.textShadowDy = viewStyle.textShadowDy;
            this.textAppearanceResId = viewStyle.textAppearanceResId;

            this.imageResId = viewStyle.imageResId;
            this.imageScaleType = viewStyle.imageScaleType;

            this.paddingPx = viewStyle.paddingPx;
            this.paddingResId = viewStyle.paddingResId;

            this.fontName = viewStyle.fontName;
            this.fontNameResId = viewStyle.fontNameResId;

        }

        /**
         * These static getters take the Builder as an argument and serve the ViewStyle
         * constructor; each returns its field as it is, with no defaulting or checks.
         */
        public static ToastConfiguration getConfig(Builder builder) {
            return builder.config;
        }

        public static int getBackgroundColorResId(Builder builder) {
            return builder.backgroundColorResId;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static Drawable getImageDrawable(Builder builder) {
            return builder.imageDrawable;
        }

        public static int getTextSize(Builder builder) {
            return builder.textSize;
        }

        public static int getTextShadowColorResId(Builder builder) {
            return builder.textShadowColorResId;
        }

        public static float getTextShadowRadius(Builder builder) {
            return builder.textShadowRadius;
        }

        public static float getTextShadowDx(Builder builder) {
            return builder.textShadowDx;
        }

        public static float getTextShadowDy(Builder builder) {
            return builder.textShadowDy;
        }

        public static int getTextAppearanceResId(Builder builder) {
            return builder.textAppearanceResId;
        }

        public static int getImageResId(Builder builder) {
            return builder.imageResId;
        }

        public static ImageView.ScaleType getImageScaleType(Builder builder) {
            return builder.imageScaleType;
        }

        public static int getBackgroundDrawableResId(Builder builder) {
            return builder.backgroundDrawableResId;
        }

        public static int getPaddingPx(Builder builder) {
            return builder.paddingPx;
        }

        public static int getPaddingResId(Builder builder) {
            return builder.paddingResId;
        }

        public static int getBackgroundColorValue(Builder builder) {
            return builder.backgroundColorValue;
        }

        public static String getFontName(Builder builder) {
            return builder.fontName;
        }

        public static int getFontNameResId(Builder builder) {
            return builder.fontNameResId;
        }

        public static boolean isTileEnabled(Builder builder) {
            return builder.tileEnabled;
        }

        public static int getTextColorResId(Builder builder) {
            return builder.textColorResId;
        }

        public static int getTextColorValue(Builder builder) {
            return builder.textColorValue;
        }

        public static int getHeightPx(Builder builder) {
            return builder.heightPx;
        }

        public static int getHeightResId(Builder builder) {
            return builder.heightResId;
        }

        public static int getWidthPx(Builder builder) {
            return builder.widthPx;
        }

        public static int getWidthResId(Builder builder) {
            return builder.widthResId;
        }

        /**
         * Setters store the value unchecked and return this so calls can be chained, as the
         * presets above do; a later call for the same field overwrites the earlier one.
         */
        public Builder setConfig(ToastConfiguration config) {
            this.config = config;
            return this;
        }

        /**
         * Besides pixels, this may hold a layout constant such as WRAP_CONTENT, as the default
         * does.
         */
        public Builder setHeightPx(int heightPx) {
            this.heightPx = heightPx;
            return this;
        }

        public Builder setHeightResId(int heightResId) {
            this.heightResId = heightResId;
            return this;
        }

        public Builder setWidthPx(int widthPx) {
            this.widthPx = widthPx;
            return this;
        }

        public Builder setWidthResId(int widthResId) {
            this.widthResId = widthResId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBackgroundDrawableResId(int backgroundResId) {
            this.backgroundDrawableResId = backgroundResId;
            return this;
        }

        public Builder setBackgroundColorResId(int backgroundColorResId) {
            this.backgroundColorResId = backgroundColorResId;
            return this;
        }

        /**
         * Passing -1, or the opaque white it encodes, leaves the value equal to UNSET.
         */
        public Builder setBackgroundColorValue(int backgroundColor) {
            this.backgroundColorValue = backgroundColor;
            return this;
        }

        public Builder setTileEnabled(boolean isTileEnabled) {
            this.tileEnabled = isTileEnabled;
            return this;
        }

        public Builder setTextColorResId(int textColorResId) {
            this.textColorResId = textColorResId;
            return this;
        }

        public Builder setTextColorValue(int textColorValue) {
            this.textColorValue = textColorValue;
            return this;
        }

        /**
         * Stores only the reference, so the same Drawable ends up in every style built from this
         * Builder afterwards.
         */
        public Builder setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
            return this;
        }

        public Builder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextShadowColorResId(int textShadowColor) {
            this.textShadowColorResId = textShadowColor;
            return this;
        }

        public Builder setTextShadowRadius(float textShadowRadius) {
            this.textShadowRadius = textShadowRadius;
            return this;
        }

        public Builder setTextShadowDx(float textShadowDx) {
            this.textShadowDx = textShadowDx;
            return this;
        }

        public Builder setTextShadowDy(float textShadowDy) {
            this.textShadowDy = textShadowDy;
            return this;
        }

        public Builder setTextAppearanceResId(int textAppearanceResId) {
            this.textAppearanceResId = textAppearanceResId;
            return this;
        }

        public Builder setPaddingPx(int paddingPx) {
            this.paddingPx = paddingPx;
            return this;
        }

        public Builder setPaddingResId(int paddingResId) {
            this.paddingResId = paddingResId;
            return this;
        }

        public Builder setFontName(String fontName) {
            this.fontName = fontName;
            return this;
        }

        public Builder setFontNameResId(int fontNameResId) {
            this.fontNameResId = fontNameResId;
            return this;
        }

        /** Create a new {@link ViewStyle} instance */
        public ViewStyle build() {
            // Each call makes a new ViewStyle snapshot, so the Builder can be changed and built
            // again without touching styles already built.
            return new ViewStyle(this);
        }
    }
}
