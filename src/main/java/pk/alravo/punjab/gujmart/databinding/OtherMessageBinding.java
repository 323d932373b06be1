/*
 * Binds the other_message layout: a RelativeLayout root holding two LinearLayouts and two text
 * views. inflate builds the tree and passes it to bind. bind fetches the four children by id and
 * creates the binding only after all are found.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class OtherMessageBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout childLinear;

  @NonNull
  public final TextView messageBody;

  @NonNull
  public final TextView myTime;

  @NonNull
  public final LinearLayout timeLinear;

  private OtherMessageBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout childLinear,
      @NonNull TextView messageBody, @NonNull TextView myTime, @NonNull LinearLayout timeLinear) {
    this.rootView = rootView;
    this.childLinear = childLinear;
    this.messageBody = messageBody;
    this.myTime = myTime;
    this.timeLinear = timeLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent set, parent must be non-null because addView is called on it without a
   * check; with it clear, parent only guides the layout params.
   */
  @NonNull
  public static OtherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup assigns id first, so breaking out leaves id naming the view that failed.
      id = R.id.childLinear;
      LinearLayout childLinear = rootView.findViewById(id);
      if (childLinear == null) {
        break missingId;
      }

      // The resource id is message_body, while the field is messageBody; the error message would
      // show the resource form.
      id = R.id.message_body;
      TextView messageBody = rootView.findViewById(id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.myTime;
      TextView myTime = rootView.findViewById(id);
      if (myTime == null) {
        break missingId;
      }

      id = R.id.timeLinear;
      LinearLayout timeLinear = rootView.findViewById(id);
      if (timeLinear == null) {
        break missingId;
      }

      // Binding is created only here, after all four lookups succeed; a root of the wrong type
      // throws ClassCastException at this cast.
      return new OtherMessageBinding((RelativeLayout) rootView, childLinear, messageBody, myTime,
          timeLinear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
