/*
 * Holds an immutable set of view attributes: background, text color and shadow, size, gravity,
 * image, padding and font. A nested Builder starts from defaults and exposes chained setters, and
 * build() hands the builder to the Style constructor, which copies every value through the
 * builder's static getters. A Builder can also be seeded from an existing Style to derive a
 * variant. For several attributes a resource ID and a raw value are kept side by side, and this
 * class stores both without choosing between them. The three static presets differ only in their
 * raw background color.
 */
package app.style;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.annotation.StyleRes;

/**
 * Every field is final and set once in the constructor, so a Style cannot be changed after build()
 * and one instance, such as the presets below, can be shared by many views.
 */
public class Style {
    /**
     * Sentinel for color-value fields that were never given a raw color. The no-arg Builder starts
     * both backgroundColorValue and textColorValue at this value.
     */
    public static final int NO_COLOR                = -1;
    /**
     * Colors are packed ARGB ints. The leading ff byte makes the red and the green fully opaque.
     */
    public static final int COLOR_RED               = 0xffff4444;
    public static final int COLOR_GREEN             = 0xff99cc00;
    /**
     * An alpha byte of 0xcc is 204 out of 255, so this black is about 80% opaque.
     */
    public static final int COLOR_TRANSLUCENT_BLACK = 0xcc000000;

    /** A red background. */
    public static final  Style RED_STYLE               =
            new Style.Builder().setBackgroundColorValue(COLOR_RED).build();
    /** A green background. */
    public static final  Style GREEN_STYLE             =
            new Style.Builder().setBackgroundColorValue(COLOR_GREEN).build();
    /** A translucent black background. */
    public static final  Style TRANSLUCENT_BLACK_STYLE =
            new Style.Builder().setBackgroundColorValue(COLOR_TRANSLUCENT_BLACK).build();
    /** The styling configuration that this style uses. */
    public final         StyleConfig  configuration;

    /** The resource ID of the background color. */
    @ColorRes
    public final        int                backgroundColorResId;
    /** The resource ID of the background drawable. */
    @DrawableRes
    public final        int                backgroundDrawableResId;
    /** The background color value. */
    @ColorInt
    public final        int                backgroundColorValue;
    /** Whether the background is tileable or not. */
    public final        boolean            tileEnabled;
    /** The resource ID of the text color. */
    @ColorRes
    public final        int                textColorResId;
    /** The text color value. */
    @ColorInt
    public final        int                textColorValue;
    /** The height in pixels. */
    public final        int                heightInPixels;
    /** The height as a dimension resource ID. */
    @DimenRes
    public final        int                heightDimensionResId;
    /** The width in pixels. */
    public final        int                widthInPixels;
    /** The width as a dimension resource ID. */
    @DimenRes
    public final        int                widthDimensionResId;
    /** The gravity. */
    public final        int                gravity;
    /** The image drawable. */
    public final  Drawable imageDrawable;
    /** The resource ID of the image drawable. */
    @DrawableRes
    public final        int                imageResId;
    /** The image scale type. */
    public final        ScaleType          imageScaleType;
    /** The text size. */
    public final        int                textSize;
    /** The text shadow color as a color resource ID. */
    @ColorRes
    public final        int                textShadowColorResId;
    /** The text shadow radius. */
    public final        float              textShadowRadius;
    /** The text shadow x offset. */
    public final        float              textShadowDx;
    /** The text shadow y offset. */
    public final        float              textShadowDy;
    /** The text appearance resource ID. */
    @StyleRes
    public final        int                textAppearanceResId;
    /** The padding in pixels. */
    public final        int                paddingInPixels;
    /** The padding as a dimension resource ID. */
    @DimenRes
    public final        int                paddingDimensionResId;
    /** The font as an asset font name. */
    public final        String             fontName;
    /** The font as a resource ID. */
    @FontRes
    public final        int                fontNameResId;

