/*
 * Binds a list of Data items to history rows showing the name, the unit and priceA written as "Rs.
 * " followed by the number. Each row view is reused through the ViewHolder kept in its tag, and
 * every row is laid out left-to-right whatever the locale.
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.utils.Data;

public class FullHistoryAdapter extends BaseAdapter {
    private Context ctx;
    private List<Data> items;

    public FullHistoryAdapter(Context c, List<Data> ls){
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

        // A row is inflated only when no recycled view is offered; otherwise the holder in its tag
        // supplies the same views again.
        if(v == null){
            v = ((Activity) ctx).getLayoutInflater().inflate(
                    R.layout.full_history_grid, parent, false);
            holder = new ViewHolder();
            holder.mTxt[0] = v.findViewById(R.id.txt1);
            holder.mTxt[1] = v.findViewById(R.id.txt2);
            holder.mTxt[2] = v.findViewById(R.id.txt3);
            holder.mImg = v.findViewById(R.id.img1);
            v.setTag(holder);
        }
        else{
            holder = (ViewHolder) v.getTag();
        }
        // Forcing left-to-right keeps the name, unit and price in the same order under a
        // right-to-left locale.
        v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        holder.mTxt[0].setText(items.get(i).getName());

        holder.mTxt[1].setText(items.get(i).getUnit());
        // With priceA 250 the text reads "Rs. 250".
        holder.mTxt[2].setText(String.format("Rs. %s", items.get(i).getPriceA()));

        return v;
    }

    static class ViewHolder {
        TextView mTxt[] = {null, null, null};
        ImageView mImg;
    }
}
