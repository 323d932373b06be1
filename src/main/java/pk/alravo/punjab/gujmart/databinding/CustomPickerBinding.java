/*
 * Holds references to the custom_picker layout's current-value text view and its next and previous
 * images. inflate attaches the layout's content directly to a required parent and binds that
 * parent. Because of this, getRoot returns the caller's group rather than a newly created view.
 * bind creates the binding only when all three views are found.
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

public final class CustomPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView spinnerViewCurrentValue;

  @NonNull
  public final ImageView spinnerViewNext;

  @NonNull
  public final ImageView spinnerViewPrevious;

  private CustomPickerBinding(@NonNull View rootView,
      @NonNull TextView spinnerViewCurrentValue, @NonNull ImageView spinnerViewNext,
      @NonNull ImageView spinnerViewPrevious) {
    this.rootView = rootView;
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
  public static CustomPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the required parent explicitly, so a null argument fails with a message naming it,
    // before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without a third argument the inflater attaches to the given parent, which is why parent, not
    // a returned child, is passed to bind.
    inflater.inflate(R.layout.custom_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomPickerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in declaration order, and the first null ends the block with id still set to
      // that view's id.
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

      return new CustomPickerBinding(rootView, spinnerViewCurrentValue, spinnerViewNext,
          spinnerViewPrevious);
    }
    // Only a failed lookup reaches this line; the resource name in the message identifies which of
    // the three ids was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
