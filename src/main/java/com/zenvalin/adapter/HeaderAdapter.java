/*
 * Adapts a tour list whose index 0 is a placeholder, with a header view supplied by the caller on
 * top. Position 0 maps to the header type and reuses that one view. Every other position inflates
 * rowLayout and binds the tour at the same index, so list index and adapter position stay equal.
 */
package com.zenvalin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvalin.models.DestinationDataTypeModel;
import com.braratra.bhutan.R;

import java.util.List;

/**
 * Shows the header view at position 0, which holds a null placeholder, and one tour from rowLayout
 * at every other position.
 */
public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Activity mContext;
    private List<DestinationDataTypeModel> tours;
    private int rowLayout;
    private View header;

    public HeaderAdapter(Activity context, List<DestinationDataTypeModel> tours, int rowLayout, View header) {
        this.mContext = context;
        this.tours = tours;
        this.rowLayout = rowLayout;
        this.header = header;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; for a placeholder plus three tours, positions 1 to 3 are
        // items.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapping the
            // given header view; binding skips it.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new ViewHolderTour(LayoutInflater.from(mContext).inflate(rowLayout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderTour) {
            // No index shift is needed: position 2 reads tours.get(2), because the placeholder
            // fills index 0.
            DestinationDataTypeModel tour = tours.get(position);
            ((ViewHolderTour) holder).title.setText(tour.getTitle());
            ((ViewHolderTour) holder).short_desc.setText(tour.getShort_desc());
        }
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder, so three tours give four positions.
        return tours.size();
    }

    static class ViewHolderTour extends RecyclerView.ViewHolder {
        TextView title, short_desc;

        ViewHolderTour(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.destination_name_text);
            short_desc = (TextView) view.findViewById(R.id.destination_subtext_text);
        }
    }
}
