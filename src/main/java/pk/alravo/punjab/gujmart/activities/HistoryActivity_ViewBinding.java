/*
 * Fills a HistoryActivity's responseEdit and submitButton from the ed1 and btn2 views, found under
 * a given root view or the window's decor view. unbind() clears both fields and works only once; a
 * second call throws IllegalStateException.
 */
package pk.alravo.punjab.gujmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pk.alravo.punjab.gujmart.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.responseEdit = Utils.findRequiredViewAsType(source, R.id.ed1, "field 'responseEdit'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'submitButton'", Button.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.responseEdit = null;
    target.submitButton = null;
  }
}
