/*
 * Lists saved image files by path, each shown as a thumbnail with a label and its size in
 * kilobytes. Thumbnail, share and delete taps are passed to an OnrvgalleyItemClick listener as the
 * row position. The listener acts on that position, and the adapter changes no data. Each bind
 * also builds a timestamped PNG name inside the app-named folder on external storage and uses it
 * as the row's label.
 */
package tools.soft.photopename.aaaaaaa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tools.soft.photopename.R;
import tools.soft.photopename.aaaaaaa.global.Globals;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder>
{
    Context context;
    private static LayoutInflater inflater=null;

    /**
     * Every tap calls this directly, so it must be non-null.
     */
    OnrvgalleyItemClick listener;
    /**
     * Each entry is parsed as a URI for the thumbnail and opened as a File for the size, so plain
     * file paths suit both uses.
     */
    ArrayList<String> imagePaths;
    SparseBooleanArray checkedItems;
    private int imageSize;

    private Activity dactivity;
    ArrayList<String> pendingPaths = new ArrayList<>();

    public MycreationAdapter (Context context,OnrvgalleyItemClick listener,
                              ArrayList<String> imagePaths) {
        this.context = context;
        this.listener = listener;
        this.imagePaths = imagePaths;
        // pendingPaths is still empty here, so the capacity hint is zero.
        checkedItems = new SparseBooleanArray(pendingPaths.size());

    }


    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int widthPixels = metrics.widthPixels;

        // setImageURI decodes the image on the UI thread during binding.
        holder.thumbView.setImageURI(Uri.parse(imagePaths.get(position)));
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnGalleyImageItemClick(position);
            }
        });
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnGalleyShareItemClick(position);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnGalleyDeleteItemClick(position);
            }
        });
      File sdCardPath = Environment.getExternalStorageDirectory();

       File dir = new File(sdCardPath.getAbsolutePath() + "/" + Globals.APP_NAME);

        // The label comes from the current clock and not from the file at this position. A bind at
        // 14:05:09 ends in "_140509.png", so rows bound within the same second share a label, and
        // labels change on each rebind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());
        String fileName = currentDateandTime + ".png";
        File currentFile = new File(dir,fileName);
        File renameTo = new File(dir,fileName);
        boolean ok = currentFile.renameTo(renameTo);
        holder.fileName =  "" + Globals.APP_NAME+ " "+ fileName;
        holder.nameView.setText("" + Globals.APP_NAME+ " "+ fileName);
        File file = new File(imagePaths.get(position));
        // Integer division truncates, so a 1,536-byte file shows "1 KB", anything under 1,024
        // bytes shows "0 KB", and a missing file has length 0.
        int file_size = (int) (file.length() / 1024);

        holder.sizeView.setText(String.valueOf(file_size) + " KB");







    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false);
        return new ViewHolder(view);

    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Keeps the same label text that is shown in nameView.
         */
        String fileName;
        ImageView thumbView;
        ImageView shareView;
        ImageView deleteView;
        TextView sizeView;
        TextView nameView;


        public ViewHolder(View itemView) {
            super(itemView);

            thumbView = (ImageView) itemView.findViewById(R.id.iv_creationimage);
            shareView = (ImageView) itemView.findViewById(R.id.imgShare);
            deleteView = (ImageView) itemView.findViewById(R.id.imgDelete);
            sizeView = (TextView) itemView.findViewById(R.id.img_size);
            nameView = (TextView) itemView.findViewById(R.id.img_name);

        }
    }


    /**
     * Each method receives the row position as captured when the row was last bound.
     */
    public interface OnrvgalleyItemClick {
        void OnGalleyImageItemClick(int position);
        void OnGalleyShareItemClick(int position);
        void OnGalleyDeleteItemClick(int position);
    }

}
