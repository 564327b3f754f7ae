/*
 * Loads the bundled privacy policy page into a WebView and keeps an accept check box and button in
 * step with the stored "privacy" flag. On start, both reflect the saved value. The result goes
 * back through setResult before finish.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy. The check box stores the "privacy" preference and enables the button,
 * which returns RESULT_OK with IS_CHECKED to the screen that started it. Back returns without it.
 */
public class PrivacyPolicy extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBar;
    View acceptButton;
    boolean accepted;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_policy);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference reads as false, so on a first visit the box is clear and the button
        // disabled.
        this.accepted = prefs.getBoolean("privacy", false);

        this.webView = (WebView) findViewById(R.id.webView);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.acceptButton = findViewById(R.id.btn_accept);
        CheckBox acceptCheck = (CheckBox) findViewById(R.id.cb_accept);

        this.webView.setWebViewClient(new PrivacyWebViewClient(this));
        this.webView.setWebChromeClient(new PrivacyChromeClient(this));
        // The page comes from the app's assets, so it loads without a network.
        this.webView.loadUrl("file:///android_asset/privacy_policy.html");

        // The box is set before its listener is attached, so restoring the saved state does not
        // fire PrivacyCheckListener.
        acceptCheck.setChecked(accepted);
        this.acceptButton.setEnabled(accepted);
        acceptCheck.setOnCheckedChangeListener(new PrivacyCheckListener(this));
        this.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // accepted is read when the button is tapped, not when the listener is created.
                data.putExtra("IS_CHECKED", accepted);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
