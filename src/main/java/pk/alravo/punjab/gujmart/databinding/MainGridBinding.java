/*
 * Binds the main_grid layout, whose CardView root holds one text view, mTxt. inflate builds the
 * tree and bind locates mTxt by id before constructing the binding.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class MainGridBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView mTxt;

  private MainGridBinding(@NonNull CardView rootView, @NonNull TextView mTxt) {
    this.rootView = rootView;
    this.mTxt = mTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation, and it is only added to when
   * attachToParent is true, in which case it must not be null.
   */
  @NonNull
  public static MainGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainGridBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This is the single lookup; when it fails, id already holds R.id.mTxt for the error
      // message.
      id = R.id.mTxt;
      TextView mTxt = rootView.findViewById(id);
      if (mTxt == null) {
        break missingId;
      }

      // Requires the root to be a CardView, or ClassCastException is thrown.
      return new MainGridBinding((CardView) rootView, mTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
