/*
 * Holds typed references to the chat_single_message layout, whose root is a LinearLayout. The
 * inflate overloads inflate the layout and pass its root to bind, which looks up six children in
 * order and throws a NullPointerException naming the first id not found. singleMessageContainer is
 * not looked up but set to the root itself, so it and getRoot return the same object.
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

public final class ChatSingleMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childLinear;

  @NonNull
  public final TextView myTime;

  @NonNull
  public final TextView singleMessage;

  /**
   * Same object as rootView, because bind assigns the root to it instead of searching for a child.
   */
  @NonNull
  public final LinearLayout singleMessageContainer;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout timeLinear;

  /**
   * Typed as plain View, so any view class carrying this id is accepted without a cast failure;
   * the same holds for view2.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private ChatSingleMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childLinear, @NonNull TextView myTime, @NonNull TextView singleMessage,
      @NonNull LinearLayout singleMessageContainer, @NonNull ImageView statusImage,
      @NonNull LinearLayout timeLinear, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.childLinear = childLinear;
    this.myTime = myTime;
    this.singleMessage = singleMessage;
    this.singleMessageContainer = singleMessageContainer;
    this.statusImage = statusImage;
    this.timeLinear = timeLinear;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSingleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSingleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params; the root is added to it below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_single_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSingleMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id at the view that was missing; for
    // example, if statusImage is absent, the message names statusImage and timeLinear, view1 and
    // view2 are never looked up.
    missingId: {
      id = R.id.childLinear;
      LinearLayout childLinear = rootView.findViewById(id);
      if (childLinear == null) {
        break missingId;
      }

      id = R.id.myTime;
      TextView myTime = rootView.findViewById(id);
      if (myTime == null) {
        break missingId;
      }

      id = R.id.singleMessage;
      TextView singleMessage = rootView.findViewById(id);
      if (singleMessage == null) {
        break missingId;
      }

      // Cannot fail as a lookup, but a root that is not a LinearLayout throws ClassCastException
      // here, before the remaining lookups run.
      LinearLayout singleMessageContainer = (LinearLayout) rootView;

      id = R.id.statusImage;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.timeLinear;
      LinearLayout timeLinear = rootView.findViewById(id);
      if (timeLinear == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new ChatSingleMessageBinding((LinearLayout) rootView, childLinear, myTime,
          singleMessage, singleMessageContainer, statusImage, timeLinear, view1, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
