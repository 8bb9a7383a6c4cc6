/*
 * Shows a list of DiscoverDataTypeModel items as image cards, loading each picture through the
 * ImageLoader held by AppController. Binding sets the title and short description, switches the
 * gradient and title colour by position, builds the image address from the item's id and image
 * name, and plays a zoom-in animation. A tap on position 1 records the destination id, hands its
 * image array and good-to-know data to static AppConstants and AppSavedData fields when the media
 * service is bound, and opens DestinationScreenActivity. A tap anywhere else opens an app store
 * listing.
 */
package com.zenvalin.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zenvalin.activity.DestinationScreenActivity;
import com.zenvalin.app.AppController;
import com.zenvalin.models.DiscoverDataTypeModel;
import com.zenvalin.test1.MediaPlayerInitialize;
import com.zenvalin.utils.AppConstants;
import com.zenvalin.utils.AppData;
import com.zenvalin.utils.AppSavedData;
import com.zenvalin.utils.CustomNetworkImageView;
import com.zenvalin.utils.Urls;
import com.android.volley.toolbox.ImageLoader;
import com.braratra.bhutan.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.ViewHolderDiscover> {
    private List<DiscoverDataTypeModel> discoverDataTypeModel = new ArrayList<DiscoverDataTypeModel>();
    private int rowLayout;
    private Activity mContext;
    /**
     * The last bound item; onBindViewHolder overwrites it on each call, so it holds meaning only
     * within that call.
     */
    DiscoverDataTypeModel data;
    final int sdk = android.os.Build.VERSION.SDK_INT;
    //Volley
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public DiscoverAdapter(Activity context, List<DiscoverDataTypeModel> discoverDataTypeModel, int rowLayout) {
        this.discoverDataTypeModel = discoverDataTypeModel;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }


    @Override
    public ViewHolderDiscover onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);
        return new ViewHolderDiscover(v);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final ViewHolderDiscover holder, int position) {

        data = discoverDataTypeModel.get(position);
        holder.destination_name_text.setTypeface(AppData.roboto_regular);
        holder.destination_subtext_text.setTypeface(AppData.roboto_regular);

        holder.destination_name_text.setText(data.getTitle());
        holder.destination_subtext_text.setText(data.getShort_desc());

        // The first three adapter positions hide the gradient overlay and use a white title, and
        // from position 3 on the gradient shows and the title takes the slave_app_title colour.
        // Both branches set both properties, so a recycled row never keeps the other branch's
        // look.
        if(holder.getAdapterPosition()==0 || holder.getAdapterPosition()==1 || holder.getAdapterPosition()==2)
        {
            holder.discover_screen_gradient.setVisibility(View.GONE);
            holder.destination_name_text.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }
        else
        {
            holder.discover_screen_gradient.setVisibility(View.VISIBLE);
            holder.destination_name_text.setTextColor(ContextCompat.getColor(mContext,R.color.slave_app_title));
        }


        // The address is the fixed base, then the item id, then the image name as a path segment,
        // then the Urls.URL_IMAGE_HIGH suffix; passing imageLoader makes the view request the
        // bitmap through the shared loader.
        holder.discover_image_view.setImageUrl("https://images.example/stops/" + data.getId() + "/" + data.getImage() + Urls.URL_IMAGE_HIGH, imageLoader);
        Animation zoomIn = AnimationUtils.loadAnimation(mContext,R.anim.zoom_in);
        // Starts on every bind, so a row zooms in again each time it is scrolled back into view.
        holder.discover_image_view.startAnimation(zoomIn);
    }



    @Override
    public int getItemCount() {
        return discoverDataTypeModel.size();
    }



    /**
     * An inner class rather than a static one, so onClick can read the adapter's list and mContext
     * directly.
     */
    public class ViewHolderDiscover extends RecyclerView.ViewHolder implements View.OnClickListener{

        public CustomNetworkImageView discover_image_view;
        public TextView destination_name_text,historic_text,destination_subtext_text,trending_tv;
        public View discover_screen_gradient;


        public ViewHolderDiscover(View view){
            super(view);
            view.setOnClickListener(this);
            destination_name_text = (TextView)view.findViewById(R.id.destination_name_text);
            discover_image_view = (CustomNetworkImageView) view.findViewById(R.id.discover_image_view);
            historic_text = (TextView)view.findViewById(R.id.historic_text);
            destination_subtext_text = (TextView)view.findViewById(R.id.destination_subtext_text);
            trending_tv = (TextView)view.findViewById(R.id.trending_tv);
            discover_screen_gradient = view.findViewById(R.id.discover_screen_gradient);

        }

        @Override
        public void onClick(View v) {


            // Only the row at layout position 1 opens the destination screen; every other
            // position, position 0 included, takes the store branch below.
            if (getLayoutPosition()==1){
                DiscoverDataTypeModel data = discoverDataTypeModel.get(getLayoutPosition());

                // The id is stored in static AppSavedData before the activity starts, and is also
                // sent as the ID extra.
                AppSavedData.Destination_ID = data.getId();
                String ID = data.getId();
                String TITLE = data.getTitle();
                String SHORT_DESC = data.getShort_desc();
                String AUDIO = data.getAudio();
                String IMAGE = data.getImage();

                Intent i = new Intent( mContext, DestinationScreenActivity.class);
                i.putExtra("ID",ID);
                i.putExtra("TITLE",TITLE);
                // The short description travels under the key SORT_DISC, so the receiving activity
                // has to read that key to get it.
                i.putExtra("SORT_DISC", SHORT_DESC);
                i.putExtra("AUDIO", AUDIO);
                i.putExtra("IMAGE", IMAGE);
                i.putExtra("LAT", data.getLat());
                i.putExtra("LON", data.getLon());

                // Only while MediaPlayerInitialize reports a bound service is the player refreshed
                // from that service and the item's data shared; otherwise those static fields keep
                // their previous values.
                if (MediaPlayerInitialize.mBound)
                {
                    MediaPlayerInitialize.mMediaPlayer = MediaPlayerInitialize.mService.getMediaPlayer();

                    // While MEDIA_STATUS is true, only the reassign fields change and
                    // player_image_array and DESTINATION_GOOD_TO_KNOW stay as they were; when it
                    // is false, both the current and the reassign fields take this item's data.
                    if (AppConstants.MEDIA_STATUS) {
                        AppConstants.player_image_array_destination_reassign = data.getImage_arr();
                        AppSavedData.DESTINATION_GOOD_TO_KNOW_DESTINATION_REASSIGN = data.getGood_to_know();

                    }
                    else
                    {
                        AppConstants.player_image_array = data.getImage_arr();
                        AppSavedData.DESTINATION_GOOD_TO_KNOW = data.getGood_to_know();

                        AppConstants.player_image_array_destination_reassign = data.getImage_arr();
                        AppSavedData.DESTINATION_GOOD_TO_KNOW_DESTINATION_REASSIGN = data.getGood_to_know();
                    }

                }



                mContext.startActivity(i);
                // Called right after startActivity so the slide-in-from-bottom animation applies
                // to this transition.
                mContext.overridePendingTransition(android.support.design.R.anim.abc_slide_in_bottom, android.support.design.R.anim.abc_slide_out_top);

            } else
            {
                // The market: URI needs an installed app that handles it; when none does,
                // ActivityNotFoundException leads to opening the same listing as a web page.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                }

            }

        }
    }


}
