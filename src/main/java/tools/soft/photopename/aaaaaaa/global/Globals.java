/*
 * Holds app-wide constants, two shared static app lists, a connectivity check and
 * SharedPreferences helpers. The helpers use two different files. setPrefBoolean, getPrefBoolean,
 * setPrefString and getPrefString use a file named by the app_name string resource and write with
 * commit. setPref, getPref, setBoolPref and getBoolPref use a file named by the package name and
 * write with apply. A key written through one group can't be read through the other. SendAppToken
 * stores its registration flag under TOKEN with setPrefBoolean.
 */
package tools.soft.photopename.aaaaaaa.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import tools.soft.photopename.R;
import tools.soft.photopename.aaaaaaa.modal.AppList;

public class Globals {
    public static final String TOKEN = "token";
    public static boolean dialog = true;
    /**
     * Stays null until the first getInstance call, then is reset from the app_name resource on
     * every call.
     */
    public static String PREF_NAME;
    private static Globals instance;
    public static final String SPLASH_JSON = "splash_json";
    public static final String SPLASH_JSON2 = "splash_json2";
    public static final String SPLASH_HALF2 = "/app_link/tools_splash_second/";
    public static final String EXIT_JSON = "exit_json";

    public static String strURL="http://appservices.example/appservice/service/";
    public static String strBanner ="http://appservices.example/appservice/images/";
    public static String privacyPolicy;
    public static String accountLink;
    /**
     * Ends in "id=" so that an app id can be appended to it.
     */
    public static String appLink = "https://play.google.com/store/apps/details?id=";
    public  static  String APP_ID = "512";
    public static String APP_NAME = "Photo Pe Name";
    public static String adsstr = "/app_link/tools_pubads/";

    /**
     * Returns true only when there is an active network and it reports connected, and returns
     * false when getActiveNetworkInfo returns null.
     */
    public static Boolean CheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    /**
     * PREF_NAME is refreshed before the instance check, so it is updated on every call, not only
     * on the first.
     */
    public static Globals getInstance(Context context) {
        PREF_NAME = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new Globals();
        }
        return instance;
    }




    public static void setPrefBoolean(
            Context context, String key, boolean value) {
        SharedPreferences pref;
        Editor editor;
        pref = context.getSharedPreferences(context.getString(R.string.app_name),
                Context.MODE_PRIVATE);

        editor = pref.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        SharedPreferences pref;
        // A null context gives the default false instead of throwing.
        if (context != null) {
            pref = context.getSharedPreferences(
                    context.getString(R.string.app_name), Context.MODE_PRIVATE);
            return pref.getBoolean(key, false);
        } else {
            return false;
        }
    }




    public static void setPref(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putInt(key, value);
        // apply updates memory at once and writes to disk in the background.
        ed.apply();
    }


    public static int getPref(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key returns 1, not 0.
        return sp.getInt(key, 1);
    }
    public static void setBoolPref(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putBoolean(key, value);
        ed.apply();
    }

    public static void setPrefString(
            Context context, String key, String value) {
        SharedPreferences pref;
        Editor editor;
        pref = context.getSharedPreferences(context.getString(R.string.app_name),
                Context.MODE_PRIVATE);

        editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean getBoolPref(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }


    public static String getPrefString(Context context, String key) {
        SharedPreferences pref;
        // A null context or a missing key both give an empty string.
        if (context != null) {
            pref = context.getSharedPreferences(
                    context.getString(R.string.app_name), Context.MODE_PRIVATE);
            return pref.getString(key, "");
        } else {
            return "";
        }
    }
    /**
     * These static lists live as long as the process, and every caller shares them.
     */
    public static ArrayList<AppList> splashAppList = new ArrayList<>();
    public static ArrayList<AppList> exitAppList = new ArrayList<>();
}
