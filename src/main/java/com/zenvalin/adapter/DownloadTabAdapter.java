/*
 * Binds downloaded DiscoverDataTypeModel items to cards. Each card's title and description come
 * from the model, and its banner is decoded on a background AsyncTask from the files listed in
 * AppSavedData.hm. The adapter list is shared across instances, and a tap reads it by adapter
 * position. The tap records the chosen destination and, when offline mode is set, its tours in
 * static fields, then opens DestinationScreenActivity with the item's fields as extras. When the
 * media service is bound, the tap also hands the item's image array and good-to-know data to
 * static player fields.
 */
package com.zenvalin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvalin.activity.DestinationScreenActivity;
import com.zenvalin.app.AppController;
import com.zenvalin.models.DiscoverDataTypeModel;
import com.zenvalin.test1.MediaPlayerInitialize;
import com.zenvalin.utils.AppConstants;
import com.zenvalin.utils.AppSavedData;
import com.zenvalin.utils.CustomNetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.braratra.bhutan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows downloaded destinations and loads each banner from local files instead of the network. The
 * list is static because the static holder's click handler reads it; the click starts from the
 * row's own activity.
 */
public class DownloadTabAdapter extends RecyclerView.Adapter<DownloadTabAdapter.ViewHolderDiscover> {
    /**
     * Each constructor call assigns this field, so creating a second adapter also replaces the
     * list that the first adapter's rows bind and click through.
     */
    private static List<DiscoverDataTypeModel> discoverDataTypeModel = new ArrayList<DiscoverDataTypeModel>();
    private int rowLayout;
    private Activity mContext;

    //Volley
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public DownloadTabAdapter(Activity context, List<DiscoverDataTypeModel> discoverDataTypeModel, int rowLayout) {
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
    public void onBindViewHolder(final ViewHolderDiscover holder, int position) {

        final DiscoverDataTypeModel data = discoverDataTypeModel.get(position);
        holder.destination_name_text.setText(data.getTitle());
        holder.destination_subtext_text.setText(data.getShort_desc());


        // Starts a separate decode task on every bind. The row drops the previous item's banner, and
        // a late result is shown only if the holder still shows this item.
        holder.discover_image_view.setLocalImageBitmap(null);
        // setTag must follow the clear and precede execute, so the tag already names this item by
        // the time any decode finishes.
        holder.itemView.setTag(data);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Bitmap doInBackground(Void... strings) {
                Bitmap myBitmap = null;
                try {

                    // Scans every file array in AppSavedData.hm for a name containing the image
                    // name plus _banner_xhdpi; for example, image abc matches
                    // abc_banner_xhdpi.png. The break leaves only the inner loop, so a match in a
                    // later map entry replaces a bitmap decoded from an earlier one.
                    for (final Map.Entry<String, File[]> m : AppSavedData.hm.entrySet()) {

                        for(final File mm : m.getValue())
                        {
                            if(mm.getName().contains(data.getImage()+"_banner_xhdpi"))
                            {
                                // decodeFile returns null for a file it cannot decode, which
                                // onPostExecute treats the same as no match.
                                myBitmap = BitmapFactory.decodeFile(mm.getAbsolutePath());
                                break;
                            }
                        }

                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    myBitmap = null;
                }

                return myBitmap;

            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread; both a failed decode and a holder since rebound to
                // another item keep the view as onBindViewHolder cleared it.
                if(bitmap != null && holder.itemView.getTag() == data) {
                    holder.discover_image_view.setLocalImageBitmap(bitmap);
                } else {
                    //leave default image;
                }
            }
        }.execute();

    }



    @Override
    public int getItemCount() {
        return discoverDataTypeModel.size();
    }



    /**
     * Static, so it reaches the list only through the static field and reaches the activity only
     * through the clicked view.
     */
    public static class ViewHolderDiscover extends RecyclerView.ViewHolder implements View.OnClickListener{

        public CustomNetworkImageView discover_image_view;
        public TextView destination_name_text,historic_text,destination_subtext_text,trending_tv;


        public ViewHolderDiscover(View view){
            super(view);
            view.setOnClickListener(this);
            destination_name_text = (TextView)view.findViewById(R.id.destination_name_text);
            discover_image_view = (CustomNetworkImageView) view.findViewById(R.id.discover_image_view);
            historic_text = (TextView)view.findViewById(R.id.historic_text);
            destination_subtext_text = (TextView)view.findViewById(R.id.destination_subtext_text);
            trending_tv = (TextView)view.findViewById(R.id.trending_tv);

        }

        @Override
        public void onClick(View v) {

            // The adapter position, which is NO_POSITION while the row's data is changing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DiscoverDataTypeModel data = discoverDataTypeModel.get(position);
            AppSavedData.Destination_ID = data.getId();

           // Only when GO_OFFLINE is non-null are the item's tours copied into
           // destinationDataTypeModels; otherwise that field keeps its previous contents.
           if(AppConstants.GO_OFFLINE!= null)
           {
               AppConstants.destinationDataTypeModels = data.getTours();
           }

            String ID = data.getId();
            String TITLE = data.getTitle();
            String SHORT_DESC = data.getShort_desc();
            String AUDIO = data.getAudio();
            String IMAGE = data.getImage();

            // The row must have been inflated under an Activity context; onCreateViewHolder uses
            // the RecyclerView's own context, and any other context type throws ClassCastException
            // here.
            Activity activity = (Activity) v.getContext();
            Intent i = new Intent(activity, DestinationScreenActivity.class);
            i.putExtra("ID", ID);
            i.putExtra("TITLE", TITLE);
            i.putExtra("SORT_DISC", SHORT_DESC);
            i.putExtra("AUDIO", AUDIO);
            i.putExtra("IMAGE", IMAGE);
            i.putExtra("LAT",data.getLat());
            i.putExtra("LON", data.getLon());

            // Same media hand-off as a tap on row 1 of DiscoverAdapter: with MEDIA_STATUS true
            // only the reassign fields take the item's data, otherwise both the current and the
            // reassign fields do.
            if (MediaPlayerInitialize.mBound)
            {
                MediaPlayerInitialize.mMediaPlayer = MediaPlayerInitialize.mService.getMediaPlayer();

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


            activity.startActivity(i);
            // Called right after startActivity so the slide transition applies to the screen just
            // started.
            activity.overridePendingTransition(android.support.design.R.anim.abc_slide_in_bottom, android.support.design.R.anim.abc_slide_out_top);



        }
    }


}
