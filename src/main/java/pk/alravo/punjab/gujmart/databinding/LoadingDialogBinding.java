/*
 * Binds the loading_dialog layout, whose LinearLayout root is also exposed as loadingView next to
 * its ProgressBar. inflate produces the tree and passes it to bind. bind performs a single id
 * lookup before constructing the binding.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root: bind casts the root view into this field instead of looking it
   * up.
   */
  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressBar registrationProgressBar;

  private LoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingView, @NonNull ProgressBar registrationProgressBar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.registrationProgressBar = registrationProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Taking the root as loadingView needs no lookup and can never break out, but a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout loadingView = (LinearLayout) rootView;

      // The only lookup that can fail, so the exception below can only name this id.
      id = R.id.registrationProgressBar;
      ProgressBar registrationProgressBar = rootView.findViewById(id);
      if (registrationProgressBar == null) {
        break missingId;
      }

      return new LoadingDialogBinding((LinearLayout) rootView, loadingView,
          registrationProgressBar);
    }
    // A missing progress bar ends here, and getResourceName converts its numeric id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