    /**
     * Values are copied field by field, so later changes to the builder do not reach this Style.
     * imageDrawable and configuration are object references, though, so the Style and the builder
     * share the same Drawable and StyleConfig instances.
     */
    public Style(Builder builder) {
        // None of these assignments reads another field, so their order has no effect.
        configuration = Builder.getConfiguration(builder);
        backgroundColorResId = Builder.getBackgroundColorResId(builder);
        backgroundDrawableResId = Builder.getBackgroundDrawableResId(builder);
        tileEnabled = Builder.isTileEnabled(builder);
        textColorResId = Builder.getTextColorResId(builder);
        textColorValue = Builder.getTextColorValue(builder);
        heightInPixels = Builder.getHeightInPixels(builder);
        heightDimensionResId = Builder.getHeightDimensionResId(builder);
        widthInPixels = Builder.getWidthInPixels(builder);
        widthDimensionResId = Builder.getWidthDimensionResId(builder);
        gravity = Builder.getGravity(builder);
        imageDrawable = Builder.getImageDrawable(builder);
        textSize = Builder.getTextSize(builder);
        textShadowColorResId = Builder.getTextShadowColorResId(builder);
        textShadowRadius = Builder.getTextShadowRadius(builder);
        textShadowDx = Builder.getTextShadowDx(builder);
        textShadowDy = Builder.getTextShadowDy(builder);
        textAppearanceResId = Builder.getTextAppearanceResId(builder);
        imageResId = Builder.getImageResId(builder);
        imageScaleType = Builder.getImageScaleType(builder);
        paddingInPixels = Builder.getPaddingInPixels(builder);
        paddingDimensionResId = Builder.getPaddingDimensionResId(builder);
        backgroundColorValue = Builder.getBackgroundColorValue(builder);
        fontName = Builder.getFontName(builder);
        fontNameResId = Builder.getFontNameResId(builder);
    }

    @Override
    public String toString() {
        // Meant for logging. Several keys differ from the field names (backgroundColorResourceId,
        // isTileEnabled, textColorResourceId), and textShadowDy is printed before textShadowDx, so
        // anything parsing this text must follow these keys.
        return "Style{" +
                "configuration=" + configuration +
                ", backgroundColorResourceId=" + backgroundColorResId +
                ", backgroundDrawableResourceId=" + backgroundDrawableResId +
                ", backgroundColorValue=" + backgroundColorValue +
                ", isTileEnabled=" + tileEnabled +
                ", textColorResourceId=" + textColorResId +
                ", textColorValue=" + textColorValue +
                ", heightInPixels=" + heightInPixels +
                ", heightDimensionResId=" + heightDimensionResId +
                ", widthInPixels=" + widthInPixels +
                ", widthDimensionResId=" + widthDimensionResId +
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
                ", paddingInPixels=" + paddingInPixels +
                ", paddingDimensionResId=" + paddingDimensionResId +
                ", fontName=" + fontName +
                ", fontNameResId=" + fontNameResId +
                '}';
    }

    /**
     * Mutable staging area for a Style. The fields are public, so they can be assigned directly as
     * well as through the chained setters. Any field the no-arg constructor does not assign keeps
     * Java's zero default: heightDimensionResId, widthDimensionResId, textSize, the three shadow
     * floats, textShadowColorResId, textAppearanceResId and paddingDimensionResId.
     */
    public static class Builder {
        public boolean             tileEnabled;
        public int                 textColorResId;
        public int                 textColorValue;
        public int                 heightInPixels;
        public int                 heightDimensionResId;
        public int                 widthInPixels;
        public int                 widthDimensionResId;
        public StyleConfig         configuration;
        public int                 backgroundColorResId;
        public int                 backgroundDrawableResId;
        public int                 gravity;
        public Drawable            imageDrawable;
        public int                 imageResId;
        public ScaleType           imageScaleType;
        public int                 textSize;
        public int                 textShadowColorResId;
        public float               textShadowRadius;
        public float               textShadowDx;
        public float               textShadowDy;
        public int                 textAppearanceResId;
        public int                 paddingInPixels;
        public int                 paddingDimensionResId;
        public int                 backgroundColorValue;
        public String              fontName;
        @FontRes
        public int                 fontNameResId;

