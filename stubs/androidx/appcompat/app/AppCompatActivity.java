package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity: the app's screens only use what the
 * platform Activity already offers.
 */
public class AppCompatActivity extends Activity {
}
