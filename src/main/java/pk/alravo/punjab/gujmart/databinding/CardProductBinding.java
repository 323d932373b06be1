/*
 * Holds typed references to the card_product layout: a LinearLayout root with an image, three
 * numbered texts, a text named oTxt and a NumberPicker from the app's customViews package. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each of the six
 * children in order and throws a NullPointerException naming the first id not found.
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
import pk.alravo.punjab.gujmart.customViews.NumberPicker;

public final class CardProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView oTxt;

  @NonNull
  public final ImageView sImg;

  @NonNull
  public final NumberPicker spinnerWeight;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  private CardProductBinding(@NonNull LinearLayout rootView, @NonNull TextView oTxt,
      @NonNull ImageView sImg, @NonNull NumberPicker spinnerWeight, @NonNull TextView txt1,
      @NonNull TextView txt2, @NonNull TextView txt3) {
    this.rootView = rootView;
    this.oTxt = oTxt;
    this.sImg = sImg;
    this.spinnerWeight = spinnerWeight;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent sizes the root by the parent's layout params without attaching it;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.card_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardProductBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each search, so when, say, only txt2 is missing, id stays R.id.txt2 at
    // the break and only txt2 is reported.
    missingId: {
      id = R.id.oTxt;
      TextView oTxt = rootView.findViewById(id);
      if (oTxt == null) {
        break missingId;
      }

      id = R.id.sImg;
      ImageView sImg = rootView.findViewById(id);
      if (sImg == null) {
        break missingId;
      }

      id = R.id.spinner_weight;
      // The view with this id must be the customViews NumberPicker, since findViewById's result is
      // cast to the declared type and any other class throws ClassCastException.
      NumberPicker spinnerWeight = rootView.findViewById(id);
      if (spinnerWeight == null) {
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

      // The root must be a LinearLayout, or this cast throws even though every child was found.
      return new CardProductBinding((LinearLayout) rootView, oTxt, sImg, spinnerWeight, txt1, txt2,
          txt3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
