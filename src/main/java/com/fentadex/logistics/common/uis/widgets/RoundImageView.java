package com.fentadex.logistics.common.uis.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image drawn with round corners (a circle when the radius is half the side, the default).
 * Subclasses draw over the rounded picture in onDrawRoundRectBmp.
 */
public class RoundImageView extends AppCompatImageView {

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Corner radius in px; below 0 means half the shorter side (a circle). */
    public float cornerRadius = -1;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = Math.max(rect.width() / bmp.getWidth(), rect.height() / bmp.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(rect.left + (rect.width() - bmp.getWidth() * scale) / 2, rect.top + (rect.height() - bmp.getHeight() * scale) / 2);
        shader.setLocalMatrix(m);
        bitmapPaint.setShader(shader);
        float r = cornerRadius < 0 ? Math.min(rect.width(), rect.height()) / 2 : cornerRadius;
        onDrawRoundRectBmp(canvas, rect, r, r);
    }

    /** Draws the rounded picture into rect; overridden to draw more on top. */
    public void onDrawRoundRectBmp(Canvas canvas, RectF rect, float rx, float ry) {
        canvas.drawRoundRect(rect, rx, ry, bitmapPaint);
    }
}
