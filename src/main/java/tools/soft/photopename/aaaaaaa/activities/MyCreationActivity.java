/*
 * Lists the images saved under Pictures/<Util.ALBUM> on external storage in a vertical list, and
 * lets the user view one full screen, delete it after confirming, or share it. The static
 * IMAGEALLARY list holds the file paths. onCreate clears and refills it before building
 * MycreationAdapter on it, and the click callbacks use the adapter's position as an index into it.
 * Deleting removes both the file and the list entry and then notifies the adapter, so the list and
 * the adapter's positions stay aligned.
 */
package tools.soft.photopename.aaaaaaa.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import tools.soft.photopename.R;
import tools.soft.photopename.aaaaaaa.adapter.MycreationAdapter;
import tools.soft.photopename.aaaaaaa.global.Globals;
import tools.soft.photopename.other.Util;

public class MyCreationActivity extends AppCompatActivity implements MycreationAdapter.OnrvgalleyItemClick {
    /**
     * Static, so it outlives each instance; it is cleared on every onCreate so entries from
     * earlier visits do not pile up. Callbacks index into it by adapter position.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();

    ImageView backButton;

    RecyclerView recyclerView;

    MycreationAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        IMAGEALLARY.clear();

        // Resolves to <external storage>/Pictures/<Util.ALBUM>/; if that is not a readable
        // directory, listFiles returns null and the list stays empty.
        File destDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Pictures" + File.separator + Util.ALBUM
                + File.separator);
        listAllImages(destDir);

        recyclerView = (RecyclerView) findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(MyCreationActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        galleryAdapter = new MycreationAdapter(this, this, IMAGEALLARY);
        recyclerView.setAdapter(galleryAdapter);
    }

    // Collects image files larger than 1 KB, newest listing entries first
    private void listAllImages(File destDir) {
        File[] allFiles = destDir.listFiles();
        if (allFiles != null) {
            // Walks the array from its end, so the last entry listFiles returned comes first; the
            // order depends entirely on what listFiles returns.
            for (int i = allFiles.length - 1; i >= 0; i--) {
                File file = allFiles[i];
                String tempPath = file.toString();
                Log.d(""+file.length(),""+file.length());

                // Files of 1024 bytes or fewer are only logged and left out; e.g. a 1024-byte file
                // is excluded while a 1025-byte .png is kept.
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                }
                else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    IMAGEALLARY.add(tempPath);
                }
                System.out.println(tempPath);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void OnGalleyImageItemClick(final int position) {
        // Opens the chosen path as a full-screen, untitled dialog on a white background, sized
        // from the display metrics.
        final Dialog dialog = new Dialog(MyCreationActivity.this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        MyCreationActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int h = displaymetrics.heightPixels;
        int w = displaymetrics.widthPixels;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.cancel();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.creationzoom);
        dialog.getWindow().setLayout(w, h);
        ImageView iv_zoom = (ImageView) dialog.findViewById(R.id.iv_creationzoom);

        iv_zoom.setImageURI(Uri.parse(IMAGEALLARY.get(position)));
        dialog.show();
    }

    @Override
    public void OnGalleyDeleteItemClick(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyCreationActivity.this);
        builder.setTitle("Confirm Delete...");
        builder.setMessage("Are you sure you want delete this?");
        builder.setIcon(R.drawable.delete_icon);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list entry is removed even if the file did not exist, so the row disappears
                // either way; removing it shifts later positions down by one before the adapter is
                // notified.
                File file = new File(MyCreationActivity.IMAGEALLARY.get(position));
                if (file.exists()) {
                    file.delete();
                }
                MyCreationActivity.IMAGEALLARY.remove(position);
                galleryAdapter.notifyDataSetChanged();

                // A toast tells the user when the last image has been deleted.
                if (MyCreationActivity.IMAGEALLARY.size() == 0) {
                    Toast.makeText(MyCreationActivity.this, "No Image Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_TEXT, Globals.APP_NAME
                + " Create By : "+Globals.appLink+ getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(IMAGEALLARY.get(position))));
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }
}
