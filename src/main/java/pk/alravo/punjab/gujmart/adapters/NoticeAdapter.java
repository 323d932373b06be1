/*
 * Shows notices in the reverse of the order they were given. Each row has a title from getName,
 * content from getUnit, a time stamp, an image chosen by ID and a "new" badge for status 0. The
 * time text compares the part of getComments before "_" with the same part of Functions.timeString
 * and leaves that part out when they match.
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.Functions;

public class NoticeAdapter extends BaseAdapter{
    private Context ctx;
    private List<Data> items;

    public NoticeAdapter(Context c, List<Data> ls){
        ctx = c;
        // Reverses the caller's list in place before keeping it, so the caller's own list is
        // reversed too and its last entry becomes row 0.
        Collections.reverse(ls);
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        ViewHolder holder;

        if(v == null){
            v = ((Activity) ctx).getLayoutInflater().inflate(
                    R.layout.notice_grid, parent, false);
            holder = new ViewHolder();
            holder.mTxt[0] = v.findViewById(R.id.nTitle);
            holder.mTxt[1] = v.findViewById(R.id.nContent);
            holder.mTxt[2] = v.findViewById(R.id.nTime);
            holder.mImg[0] = v.findViewById(R.id.nImg);
            holder.mImg[1] = v.findViewById(R.id.newImg);
            v.setTag(holder);
        }
        else{
            holder = (ViewHolder) v.getTag();
        }
        holder.mTxt[0].setText(items.get(i).getName());
        holder.mTxt[1].setText(items.get(i).getUnit());
        // getComments must hold two parts joined by "_", or cmnt[1] throws. With comments "A_B",
        // only B is shown when today's first part equals A; otherwise A and B appear on two lines.
        String[] cmnt = items.get(i).getComments().split("_");
        String[] todayDate = Functions.timeString().split("_");
        holder.mTxt[2].setText(cmnt[0].equals(todayDate[0]) ?
                cmnt[1] : (cmnt[0] + "\n" + cmnt[1]));
        // The image drawable is "q" plus the ID, so ID 4 uses q4.
        holder.mImg[0].setImageResource(ctx.getResources().getIdentifier(
                "q" + items.get(i).getID(), "drawable", ctx.getPackageName()));
        // Visibility is reset first because a recycled row may have had the badge hidden; status 0
        // then shows new_, and any other status hides it.
        holder.mImg[1].setVisibility(View.VISIBLE);
        if(items.get(i).getStatus() == 0)
            holder.mImg[1].setImageResource(ctx.getResources().getIdentifier(
                    "new_", "drawable", ctx.getPackageName()));
        else{
            holder.mImg[1].setVisibility(View.GONE);
        }


        return v;
    }

    static class ViewHolder{
        TextView mTxt[] = {null, null, null};
        ImageView mImg[] = {null, null};
    }

}
