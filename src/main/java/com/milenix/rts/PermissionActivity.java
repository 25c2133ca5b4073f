/*
 * Asks for permissions, then continues to the next screen. The launching intent's "activity"
 * extra, default 1000, picks where to go: 1000 opens IntroActivity without history, and 2000 opens
 * PhotoActivity in capture-only mode with type "i". When the result for request code 0 returns,
 * the activity continues if hasPermissions is true and otherwise just finishes.
 */
package com.milenix.rts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.gun0912.tedpermission.PermissionListener;

public class PermissionActivity extends BaseActivity {
    Button checkButton;
    PermissionListener permissionListener = new PermissionResultCallback(this);
    int nextActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        nextActivity = getIntent().getIntExtra("activity", 1000);
        TextView versionText = findViewById(R.id.text_version);
        versionText.setText("(V 1.1.13)");
        checkButton = findViewById(R.id.permissionCehck);
        checkButton.setOnClickListener(new PermissionRequestListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (hasPermissions()) {
                openNextActivity();
            } else {
                finish();
            }
        }
    }

    final void openNextActivity() {
        Intent intent = null;
        if (nextActivity == 1000) {
            intent = new Intent(this, IntroActivity.class);
            // NO_HISTORY keeps IntroActivity off the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else if (nextActivity == 2000) {
            intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("onlyCapture", true);
            intent.putExtra("type", "i");
        }
        startActivity(intent);
        // Finishing here keeps the permission screen out of the back stack as well.
        finish();
    }
}
