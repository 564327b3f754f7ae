/*
 * Entry screen that decides where the user goes at start. If the launching intent asks to add an
 * account, or no logged-in current user is stored, it shows the login buttons. In that case, when
 * the "privacy" flag in the default preferences is not set, it also opens PrivacyPolicy for a
 * result. If the current user's login preferences have IS_LOGIN set, it reads the saved session
 * fields, passes them to MydrawerActivity and finishes. A declined privacy result shows a toast
 * and closes the screen.
 */
package photo.appzone.storysave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import java.util.Locale;

public class LoginActivityNew extends AppCompatActivity {
    AppCompatButton loginButton;
    AppCompatButton facebookButton;

    /**
     * Must run after setContentView, since it looks up the buttons in the inflated layout.
     */
    private void initViews() {
        this.loginButton = (AppCompatButton) findViewById(R.id.btn_login);
        this.facebookButton = (AppCompatButton) findViewById(R.id.btn_facebook);
        this.loginButton.setOnClickListener(new LoginClickListener(this));
        this.facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
    }

    /**
     * True only with an active network that is connected; with no active network the result is
     * false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For other request codes, only the super call runs.
        if (requestCode == PRIVACY_REQUEST_CODE) {
            // The user counts as declining on cancel, or on OK without IS_CHECKED true. Any other
            // result code counts as accepted.
            boolean declined = true;
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the extra decides; with IS_CHECKED false, declined is true and the
                // screen closes.
                declined = !data.getBooleanExtra("IS_CHECKED", false);
            } else if (resultCode != RESULT_CANCELED) {
                declined = false;
            }

            if (declined) {
                Toast toast = Toast.makeText(this, this.getResources().getString(R.string.pp_toast), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                this.finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, and each branch that shows the login form sets it again before
        // initViews.
        this.setContentView(R.layout.activity_login_new);

        // CURRENT_USER stores the active account's name under the key of the same name; the value
        // is null when none is stored.
        this.currentUserPrefs= this.getSharedPreferences("CURRENT_USER", MODE_PRIVATE);
        this.totalUserPrefs= this.getSharedPreferences("TOTAL_USER_INFO", MODE_PRIVATE);


        String currentUser= currentUserPrefs.getString("CURRENT_USER",null);
        System.out.println("Current User : "+currentUser);

        Intent i;
        // Adding an account skips the stored-session check, so the login form shows even when a
        // user is logged in.
        if(this.getIntent().getBooleanExtra("ADD_ACCOUNT",false)){

            this.setContentView(R.layout.activity_login_new);
            initViews();
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean privacyValue = defaultPrefs.getBoolean("privacy", false);
            // The privacy screen appears until the "privacy" preference is true; its answer
            // arrives in onActivityResult.
            if (!privacyValue) {
                //show privacy policy
                i = new Intent(this, PrivacyPolicy.class);
                this.startActivityForResult(i, PRIVACY_REQUEST_CODE);
            }
        }else {
            if(currentUser!=null){
                // Each user gets their own preference files; " User1 " is lowercased, then trimmed
                // to "user1", giving COOKIE_PREF_user1, LOGIN_user1 and ACCOUNT_PREF_user1.
                cookiePrefs= this.getSharedPreferences("COOKIE_PREF_"+currentUser.toLowerCase(Locale.getDefault()).trim(), MODE_PRIVATE);
                loginPrefs= this.getSharedPreferences("LOGIN_" +currentUser.toLowerCase(Locale.getDefault()).trim(), MODE_PRIVATE);
                accountPrefs= this.getSharedPreferences("ACCOUNT_PREF_" +currentUser.toLowerCase(Locale.getDefault()).trim(), MODE_PRIVATE);

                // A user counts as logged in only when IS_LOGIN is true in their LOGIN_ file; each
                // session field read below defaults to null.
                if(loginPrefs.getBoolean("IS_LOGIN",false)){
                    String userId=loginPrefs.getString("user_id",null);
                    String profilePic=loginPrefs.getString("profile_pic_url",null);
                    String fullName=loginPrefs.getString("full_name",null);
                    String csrfToken=loginPrefs.getString("csrftoken",null);
                    String phoneId=loginPrefs.getString("phone_id",null);
                    String usr=loginPrefs.getString("user_name",null);

                    //already logged in: open the drawer screen
                    i = new Intent(LoginActivityNew.this, MydrawerActivity.class);
                    i.putExtra("user_id",userId);
                    i.putExtra("profile_pic_url",profilePic);
                    i.putExtra("full_name",fullName);
                    i.putExtra("csrftoken",csrfToken);
                    i.putExtra("phone_id",phoneId);
                    i.putExtra("user_name",usr);
                    startActivity(i);
                    // Finishing means back does not return to the login screen.
                    finish();
                } else {
                    this.setContentView(R.layout.activity_login_new);
                    initViews();

                    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                    boolean privacyValue = defaultPrefs.getBoolean("privacy", false);
                    if (!privacyValue) {
                        //show privacy policy
                        i = new Intent(this, PrivacyPolicy.class);
                        this.startActivityForResult(i, PRIVACY_REQUEST_CODE);
                    }
                }
            }else {
                // No current user is stored, so the login form is shown.
                this.setContentView(R.layout.activity_login_new);
                initViews();

                defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                boolean privacyValue = defaultPrefs.getBoolean("privacy", false);
                if (!privacyValue) {
                    //show privacy policy
                    i = new Intent(this, PrivacyPolicy.class);
                    this.startActivityForResult(i, PRIVACY_REQUEST_CODE);
                }
            }
        }

    }

    /**
     * Ties the PrivacyPolicy result to onActivityResult; the field is static but not final.
     */
    public static int PRIVACY_REQUEST_CODE = 321;
    /**
     * Filled in onCreate: cookiePrefs, loginPrefs and accountPrefs only when a current user
     * exists, and defaultPrefs only on the paths that show the login form.
     */
    SharedPreferences currentUserPrefs;
    SharedPreferences cookiePrefs;
    SharedPreferences loginPrefs;
    SharedPreferences totalUserPrefs;
    SharedPreferences accountPrefs;
    SharedPreferences defaultPrefs;
}
