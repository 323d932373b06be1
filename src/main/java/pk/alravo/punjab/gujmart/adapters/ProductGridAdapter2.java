/*
 * Feeds a grid or list with one cell per Data item and fills each cell from the product_grid
 * layout. A cell is inflated only when no recycled view is offered, and its four text views and
 * image are cached in a ViewHolder stored as the view's tag. getView writes the ID, name, unit and
 * price A as text. It shows an add or remove icon depending on the item's status, and optionally
 * forces right-to-left layout.
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.utils.Data;

public class ProductGridAdapter2 extends BaseAdapter {
    private List<Data> items;
    private Context ctx;
    /**
     * Fixed for the adapter's lifetime, so every cell, recycled or new, gets the same layout
     * direction.
     */
    private boolean isRtl;

    public ProductGridAdapter2(Context ctx, boolean isRtl, List<Data> items) {
        this.ctx = ctx;
        this.items = items;
        this.isRtl = isRtl;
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
    public long getItemId(int position) {
        // The position doubles as the row ID, so IDs follow list order rather than identifying a
        // product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so the cast below relies on
        // every convertView having been built by this method.
        if (convertView == null) {
            // ctx must be an Activity; any other Context makes this cast throw ClassCastException.
            LayoutInflater mInflater = ((Activity) ctx).getLayoutInflater();
            convertView = mInflater.inflate(R.layout.product_grid, parent, false);
            holder = new ViewHolder();
            holder.mTxt[0] = convertView.findViewById(R.id.txt1);
            holder.mTxt[1] = convertView.findViewById(R.id.txt2);
            holder.mTxt[2] = convertView.findViewById(R.id.txt3);
            holder.mTxt[3] = convertView.findViewById(R.id.txt4);
            holder.mImg = convertView.findViewById(R.id.imv1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only ever switches to RTL and never back to LTR, which is consistent because isRtl never
        // changes after construction.
        if (isRtl) {
            convertView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // String.valueOf turns the numbers into text; TextView.setText also has an int overload
        // that treats its argument as a resource ID.
        holder.mTxt[0].setText(String.valueOf(items.get(position).getID()));
        holder.mTxt[1].setText(items.get(position).getName());
        holder.mTxt[2].setText(items.get(position).getUnit());
        holder.mTxt[3].setText(String.valueOf(items.get(position).getPriceA()));
        // Status 0 shows ic_add_circle and any other status shows ic_remove_circle. The drawable
        // is looked up by name at runtime, and getIdentifier yields 0 when no drawable has that
        // name.
        if (items.get(position).getStatus() == 0) {
            holder.mImg.setImageResource(ctx.getResources().getIdentifier("ic_add_circle", "drawable", ctx.getPackageName()));
        } else {
            holder.mImg.setImageResource(ctx.getResources().getIdentifier("ic_remove_circle", "drawable", ctx.getPackageName()));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView mImg;
        /**
         * Slots 0 to 3 map to txt1 to txt4, holding the ID, name, unit and price.
         */
        TextView[] mTxt = {null, null, null, null};
    }
}
