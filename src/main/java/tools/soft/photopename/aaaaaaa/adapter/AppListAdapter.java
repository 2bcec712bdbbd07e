/*
 * Shows a list of AppList entries as cards, each with a name and an image loaded through Glide.
 * Tapping a card opens that entry's URL with an ACTION_VIEW intent, and a Toast is shown if no app
 * can handle it. The adapter keeps the caller's list by reference, so resetAppList empties and
 * refills that same list object before redrawing every row.
 */
package tools.soft.photopename.aaaaaaa.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tools.soft.photopename.R;
import tools.soft.photopename.aaaaaaa.modal.AppList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder>  {

    Context context;
    /**
     * Holds only the most recently inflated row view and is overwritten on each onCreateViewHolder
     * call.
     */
    View itemView;
    /**
     * The constructor always replaces this empty list with the caller's list.
     */
    ArrayList<AppList> appList = new ArrayList<>();
    LayoutInflater inflater;
    public AppListAdapter(Context context,ArrayList<AppList> appList){

        this.context = context;
        this.appList = appList;
        inflater = LayoutInflater.from(context);
          }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameView.setText(appList.get(position).getAppName());


        // The launcher icon is shown until the image arrives, and centerCrop fills the ImageView's
        // bounds.
        Glide.with(context).load(appList.get(position).getAppImage()).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.imageView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.splash_list_item, parent,false);
        return new ViewHolder(itemView);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        CardView cardView;


        public ViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.txtName);
            // A TextView must be in the selected state to run marquee scrolling, if the layout
            // enables it for long names.
            nameView.setSelected(true);
            imageView = (ImageView)itemView.findViewById(R.id.ivApp);

            cardView = (CardView)itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read at click time, so a recycled holder opens the entry
                        // it currently shows rather than the one it was created for.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(getAdapterPosition()).getAppUrl())));

                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                    }
                }
            });


        }
    }

    public void resetAppList(ArrayList<AppList> appLists) {
        appList.clear();
        appList.addAll(appLists);
        // Every row is redrawn because no per-item change is tracked.
        notifyDataSetChanged();
    }
}
