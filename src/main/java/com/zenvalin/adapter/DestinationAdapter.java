/*
 * Feeds a RecyclerView from a list of Information rows, one row per list element, and starts
 * TourActivity with a toast whenever a row is tapped. getItemViewType marks position 0 as the
 * header type, and onCreateViewHolder inflates the same row layout with the same translucent red
 * background for both types. onBindViewHolder then picks the texts by position: position 1 uses
 * string resources, position 3 shows fixed trending captions, and every other row shows the item's
 * title, while all rows show the item's icon.
 */
package com.zenvalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvalin.activity.Information;
import com.zenvalin.activity.TourActivity;
import com.braratra.bhutan.R;

import java.util.List;

public class DestinationAdapter  extends RecyclerView.Adapter<DestinationAdapter.ViewHolderDiscover> {
    private List<Information> information;
    private int rowLayout;
    /**
     * The constructor's context. Row clicks start from the clicked row's own context, so no
     * adapter keeps another's activity.
     */
    private Context mContext;

    /**
     * View types from getItemViewType: position 0 gets TYPE_HEADER and every other position gets
     * TYPE_ITEM, so a three-item list yields header, item, item.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;


    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private String getItem(int position) {
        return null;
    }


    class VHItem extends RecyclerView.ViewHolder {

        TextView title;

        public VHItem(View itemView) {
            super(itemView);
        }
    }


    /**
     * Caches the four views of one row by id, and the row view itself is the click target, so a
     * tap anywhere on the row reaches onClick.
     */
    public static class ViewHolderDiscover extends RecyclerView.ViewHolder  implements View.OnClickListener{
        public ImageView discover_image_view;
        public TextView destination_name_text,historic_text,destination_subtext_text;

        public ViewHolderDiscover(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            destination_name_text = (TextView) itemView.findViewById(R.id.destination_name_text);
            discover_image_view = (ImageView) itemView.findViewById(R.id.discover_image_view);
            historic_text = (TextView) itemView.findViewById(R.id.historic_text);
            destination_subtext_text = (TextView) itemView.findViewById(R.id.destination_subtext_text);

        }

        @Override
        public void onClick(View view) {
            // Every row opens the same TourActivity; the tapped position is never read, and the
            // toast text is the same fixed string for all rows.
            view.getContext().startActivity(new Intent(view.getContext(), TourActivity.class));
            Toast.makeText(view.getContext(), "position = TourActivity", Toast.LENGTH_SHORT).show();
        }
    }


    public DestinationAdapter(Context context,List<Information> information, int rowLayout) {
        this.information = information;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }


    @Override
    public ViewHolderDiscover onCreateViewHolder(ViewGroup viewGroup, int viewType ) {

        // Both view types create a ViewHolderDiscover; any other view type throws.
        ViewHolderDiscover viewHolder = null;
        View v;
        switch (viewType) {
            case (TYPE_ITEM):
                viewHolder = new ViewHolderDiscover(v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false));
                // Color.argb(128, 255, 0, 0) is pure red at alpha 128 of 255, about half
                // transparent over whatever lies behind the row.
                v.setBackgroundColor(Color.argb(128, 255, 0, 0));
                break;

            case (TYPE_HEADER):
                viewHolder = new ViewHolderDiscover(v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false));
                v.setBackgroundColor(Color.argb(128, 255, 0, 0));

                break;

            default: {
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }


        }
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderDiscover holder, int position) {

        // Throws for a position outside the list; getItemCount returns the list size, so
        // RecyclerView binds only positions inside it.
        Information row = information.get(position);


        // A recycled holder gets back the views that another row hid.
        holder.historic_text.setVisibility(View.VISIBLE);
        holder.destination_subtext_text.setVisibility(View.VISIBLE);

        // Position 1 shows the texts of its layout and only gets its icon set below.
        if(position == 1) {
            holder.destination_name_text.setText(R.string.destination_row_title);
            holder.historic_text.setText(R.string.destination_row_historic);
        }
        else if (position==3)
        {
            // Position 3 ignores the item's title and hides the subtext, using fixed caption
            // strings instead.
            holder.historic_text.setText("Explore now");
            holder.destination_subtext_text.setVisibility(View.GONE);
            holder.destination_name_text.setText("Trending this week");
        }
        else{
            // Every position other than 1 and 3 shows only the item's title; for example, position
            // 0 (the header) and position 2 both take row.title.
            holder.historic_text.setVisibility(View.GONE);
            holder.destination_name_text.setText(row.title);
        }
        // Every position, the header and positions 1 and 3 included, shows the item's iconId as
        // its image.
        holder.discover_image_view.setImageResource(row.iconId);

    }

    @Override
    public int getItemCount() {
        // The header is one of the list items, not an extra row, so a list of five Information
        // entries gives five rows with position 0 as the header.
        return information.size();
    }



}
