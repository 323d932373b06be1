/*
 * Holds typed references to the activity_search_results layout: a LinearLayout root with a grid
 * and a no-result text. The inflate overloads inflate the layout and hand the root to bind, which
 * looks up both children and throws naming the first one missing.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class ActivitySearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridS;

  @NonNull
  public final TextView noResult;

  private ActivitySearchResultsBinding(@NonNull LinearLayout rootView, @NonNull GridView gridS,
      @NonNull TextView noResult) {
    this.rootView = rootView;
    this.gridS = gridS;
    this.noResult = noResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both views are missing the error names gridS.
      id = R.id.gridS;
      GridView gridS = rootView.findViewById(id);
      if (gridS == null) {
        break missingId;
      }

      id = R.id.noResult;
      TextView noResult = rootView.findViewById(id);
      if (noResult == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ActivitySearchResultsBinding((LinearLayout) rootView, gridS, noResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
