/*
 * Shows one image passed in through intent extras and lets the user repost it to the package
 * com.instagram.android, share it through any app, save it to external storage, or copy its
 * caption. onCreate reads the extras, builds the views, then loadCookies reads the current user's
 * stored cookies and starts an asynchronous post lookup. Each of the three buttons first looks for
 * an already saved copy through findSavedFile. If there is none, it picks the url to use, runs
 * ImageDownloadTask, and that task writes a scaled JPEG to the cache and hands it to
 * shareToInstagram, saveToGallery or shareFile according to its action string. On API 23 and above
 * the storage permission is requested first, and request codes 1, 2 and 3 resume repost, download
 * and share in onRequestPermissionsResult. The fields url, savedFile, tempFile, width, height and
 * fileSuffix are shared by all of these paths and are overwritten on each action.
 */
package photo.appzone.storysave;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class Repost extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened in loadCookies; the login, cookie and account files are named from the base names
     * below plus "_" and the current user's lowercased, trimmed name, so each stored user has
     * separate files.
     */
    SharedPreferences loginPrefs, cookiePrefs, accountPrefs, currentUserPrefs;
    /**
     * Rebuilt from cookiePrefs on every loadCookies call, in the stored index order.
     */
    List<Cookie> cookies;
    /**
     * Sent back as the "current_pos" extra with result code 100 when saveToGallery finishes the
     * activity.
     */
    public int currentPosition;
    private int position;
    private String mediaTitle;
    private ImageView mainImageView;
    /**
     * When non-empty it replaces url before every download, in onClick and
     * onRequestPermissionsResult alike, and url keeps that value for later taps.
     */
    String alternateUrl = null;

    private RelativeLayout downloadLayout,shareLayout,repostLayout;

    boolean isFeed ;
    public String caption, userName;
    private String mediaId;

    /**
     * Holds the result of the last findSavedFile call, or the target written by saveToGallery;
     * each button press overwrites it.
     */
    public File savedFile;
    /**
     * Cache file written by ImageDownloadTask.onPostExecute; set to null when writing it fails.
     */
    File tempFile;
    /**
     * Reset to "" in setupViews; findSavedFile and saveToGallery both insert it before ".jpg", so
     * a saved file is only found again while the suffix is unchanged.
     */
    private String fileSuffix;

    public String url;
    public String profilePicUrl;
    private String fullName;

    /**
     * Target size for every scaled bitmap in ImageDownloadTask; both must be positive, because
     * Bitmap.createScaledBitmap rejects a zero width or height, and both default to 0 when the
     * extras are absent.
     */
    public int  height,width;
    /**
     * Post code placed into the lookup path by fetchFullVersionUrl.
     */
    String shortcode;

    int originalHeight, originalWidth;



    /**
     * Shown by ImageDownloadTask.onPreExecute and dismissed in onPostExecute for each known
     * action.
     */
    public ProgressDialog progressDialog;

    /**
     * Hidden by copyFile before every copy.
     */
    public ProgressBar uploadProgress;

    private Toolbar toolbar;

    int counter = 0;
    public boolean flag = false;

    private Typeface typeface;
    private int userNameLength;
    public  ImageView copyButton;
    public String overlayColor = "#60000000";
    public String textColor = "#ffffff";

    //shared prefs for cookies and user info

    private final String loginPrefName = "LOGIN";
    /**
     * Base names only; loadCookies appends the user suffix before opening them.
     */
    private final String cookiePrefName = "COOKIE_PREF";
    private final String accountPrefName = "ACCOUNT_PREF";
    /**
     * Set by loadCookies from the last cookie whose text contains "csrftoken"; stays null if none
     * does.
     */
    String csrfToken;

    /**
     * Uses reflection to reach PopupMenu's private field named "mPopup" and call the public
     * setForceShowIcon(true) on the object it holds. If the field or method is missing, the
     * Throwable is caught and printed, and the menu simply shows without icons.
     */
    private void forceShowPopupIcons(PopupMenu popupMenu) {

        try {
            for (Field field : popupMenu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);

                    Object menuPopupHelper = field.get(popupMenu);

                    // Class.forName on the runtime class name yields that same class, so getMethod
                    // looks up setForceShowIcon on the helper's actual type.
                    Class classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);

                    setForceIcons.invoke(menuPopupHelper, true);

                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds six candidate names in the fixed "Story Saver" folder under the external storage root
     * and returns the first that exists, or null. For mediaId "123", userName "bob" and an empty
     * suffix it checks 123.jpg, 123bob.jpg and bob123.jpg in that order; with suffix "_x" it
     * checks 123_x.jpg, 123bob_x.jpg and bob123_x.jpg instead.
     */
    private File findSavedFile(String mediaId12) {
        String externalStorageDirectory = Environment.getExternalStorageDirectory().getPath() + "/Story Saver";
        String savedImName = mediaId12 + ".jpg";

        File savedfile = new File(externalStorageDirectory + "/" + savedImName);


        savedImName = mediaId12 + fileSuffix + ".jpg";

        File savedSuffixfile = new File(externalStorageDirectory + "/" + savedImName);


        savedImName = mediaId12 + userName + ".jpg";

        File savedUsernamefile = new File(externalStorageDirectory + "/" + savedImName);

        savedImName = mediaId12 + userName + fileSuffix + ".jpg";

        File savedUsereSuffixfile = new File(externalStorageDirectory + "/" + savedImName);

        savedImName = userName + mediaId12 + ".jpg";

        File savedUserUsernamefile = new File(externalStorageDirectory + "/" + savedImName);

        savedImName = userName + mediaId12 + fileSuffix + ".jpg";

        File savedUserUsereSuffixfile = new File(externalStorageDirectory + "/" + savedImName);


        //file exist without any suffix
        if (fileSuffix.equalsIgnoreCase("")) {
            if (savedfile.exists()) {
                return savedfile;
            } else if (savedUsernamefile.exists()) {
                return savedUsernamefile;

                //file has user name in the name
            } else if (savedUserUsernamefile.exists()) {
                return savedUserUsernamefile;

            }
            //file does not exsist in default path
            else {
                return null;
            }

        } else {
            //file exist with suffix
            if (savedSuffixfile.exists()) {
                return savedSuffixfile;

            } else if (savedUsereSuffixfile.exists()) {
                return savedUsereSuffixfile;

            } else if (savedUserUsereSuffixfile.exists()) {
                return savedUserUsereSuffixfile;
            } else {
                return null;
            }
        }


    }

    /**
     * Sends the post lookup asynchronously; the response is handled by FullVersionUrlCallback off
     * this thread. A null shortcode still sends a request, with "null" as the post code in the
     * path.
     */
    private void fetchFullVersionUrl() {
        System.out.println("code fetchFullVersionUrl : " + shortcode);
        String code = shortcode;


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client is built for each call, and both the interceptor and the cookie jar are
        // handed this activity.
        builder.addInterceptor(new HeadersInterceptor(this));
        builder.cookieJar(new RepostItemsProvider(this));
        OkHttpClient client = builder.build();

        Request.Builder request = new Request.Builder();

        // The code is concatenated into the path unescaped, so it must already be a valid path
        // segment.
        request.url("https://www.instagram.com/p/" + code + "/?__a=1");
        // enqueue returns at once; the callback runs on an OkHttp worker thread, so anything it
        // does to views must be posted back to the UI thread.
        client.newCall(request.build()).enqueue(new RepostResponseCallback(this));


    }

    /**
     * Opens the per-user preference files and parses each stored cookie, then starts the post
     * lookup, so the lookup always runs after the cookie fields are filled. A user name must be
     * stored under "CURRENT_USER", because it is lowercased without a null check.
     */
    private void loadCookies() {
        currentUserPrefs = getSharedPreferences("CURRENT_USER", MODE_PRIVATE);
        String CurrentUser = currentUserPrefs.getString("CURRENT_USER", null);
        loginPrefs = getSharedPreferences(loginPrefName + "_" + CurrentUser.toLowerCase(Locale.getDefault()).trim(), MODE_PRIVATE);
        cookiePrefs = getSharedPreferences(cookiePrefName + "_" + CurrentUser.toLowerCase(Locale.getDefault()).trim(), MODE_PRIVATE);
        accountPrefs = getSharedPreferences(accountPrefName + "_" + CurrentUser.toLowerCase(Locale.getDefault()).trim(), MODE_PRIVATE);
        cookies = new ArrayList<>();

        // Cookies are stored under the keys "0", "1", … up to cookie_count minus one; a missing
        // count gives -1, and the loop does not run.
        int cook_count = cookiePrefs.getInt("cookie_count", -1);

        for (int i = 0; i < cook_count; i++) {
            try {
                // Every cookie is parsed against the same host URL; Cookie.parse returns null for
                // text it cannot parse, which would fail at the toString call below, so each
                // stored entry must be a valid cookie.
                Cookie cookie = Cookie.parse(HttpUrl.get(new URL("https://i.instagram.com/")), cookiePrefs.getString(String.valueOf(i), ""));
                cookies.add(cookie);
                if (cookie.toString().contains("csrftoken")) {
                    String c = cookie.toString();
                    // Example: "csrftoken=abc; path=/" splits on ";" to "csrftoken=abc", then on
                    // "=" to "abc".
                    c = c.split(";")[0].split("=")[1];
                    csrfToken = c;
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }


        // Called last so the lookup's interceptor and cookie jar see the cookies and token loaded
        // above.
        fetchFullVersionUrl();
    }

    /**
     * Reads the extras and builds the views, then loads cookies. url and isFeed are read before
     * setupViews because it needs them to load the image and show the copy button; every other
     * extra is read afterwards and is not yet set while setupViews runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repost);
        position = getIntent().getIntExtra("position",0);
        currentPosition = getIntent().getIntExtra("current_position", 0);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle("" + getResources().getString(R.string.repost));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        focusFirstButton();

        reserved();




        this.typeface = Typeface.createFromAsset(getAssets(),
                "Pacifico.ttf");

        url = getIntent().getStringExtra("url");
        System.out.println("url : "+url);
        isFeed = getIntent().getBooleanExtra("isFeed",false);
        setupViews();

        profilePicUrl = getIntent().getStringExtra("user_image_url");
        System.out.println("prof_pic :" + profilePicUrl);

        userName = getIntent().getStringExtra("user_name");

        fullName = getIntent().getStringExtra("full_name");

        height = getIntent().getIntExtra("height",0);
        // The width comes from the extra key "widht", spelled as it stands; the sender must use
        // that same key.
        width = getIntent().getIntExtra("widht",0);


        shortcode = getIntent().getStringExtra("code_HdUrl");
        // Both extras must be numeric strings; a missing or non-numeric one makes Integer.valueOf
        // throw and onCreate fail.
        originalHeight = Integer.valueOf(getIntent().getStringExtra("original_height"));
        originalWidth = Integer.valueOf(getIntent().getStringExtra("original_width"));

        mediaTitle = getIntent().getStringExtra("media_Title");
        mediaId = getIntent().getStringExtra("media_id");

        caption = getIntent().getStringExtra("caption");
        System.out.println("caption_text : "+caption);


        // The "user_name" extra must be present, since its length is read here.
        userNameLength = userName.length();


        System.out.println("hgheight :wwidth --->" + height + ":" + width);
        loadCookies();

    }

    /**
     * Gives focus to the first ImageButton among the toolbar's children, which after
     * setDisplayHomeAsUpEnabled is usually the up button; does nothing without a toolbar.
     */
    private void focusFirstButton() {
        if (toolbar != null) {
            int findChildren = toolbar.getChildCount();

            for (int i = 0; i < findChildren; i++) {
                if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                    toolbar.getChildAt(i).requestFocus();
                    break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item finishes the activity but is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the non-cancelable progress dialog and binds the three action layouts to onClick.
     * The copy button is shown only for feed items, and its click listener, like the image load,
     * is attached only when url is non-empty.
     */
    private void setupViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);



        copyButton = (ImageView) this.findViewById(R.id.iv_sort);
        copyButton.setImageResource(R.drawable.ic_content_copy);
        if (isFeed) {
            copyButton.setVisibility(View.VISIBLE);

        }



        mainImageView = (ImageView) this.findViewById(R.id.iv_main_repost);

        uploadProgress = (ProgressBar) findViewById(R.id.upload_progress);

        // Every lookup and save in this activity uses this empty suffix unless something changes
        // it later.
        fileSuffix = "";

        downloadLayout = (RelativeLayout) findViewById(R.id.download);
        shareLayout = (RelativeLayout) findViewById(R.id.share);
        repostLayout = (RelativeLayout) findViewById(R.id.repost);

        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        repostLayout.setOnClickListener(this);

        if(url != null && url.length()>0) {
            Glide.with(this).load(url).apply(new RequestOptions().fitCenter()).into(mainImageView);

            copyButton.setOnClickListener(new RepostClickListener(this));

            boolean isGotit = this.getSharedPreferences("IS_CAPTION_TUTO_PREF", MODE_PRIVATE).getBoolean("is_gotit", false);
        }


    }

    private void reserved() {

    }

    //this is for caption copy button

    public void showCopyCaptionMenu(View v) {
        // Icons must be forced on before show() displays the menu.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.popupMenuStyle), v);
        // Must run before show(), as noted above, because the helper reads the flag when the popup
        // is displayed.
        forceShowPopupIcons(popup);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.copy_caption, popup.getMenu());
        popup.show();

        // Attached after show(); this still catches every item click, since items can only be
        // chosen once the menu is visible.
        popup.setOnMenuItemClickListener(new RepostMenuListener(this));


    }

    //copy caption to clipboard mtd
    public void copyCaption(String caption_text) {

        // A null or empty caption only shows the no_caption toast and leaves the clipboard
        // unchanged.
        if (caption_text != null && !caption_text.equalsIgnoreCase("")) {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.caption_copied), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("caption", caption_text);
            clipboard.setPrimaryClip(clip);
        } else {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.no_caption), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View v) {
        // All three buttons follow the same steps: a network check, then a saved copy if one
        // exists, otherwise a download with the action name "repost", "download" or "share". Up to
        // API 22 storage permission is granted at install time, so the work starts directly; from
        // API 23 on it waits for a runtime grant.
        switch (v.getId()) {


            case R.id.repost:



                if(!isNetworkAvailable()){
                    Toast.makeText(this,getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Build.VERSION.SDK_INT <= 22) {
                    savedFile = findSavedFile(mediaId);
                    if (savedFile != null && savedFile.exists()) {
                        shareToInstagram(savedFile);

                    } else {

                        // "santo" marks a missing or too short image url
                        if (alternateUrl != null && alternateUrl.length() > 0) {
                            url = alternateUrl;
                        } else {
                            if (url == null || url.length() < 10) {
                                url = "santo";
                            }
                        }
                        if(url.contains("santo")){
                            Toast toast = Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        System.out.println("called url download : "+url);
                        new ImageDownloadTask().execute(url, "repost");
                    }


                } else {
                    // After the request the action is resumed from
                    // onRequestPermissionsResult, not from here.
                    if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Request code 1 is handled by case 1 of onRequestPermissionsResult, which
                        // repeats the repost steps.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        savedFile = findSavedFile(mediaId);
                        if (savedFile != null && savedFile.exists()) {
                            shareToInstagram(savedFile);
                        } else {

                            if (alternateUrl != null && alternateUrl.length() > 0) {
                                url = alternateUrl;
                            } else {
                                if (url == null || url.length() < 10) {
                                    url = "santo";
                                }
                            }
                            if(url.contains("santo")){
                                Toast toast = Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            System.out.println("called url download : "+url);
                            new ImageDownloadTask().execute(url, "repost");
                        }
                    }
                }



                break;

            case R.id.download:

                if(!isNetworkAvailable()){
                    Toast.makeText(this,getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Build.VERSION.SDK_INT <= 22) {

                    savedFile = findSavedFile(mediaId);
                    if (savedFile != null && savedFile.exists()) {

                        // An existing copy is reported with its full path and is not downloaded
                        // again.
                        Toast.makeText(this,getResources().getString(R.string.file_already_saved_as)+ savedFile, Toast.LENGTH_LONG).show();

                    } else {

                        if (alternateUrl != null && alternateUrl.length() > 0) {
                            url = alternateUrl;
                        } else {
                            if (url == null || url.length() < 10) {
                                url = "santo";
                            }
                        }
                        if(url.contains("santo")){
                            Toast toast = Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        System.out.println("called url download : "+url);
                        new ImageDownloadTask().execute(url, "download");
                    }


                } else {
                    if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Request code 2 maps to the download case in onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    } else {
                        savedFile = findSavedFile(mediaId);
                        if (savedFile != null && savedFile.exists()) {
                            Toast.makeText(this, getResources().getString(R.string.file_already_saved_as) + savedFile, Toast.LENGTH_LONG).show();
                        } else {

                            if (alternateUrl != null && alternateUrl.length() > 0) {
                                url = alternateUrl;
                            } else {
                                if (url == null || url.length() < 10) {
                                    url = "santo";
                                }
                            }
                            if(url.contains("santo")){
                                Toast toast = Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            System.out.println("called url download : "+url);
                            new ImageDownloadTask().execute(url, "download");
                        }
                    }
                }

                break;

            case R.id.share:

                if(!isNetworkAvailable()){
                    Toast.makeText(this,getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Build.VERSION.SDK_INT <= 22) {

                    savedFile = findSavedFile(mediaId);
                    if (savedFile != null && savedFile.exists()) {
                        shareFile(savedFile);
                    } else {

                        if (alternateUrl != null && alternateUrl.length() > 0) {
                            url = alternateUrl;
                        } else {
                            if (url == null || url.length() < 10) {
                                url = "santo";
                            }
                        }
                        if(url.contains("santo")){
                            Toast toast = Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        System.out.println("called url download : "+url);
                        new ImageDownloadTask().execute(url, "share");}


                } else {
                    if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Request code 3 maps to the share case in onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        savedFile = findSavedFile(mediaId);
                        if (savedFile != null && savedFile.exists()) {
                            shareFile(savedFile);
                        } else {

                            if (alternateUrl != null && alternateUrl.length() > 0) {
                                url = alternateUrl;
                            } else {
                                if (url == null || url.length() < 10) {
                                    url = "santo";
                                }
                            }
                            if(url.contains("santo")){
                                Toast toast = Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            System.out.println("called url download : "+url);
                            new ImageDownloadTask().execute(url, "share");
                        }
                    }
                }

                break;

            default:

                break;
        }
    }

    /**
     * Resumes the action whose request code was sent from onClick, repeating that button's
     * saved-copy check and download. An empty result array, which means the request was cancelled,
     * and any unknown code finish the activity; a denial with a non-empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        switch (requestCode) {
            case 1:
// If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        savedFile = findSavedFile(mediaId);
                        if (savedFile != null && savedFile.exists()) {

                            shareToInstagram(savedFile);

                        } else {

                            if (alternateUrl != null && alternateUrl.length() > 0) {
                                url = alternateUrl;
                            } else {
                                if (url == null || url.length() < 10) {
                                    url = "santo";
                                }
                            }
                            if(url.contains("santo")){
                                Toast toast = Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            System.out.println("called url download : "+url);
                            new ImageDownloadTask().execute(url, "repost");

                        }

                    }

                } else {
                    finish();
                }
                break;

            case 2:
// If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        savedFile = findSavedFile(mediaId);
                        if (savedFile != null && savedFile.exists()) {

                            Toast.makeText(this, getResources().getString(R.string.file_already_saved_as) + savedFile, Toast.LENGTH_LONG).show();
                        } else {

                            if (alternateUrl != null && alternateUrl.length() > 0) {
                                url = alternateUrl;
                            } else {
                                if (url == null || url.length() < 10) {
                                    url = "santo";
                                }
                            }
                            if(url.contains("santo")){
                                Toast toast = Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            System.out.println("called url download : "+url);
                            new ImageDownloadTask().execute(url, "download");
                        }

                    }

                } else {
                    finish();
                }
                break;

            case 3:
// If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                        savedFile = findSavedFile(mediaId);
                        if (savedFile != null && savedFile.exists()) {
                            shareFile(savedFile);
                        } else {

                            if (alternateUrl != null && alternateUrl.length() > 0) {
                                url = alternateUrl;
                            } else {
                                if (url == null || url.length() < 10) {
                                    url = "santo";
                                }
                            }
                            if(url.contains("santo")){
                                Toast toast = Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            System.out.println("called url download : "+url);
                            new ImageDownloadTask().execute(url, "share");
                        }


                    }

                } else {
                    finish();
                }
                break;

            default:
                finish();


        }


    }


    /**
     * Parameters are the image url and an action name; only "repost", "download" and "share" lead
     * to work in onPostExecute, and any other name leaves the progress dialog showing.
     */
    private class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        String action;

        /**
         * Returns null when the connection fails with an IOException or when BitmapFactory cannot
         * decode the stream.
         */
        public Bitmap downloadBitmap(String url) {
            Bitmap bitmap = null;
            try {
                HttpURLConnection conn = (HttpURLConnection)
                        new URL(url).openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        private ImageDownloadTask() {
            super();
        }

        @Override
        public Bitmap doInBackground(String... parm) {

            final String imageKey = parm[0];
            this.action = parm[1];
            System.out.println("parmZero : parm1-->" + imageKey + ":" + action);

            Bitmap bmpTemp = null;
            final Bitmap[] bitmap = {null};

            // The first attempt uses HttpURLConnection and scales to width by height; only when it
            // yields null does the Apache client below try again.
            bmpTemp = downloadBitmap(parm[0]);
            if (bmpTemp != null) {

                bitmap[0] = Bitmap.createScaledBitmap(bmpTemp, width, height, false);
            } else if (parm[0] != null && bitmap[0] == null) {
                try {

                    //Download the image
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpGet request = new HttpGet(parm[0]);
                    HttpResponse response = httpclient.execute(request);
                    HttpEntity entity = response.getEntity();
                    // BufferedHttpEntity reads the whole response body into memory before it is
                    // decoded.
                    BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
                    InputStream input = bufferedEntity.getContent();

                    bitmap[0] = BitmapFactory.decodeStream(input);
                    input.close();
                    httpclient.getConnectionManager().shutdown();
                } catch (Exception e) {
                    // Unable to download the image
                    e.printStackTrace();
                }
            }


            // May be null when both attempts fail, in which case onPostExecute writes nothing.
            return bitmap[0];

        }


        /**
         * Runs on the UI thread, so the scaling and the JPEG write below both happen there.
         */
        @SuppressLint("WrongThread")
        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (bitmap != null) {

                // Scales again to width by height, which also sizes the unscaled bitmap from the
                // fallback download.
                Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, false);


                Bitmap curveBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.notification);


                // Integer arithmetic: a height of 1080 gives 1080 / 25 = 43, then 43 * 2 / 3 = 28,
                // so a 28 by 28 pixel icon; a height under 25 gives 0.
                Bitmap smallCurveBitmap = Bitmap.createScaledBitmap(curveBitmap, height / 25 * 2 / 3, height / 25 * 2 / 3, false);


                File cacheDir = getApplicationContext().getExternalCacheDir();
                // A single fixed name in the external cache, so each run replaces the previous
                // file; the old one is deleted first.
                tempFile = new File(cacheDir, "torepost.jpg");
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                FileOutputStream fos = null;
                try {

                    fos = new FileOutputStream(tempFile);

                    // A write failure drops the partial file, so nothing is shared or saved.
                    result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    result.recycle();
                    result.recycle();
                    // The bitmaps are released once the JPEG is written, since only the file is
                    // used afterwards.
                    bitmap.recycle();

                } catch (IOException e) {
                    tempFile.delete();
                    tempFile = null;
                }

            }



            // The dialog is dismissed for each known action even when no file was produced, and
            // the file is passed on only if tempFile is non-null.
            if (action.equalsIgnoreCase("repost")) {
                progressDialog.dismiss();
                if (tempFile != null) {
                    shareToInstagram(tempFile);

                }

            } else if (action.equalsIgnoreCase("download")) {
                progressDialog.dismiss();
                if (tempFile != null) {
                    saveToGallery(tempFile);
                }
            } else if (action.equalsIgnoreCase("share")) {
                progressDialog.dismiss();
                if (tempFile != null) {
                    shareFile(tempFile);
                }
            }


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();


            // Shown only when not already visible, so tasks that overlap share the one dialog.
            if (progressDialog !=null && !progressDialog.isShowing()){
                progressDialog.show();
            }

        }
    }

    /**
     * Sends the image straight to the package com.instagram.android. If no activity in that
     * package accepts it, the store listing for that package is opened instead; if nothing can
     * open that listing either, the second startActivity throws out of this method.
     */
    public void shareToInstagram(File copiedFile) {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setPackage("com.instagram.android");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copiedFile));
            share.setType("image/*");
            startActivity(share);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.instagram.android"));
            startActivity(intent);
        }

    }

    /**
     * Hides the upload progress first, whatever the outcome. A copy that fails part way deletes
     * dest, so the caller finds it missing. An existing dest is truncated and overwritten.
     */
    public void copyFile(File src, File dest) {


        uploadProgress.setVisibility(View.GONE);
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();

            // A single transferTo call copies from offset 0 up to the source's size.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();

        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            try {
                if (outChannel != null)
                    outChannel.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Removes the partly written copy so the caller's exists check reports failure.
            dest.delete();

        } finally {
            if (inChannel != null)
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

        }

    }
    /**
     * Copies the cached JPEG to <external storage>/<path preference, default "Story
     * Saver">/<mediaTitle><fileSuffix>.jpg. For example, a title of "sunset" with no preference
     * set gives Story Saver/sunset.jpg. The copy is then scanned so it appears in media listings,
     * and a saved purchase flag also returns result 100 and closes the activity.
     */
    public void saveToGallery(File tempFile) {

        String savefileName = mediaTitle;

        System.out.println("savefileName :" + savefileName);

        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        String savePath = pref.getString("path", "Story Saver");

        File saveDir = new File(Environment.getExternalStorageDirectory() + "/" + savePath);
        if (!saveDir.exists())
            saveDir.mkdirs();
        savedFile = new File(Environment.getExternalStorageDirectory() + "/" + savePath + File.separator + savefileName + fileSuffix + ".jpg");

        // Copies from the field tempFile, which shadows the parameter of the same name;
        // onPostExecute passes that same field, so the two refer to the same file.
        copyFile(this.tempFile, savedFile);
        if (!savedFile.exists()) {
            Toast.makeText(this, getResources().getString(R.string.error_box), Toast.LENGTH_SHORT).show();
            return;
        }

        // Scanning is asynchronous; the callback only logs the path and the URI the scanner
        // assigned.
        MediaScannerConnection.scanFile(this,
                new String[]{savedFile.getAbsolutePath()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("TAG", "Scanned " + path + ":");
                        Log.d("TAG", "-> uri=" + uri);
                    }
                });


        // With the flag set the activity returns result 100 with "current_pos" and finishes;
        // otherwise it only shows the saved path and stays open.
        if (getSharedPreferences("INAPP_PURCHAGED", MODE_PRIVATE).getBoolean("is_puechased", false)) {
            Toast.makeText(this, getResources().getString(R.string.file_saved_as) +savedFile, Toast.LENGTH_LONG).show();

            Intent intent  = new Intent();
            intent.putExtra("current_pos", currentPosition);
            setResult(100, intent);
            finish();
        } else {

            Toast.makeText(this, getResources().getString(R.string.file_saved_as) + savedFile, Toast.LENGTH_LONG).show();
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }



    }

    public void shareFile(File copiedFile) {


        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copiedFile));
        share.setType("image/*");
        startActivity(share);
    }

    /**
     * Returns false when there is no active network or when it is not connected; every button
     * checks this before doing anything else.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager
                connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
