package com.fentadex.ymm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image scaled to cover a centred crop frame of the crop size's aspect ratio, turns it in
 * steps of 90 degrees, and on shotCrop hands the framed part, at the crop size, to the callback (null
 * when there is no image).
 */
public class CropImageView extends AppCompatImageView {

    public interface CropCallback {
        void onCropImage(Bitmap bitmap);
    }

    public int cropWidth = 300;
    public int cropHeight = 300;
    public float maxScale = 2f;
    public int rotation;
    public Bitmap.Config cropConfig = Bitmap.Config.ARGB_8888;
    public CropCallback cropCallback;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        updateMatrix();
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setCropConfig(Bitmap.Config config) {
        this.cropConfig = config;
    }

    public void setCropCallback(CropCallback callback) {
        this.cropCallback = callback;
    }

    /** Turns the image by degrees (a multiple of 90). */
    public void rotate(int degrees) {
        rotation = ((rotation + degrees) % 360 + 360) % 360;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** The crop frame in view coordinates: as large as fits, centred, with the crop's aspect ratio. */
    public RectF getCropRect() {
        float w = getWidth(), h = getHeight();
        float scale = Math.min(w / cropWidth, h / cropHeight);
        float fw = cropWidth * scale, fh = cropHeight * scale;
        return new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    /** Image-to-view matrix: rotated, then scaled to cover the crop frame, centred on it. */
    public Matrix buildMatrix(float viewW, float viewH, RectF frame) {
        Drawable d = getDrawable();
        Matrix m = new Matrix();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return m;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        m.postTranslate(-dw / 2, -dh / 2);
        m.postRotate(rotation);
        boolean turned = rotation % 180 != 0;
        float rw = turned ? dh : dw, rh = turned ? dw : dh;
        float scale = Math.max(frame.width() / rw, frame.height() / rh);
        m.postScale(scale, scale);
        m.postTranslate(viewW / 2, viewH / 2);
        return m;
    }

    private void updateMatrix() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        setImageMatrix(buildMatrix(getWidth(), getHeight(), getCropRect()));
        invalidate();
    }

    /** Renders the framed part of the image at the crop size and hands it to the callback. */
    public void shotCrop() {
        Bitmap result = null;
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF frame = new RectF(0, 0, cropWidth, cropHeight);
            result = Bitmap.createBitmap(cropWidth, cropHeight, cropConfig);
            Canvas canvas = new Canvas(result);
            canvas.concat(buildMatrix(cropWidth, cropHeight, frame));
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(canvas);
        }
        if (cropCallback != null) {
            cropCallback.onCropImage(result);
        }
    }
}
