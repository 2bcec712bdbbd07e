/*
 * Shows an exit-confirmation screen with a three-column grid of apps, a rate link and Yes/No
 * choices. onResume registers a NetworkChangeReceiver built with this activity, and onPause
 * unregisters it. setNetworkdetail picks the app list's source: online it asks AppListJSONParser,
 * whose OnAppListReceived callback stores the list in Globals.exitAppList and binds it; offline it
 * reads the JSON cached in preferences. Choosing Yes shows the AdMob interstitial loaded in
 * onCreate if it is ready; the thank-you dialog then opens either after the ad closes or at once.
 * The dialog's button returns RESULT_OK with isExit=true, while No returns RESULT_OK with no data.
 */
package tools.soft.photopename.aaaaaaa.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.soft.photopename.R;
import tools.soft.photopename.aaaaaaa.adapter.AppListAdapter;
import tools.soft.photopename.aaaaaaa.global.Globals;
import tools.soft.photopename.aaaaaaa.modal.AppList;
import tools.soft.photopename.aaaaaaa.parser.AppListJSONParser;
import tools.soft.photopename.aaaaaaa.receiver.NetworkChangeReceiver;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener {

    /**
     * Built on the first list that arrives; later lists go through resetAppList on this same
     * adapter.
     */
    private AppListAdapter objAppListAdapter;
    private RecyclerView rvApplist;

    private TextView txtYes, txtNo;

    private LinearLayout llRateUs;
    private GridLayoutManager gridLayoutManager;

    private AppListJSONParser objAppListJSONParser;

    /**
     * Created anew in each onResume and unregistered in onPause, so each registration is paired
     * with exactly one unregistration.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the registerReceiver in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    private void bindView() {
        rvApplist = (RecyclerView) findViewById(R.id.rvAppList);
        txtYes = (TextView) findViewById(R.id.txtYes);
        txtYes.setOnClickListener(this);
        txtNo = (TextView) findViewById(R.id.txtNo);
        txtNo.setOnClickListener(this);
        llRateUs = (LinearLayout) findViewById(R.id.llRateUs);
        llRateUs.setOnClickListener(this);

        ShimmerFrameLayout mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.startShimmerAnimation();

    }


    /**
     * Only onAdClosed does anything: it opens the thank-you dialog, so that dialog follows the ad.
     * The other callbacks just call super.
     */
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                openFinalDialog();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * onCreate calls this right after initAdmobInterstitial, so the ad can load before the user
     * taps Yes.
     */
    private void loadAdmobInterstitial() {
        if (mInterstitialAd == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void openFinalDialog() {
        // The dialog is sized to the full display.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int h = displaymetrics.heightPixels;
        int w = displaymetrics.widthPixels;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.thank_you_dialog);
        dialog.getWindow().setLayout(w, h);
        dialog.setCanceledOnTouchOutside(true);
        // Returning true for Back consumes the key, so Back cannot dismiss the dialog; any other
        // key returns false and gets default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        TextView btnOK = (TextView) dialog.findViewById(R.id.final_yes);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // The isExit extra is what sets this path apart from No, which sets RESULT_OK with
                // no intent.
                returnIntent.putExtra("isExit", true);
                setResult(Activity.RESULT_OK, returnIntent);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The flag picks the endpoint and is passed back to the callback. OnAppListReceived only acts
     * when it is true, so a list requested with false would be ignored here.
     */
    private void requestAppList(boolean isExitScreen) {
        if (isExitScreen) {
            objAppListJSONParser.SelectAllApps(ExitActivity.this, "app_link/tools_exit/", isExitScreen);
        } else {
            objAppListJSONParser.SelectAllApps(ExitActivity.this, "app_link/tools_splash/", isExitScreen);
        }
    }


    /**
     * Depends on gridLayoutManager, which onCreate creates; lists only arrive after onResume, so
     * it is set by then.
     */
    private void setRecyclerView(ArrayList<AppList> objAppList) {
        rvApplist.setVisibility(View.VISIBLE);
        if (objAppListAdapter == null) {
            objAppListAdapter = new AppListAdapter(this, objAppList);
            rvApplist.setLayoutManager(gridLayoutManager);
            rvApplist.setAdapter(objAppListAdapter);

        } else {
            objAppListAdapter.resetAppList(objAppList);
        }
    }

    private void showAdmobIntrestitial() {
        // If the ad is still loading or failed, the dialog opens directly, so Yes always leads to
        // the dialog.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            openFinalDialog();
        }
    }

    /**
     * The empty override swallows Back, so the screen can only be left through Yes, No or the
     * store link.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> objAppList, boolean isExitScreen) {
        if (isExitScreen) {
            // A null list becomes an empty one, so Globals.exitAppList is never left null by this
            // callback and the grid is cleared instead.
            if (objAppList == null)
                objAppList = new ArrayList<AppList>();
            Globals.exitAppList = objAppList;
            setRecyclerView(Globals.exitAppList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtYes) {
            showAdmobIntrestitial();
        } else if (v.getId() == R.id.txtNo) {
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.llRateUs) {
            gotoStore();
        }
    }

    public void gotoStore() {
        // The market: scheme opens this app's own store page; when no activity handles it,
        // startActivity throws ActivityNotFoundException and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);

        initAdmobInterstitial(this);
        loadAdmobInterstitial();

        objAppListJSONParser = new AppListJSONParser();
        bindView();
        // Three columns, vertical, not reversed; e.g. seven apps fill rows of 3, 3 and 1.
        gridLayoutManager = new GridLayoutManager(ExitActivity.this, 3, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

    }

    /**
     * Online, the list is requested, and a cached non-empty list is shown at once; offline, the
     * list saved under Globals.EXIT_JSON is used.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(ExitActivity.this)) {
            requestAppList(true);
            // The request above is already in flight: a non-empty cached list is shown now and
            // replaced when the callback arrives; an empty cache triggers a second request.
            if (Globals.exitAppList.size() > 0) {
                setRecyclerView(Globals.exitAppList);
            } else {
                requestAppList(true);
            }
        } else {
            showMoreApps();
        }
    }

    // Offline fallback: shows the app list cached in preferences
    private void showMoreApps() {
        String json = Globals.getPrefString(ExitActivity.this, Globals.EXIT_JSON);
        // An empty or absent preference leaves the current list on screen.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jobj = new JSONObject(json);
                // Non-empty ac_link and privacy_link values overwrite the globals; empty ones keep
                // the old values.
                if (jobj.optString("ac_link") != null && !TextUtils.isEmpty(jobj.optString("ac_link"))) {
                    Globals.accountLink = jobj.optString("ac_link");
                }
                if (jobj.optString("privacy_link") != null && !TextUtils.isEmpty(jobj.optString("privacy_link"))) {
                    Globals.privacyPolicy = jobj.optString("privacy_link");
                }
                // A missing data array throws JSONException, which is caught below, so the list is
                // left unchanged.
                JSONArray jArray = jobj.getJSONArray("data");
                if (jArray.length() != 0) {
                    Globals.exitAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jArray);
                } else {
                    Globals.exitAppList = new ArrayList<>();
                }
                setRecyclerView(Globals.exitAppList);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
