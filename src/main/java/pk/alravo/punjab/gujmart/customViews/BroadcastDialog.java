/*
 * Shows a dialog without a title that holds a text field and three buttons, each of which closes
 * it. StringExtra must be called before the dialog is created, because onCreate reads the list's
 * size. If the list's second entry contains "m_rep", that entry is shown with the marker removed
 * and the heading switches to the reply string. Otherwise the entry pre-fills the text field.
 */
package pk.alravo.punjab.gujmart.customViews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import pk.alravo.punjab.gujmart.R;

public class BroadcastDialog extends Dialog implements View.OnClickListener {
    private Context ctx;
    private List<String> dStr;
    private EditText chatText;

    public BroadcastDialog(Context context) {
        super(context);
        this.ctx=context;
    }

    /**
     * Keeps the list as passed; only index 1 is read, and only when the list has more than one
     * entry.
     */
    public void StringExtra(List<String> dStrIn){
        this.dStr=dStrIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.broadcast_dialog);
        TextView tView=findViewById(R.id.small_broadcast);
        // The small label is cleared every time the dialog is built.
        tView.setText("");
        TextView tView2=findViewById(R.id.txt_broadcast);
        chatText=findViewById(R.id.chatText);
        chatText.setInputType(InputType.TYPE_CLASS_TEXT);
        chatText.requestFocus();
        // Consume the Enter key so it doesn't insert a new line
        chatText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });
        // Sets the keyboard's action label to "Custom text", with KEYCODE_ENTER as the action id.
        chatText.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        // A list of zero or one entries leaves the field and labels as the layout defines them,
        // and a null list throws here; ["a", "hi m_rep"] shows "hi " with the reply heading.
        if(dStr.size()>1){
            if(dStr.get(1).contains("m_rep")){
                tView2.setText(dStr.get(1).replace("m_rep",""));
                TextView tv=findViewById(R.id.dis_broadcast);
                tv.setText(ctx.getResources().getString(R.string.reply));
            }else{
                chatText.setText(dStr.get(1));
            }

        }
        ImageButton btnSend=findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        View btnCancel=findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        View btnView=findViewById(R.id.btn_view);
        btnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the three buttons only dismisses the dialog; the typed text is logged but not
        // passed anywhere from this class.
        Log.e("onCLick",chatText.getText().toString());
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_send:
                this.dismiss();
                break;
            case R.id.btn_view:
                this.dismiss();
                break;
            default:
                break;
        }
    }

}
