/*
 * Checks whether a newer app release is published before the intro continues. The background step
 * reads the version text from the store page with Jsoup. onPostExecute then runs on the UI thread,
 * compares that text part by part with the built-in version, and either shows an update dialog or
 * calls startLoginIfReady.
 */
package com.milenix.rts;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.milenix.rts.customview.CustomDialog;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import java.io.IOException;

public class VersionCheckTask extends AsyncTask<Object, Object, String> {
    final IntroActivity activity;

    public VersionCheckTask(IntroActivity activity) {
        this.activity = activity;
    }

    // Reads the published version text from the Play Store page
    @Override
    protected String doInBackground(Object[] objects) {
        try {
            String url = "https://play.google.com/store/apps/details?id=com.milenix.rts&hl=kr";
            String selectorStr = "div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)";
            Connection connection = Jsoup.connect(url);
            // A fetch that takes longer than 30 seconds fails with an IOException and so yields
            // the empty result.
            connection.timeout(30000);
            connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            connection.referrer("http://www.google.com");
            Document document = connection.get();
            Elements selected = document.select(selectorStr);
            // When no element matches, the result is null, which onPostExecute treats like a
            // failed fetch.
            return selected.isEmpty() ? null : selected.get(0).text();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onPostExecute(String newVersion) {
        super.onPostExecute(newVersion);

        // Stays false for null, empty or unparsable text, so any failed check lets the intro
        // continue.
        boolean requiresUpdate = false;
        try
        {
            if (!TextUtils.isEmpty(newVersion))
            {
                String currentVersion = "1.1.13";

                String[] newParts = newVersion.split("\\.");
                String[] currentParts = currentVersion.split("\\.");
                // The parts are compared in order, so 1.1.14 against 1.1.13 requires an update and
                // 1.0.20 does not. A text with fewer than three parts or a non-numeric part throws,
                // is caught, and is treated as no update.
                if (Integer.parseInt(newParts[0]) > Integer.parseInt(currentParts[0]) ||
                    Integer.parseInt(newParts[0]) == Integer.parseInt(currentParts[0]) &&
                    (Integer.parseInt(newParts[1]) > Integer.parseInt(currentParts[1]) ||
                    Integer.parseInt(newParts[1]) == Integer.parseInt(currentParts[1]) &&
                    Integer.parseInt(newParts[2]) > Integer.parseInt(currentParts[2])))
                {
                    // For example, 2.0.0 against 1.1.13 sets this at the first part, and 1.2.0
                    // sets it at the second.
                    requiresUpdate = true;
                }
            }
        }
        catch (Exception e)
        {
        }

        // The update dialog's only button opens the store, so login is not started on this path.
        if (requiresUpdate)
        {
            CustomDialog customDialog = new CustomDialog(this.activity);
            customDialog.setBodyText(this.activity.getString(R.string.update_msg));
            customDialog.setPositiveButton("확인", new IntroUpdateCancelListener(this, customDialog));

            if (!this.activity.isFinishing()) {
                customDialog.show();
            }
        }
        else
        {
            this.activity.startLoginIfReady();
        }
    }
}
