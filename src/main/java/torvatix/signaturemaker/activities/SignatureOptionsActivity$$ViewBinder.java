/*
 * Binds the eight annotated view fields of SignatureOptionsActivity to views looked up by id in
 * the given source, and clears them again later. bind only creates an InnerUnbinder, whose
 * constructor does every lookup and keeps the target. unbind sets each of those fields to null and
 * then drops the target, so calls must run in order: bind first, then unbind exactly once.
 */
package torvatix.signaturemaker.activities;

import android.support.design.widget.FloatingActionButton;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdView;

import torvatix.signaturemaker.R;

public class SignatureOptionsActivity$$ViewBinder<T extends torvatix.signaturemaker.activities.SignatureOptionsActivity> implements ViewBinder<T> {
    @Override
    
    public Unbinder bind(Finder finder, T target, Object source) {
        // Creating the unbinder is what fills the fields, so the returned object is the only
        // handle for undoing the binding.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends torvatix.signaturemaker.activities.SignatureOptionsActivity> implements Unbinder {
        protected T target;
    
        
        /**
         * The description strings name the target field, so the finder can report which required
         * view was absent from the layout.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
        
            target.textViewSingle = finder.findRequiredViewAsType(source, R.id.textViewSingle, "field 'textViewSingle'", TextView.class);
            target.mBrushPanel = finder.findRequiredViewAsType(source, R.id.brush_panel, "field 'mBrushPanel'", ViewGroup.class);
            target.mBrushStroke = finder.findRequiredViewAsType(source, R.id.brush_stroke, "field 'mBrushStroke'", SeekBar.class);
            target.colorPickerView = finder.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
            target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.floatingButton, "field 'floatingActionButton'", FloatingActionButton.class);
            target.rlPickerParent = finder.findRequiredViewAsType(source, R.id.rlPickerParent, "field 'rlPickerParent'", RelativeLayout.class);
            target.parentView = finder.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
            target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is null only after an earlier unbind, so a second call throws instead of
            // quietly doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
            target.textViewSingle = null;
            target.mBrushPanel = null;
            target.mBrushStroke = null;
            target.colorPickerView = null;
            target.floatingActionButton = null;
            target.rlPickerParent = null;
            target.parentView = null;
            target.mAdView = null;
        
            // Clearing target last marks this unbinder as spent and releases its reference to the
            // activity.
            this.target = null;
        }
    }
}
