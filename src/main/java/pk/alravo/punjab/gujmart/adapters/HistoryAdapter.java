/*
 * Binds Data items to rows that reuse the cart layout as a read-only history list. Each row shows
 * the name, the unit and the price as "Rs. " plus priceA. The layout's NumberPicker2 weight picker
 * is hidden on every row. Views are reused through a ViewHolder tag and laid out left-to-right.
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.customViews.NumberPicker2;
import pk.alravo.punjab.gujmart.utils.Data;

public class HistoryAdapter extends BaseAdapter {
    private Context ctx;
    private List<Data> items;

    public HistoryAdapter(Context c, List<Data> ls){
        ctx = c;
        items = ls;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Data getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        ViewHolder holder;

        // Inflates the same R.layout.cart_grid as CartGridAdapter but looks up only the text views
        // and the picker, so the checkbox keeps whatever state the layout gives it.
        if(v == null){
            v = ((Activity) ctx).getLayoutInflater().inflate(
                    R.layout.cart_grid, parent, false);
            holder = new ViewHolder();
            holder.mTxt[0] = v.findViewById(R.id.txt1);
            holder.mTxt[1] = v.findViewById(R.id.txt2);
            holder.mTxt[2] = v.findViewById(R.id.txt4);
            holder.mNt = v.findViewById(R.id.spinner_weight);
            v.setTag(holder);
        }
        else{
            holder = (ViewHolder) v.getTag();
        }
        v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        holder.mTxt[0].setText(items.get(i).getName());

        holder.mTxt[1].setText(items.get(i).getUnit());
        holder.mTxt[2].setText(String.format("Rs. %s", items.get(i).getPriceA()));

        // Hidden on every bind and given no listener, so no weight can be changed from this list.
        holder.mNt.setVisibility(View.GONE);

        return v;
    }

    static class ViewHolder {
        TextView mTxt[] = {null, null, null};
        NumberPicker2 mNt;
    }
}
