// A small stand-in for the com.flask.colorpicker library, written for this project.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
