// A small stand-in for the com.flask.colorpicker library, written for this project.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A density x density grid of opaque swatches: hue runs left to right, and each column goes from
 * pale at the top through full colour to dark at the bottom. Touching a swatch selects its colour.
 */
public class ColorPickerView extends View {
    /**
     * Only FLOWER is defined in this stub, while the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint();
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private int selCol = -1, selRow = -1;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    int colorAt(int col, int row) {
        float s = Math.min(1f, 2f * (row + 1) / density);
        float v = Math.min(1f, 2f * (density - row) / density);
        return Color.HSVToColor(new float[]{360f * col / density, s, v});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = (float) getWidth() / density, ch = (float) getHeight() / density;
        paint.setStyle(Paint.Style.FILL);
        for (int col = 0; col < density; col++) {
            for (int row = 0; row < density; row++) {
                paint.setColor(colorAt(col, row));
                canvas.drawRect(col * cw, row * ch, (col + 1) * cw, (row + 1) * ch, paint);
            }
        }
        if (selCol >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.BLACK);
            canvas.drawRect(selCol * cw, selRow * ch, (selCol + 1) * cw, (selRow + 1) * ch, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selCol = Math.max(0, Math.min(density - 1, (int) (event.getX() * density / getWidth())));
        selRow = Math.max(0, Math.min(density - 1, (int) (event.getY() * density / getHeight())));
        selectedColor = colorAt(selCol, selRow);
        if (listener != null) {
            listener.onColorChanged(selectedColor);
        }
        invalidate();
        return true;
    }
}