        /**
         * The defaults describe a view that is as tall as its content, as wide as its parent and
         * centered, with 10 px padding, white text on a framework light-blue background, no
         * tiling, a FIT_XY image scale and no image or font.
         */
        public Builder() {
            configuration = StyleConfig.DEFAULT;
            // This stays the plain integer 10, and nothing in this class scales it by screen
            // density.
            paddingInPixels = 10;
            // Framework color resources are used, so the defaults resolve without any app
            // resources.
            backgroundColorResId = android.R.color.holo_blue_light;
            backgroundDrawableResId = 0;
            // The raw colors stay at the sentinel unless a setter replaces them, while the
            // resource-based colors already hold real defaults.
            backgroundColorValue = NO_COLOR;
            tileEnabled = false;
            textColorResId = android.R.color.white;
            textColorValue = NO_COLOR;
            // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative LayoutParams flags.
            // heightInPixels and widthInPixels may therefore hold a sizing flag rather than an
            // actual pixel count.
            heightInPixels = ViewGroup.LayoutParams.WRAP_CONTENT;
            widthInPixels = ViewGroup.LayoutParams.MATCH_PARENT;
            gravity = Gravity.CENTER;
            // The image starts out absent both ways: a null drawable and resource ID 0, a value
            // Android never assigns to a real resource.
            imageDrawable = null;
            imageResId = 0;
            imageScaleType = ScaleType.FIT_XY;
            fontName = null;
            fontNameResId = 0;
        }

        /**
         * Seeds every field from an existing Style so a caller can change a few attributes and
         * build a variant. For example, new Builder(RED_STYLE).setTextSize(14).build() keeps the
         * red raw background value and changes only the text size.
         */
        public Builder(Style style) {
            configuration = style.configuration;
            backgroundColorValue = style.backgroundColorValue;
            backgroundColorResId = style.backgroundColorResId;
            backgroundDrawableResId = style.backgroundDrawableResId;
            tileEnabled = style.tileEnabled;
            textColorResId = style.textColorResId;
            textColorValue = style.textColorValue;
            heightInPixels = style.heightInPixels;
            heightDimensionResId = style.heightDimensionResId;
            widthInPixels = style.widthInPixels;
            widthDimensionResId = style.widthDimensionResId;
            gravity = style.gravity;
            imageDrawable = style.imageDrawable;
            textSize = style.textSize;
            textShadowColorResId = style.textShadowColorResId;
            textShadowRadius = style.textShadowRadius;
            textShadowDx = style.textShadowDx;
            textShadowDy = style.textShadowDy;
            textAppearanceResId = style.textAppearanceResId;
            imageResId = style.imageResId;
            imageScaleType = style.imageScaleType;
            paddingInPixels = style.paddingInPixels;
            paddingDimensionResId = style.paddingDimensionResId;
            fontName = style.fontName;
            fontNameResId = style.fontNameResId;
        }

        /**
         * Every setter stores its argument unchecked and returns this so calls can chain. A 0 ID
         * or a null reference is stored as given, and the last call for a field wins.
         */
        public Builder setBackgroundColorResId(@ColorRes int backgroundColorResId) {
            this.backgroundColorResId = backgroundColorResId;
            return this;
        }

        public Builder setBackgroundColorValue(@ColorInt int backgroundColorValue) {
            this.backgroundColorValue = backgroundColorValue;
            return this;
        }

        public Builder setBackgroundDrawableResId(
                @DrawableRes int backgroundDrawableResId) {
            this.backgroundDrawableResId = backgroundDrawableResId;
            return this;
        }

