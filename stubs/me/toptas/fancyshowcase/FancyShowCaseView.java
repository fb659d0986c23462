// Stand-in for the showcase library's overlay, which no reachable registry serves: a dimmed layer
// over the whole activity holding a custom layout; a touch closes it only with closeOnTouch(true).
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final boolean closeOnTouch;

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        closeOnTouch = builder.closeOnTouch;
        setBackgroundColor(0xCC000000);
        // If customView was never called, listener is null and this line throws; the library
        // instead falls back to its own title layout.
        builder.listener.onViewInflated(LayoutInflater.from(activity).inflate(builder.layout, this, true));
    }

    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private int layout;
        private OnViewInflateListener listener;
        private boolean closeOnTouch = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder customView(int layout, OnViewInflateListener listener) {
            this.layout = layout;
            this.listener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
