/*
 * Binds the pieces split out by TermsActivity to rows of one TextView each, with a left icon
 * chosen by row index. getCount reports one fewer than the array length, so the last piece is
 * never shown. A piece containing the inner separator shows only its second part, with <br/>
 * turned into line breaks. Row 4 gets a phone prefix.
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pk.alravo.punjab.gujmart.R;

public class ContactUsAdapter extends BaseAdapter {
    private Context ctx;
    private String[] items;

    public ContactUsAdapter(Context c, String[] ls){
        ctx = c;
        items = ls;
    }

    @Override
    public int getCount() {
        // With five pieces, rows 0 to 3 are shown and the fifth piece is left out.
        return items.length - 1;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        ViewHolder holder;

        if(v == null){
            v = ((Activity) ctx).getLayoutInflater().inflate(
                    R.layout.contact_grid, parent, false);
            holder = new ViewHolder();
            holder.mTxt[1] = v.findViewById(R.id.contentTxt);
            v.setTag(holder);
        }
        else{
            holder = (ViewHolder) v.getTag();
        }

        v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Only the text after the first separator is shown; d[0] is dropped.
        if(items[i].contains("Wb12te34am")){
            String[] d = items[i].split("Wb12te34am");
            d[1] = d[1].replace("<br/>", "\n");
            // Row 4 is shown as a phone number, and its leading "0" becomes " +92 ".
            if(i == 4)
                d[1] = "Contact: " + d[1].replaceFirst("^0", " +92 ");
            holder.mTxt[1].setText(d[1]);
        }
        else if(i != getCount()){
            holder.mTxt[1].setText(items[i]);
        }

        // Each row's left drawable is named "c" plus its index, such as c0 for row 0;
        // getIdentifier returns 0 when no such drawable exists, which leaves the row without an
        // icon.
        holder.mTxt[1].setCompoundDrawablesWithIntrinsicBounds(
                ctx.getResources().getIdentifier(
                        "c" + i, "drawable", ctx.getPackageName()), 0, 0, 0);
        return v;
    }

    static class ViewHolder {
        /**
         * Only slot 1 is filled in getView; slot 0 stays null.
         */
        TextView mTxt[] = {null, null};
    }
}
