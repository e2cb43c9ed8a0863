/*
 * Lets the user draw finger strokes onto an off-screen bitmap the size of the view, shown above
 * the image the superclass draws. onSizeChanged creates that bitmap and its canvas, so touch
 * drawing and clearing need a layout to have happened first. Eraser mode swaps the stroke paint to
 * a CLEAR transfer mode and later restores the last chosen color. getMbitmap returns a snapshot of
 * the whole rendered view.
 */
package com.jalrinor.hp.coverdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MYIMGView extends AppCompatImageView {
    Bitmap mbitmap;
    Canvas mcanvas;
    Paint mpaint;
    Paint drawpaint;
    Path path=new Path();
    float x;
    float y;
    Paint eraserpaint;
    /**
     * Last color given to setColor, restored when eraser mode is turned off.
     */
    int precolor;
    Boolean erasing=false;

    public MYIMGView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mpaint=new Paint(Paint.DITHER_FLAG);
        drawpaint=new Paint();
       drawpaint.setAntiAlias(false);
        this.drawpaint.setDither(true);
        this.drawpaint.setStyle(Paint.Style.STROKE);
        this.drawpaint.setStrokeJoin(Paint.Join.ROUND);
        this.setWillNotDraw(false);
    }
    public MYIMGView(Context context) {
        super(context);
    }

    void setColor(int color){
        drawpaint.setColor(color);
        precolor=color;
        this.invalidate();
    }
    public void setMbitmap(Bitmap mbitmap){
        this.mbitmap=mbitmap;
    }
     public int getColor(){
        return drawpaint.getColor();
    }
    void setStrokeWidth(int Size){
        drawpaint.setStrokeWidth(Size);
        this.invalidate();
    }
     /**
      * Under CLEAR the white color has no effect; each stroke turns the backing bitmap's pixels
      * transparent, so the image below shows through.
      */
     void setEraseing(Boolean erasing){
        if (erasing){
            this.erasing=true;
            drawpaint.setXfermode(null);
            drawpaint.setColor(Color.WHITE);
            drawpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }else {
            drawpaint.setColor(precolor);
            this.erasing=false;
            drawpaint.setXfermode(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The backing bitmap with committed strokes goes over the image, then the stroke in
        // progress on top.
        canvas.drawBitmap(mbitmap,0,0,mpaint);
        canvas.drawPath(path,drawpaint);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x=event.getX();
        y=event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes the view receive the following move and up
                // events.
                path.moveTo(event.getX(),event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(),event.getY());
                // The growing path is drawn into the backing bitmap on every move, so the stroke
                // remains after the path is reset on up.
                mcanvas.drawPath(path,drawpaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
               path.reset();
                path=new Path();
                break;
            default:
                // Other actions, such as cancel, are not consumed and skip the invalidate below.
                return false;
        }
        this.invalidate();
        return true;
    }
    public void clrear(){
        // Removes every stroke by clearing the backing bitmap to transparent; the image underneath
        // is untouched.
        mcanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap on each resize drops earlier strokes; a 1080×720 view uses 1080·720·4 =
        // 3,110,400 bytes.
        mbitmap=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        mcanvas=new Canvas(mbitmap);
    }

    public Bitmap getMbitmap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        // The cache is copied before it is turned off, so the returned bitmap does not rely on it.
        Bitmap bmp=Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);
        return  bmp;
    }
}
