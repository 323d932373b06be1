/*
 * Holds typed references to the views of the broadcast_dialog layout, whose root is a
 * RelativeLayout. The inflate overloads inflate that layout and pass the root to bind. bind looks
 * up ten child views in a fixed order, recording each id before its lookup so a missing view can
 * be named in the thrown NullPointerException. The customView field is not looked up at all but
 * taken from the root, so it always refers to the same object that getRoot returns.
 */
package pk.alravo.punjab.gujmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import pk.alravo.punjab.gujmart.R;

public final class BroadcastDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final AppCompatImageButton btnSend;

  @NonNull
  public final Button btnView;

  @NonNull
  public final EditText chatText;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout customView;

  @NonNull
  public final TextView disBroadcast;

  @NonNull
  public final RelativeLayout form;

  @NonNull
  public final LinearLayout myLayout;

  @NonNull
  public final LinearLayout myLinear;

  @NonNull
  public final TextView smallBroadcast;

  @NonNull
  public final TextView txtBroadcast;

  private BroadcastDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull AppCompatImageButton btnSend, @NonNull Button btnView, @NonNull EditText chatText,
      @NonNull RelativeLayout customView, @NonNull TextView disBroadcast,
      @NonNull RelativeLayout form, @NonNull LinearLayout myLayout, @NonNull LinearLayout myLinear,
      @NonNull TextView smallBroadcast, @NonNull TextView txtBroadcast) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.btnView = btnView;
    this.chatText = chatText;
    this.customView = customView;
    this.disBroadcast = disBroadcast;
    this.form = form;
    this.myLayout = myLayout;
    this.myLinear = myLinear;
    this.smallBroadcast = smallBroadcast;
    this.txtBroadcast = txtBroadcast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root is neither attached nor given layout
    // params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call; the root is added to the parent below only when
    // attachToParent is true, and the parent must not be null then.
    View root = inflater.inflate(R.layout.broadcast_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_send;
      // The inferred type of findViewById means the view with this id must be an
      // AppCompatImageButton, or the assignment throws ClassCastException.
      AppCompatImageButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_view;
      Button btnView = rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.chatText;
      EditText chatText = rootView.findViewById(id);
      if (chatText == null) {
        break missingId;
      }

      // This cannot fail, since it is the root cast rather than a lookup; it sits between chatText
      // and dis_broadcast, and a root that is not a RelativeLayout throws ClassCastException here
      // before the later lookups run.
      RelativeLayout customView = (RelativeLayout) rootView;

      id = R.id.dis_broadcast;
      TextView disBroadcast = rootView.findViewById(id);
      if (disBroadcast == null) {
        break missingId;
      }

      id = R.id.form;
      RelativeLayout form = rootView.findViewById(id);
      if (form == null) {
        break missingId;
      }

      id = R.id.myLayout;
      LinearLayout myLayout = rootView.findViewById(id);
      if (myLayout == null) {
        break missingId;
      }

      id = R.id.myLinear;
      LinearLayout myLinear = rootView.findViewById(id);
      if (myLinear == null) {
        break missingId;
      }

      id = R.id.small_broadcast;
      TextView smallBroadcast = rootView.findViewById(id);
      if (smallBroadcast == null) {
        break missingId;
      }

      id = R.id.txt_broadcast;
      TextView txtBroadcast = rootView.findViewById(id);
      if (txtBroadcast == null) {
        break missingId;
      }

      // The earlier cast already proved the root is a RelativeLayout, so this second cast cannot
      // fail.
      return new BroadcastDialogBinding((RelativeLayout) rootView, btnCancel, btnSend, btnView,
          chatText, customView, disBroadcast, form, myLayout, myLinear, smallBroadcast,
          txtBroadcast);
    }
    // Reached only through a break; getResourceName turns the stored integer id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
