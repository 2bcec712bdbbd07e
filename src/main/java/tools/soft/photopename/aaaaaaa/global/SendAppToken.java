/*
 * Runs one background POST to register the app with the service. It stores a true TOKEN flag
 * through Globals.setPrefBoolean when the JSON reply's "status" is true. doInBackground converts
 * its Object arguments to a String array for registerToken, which only logs the first argument.
 * The posted form carries APP_ID, with the app_name string as device_token. onPostExecute passes
 * the result to handleResult, which only calls the base method.
 */
package tools.soft.photopename.aaaaaaa.global;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import tools.soft.photopename.R;

/**
 * execute needs at least one String argument, because registerToken reads params[0] on the
 * background thread.
 */
public class SendAppToken extends AsyncTask {

    Context context;
    public SendAppToken(Context context){
        this.context = context;
    }
    /**
     * Built once for each instance from the value of strURL at construction.
     */
    private String url = Globals.strURL + "Gstore/tools";
    JSONObject tokenJson;
    int responseCode;
    InputStream responseStream;
    protected Void registerToken(String... params) {


        Log.i("Token", params[0]);

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        HttpResponse response;
        try
        {
            List<NameValuePair> postParms = new ArrayList<>();

            postParms.add(new BasicNameValuePair("app_id", Globals.APP_ID));
            postParms.add(new BasicNameValuePair("device_token", context.getResources().getString(R.string.app_name)));


            httppost.setEntity(new UrlEncodedFormEntity(postParms));
            // Any request or encoding failure is logged and ends the task with null, which leaves
            // the preference unchanged.
            response = httpclient.execute(httppost);
            responseCode = response.getStatusLine().getStatusCode();

        } catch (Exception e) {
            Log.e("Fail 1", e.toString());
            return null;
        }

        try
        {
            responseStream = response.getEntity().getContent();

            // The body is decoded as ISO-8859-1 through an 8-character buffer, and lines are
            // joined without separators, which still yields valid JSON text.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream,
                    "iso-8859-1"), 8);

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                System.out.println(sb);
            }

            responseStream.close();
            tokenJson = new JSONObject(sb.toString());
            Log.e("token: ", " " + tokenJson);
            if (tokenJson != null) {

                // getBoolean throws when "status" is missing or not a boolean, and the empty catch
                // below swallows that and any parse error, so the flag stays unset.
                if(tokenJson.getBoolean("status"))
                    Globals.setPrefBoolean(context, Globals.TOKEN, true);

            }
        } catch (Exception e) {
        } finally {
            try {
                // This second close covers the case where reading failed before the close in the
                // try block.
                if (responseStream != null) responseStream.close();
            } catch (Exception e) {
            }
        }
        return null;
    }
    protected void handleResult(Void aVoid) {
        super.onPostExecute(aVoid);


    }


    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf with String[].class throws ArrayStoreException if any argument is not a
        // String.
        return registerToken(Arrays.copyOf(params, params.length, String[].class));

    }

    @Override
    protected void onPostExecute(Object o) {

        handleResult((Void)o);
    }
}
