/*
 * Binds the progress_bar layout: a LinearLayout root with a Button, an ImageView, a horizontal
 * ProgressBar and two text views. inflate builds the tree and passes the root to bind. bind looks
 * up each child by id and calls the private constructor only when all five were found. Otherwise
 * it throws an exception naming the first missing id.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bDialog;

  @NonNull
  public final ImageView imgX;

  @NonNull
  public final ProgressBar progressHorizontal;

  @NonNull
  public final TextView value123;

  @NonNull
  public final TextView valueC;

  private ProgressBarBinding(@NonNull LinearLayout rootView, @NonNull Button bDialog,
      @NonNull ImageView imgX, @NonNull ProgressBar progressHorizontal,
      @NonNull TextView value123, @NonNull TextView valueC) {
    this.rootView = rootView;
    this.bDialog = bDialog;
    this.imgX = imgX;
    this.progressHorizontal = progressHorizontal;
    this.value123 = value123;
    this.valueC = valueC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, a null parent fails at addView, so the caller must pass one.
   */
  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only; the false argument leaves the
    // view detached until the addView step.
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // earliest one in this sequence wins.
      id = R.id.bDialog;
      Button bDialog = rootView.findViewById(id);
      if (bDialog == null) {
        break missingId;
      }

      id = R.id.imgX;
      ImageView imgX = rootView.findViewById(id);
      if (imgX == null) {
        break missingId;
      }

      // The resource id is progress_horizontal, while the field is progressHorizontal; a failure
      // here reports the resource form.
      id = R.id.progress_horizontal;
      ProgressBar progressHorizontal = rootView.findViewById(id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.value123;
      TextView value123 = rootView.findViewById(id);
      if (value123 == null) {
        break missingId;
      }

      id = R.id.valueC;
      TextView valueC = rootView.findViewById(id);
      if (valueC == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or this cast throws ClassCastException.
      return new ProgressBarBinding((LinearLayout) rootView, bDialog, imgX, progressHorizontal,
          value123, valueC);
    }
    // Only a break reaches this point, and getResourceName makes the reported id readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
