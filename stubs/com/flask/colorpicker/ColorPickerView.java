// Stand-in for the colour picker library's view, which no reachable registry serves: the hue runs
// across its width and the brightness down its height; a touch picks that colour and tells every
// listener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final List<OnColorChangedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint();
    private int color = Color.BLACK;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * The updateText flag is ignored here, while the library uses it to refresh the colour text
     * field attached to the picker.
     */
    public void setInitialColor(int color, boolean updateText) {
        this.color = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.min(Math.max(event.getX() / getWidth(), 0f), 1f);
        float y = Math.min(Math.max(event.getY() / getHeight(), 0f), 1f);
        color = Color.HSVToColor(new float[]{360f * x, 1f, 1f - y});
        invalidate();
        for (OnColorChangedListener listener : listeners) {
            listener.onColorChanged(color);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{60f * i, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(null);
        paint.setColor(color);
        canvas.drawRect(0, 0, getHeight() / 4f, getHeight() / 4f, paint);
    }
}
