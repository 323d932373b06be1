/*
 * Looks up each annotated view of InfoActivity by its id and assigns it to the matching field, and
 * unbind() sets all of those fields back to null.
 */
package pk.alravo.punjab.gujmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pk.alravo.punjab.gujmart.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * Without an explicit source view, the views are looked up in the window's decor view, so
   * setContentView must already have run.
   */
  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception, naming the field in its message, when the id is missing
    // or the view has the wrong type.
    target._address = Utils.findRequiredViewAsType(source, R.id.ed1, "field '_address'", EditText.class);
    target._name = Utils.findRequiredViewAsType(source, R.id.ed2, "field '_name'", EditText.class);
    target._phoneNum = Utils.findRequiredViewAsType(source, R.id.ed3, "field '_phoneNum'", EditText.class);
    target._email = Utils.findRequiredViewAsType(source, R.id.ed4, "field '_email'", EditText.class);
    target._comments = Utils.findRequiredViewAsType(source, R.id.ed5, "field '_comments'", EditText.class);
    target._promo = Utils.findRequiredViewAsType(source, R.id.ed6, "field '_promo'", EditText.class);
    target._location = Utils.findRequiredViewAsType(source, R.id.btn0, "field '_location'", Button.class);
    target._locationMap = Utils.findRequiredViewAsType(source, R.id.btn1, "field '_locationMap'", Button.class);
    target._order = Utils.findRequiredViewAsType(source, R.id.btn2, "field '_order'", Button.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // A second call to unbind() throws, because target is already cleared; the target is nulled
    // before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._address = null;
    target._name = null;
    target._phoneNum = null;
    target._email = null;
    target._comments = null;
    target._promo = null;
    target._location = null;
    target._locationMap = null;
    target._order = null;
    target.mLayout = null;
  }
}
