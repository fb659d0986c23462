/*
 * Connects ManualSignatureActivity to the views in its inflated layout. bind creates an
 * InnerUnbinder, whose constructor looks up each view by resource id in the source and stores it
 * in the matching package-visible field of the activity. unbind later sets all of those fields
 * back to null and forgets the target. The binder is therefore single-use: it must be bound once,
 * before any field is read, and unbound at most once.
 */
package torvatix.signaturemaker.activities;

import android.support.design.widget.FloatingActionButton;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdView;
import com.williamww.silkysignature.views.SignaturePad;

import torvatix.signaturemaker.R;

public class ManualSignatureActivity$$ViewBinder<T extends ManualSignatureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder does all the work in its constructor, so the views are assigned by the time
    // bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ManualSignatureActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one: the quoted field name is used in the error raised when the
      // id is missing or the view has a different type.
      target.parentView = finder.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
      target.signaturePad = finder.findRequiredViewAsType(source, R.id.drawing_view, "field 'signaturePad'", SignaturePad.class);
      target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
      target.mBrushPanel = finder.findRequiredViewAsType(source, R.id.brush_panel, "field 'mBrushPanel'", ViewGroup.class);
      target.colorPickerView = finder.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
      target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.floatingButton, "field 'floatingActionButton'", FloatingActionButton.class);
      target.rlPickerParent = finder.findRequiredViewAsType(source, R.id.rlPickerParent, "field 'rlPickerParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call cleared target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.parentView = null;
      target.signaturePad = null;
      target.mAdView = null;
      target.mBrushPanel = null;
      target.colorPickerView = null;
      target.floatingActionButton = null;
      target.rlPickerParent = null;

      this.target = null;
    }
  }
}
