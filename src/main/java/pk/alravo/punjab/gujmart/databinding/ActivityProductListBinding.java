/*
 * Holds typed references to the views of the activity_product_list layout, so callers need no
 * per-view lookups. A caller either inflates the layout through one of the two inflate overloads,
 * which both end in bind, or passes an already inflated view straight to bind. bind looks up
 * thirteen child views by id and stops at the first missing one with a NullPointerException naming
 * that id. Otherwise it builds an instance whose fields are all final and whose getRoot returns
 * the CoordinatorLayout root.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pk.alravo.punjab.gujmart.R;

public final class ActivityProductListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView fabTxt;

  @NonNull
  public final GridView gridP;

  @NonNull
  public final GridView gridP2;

  @NonNull
  public final LinearLayout lRow;

  @NonNull
  public final ProgressBar pb1;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView spinnerTxt;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView txt5;

  /**
   * Private, so only bind creates instances; each one therefore holds views already checked to be
   * non-null.
   */
  private ActivityProductListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull TextView fabTxt, @NonNull GridView gridP,
      @NonNull GridView gridP2, @NonNull LinearLayout lRow, @NonNull ProgressBar pb1,
      @NonNull Spinner spinner, @NonNull TextView spinnerTxt, @NonNull TextView txt1,
      @NonNull TextView txt2, @NonNull TextView txt3, @NonNull TextView txt4,
      @NonNull TextView txt5) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabTxt = fabTxt;
    this.gridP = gridP;
    this.gridP2 = gridP2;
    this.lRow = lRow;
    this.pb1 = pb1;
    this.spinner = spinner;
    this.spinnerTxt = spinnerTxt;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.txt5 = txt5;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching is always
    // deferred, because inflating with attach set to true would return the parent instead of the
    // inflated layout.
    View root = inflater.inflate(R.layout.activity_product_list, parent, false);
    // A non-null parent is required whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed, for the error message.
    int id;
    // Each lookup stores its id before searching, and any null result breaks out past the return.
    // For example, if gridP is found but gridP2 is not, id is left at R.id.gridP2 and only that id
    // is reported; the later lookups are never run.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabTxt;
      TextView fabTxt = rootView.findViewById(id);
      if (fabTxt == null) {
        break missingId;
      }

      id = R.id.gridP;
      GridView gridP = rootView.findViewById(id);
      if (gridP == null) {
        break missingId;
      }

      id = R.id.gridP2;
      GridView gridP2 = rootView.findViewById(id);
      if (gridP2 == null) {
        break missingId;
      }

      id = R.id.lRow;
      LinearLayout lRow = rootView.findViewById(id);
      if (lRow == null) {
        break missingId;
      }

      id = R.id.pb1;
      ProgressBar pb1 = rootView.findViewById(id);
      if (pb1 == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerTxt;
      TextView spinnerTxt = rootView.findViewById(id);
      if (spinnerTxt == null) {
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

      id = R.id.txt5;
      TextView txt5 = rootView.findViewById(id);
      if (txt5 == null) {
        break missingId;
      }

      // The cast requires the passed view to be a CoordinatorLayout; a root of any other type
      // throws ClassCastException here even after every child was found.
      return new ActivityProductListBinding((CoordinatorLayout) rootView, fab, fabTxt, gridP,
          gridP2, lRow, pb1, spinner, spinnerTxt, txt1, txt2, txt3, txt4, txt5);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in a form like
    // id/gridP2 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
