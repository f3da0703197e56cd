// Stand-in for the UMS POS SDK's scanner viewfinder: a View that marks the candidate points the decoder reports.
package com.ums.upos.sdk.scanner.innerscanner.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {

    private static final int MAX_POINTS = 20;

    private final List<ResultPoint> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context) {
        super(context);
        paint.setColor(Color.YELLOW);
    }

    /** Adds a candidate point; the oldest go once there are more than a few. */
    public void a(ResultPoint point) {
        synchronized (points) {
            points.add(point);
            if (points.size() > MAX_POINTS) {
                points.remove(0);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (points) {
            for (ResultPoint p : points) {
                canvas.drawCircle(p.getX(), p.getY(), 6f, paint);
            }
        }
    }
}