        /**
         * Replaces the StyleConfig.DEFAULT set by the no-arg constructor. A null value is stored
         * as is.
         */
        public Builder setConfiguration(StyleConfig configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder setFontName(String fontName) {
            this.fontName = fontName;
            return this;
        }

        public Builder setFontNameResId(@FontRes int fontNameResId) {
            this.fontNameResId = fontNameResId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Accepts either a real pixel size or one of the LayoutParams flags used as defaults.
         */
        public Builder setHeightInPixels(int heightInPixels) {
            this.heightInPixels = heightInPixels;
            return this;
        }

        public Builder setHeightDimensionResId(@DimenRes int heightDimensionResId) {
            this.heightDimensionResId = heightDimensionResId;
            return this;
        }

        public Builder setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
            return this;
        }

        /**
         * Stored independently of imageDrawable. Both may be set at once, and Style keeps both.
         */
        public Builder setImageResId(@DrawableRes int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public Builder setImageScaleType(ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setPaddingDimensionResId(@DimenRes int paddingDimensionResId) {
            this.paddingDimensionResId = paddingDimensionResId;
            return this;
        }

        public Builder setPaddingInPixels(int paddingInPixels) {
            this.paddingInPixels = paddingInPixels;
            return this;
        }

        public Builder setTextAppearanceResId(@StyleRes int textAppearanceResId) {
            this.textAppearanceResId = textAppearanceResId;
            return this;
        }

        public Builder setTextColorResId(@ColorRes int textColorResId) {
            this.textColorResId = textColorResId;
            return this;
        }

        public Builder setTextColorValue(@ColorInt int textColorValue) {
            this.textColorValue = textColorValue;
            return this;
        }

        public Builder setTextShadowColorResId(@ColorRes int textShadowColorResId) {
            this.textShadowColorResId = textShadowColorResId;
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

        public Builder setTextShadowRadius(float textShadowRadius) {
            this.textShadowRadius = textShadowRadius;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTileEnabled(boolean tileEnabled) {
            this.tileEnabled = tileEnabled;
            return this;
        }

        public Builder setWidthInPixels(int widthInPixels) {
            this.widthInPixels = widthInPixels;
            return this;
        }

        public Builder setWidthDimensionResId(@DimenRes int widthDimensionResId) {
            this.widthDimensionResId = widthDimensionResId;
            return this;
        }

        /**
         * These static accessors exist for the Style constructor and only read the builder's
         * public fields. None of them checks the builder for null, so passing null to the Style
         * constructor throws NullPointerException at its first getter call.
         */
        public static boolean isTileEnabled(Builder builder) {
            return builder.tileEnabled;
        }

        public static int getTextColorResId(Builder builder) {
            return builder.textColorResId;
        }

        public static int getTextColorValue(Builder builder) {
            return builder.textColorValue;
        }

        public static int getHeightInPixels(Builder builder) {
            return builder.heightInPixels;
        }

        public static int getHeightDimensionResId(Builder builder) {
            return builder.heightDimensionResId;
        }

        public static int getWidthInPixels(Builder builder) {
            return builder.widthInPixels;
        }

        public static int getWidthDimensionResId(Builder builder) {
            return builder.widthDimensionResId;
        }

        public static StyleConfig getConfiguration(Builder builder) {
            return builder.configuration;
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

        public static ScaleType getImageScaleType(Builder builder) {
            return builder.imageScaleType;
        }

        public static int getBackgroundDrawableResId(Builder builder) {
            return builder.backgroundDrawableResId;
        }

        public static int getPaddingInPixels(Builder builder) {
            return builder.paddingInPixels;
        }

        public static int getPaddingDimensionResId(Builder builder) {
            return builder.paddingDimensionResId;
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

        /**
         * Every call creates a fresh Style snapshot. One builder can therefore produce several
         * styles, with fields changed between the calls.
         */
        public Style build() {
            return new Style(this);
        }
    }
}
