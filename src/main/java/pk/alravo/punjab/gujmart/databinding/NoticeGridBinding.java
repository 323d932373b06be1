/*
 * Binds the notice_grid layout, whose CardView root is exposed both as the root and as card. The
 * layout also contains two images and three text views. inflate builds the tree and bind resolves
 * each child by id. A missing view ends binding with an exception that names its resource.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class NoticeGridBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same view as rootView, because bind assigns the cast root here instead of
   * looking it up by id.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView nContent;

  @NonNull
  public final ImageView nImg;

  @NonNull
  public final TextView nTime;

  @NonNull
  public final TextView nTitle;

  @NonNull
  public final ImageView newImg;

  private NoticeGridBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView nContent, @NonNull ImageView nImg, @NonNull TextView nTime,
      @NonNull TextView nTitle, @NonNull ImageView newImg) {
    this.rootView = rootView;
    this.card = card;
    this.nContent = nContent;
    this.nImg = nImg;
    this.nTime = nTime;
    this.nTitle = nTitle;
    this.newImg = newImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notice_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeGridBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Casting the root cannot break out of the block, but it throws ClassCastException if the
      // root is not a CardView.
      CardView card = (CardView) rootView;

      // From here the five children are looked up in order, and each sets id before its lookup, so
      // a break reports the first absent one. For example, a missing nTime leaves id as
      // R.id.nTime.
      id = R.id.nContent;
      TextView nContent = rootView.findViewById(id);
      if (nContent == null) {
        break missingId;
      }

      id = R.id.nImg;
      ImageView nImg = rootView.findViewById(id);
      if (nImg == null) {
        break missingId;
      }

      id = R.id.nTime;
      TextView nTime = rootView.findViewById(id);
      if (nTime == null) {
        break missingId;
      }

      id = R.id.nTitle;
      TextView nTitle = rootView.findViewById(id);
      if (nTitle == null) {
        break missingId;
      }

      id = R.id.newImg;
      ImageView newImg = rootView.findViewById(id);
      if (newImg == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as card.
      return new NoticeGridBinding((CardView) rootView, card, nContent, nImg, nTime, nTitle,
          newImg);
    }
    // Only a failed child lookup reaches this line; a wrong root type has already thrown above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
