package tools.soft.photopename.aaaaaaa.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.soft.photopename.aaaaaaa.global.Globals;
import tools.soft.photopename.aaaaaaa.modal.AppList;

/**
 * Fetches an app list from the service in the background and hands it to the listener on the main
 * thread; null when the fetch fails or the reply is not the expected JSON.
 */
public class AppListJSONParser {

    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> objAppList, boolean isExitScreen);
    }

    /**
     * The context must also be the AppListListener. The exit list's reply is kept under
     * EXIT_JSON, which the exit screen reads when offline.
     */
    public void SelectAllApps(final Context context, String path, final boolean isExitScreen) {
        // The path and APP_ID are joined with no separator, so the path must end in a slash:
        // "app_link/exit/" with APP_ID 5 gives strURL + "app_link/exit/5".
        final String url = Globals.strURL + path + Globals.APP_ID;
        new AsyncTask<Void, Void, ArrayList<AppList>>() {
            @Override
            protected ArrayList<AppList> doInBackground(Void... params) {
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpResponse response = httpclient.execute(new HttpGet(url));
                    String json = EntityUtils.toString(response.getEntity());
                    // A reply that is not JSON, or has no "data" array, throws here before
                    // EXIT_JSON is written, so a bad reply never replaces the kept one.
                    JSONArray jArray = new JSONObject(json).getJSONArray("data");
                    if (isExitScreen) {
                        Globals.setPrefString(context, Globals.EXIT_JSON, json);
                    }
                    return SetAppListPropertiesFromJSONArray(jArray);
                } catch (Exception e) {
                    Log.e("AppList", e.toString());
                    return null;
                }
            }

            // Runs on the main thread. The cast throws ClassCastException if the context is not an
            // AppListListener.
            @Override
            protected void onPostExecute(ArrayList<AppList> objAppList) {
                ((AppListListener) context).OnAppListReceived(objAppList, isExitScreen);
            }
        }.execute();
    }

    /**
     * Each app's image is Globals.strBanner followed by the file name that the reply gives.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jArray) throws JSONException {
        ArrayList<AppList> objAppList = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jApp = jArray.getJSONObject(i);
            // getString throws on a missing field, so one incomplete entry fails the whole list.
            objAppList.add(new AppList(jApp.getString("app_name"),
                    Globals.strBanner + jApp.getString("app_image"), jApp.getString("app_link")));
        }
        return objAppList;
    }
}
