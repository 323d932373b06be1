/*
 * ButterKnife binder for FeedbackActivity: the constructors look up ed1 and btn2 under the given
 * root and assign them as typed fields, and unbind() nulls both fields again.
 */
package pk.alravo.punjab.gujmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pk.alravo.punjab.gujmart.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has the wrong type, and the quoted
    // field name is used in that error.
    target._response = Utils.findRequiredViewAsType(source, R.id.ed1, "field '_response'", EditText.class);
    target._submit = Utils.findRequiredViewAsType(source, R.id.btn2, "field '_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._response = null;
    target._submit = null;
  }
}
