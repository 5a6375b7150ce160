/*
 * Shows a list of house ads in a RecyclerView, with each row's name taken from its AdsModel and a
 * tap opening that ad's playurl. The adapter reads the list it was given directly, so item count
 * and binding always follow the caller's current list. Each bind also attaches a fresh click
 * listener, because holders are recycled across positions.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.utilities.AdsModel;

import java.util.ArrayList;

/**
 * House-ad grid: each app's icon with its name under it; a tap opens its store page.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {

    public Context context;
    public ArrayList<AdsModel> ads;

    public AdsAdapter(Context context, ArrayList<AdsModel> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the inflated row to the parent
        // itself.
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        AdsModel ad = ads.get(position);
        c.d.a.c_2.d(context).a(ad.imgurl).a(holder.icon);
        holder.name.setText(ad.name);
        // ACTION_VIEW lets the system pick whichever app handles playurl. FLAG_ACTIVITY_NEW_TASK
        // allows starting it even when context is not an activity.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(ad.playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public AdViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_ad_icon);
            name = view.findViewById(R.id.tv_ad_name);
        }
    }
}
