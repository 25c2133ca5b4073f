package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page.
 */
public class MarketLauncher {
    private final Context context;
    private final String packageName;

    public MarketLauncher(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /** Opens the store page; finishes the activity when finish is true. */
    public void openStore(boolean finish) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
