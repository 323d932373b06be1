/*
 * Holds references to the views of the custom_picker_2 layout: two images, a text view and a third
 * image. Unlike the bindings with a parent-optional inflate, this inflate adds the layout's views
 * straight into a required parent and then binds that parent. The binding's root is therefore the
 * caller's own view group, not a view created for it. bind builds the object only after all four
 * lookups succeed.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class CustomPicker2Binding implements ViewBinding {
  /**
   * After inflate, this is the parent group itself, and bind makes no cast, so any View type is
   * accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView delImg;

  @NonNull
  public final TextView spinnerViewCurrentValue;

  @NonNull
  public final ImageView spinnerViewNext;

  @NonNull
  public final ImageView spinnerViewPrevious;

  private CustomPicker2Binding(@NonNull View rootView, @NonNull ImageView delImg,
      @NonNull TextView spinnerViewCurrentValue, @NonNull ImageView spinnerViewNext,
      @NonNull ImageView spinnerViewPrevious) {
    this.rootView = rootView;
    this.delImg = delImg;
    this.spinnerViewCurrentValue = spinnerViewCurrentValue;
    this.spinnerViewNext = spinnerViewNext;
    this.spinnerViewPrevious = spinnerViewPrevious;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPicker2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument, so this check makes the failure name
    // parent instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new content to parent. As a result, bind searches all
    // of parent's descendants, including any views parent already held.
    inflater.inflate(R.layout.custom_picker_2, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomPicker2Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delImg;
      ImageView delImg = rootView.findViewById(id);
      if (delImg == null) {
        break missingId;
      }

      id = R.id.spinner_view_current_value;
      TextView spinnerViewCurrentValue = rootView.findViewById(id);
      if (spinnerViewCurrentValue == null) {
        break missingId;
      }

      id = R.id.spinner_view_next;
      ImageView spinnerViewNext = rootView.findViewById(id);
      if (spinnerViewNext == null) {
        break missingId;
      }

      id = R.id.spinner_view_previous;
      ImageView spinnerViewPrevious = rootView.findViewById(id);
      if (spinnerViewPrevious == null) {
        break missingId;
      }

      return new CustomPicker2Binding(rootView, delImg, spinnerViewCurrentValue, spinnerViewNext,
          spinnerViewPrevious);
    }
    // Reached only through a break, with id holding the id of the first view not found in the
    // order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
