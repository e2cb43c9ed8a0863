package com.jalrinor.hp.coverdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that a two-finger pinch scales as a whole (scaleX/scaleY), between 1 and setMaxZoom.
 */
public class ImageZoomView extends ImageView {
    /**
     * With the default of 1, a pinch changes nothing until setMaxZoom is called.
     */
    float maxZoom=1;
    ScaleGestureDetector detector;

    public ImageZoomView(Context context) {
        this(context,null);
    }

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector=new ScaleGestureDetector(context,new ScaleGestureDetector.SimpleOnScaleGestureListener(){
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamped to 1..maxZoom. For example, scale 5 times factor 1.5 gives 7.5, which
                // becomes 6 with maxZoom 6, and 0.45 becomes 1.
                float s=Math.max(1f,Math.min(getScaleX()*d.getScaleFactor(),maxZoom));
                setScaleX(s);
                setScaleY(s);
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom=maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Measured in the parent's coordinates, so the view's own scale does not shrink the
        // finger spread it sees.
        MotionEvent e=MotionEvent.obtain(event);
        e.transform(getMatrix());
        detector.onTouchEvent(e);
        // The copy comes from obtain, so it is recycled here; the original event belongs to the
        // caller.
        e.recycle();
        // Returning true claims the gesture, so the view keeps receiving the moves and the second
        // finger after ACTION_DOWN.
        return true;
    }
}
