/*
 * Holds typed references to the cart_grid layout: a LinearLayout root with a checkbox, a
 * NumberPicker2 from customViews and three texts. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the five children in order and throws a
 * NullPointerException naming the first id not found.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.customViews.NumberPicker2;

public final class CartGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cBox;

  @NonNull
  public final NumberPicker2 spinnerWeight;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt4;

  private CartGridBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cBox,
      @NonNull NumberPicker2 spinnerWeight, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView txt4) {
    this.rootView = rootView;
    this.cBox = cBox;
    this.spinnerWeight = spinnerWeight;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt4 = txt4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor sized by
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred so this call returns the inflated root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.cart_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cBox;
      CheckBox cBox = rootView.findViewById(id);
      if (cBox == null) {
        break missingId;
      }

      id = R.id.spinner_weight;
      // This id must refer to a NumberPicker2, because the inferred type of findViewById casts the
      // result and any other view class throws ClassCastException.
      NumberPicker2 spinnerWeight = rootView.findViewById(id);
      if (spinnerWeight == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = rootView.findViewById(id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = rootView.findViewById(id);
      if (txt2 == null) {
        break missingId;
      }

      // The layout's ids here run txt1, txt2, txt4, so a message naming txt4 comes from this
      // lookup.
      id = R.id.txt4;
      TextView txt4 = rootView.findViewById(id);
      if (txt4 == null) {
        break missingId;
      }

      // Succeeds only if the root itself is a LinearLayout, since the cast throws otherwise.
      return new CartGridBinding((LinearLayout) rootView, cBox, spinnerWeight, txt1, txt2, txt4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
