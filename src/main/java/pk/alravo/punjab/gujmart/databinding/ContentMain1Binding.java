/*
 * Holds typed references to the views of the content_main_1 layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each child by id and hands them all to the private constructor at once, so every final
 * field is set together. If any listed view is absent, bind throws and no binding is made.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class ContentMain1Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton R1;

  @NonNull
  public final RadioButton R2;

  @NonNull
  public final ImageView contactImg;

  @NonNull
  public final GridView gridM;

  @NonNull
  public final TextView hlpTxt;

  @NonNull
  public final ImageView noticeImg;

  @NonNull
  public final TextView noticeTxt;

  @NonNull
  public final RadioGroup rg;

  private ContentMain1Binding(@NonNull ConstraintLayout rootView, @NonNull RadioButton R1,
      @NonNull RadioButton R2, @NonNull ImageView contactImg, @NonNull GridView gridM,
      @NonNull TextView hlpTxt, @NonNull ImageView noticeImg, @NonNull TextView noticeTxt,
      @NonNull RadioGroup rg) {
    this.rootView = rootView;
    this.R1 = R1;
    this.R2 = R2;
    this.contactImg = contactImg;
    this.gridM = gridM;
    this.hlpTxt = hlpTxt;
    this.noticeImg = noticeImg;
    this.noticeTxt = noticeTxt;
    this.rg = rg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMain1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used for addView without a
   * check.
   */
  @NonNull
  public static ContentMain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, and false keeps the view
    // detached until the explicit addView below.
    View root = inflater.inflate(R.layout.content_main_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMain1Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each step stores its id in id before the lookup, so a null result breaks out with id still
      // naming the failed view. For example, a tree without gridM stops at that step with id equal
      // to R.id.gridM.
      id = R.id.R1;
      RadioButton R1 = rootView.findViewById(id);
      if (R1 == null) {
        break missingId;
      }

      id = R.id.R2;
      RadioButton R2 = rootView.findViewById(id);
      if (R2 == null) {
        break missingId;
      }

      id = R.id.contactImg;
      ImageView contactImg = rootView.findViewById(id);
      if (contactImg == null) {
        break missingId;
      }

      id = R.id.gridM;
      GridView gridM = rootView.findViewById(id);
      if (gridM == null) {
        break missingId;
      }

      id = R.id.hlpTxt;
      TextView hlpTxt = rootView.findViewById(id);
      if (hlpTxt == null) {
        break missingId;
      }

      id = R.id.noticeImg;
      ImageView noticeImg = rootView.findViewById(id);
      if (noticeImg == null) {
        break missingId;
      }

      id = R.id.noticeTxt;
      TextView noticeTxt = rootView.findViewById(id);
      if (noticeTxt == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = rootView.findViewById(id);
      if (rg == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all the children exist.
      return new ContentMain1Binding((ConstraintLayout) rootView, R1, R2, contactImg, gridM, hlpTxt,
          noticeImg, noticeTxt, rg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
