/*
 * Draws a text watermark repeated in staggered rows across its bounds, rotated by the given angle,
 * with the text size converted from dp through the display's scaled density.
 */
package app.download4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class WatermarkDrawable extends Drawable {
    public Paint paint = new Paint();
    public String text;
    public Context context;
    public int rotation;
    public int textSizeDp;

    public WatermarkDrawable(Context context, String text, int rotation, int textSizeDp) {
        this.text = text;
        this.context = context;
        this.rotation = rotation;
        this.textSizeDp = textSizeDp;
    }

    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, and adding 0.5 rounds the result: 14 at
        // scale 3.0 gives 42.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void draw(Canvas canvas) {

        int w = getBounds().right;
        int h = getBounds().bottom;

        paint.setColor(Color.parseColor("#E5E5E5"));
        paint.setAntiAlias(true);
        paint.setTextSize(dipToPx(context, textSizeDp));

        canvas.save();
        // Rotates by rotation degrees counter-clockwise about the canvas origin. Each row spans x
        // from -w to w, twice the bound width.
        canvas.rotate(-rotation);

        int index = 0;
        float x;
        float textWidth = paint.measureText(text);

        int k = h / 10;

        // Rows start at y = k and are k + 80 px apart, where k is a tenth of the height. For
        // example, h 1000 gives rows at 100, 280, 460, 640, 820 and 1000.
        for (int i = k; i <= h; i = i + k + 80) {
            // 初始化X轴方向的位置
            if (index++ % 2 == 0) {
                // Odd rows are shifted right by one text width and copies are two widths apart, so
                // the text in neighbouring rows alternates like brickwork.
                x = -w;
            } else {
                x = -w;
                x += textWidth;
            }
            // 绘制扫描水印
            while (x < w) {
                canvas.drawText(text, x, i, paint);
                x += textWidth * 2;
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
