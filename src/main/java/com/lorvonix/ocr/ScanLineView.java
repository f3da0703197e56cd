/*
 * Draws a single horizontal line along the top edge of the view, fading from transparent at both
 * ends to white in the middle. onMeasure rebuilds a left-to-right LinearGradient sized to the
 * measured width on every measure pass, so the fade stretches with the view. onDraw then strokes
 * from x=0 to that width at y=0 with the shaded paint. initPaint reads lightLineWidth only once,
 * from the constructor, to set the stroke width.
 */
package com.lorvonix.ocr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ScanLineView extends View {

    public Paint paint;

    public int lightLineWidth = 4 ; //px

    public ScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context,attrs);
    }

    public ScanLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context,attrs);
    }

    private void initPaint(Context context,AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(lightLineWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    public int getLightLineWidth(){
        return lightLineWidth;
    }

    public void setLightLineWidth(int widthPx){
        lightLineWidth = widthPx;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if(canvas!=null){
                canvas.drawLine(0,0,getMeasuredWidth(),0,paint);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //渐变
        int[] colors = new int[]{Color.TRANSPARENT, Color.WHITE,Color.WHITE, Color.TRANSPARENT};  //定义颜色分布
        // Alpha ramps up over the first 30%, stays white from 30% to 70%, and ramps down to the
        // end. On a 1000px view, full white spans 300–700px.
        float[] positions = new float[]{0, 0.3f, 0.7f, 1.0f};  //定义没种颜色在渐变中的位置

        Shader shader = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                colors, positions, Shader.TileMode.CLAMP);  //从左向右渐变
        // With a shader set, the shader supplies the stroke colour instead of the paint's white
        // colour.
        paint.setShader(shader);    //如果设置了，则颜色会不生效
    }
}
