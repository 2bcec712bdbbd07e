package tools.soft.photopename.aaaaaaa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tools.soft.photopename.aaaaaaa.activities.ExitActivity;

/**
 * Tells the exit screen that the network changed, so it shows the fetched or the kept app list.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private ExitActivity exitActivity;

    public NetworkChangeReceiver(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read. Every broadcast this receiver gets makes the exit screen check
        // the network again.
        exitActivity.setNetworkdetail();
    }
}
