/*
 * Binds the product_grid layout: a LinearLayout root holding one image, imv1, and four text views.
 * inflate produces the tree and calls bind. bind looks up the five children by id in a fixed order
 * and builds the binding only if every lookup succeeds.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class ProductGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imv1;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  private ProductGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView imv1,
      @NonNull TextView txt1, @NonNull TextView txt2, @NonNull TextView txt3,
      @NonNull TextView txt4) {
    this.rootView = rootView;
    this.imv1 = imv1;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the result is added to it
   * directly.
   */
  @NonNull
  public static ProductGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach; attaching is done by
    // addView only if it is requested.
    View root = inflater.inflate(R.layout.product_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups go imv1, then txt1 through txt4. The first null breaks out with id holding that
      // view's id; for example, a missing txt3 ends with id equal to R.id.txt3.
      id = R.id.imv1;
      ImageView imv1 = rootView.findViewById(id);
      if (imv1 == null) {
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

      id = R.id.txt3;
      TextView txt3 = rootView.findViewById(id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      TextView txt4 = rootView.findViewById(id);
      if (txt4 == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root type throws here after all five
      // children were found.
      return new ProductGridBinding((LinearLayout) rootView, imv1, txt1, txt2, txt3, txt4);
    }
    // Reached only through a break, so id is always the id of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
