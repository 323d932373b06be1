/*
 * Holds typed references to the views of the content_info layout, whose root is a ScrollView. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up ten children in a
 * fixed order: three buttons, six edit texts and a progress bar. It stops at the first missing one
 * with a NullPointerException naming that id; otherwise it returns an instance whose fields are
 * all final.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class ContentInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btn0;

  @NonNull
  public final AppCompatButton btn1;

  @NonNull
  public final AppCompatButton btn2;

  @NonNull
  public final EditText ed1;

  @NonNull
  public final EditText ed2;

  @NonNull
  public final EditText ed3;

  @NonNull
  public final EditText ed4;

  @NonNull
  public final EditText ed5;

  @NonNull
  public final EditText ed6;

  @NonNull
  public final ProgressBar pb1;

  /**
   * Private, so bind is the only way to get an instance, and each instance holds views already
   * checked for null.
   */
  private ContentInfoBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btn0,
      @NonNull AppCompatButton btn1, @NonNull AppCompatButton btn2, @NonNull EditText ed1,
      @NonNull EditText ed2, @NonNull EditText ed3, @NonNull EditText ed4, @NonNull EditText ed5,
      @NonNull EditText ed6, @NonNull ProgressBar pb1) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.ed1 = ed1;
    this.ed2 = ed2;
    this.ed3 = ed3;
    this.ed4 = ed4;
    this.ed5 = ed5;
    this.ed6 = ed6;
    this.pb1 = pb1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below, only when asked, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn0 to btn2, ed1 to ed6, then pb1. When several views are missing, the message
    // names the earliest in that order: with ed3 and pb1 both absent, id is R.id.ed3 at the break.
    missingId: {
      id = R.id.btn0;
      AppCompatButton btn0 = rootView.findViewById(id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      AppCompatButton btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      AppCompatButton btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.ed1;
      EditText ed1 = rootView.findViewById(id);
      if (ed1 == null) {
        break missingId;
      }

      id = R.id.ed2;
      EditText ed2 = rootView.findViewById(id);
      if (ed2 == null) {
        break missingId;
      }

      id = R.id.ed3;
      EditText ed3 = rootView.findViewById(id);
      if (ed3 == null) {
        break missingId;
      }

      id = R.id.ed4;
      EditText ed4 = rootView.findViewById(id);
      if (ed4 == null) {
        break missingId;
      }

      id = R.id.ed5;
      EditText ed5 = rootView.findViewById(id);
      if (ed5 == null) {
        break missingId;
      }

      id = R.id.ed6;
      EditText ed6 = rootView.findViewById(id);
      if (ed6 == null) {
        break missingId;
      }

      id = R.id.pb1;
      ProgressBar pb1 = rootView.findViewById(id);
      if (pb1 == null) {
        break missingId;
      }

      // The passed root must be a ScrollView; any other type throws ClassCastException here after
      // all ten lookups have succeeded.
      return new ContentInfoBinding((ScrollView) rootView, btn0, btn1, btn2, ed1, ed2, ed3, ed4,
          ed5, ed6, pb1);
    }
    // Reached only by a break, with id naming the failed lookup; getResourceName expands it to the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
