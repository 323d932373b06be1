/*
 * Holds a typed reference to the single text view of the contact_grid layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and pass its root to bind, which either
 * finds contentTxt or throws a NullPointerException naming it.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class ContactGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTxt;

  private ContactGridBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTxt) {
    this.rootView = rootView;
    this.contentTxt = contentTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached below, only when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.contact_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup, so any failure message always names contentTxt.
      id = R.id.contentTxt;
      TextView contentTxt = rootView.findViewById(id);
      if (contentTxt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ContactGridBinding((LinearLayout) rootView, contentTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
