/*
 * Shows one story's media in a swipeable pager and lets the user download, share or repost it,
 * saving the media on external storage. A click on one of the three buttons checks the network,
 * pauses any playing video and sets a flag (showSavedToast or sharePending). Once write permission
 * is held, or granted through onRequestPermissionsResult, it runs downloadStory, shareStory or
 * loadStory. Each of these first looks for a copy already saved by findExistingFile and otherwise
 * fetches the media, mostly through a DownloadTask. That task then uses the shared flags
 * sharePending and isDownloadMode to choose whether to report the saved file, open a share sheet
 * or hand the file to another app.
 */
package photo.appzone.storysave;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.crystal.crystalpreloaders.widgets.CrystalPreloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.story.adapters.MediaPagerAdapter;

/**
 * Acts as the click listener for the download, share and repost buttons. The copy button, the
 * pager and the popup menu use separate listener classes that are given this activity.
 */
public class Single_storyshower extends AppCompatActivity implements View.OnClickListener
{
    private String fullName;
    /**
     * Pager index read from the current_position extra and used as the start page; it is sent back
     * as current_pos when leaving by the up button or after a download in handleSavedFile.
     */
    public int currentPosition;

    private MediaPagerAdapter mediaAdapter;

    private String userName,imageUrl;
    private String fileExtension;
    /**
     * mediaType, fileExtension and saveName are filled by downloadStory, shareStory or loadStory,
     * depending on whether videoUrl is a single space. mediaType becomes image or video and is the
     * prefix of the share MIME type in shareFile.
     */
    private String mediaType;
    private String saveName;

    private String videoUrl;
    private String mediaTitle;
    private String mediaId;
    private String filePath;

    private ViewPager viewPager;
    private Toolbar toolbar;
    private RelativeLayout repostLayout;
    private RelativeLayout shareLayout;

    private RelativeLayout downloadLayout;
    private int width;
    private int height;
    private String userImageUrl;
    /**
     * Last file saved in download mode, set by DownloadTask.handleSavedFile.
     */
    public File savedFile;
    /**
     * One dialog reference shared with every DownloadTask: each task's onPreExecute replaces it,
     * and both the task and onDestroy dismiss whatever it holds.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Set by a download click so that a finished download in download mode names its file in a
     * toast; cleared once that toast is shown.
     */
    public boolean showSavedToast = false;
    /**
     * True from a share click until a share is handed off. While it is set, a finished
     * DownloadTask sends its file to a share sheet instead of reporting or reposting it.
     */
    public boolean sharePending = false;

    private int position;
    public static String sourceTag;
    /**
     * Set by downloadStory just before its task starts; handleSavedFile reads and clears it to
     * tell a download from a repost.
     */
    public boolean isDownloadMode = false;


    public String caption;

    public ImageView copyButton;

    private String lastCaption = null;
    boolean isFeed;

    CrystalPreloader bufferProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_storyshower);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        position = getIntent().getIntExtra("position", 0);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        loadIntentData();


    }

    /**
     * When the activity comes back from stopped, shows the adapter's loading indicator again;
     * onResume, which follows, restarts the current video.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (mediaAdapter != null) {
            View loadingIndicator = mediaAdapter.getLoadingIndicator();
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Copies the intent extras into fields, then wires the toolbar, copy button, pager and action
     * buttons. The pager gets its adapter only when a network is up, so offline it stays empty and
     * only a toast appears.
     */
    private void loadIntentData() {
        fullName = getIntent().getStringExtra("full_name");
        videoUrl = getIntent().getStringExtra("video");
        userName = getIntent().getStringExtra("userName");
        imageUrl = getIntent().getStringExtra("imageUrl");
        System.out.println("url : " + imageUrl);
        userImageUrl = getIntent().getStringExtra("user_image_url");

        currentPosition = getIntent().getIntExtra("current_position", 0);
        height = getIntent().getIntExtra("height", 0);
        width = getIntent().getIntExtra("widht", 0);
        mediaTitle = getIntent().getStringExtra("media_Title");
        mediaId = getIntent().getStringExtra("media_id");
        caption = getIntent().getStringExtra("caption");
        isFeed = getIntent().getBooleanExtra("isFeed", false);
        System.out.println("single capion : " + caption);

        // Without a toolbar in the layout, the title and up arrow are skipped and
        // focusToolbarButton does nothing.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {

            toolbar.setTitle(fullName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        focusToolbarButton();

        copyButton = findViewById(R.id.iv_sort);
        // Only feed items change the copy button's visibility here, making it visible.
        copyButton.setImageResource(R.drawable.ic_content_copy);
        if (isFeed)
            copyButton.setVisibility(View.VISIBLE);



        viewPager = findViewById(R.id.pager);
        // The adapter is built whether or not it is attached below, so onRestart, onResume and
        // onStop can query it even offline.
        mediaAdapter = new MediaPagerAdapter(this, videoUrl);
        bufferProgress = findViewById(R.id.buffer_progress);
        setupPlayer();
        setupViews();

        downloadLayout = findViewById(R.id.download);
        shareLayout = findViewById(R.id.share);

        repostLayout = findViewById(R.id.repost);
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        repostLayout.setOnClickListener(this);
        if (isNetworkAvailable()) {
            viewPager.setAdapter(mediaAdapter);
            // Smooth-scrolls to the page from current_position; ViewPager clamps an index outside
            // the adapter's range.
            viewPager.setCurrentItem(currentPosition, true);
            viewPager.setOnPageChangeListener(new StoryPageChangeListener(this));

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        copyButton.setOnClickListener(new CopyCaptionClickListener(this));
        SharedPreferences sharedPreferences = getSharedPreferences("IS_CAPTION_TUTO_PREF", MODE_PRIVATE);
        boolean isGotIt = sharedPreferences.getBoolean("is_gotit", false);
        boolean isNewStory = isFeed;
    }

    /**
     * Answers from the active network only: no active network, or one that is not yet connected,
     * gives false. The literal is the value of Context.CONNECTIVITY_SERVICE.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Gives focus to the first ImageButton among the toolbar's direct children and stops there;
     * deeper views are not searched.
     */
    private void focusToolbarButton() {
        if (toolbar != null) {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).requestFocus();
                    break;
                }
            }
        }
    }

    private void setupViews() {
    }

    private void setupPlayer() {
    }

    /**
     * Downloads one media URL into the folder named by the path preference (Story Saver by
     * default) on external storage. execute takes three strings: the URL, the base file name, and
     * a type word that is stored as mimeType. outputFile is null after each failure the code
     * catches, and onPostExecute acts only when it is not null.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Void> {
        private InputStream inputStream;
        /**
         * Shadows the activity's field of the same name. doInBackground sets this one from the
         * URL, and openInInstagram reads it.
         */
        private String fileExtension;
        public MediaScannerConnection mediaScanner;
        public Context context;
        /**
         * Shadows the activity's caption. Every caller passes the app-name tag here, and
         * openInInstagram sends it as the share text.
         */
        private String caption = "";
        /**
         * params[2] as given: image, video, download or type. It becomes the prefix of the share
         * MIME type in shareDownloadedFile.
         */
        private String mimeType;
        /**
         * fileName comes from params[1] and targetName from the constructor. Every caller passes
         * saveName to both, so the name test in onPostExecute holds for them.
         */
        private String fileName;
        private String targetName;
        private String action;
        public File outputFile;
        /**
         * doInBackground posts its failure messages to this handler from the worker thread.
         */
        private Handler handler = new DownloadHandler(this);

        /**
         * Callers build and execute the task on the main thread, as AsyncTask requires; context is
         * the activity.
         */
        public DownloadTask(Context context, String fileName, String caption, String action) {
            this.context = context;
            this.caption = caption;
            this.targetName = fileName;
            this.action = action;
            System.out.println("caption :" + caption);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setMessage(context.getResources().getString(R.string.downloading));
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(String... params) {
            fileName = params[1];
            String str = params[0];
            String str1 = params[1];
            System.out.println("str : str1  :" + str + " :" + str1);
            // The extension comes from a substring test anywhere in the URL, with .mp4 checked
            // first, so a URL with .mp4 in its query counts as video. Anything else, PNG included,
            // gets .jpg.
            if (params[0].contains(".mp4")) {
                fileExtension = ".mp4";
            } else if (params[0].contains(".jpg")) {
                fileExtension = ".jpg";
            } else if (params[0].contains(".png")) {
                fileExtension = ".jpg";
            } else {
                fileExtension = ".jpg";
            }
            // All four assignments above use the same interned literals, so this identity test is
            // true exactly when the extension is .jpg, and every non-.mp4 URL takes the image
            // branch.
            if (fileExtension == ".jpg") {
                // The share type prefix, for a decoded image too.
                mimeType = params[2];
                // The folder comes from the path preference in the pref file, Story Saver by
                // default, and is created with its parents when missing.
                String folderName = context.getSharedPreferences("pref", MODE_PRIVATE).getString("path", "Story Saver");
                File directory = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // params[1] is joined in as given, so a name that contains separators or .. could
                // point outside the folder; the check below stops that.
                outputFile = new File(Environment.getExternalStorageDirectory() + "/" + folderName + File.separator + params[1] + fileExtension);
                // A refused name ends the task with no file and no handler message, so
                // onPostExecute only dismisses the dialog.
                if (!isInsideDirectory(directory, outputFile)) {
                    outputFile = null;
                    return null;
                }
                System.out.println("path = file675 :" + outputFile);

                try {
                    URL url = new URL(params[0]);
                    FileOutputStream fileOutputStream = null;
                    try {
                        // The whole response is decoded in memory before anything is written, and
                        // the stream is closed right after decoding.
                        InputStream imageStream = url.openConnection().getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                        imageStream.close();
                        // The decoded bitmap goes into the media store in addition to the file
                        // written further down.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                        if (bitmap == null) {
                            // Fall back to downloading the raw bytes when the image could not be decoded
                            mimeType = params[2];
                            URL mediaUrl = null;
                            HttpURLConnection connection = null;
                            try {
                                mediaUrl = new URL(params[0]);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            try {
                                // A second connection is opened because the decoder has already
                                // consumed the first stream.
                                connection = (HttpURLConnection) mediaUrl.openConnection();
                                connection.setDoInput(true);
                                connection.connect();
                                inputStream = connection.getInputStream();
                                // HttpURLConnection returns -1 when the length is unknown. The
                                // space test below then passes for any non-negative free space,
                                // and no progress is published.
                                int contentLength = connection.getContentLength();

                                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                                long bytesAvailable;
                                // The block size and the free block count are multiplied as longs,
                                // so volumes over 2 GB do not overflow an int.
                                bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();

                                // Quits when storage is not mounted or the free space is not above
                                // the reported content length.
                                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || bytesAvailable <= contentLength) {
                                    // Example: with 500000 bytes free and a 600000-byte response,
                                    // 500000 <= 600000 quits here. The storage, network and write
                                    // failures in this task all post this same message (what 1,
                                    // arg1 2); the path-check refusals post none.
                                    handler.sendMessage(this.handler.obtainMessage(1, 2, 0));
                                    outputFile = null;
                                    inputStream.close();
                                    connection.disconnect();
                                    return null;
                                }
                                // Rebuilds the folder and path as at the start of the image
                                // branch, reading the preference again, and repeats the
                                // containment check before any bytes are written.
                                folderName = context.getSharedPreferences("pref", MODE_PRIVATE).getString("path", "Story Saver");
                                directory = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
                                if (!directory.exists()) {
                                    directory.mkdirs();
                                }
                                outputFile = new File(Environment.getExternalStorageDirectory() + "/" + folderName + File.separator + params[1] + fileExtension);
                                if (!isInsideDirectory(directory, outputFile)) {
                                    outputFile = null;
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    connection.disconnect();
                                    return null;
                                }
                                System.out.println("path = file743 :" + outputFile);
                                try {
                                    // Creating the stream truncates an existing file with the same
                                    // name, so a repeated download overwrites it.
                                    fileOutputStream = new FileOutputStream(outputFile);
                                    byte[] buffer = new byte[1024];
                                    long totalBytesDownloaded = 0;
                                    while (true) {
                                        int bytesRead = inputStream.read(buffer);
                                        // read returns -1 at the end of the stream, which ends the
                                        // copy; each chunk is at most 1024 bytes.
                                        if (bytesRead <= 0) {
                                            break;
                                        }
                                        totalBytesDownloaded += bytesRead;
                                        // The multiplication is done in long before dividing. For
                                        // example, 307200 of 1228800 bytes gives 30720000 /
                                        // 1228800 = 25. Done in int, totalBytes * 100 would
                                        // overflow past about 21 MB. Without a length there is no
                                        // percentage.
                                        if (contentLength > 0)
                                            publishProgress((int) ((totalBytesDownloaded * 100) / contentLength));
                                        fileOutputStream.write(buffer, 0, bytesRead);
                                    }
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    // Both streams are closed here and again in finally; a second
                                    // close of a closed stream has no effect.
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A broken copy is not kept or reported as saved.
                                    outputFile.delete();
                                    outputFile = null;
                                    handler.sendMessage(this.handler.obtainMessage(1, 2, 0));
                                } finally {
                                    try {
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                        if (fileOutputStream != null) {
                                            fileOutputStream.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The connection is released after the copy, whether or not the
                                // copy succeeded.
                                if (connection != null) {
                                    connection.disconnect();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                                // Clears outputFile, which the image branch set before the decode,
                                // so onPostExecute does not report a file that was never written.
                                handler.sendMessage(this.handler.obtainMessage(1, 2, 0));
                                outputFile = null;
                            }
                        } else {
                            // A decoded picture is written as JPEG at quality 100 into the path
                            // built at the start of the branch, whatever its source format.
                            FileOutputStream fileOutputStream1 = null;
                            try {
                                fileOutputStream1 = new FileOutputStream(outputFile);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                outputFile.delete();
                                outputFile = null;
                                handler.sendMessage(this.handler.obtainMessage(1, 2, 0));
                            } finally {
                                try {
                                    if (fileOutputStream1 != null) {
                                        fileOutputStream1.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (IOException e) {
                        // Covers failures of the first connection or of the decode stream; the
                        // raw-copy path is not tried in that case.
                        System.out.println(e);
                        outputFile = null;
                        handler.sendMessage(this.handler.obtainMessage(1, 2, 0));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    outputFile = null;
                    handler.sendMessage(this.handler.obtainMessage(1, 2, 0));
                }


            } else {


                // Video branch: the same raw copy as the image fallback, without a decode step.
                // The local videoUrl shadows the activity's field of the same name.
                mimeType = params[2];
                URL videoUrl = null;
                HttpURLConnection connection = null;
                try {
                    videoUrl = new URL(params[0]);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    connection = (HttpURLConnection) videoUrl.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    inputStream = connection.getInputStream();
                    int contentLength = connection.getContentLength();
                    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                    // Both factors are longs before multiplying. For example, 4096-byte blocks
                    // times 1000000 free blocks is 4096000000 bytes, which would not fit in an
                    // int.
                    long blockCount = (long) stat.getAvailableBlocks();

                    long blockSize = (long) stat.getBlockSize();

                    long freeSpace = blockSize * blockCount; // Free space on the storage in bytes

                    // Unlike the image fallback, this does not touch outputFile, which is still
                    // null because the path is built only after this check.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || freeSpace <= contentLength) {
                        handler.sendMessage(this.handler.obtainMessage(1, 2, 0));
                        inputStream.close();
                        connection.disconnect();
                        return null;
                    }
                    String folderName = context.getSharedPreferences("pref", MODE_PRIVATE).getString("path", "Story Saver");
                    File directory = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    // The file name is params[1] plus .mp4; with the Story Saver default and a
                    // name abc, it is Story Saver/abc.mp4 under the external storage root.
                    outputFile = new File(Environment.getExternalStorageDirectory() + "/" + folderName + File.separator + params[1] + fileExtension);
                    if (!isInsideDirectory(directory, outputFile)) {
                        outputFile = null;
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        connection.disconnect();
                        return null;
                    }
                    System.out.println("output Path : " + outputFile.getAbsolutePath());
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(outputFile);
                        byte[] buffer = new byte[1024];
                        long totalBytesDownloaded = 0;
                        while (true) {
                            int bytesRead = inputStream.read(buffer);
                            if (bytesRead <= 0) {
                                break;
                            }
                            totalBytesDownloaded += bytesRead;
                            // The dialog's maximum was set to 100 in onPreExecute, so the
                            // percentage is used as is; for example, 512000 of 2048000 bytes
                            // publishes 25.
                            if (contentLength > 0)
                                publishProgress((int) ((totalBytesDownloaded * 100) / contentLength));
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A broken copy is not kept or reported as saved.
                        outputFile.delete();
                        outputFile = null;
                        handler.sendMessage(this.handler.obtainMessage(1, 2, 0));
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    // Only failures that happen before the path is kept reach here, so outputFile
                    // is already null and onPostExecute shows no result.
                    handler.sendMessage(this.handler.obtainMessage(1, 2, 0));
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setProgress(values[0]);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressDialog();


            // outputFile is null when the path check refused the name, when the download quit
            // before building the path, or when it failed.
            if (outputFile != null) {
                // A media scanner connection is opened for each kept file, with a MediaScanClient
                // built around this task.
                mediaScanner = new MediaScannerConnection(context, new MediaScanClient(this));
                mediaScanner.connect();
                // sharePending belongs to the activity, so a share click made while this task ran
                // also changes where its file goes.
                if (fileName.equalsIgnoreCase(targetName) && !sharePending) {
                    System.out.println("equalsIgnoreCase 999999");
                    System.out.println("onPostExecute : " + outputFile);
                    handleSavedFile(outputFile);
                } else if (sharePending) {
                    sharePending = false;
                    shareDownloadedFile(outputFile.toString());
                    System.out.println("Share 999999");
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.file_saved_as) + outputFile, Toast.LENGTH_LONG).show();
                }
            }
        }

        private void dismissProgressDialog() {
            // The dismiss is skipped while the activity is finishing, since its window may already
            // be gone.
            if (!isFinishing() && context != null && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Compares canonical paths, which resolve .. and symbolic links. The separator added to
         * the base keeps a sibling such as Story Saver2 from passing as inside Story Saver. For a
         * name ../x, the canonical path leaves the folder and the test fails. An IOException
         * counts as outside.
         */
        private boolean isInsideDirectory(File directory, File file) {
            try {
                String base = directory.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        private void handleSavedFile(File savedFile) {
            boolean useFFmpeg = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("use_ffmpeg", false);
            System.out.println("check_ffmpeg : isDownload" + useFFmpeg + ":" + isDownloadMode);
            // Download mode is cleared first, so one download produces one result.
            if (isDownloadMode) {

                isDownloadMode = false;
                Single_storyshower.this.savedFile = savedFile;


                // The is_puechased flag in the INAPP_PURCHAGED file chooses the outcome. When it
                // is true, a toast appears, then the activity returns current_pos with result code
                // 100 and finishes, as the up button does. When it is false, the saved-as toast
                // appears only if a download click set showSavedToast.
                SharedPreferences inapPrefrence = getSharedPreferences("INAPP_PURCHAGED", 0);
                boolean isInappPurchace = inapPrefrence.getBoolean("is_puechased", false);
                if (isInappPurchace) {
                    Toast.makeText(Single_storyshower.this, Single_storyshower.this.getResources().getString(R.string.file_saved_as) + Single_storyshower.this.savedFile, Toast.LENGTH_LONG).show();

                    Intent intent = new Intent();
                    intent.putExtra("current_pos", currentPosition);
                    setResult(100, intent);

                    finish();
                } else if (showSavedToast) {
                    showSavedToast = false;
                    Toast.makeText(context, context.getResources().getString(R.string.file_saved_as) + savedFile, Toast.LENGTH_LONG).show();
                }

            } else {
                // Outside download mode, as after a repost download, the file is handed on through
                // openInInstagram.
                openInInstagram(outputFile);

                System.out.println("repost  sssssss");


            }


        }

        private void shareDownloadedFile(String filePath) {
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(filePath)));
            shareIntent.setType(mimeType + "/*");
            context.startActivity(shareIntent);
        }

        private void openInInstagram(File file) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.getLaunchIntentForPackage("com.instagram.android") != null && file != null) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType(fileExtension.contains(".jpg") ? "image/*" : "video/*");
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));

                shareIntent.putExtra("android.intent.extra.TEXT", caption);
                context.startActivity(shareIntent);
                return;
            }
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
            context.startActivity(marketIntent);
        }
    }





    /**
     * Shows the copy_caption menu under the given view, styled by popupMenuStyle, with icons
     * forced on. The click listener is set right after show, before any item can be chosen.
     */
    public void showCopyMenu(View paramView) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.popupMenuStyle), paramView);
        forceShowMenuIcons(popup);
        popup.getMenuInflater().inflate(R.menu.copy_caption, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new CopyCaptionMenuClickListener(this));
    }

    /**
     * A null or empty caption shows the no_caption toast instead; a caption made only of spaces is
     * still copied.
     */
    public void copyCaption(String paramString) {
        if (paramString != null && !paramString.equalsIgnoreCase("")) {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.caption_copied), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            ClipboardManager localClipboardManager = (ClipboardManager) getSystemService("clipboard");
            ClipData localClipData = ClipData.newPlainText("caption", paramString);
            localClipboardManager.setPrimaryClip(localClipData);
        } else {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.no_caption), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Reaches the popup's private mPopup helper by reflection and calls setForceShowIcon(true) on
     * it. Only fields declared on the popup's own class are searched. Any failure, such as a
     * missing field or method, is caught and printed, and the menu then shows without icons.
     */
    private void forceShowMenuIcons(PopupMenu popupMenu) {
        try {
            for (Field field : popupMenu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuHelper = field.get(popupMenu);
                    // Class.forName with the helper's own class name returns that same class, and
                    // the public method is looked up on it.
                    Class<?> classPopupHelper = Class.forName(menuHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", Boolean.TYPE);
                    setForceIcons.invoke(menuHelper, true);
                    break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Unlike the up button, this sets no result before finishing.
     */
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    /**
     * Looks for an already saved video in a fixed Story Saver folder at the storage root. Only
     * .mp4 names are tried, so image stories never match and always go to the network.
     */
    public File findExistingFile(String mediaId) {
        // Retrieve the full path to the external storage directory
        String storagePath = Environment.getExternalStorageDirectory().getPath();

        // Define the directory where the files are saved
        String saveDirectory = storagePath + "/Story Saver";

        // Check for the three possible file names
        String fileName1 = mediaId + ".mp4";
        // Names are tried in order. With mediaId 42 and userName u they are 42.mp4, 42u.mp4 and
        // u42.mp4, and the first that exists wins. A null userName becomes the text null inside
        // the names.
        String fileName2 = mediaId + userName + ".mp4";
        String fileName3 = userName + mediaId + ".mp4";

        // Create File objects for each possible file name
        File file1 = new File(saveDirectory + "/" + fileName1);
        File file2 = new File(saveDirectory + "/" + fileName2);
        File file3 = new File(saveDirectory + "/" + fileName3);

        // Check if any of the files exist
        if (file1.exists()) {
            return file1;  // Return the file if it exists
        } else if (file2.exists()) {
            return file2;  // Return the file if it exists
        } else if (file3.exists()) {
            return file3;  // Return the file if it exists
        } else {
            return null;   // Return null if none of the files exist
        }
    }



    private void shareFile(File savefile) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savefile));
        shareIntent.setType(mediaType + "/*");
        startActivity(shareIntent);
    }

    /**
     * Requests a garbage collection, which the runtime may ignore. The dialog is dismissed only
     * when the activity is not finishing, as when it is destroyed for a configuration change, so
     * the dialog's window is not leaked.
     */
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        if ((!isFinishing()) && (this.progressDialog != null)) {
            ProgressDialog localProgressDialog = this.progressDialog;
            if (localProgressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    /**
     * Repost flow: a saved copy found by findExistingFile is sent to the target app at once.
     * Otherwise an image opens the Repost screen with its URL, height, user picture and user name,
     * and a video is downloaded and then handed over through handleSavedFile.
     */
    private void loadStory(int position, String repost) {
         sourceTag = "com.testads";
        // A videoUrl of a single space marks an image story, and anything else is treated as
        // video; both branches name the file after mediaTitle.
        if (videoUrl .equalsIgnoreCase(" ")) {
            mediaType = "image";
            fileExtension = ".jpg";
            saveName = mediaTitle;
            System.out.println("savefileName :" + saveName);
        } else {
            mediaType = "video";
            fileExtension = ".mp4";
            saveName = mediaTitle;
            System.out.println( "savefileName :" + saveName);
        }
        // This path is only recorded in filePath; the lookup below goes through findExistingFile
        // instead.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Story Saver" + File.separator + saveName + fileExtension);
        System.out.println("file :" + file.toString());
        filePath= file.toString();

        File savefile = findExistingFile(mediaId);
        System.out.println("savefile :" + savefile);
        if (savefile != null && savefile.exists()) {

            openWithInstagram(savefile);

        } else {


            if (mediaType.equalsIgnoreCase("image")) {
                String[] strings = new String[3];
                strings[0] = imageUrl;
                String str = strings[0];
                System.out.println("Url is :" + str);

                Intent intent = new Intent(this, Repost.class);
                intent.putExtra("url", imageUrl);
                intent.putExtra("height", height);
                intent.putExtra("user_image_url", userImageUrl);
                intent.putExtra("user_name", userName);
                startActivity(intent);
            } else {
                String[] strings = new String[3];
                strings[0] = videoUrl;
                strings[1] = saveName;
                strings[2] = "type";
                // params[2] is the literal word type, which matters only if a share is pending
                // when the task ends.
                DownloadTask downloadTask = new DownloadTask(Single_storyshower.this, saveName, '@' + getResources().getString(R.string.app_name) + "_app", repost);
                downloadTask.execute(strings);
                String str1 = videoUrl;
                System.out.println("Url is :" + str1);

            }
        }


    }
    private void openWithInstagram(File savefile) {
        PackageManager packageManager = getPackageManager();
        if (packageManager.getLaunchIntentForPackage("com.instagram.android") == null ||savefile ==null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.instagram.android"));
            startActivity(intent);
            return;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(fileExtension.contains(".jpg") ? "image/*" : "video/*");
        intent.setPackage("com.instagram.android");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(savefile));
        startActivity(intent);
    }

    /**
     * Share flow: a saved copy is shared at once. An image is put into the media store on a
     * background thread and shared by content URI, falling back to a DownloadTask. A video is
     * downloaded and then shared from onPostExecute, because sharePending is set.
     */
    private void shareStory(int position) {
        if (videoUrl.equalsIgnoreCase(" ")) {
            mediaType = "image";
            fileExtension = ".jpg";
            saveName = mediaTitle;
            System.out.println("savefileName :" + saveName);
        } else {
            mediaType = "video";
            fileExtension = ".mp4";
            saveName = mediaTitle;
            System.out.println("savefileName :" + saveName);
        }
        String[] strings = new String[3];
        sourceTag = "share";
        strings[1] = saveName;
        strings[2] = mediaType;





        File file = new File(Environment.getExternalStorageDirectory() + "/" + "Story Saver" + File.separator + saveName + fileExtension);
        File savefile = findExistingFile(mediaId);

        System.out.println("savefile : " + savefile);
        if (savefile != null && savefile.exists()) {
            // Cleared here because no task will run to clear it for this share.
            sharePending = false;
            shareFile(savefile);
        } else if (mediaType.equalsIgnoreCase("image")) {
            final String[] strings2 = new String[3];
            strings2[0] = imageUrl;
            String str = strings2[0];
            System.out.println("Url is :" + str);
            // The image is fetched off the main thread; the share or the download starts back on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null URI from insertImage, or an IOException, falls through to the
                        // download below.
                        Bitmap bitmap = BitmapFactory.decodeStream((InputStream) new URL(imageUrl).openConnection().getInputStream());
                        String insertImage = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                        if (insertImage != null) {
                            Uri parse = Uri.parse(insertImage);
                            final Intent intent = new Intent("android.intent.action.SEND");
                            // The chooser gets a fixed image/jpg type and a media store content
                            // URI, so no file path is involved.
                            intent.setType("image/jpg");
                            intent.putExtra("android.intent.extra.TEXT", '@' + getResources().getString(R.string.app_name) + "_app");
                            intent.putExtra("android.intent.extra.STREAM", parse);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This share is done, so the next download is saved.
                                    sharePending = false;
                                    startActivity(Intent.createChooser(intent, "Share Image"));
                                }
                            });
                            return;
                        }
                    } catch (IOException e) {
                        System.out.println(e);
                    }
                    strings2[1] = saveName;
                    strings2[2] = mediaType;
                    // AsyncTask must be executed on the main thread, hence runOnUiThread.
                    // sharePending is still set, so the finished task shares the file.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DownloadTask task = new DownloadTask(Single_storyshower.this, saveName, '@' + getResources().getString(R.string.app_name) + "_app", "");
                            task.execute(strings2);
                        }
                    });
                }
            }).start();
        } else {
            String[] strings3 = new String[3];
            strings3[0] = videoUrl;
            String str1 = strings3[0];
            System.out.println("Url is :" + str1);
            strings3[1] = saveName;
            strings3[2] = mediaType;
            DownloadTask task2 = new DownloadTask(this, saveName, '@' + getResources().getString(R.string.app_name) + "_app", "");
            task2.execute(strings3);
        }
    }







    /**
     * The up button returns current_pos with result code 100 before finishing; other items go to
     * the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("current_pos", currentPosition);
            setResult(100, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request codes match onClick: 1 is download, 2 is share and 3 is repost, and a first result
     * of 0 (PERMISSION_GRANTED) runs that action. A denial does nothing, while an unknown code or
     * an empty result array finishes the activity.
     */
    public void onRequestPermissionsResult(int requestCode, String[] strings, int[] results) {
        if (requestCode == 1 && results.length > 0) {
            if (results[0] == 0) {
                downloadStory();
            }
        } else if (requestCode == 2 && results.length > 0) {
            if (results[0] == 0) {
                shareStory(currentPosition);
            }
        } else if (requestCode == 3 && results.length > 0) {
            if (results[0] == 0) {
                loadStory(currentPosition, "forrepost");
            }
        } else {
            Single_storyshower.this.finish();
        }
    }

    /**
     * Download flow: a saved copy only gets an already-saved toast. Otherwise download mode is set
     * and a DownloadTask fetches the media, and handleSavedFile deals with the result.
     */
    private void downloadStory() {

        if (videoUrl .equalsIgnoreCase(" ")) {
            mediaType = "image";
            fileExtension = ".jpg";
            saveName = mediaTitle;
            System.out.println("savefileName : " + saveName);
        } else {
            mediaType = "video";
            fileExtension = ".mp4";
            saveName = mediaTitle;
            System.out.println( "savefileName : " + saveName);
        }

        String[] strings = new String[3];
        sourceTag = "share";
        strings[1] = saveName;
        strings[2] = "download";
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "Story Saver" + File.separator + saveName + fileExtension);
        File savefile = findExistingFile(mediaId);
        System.out.println("savefile : " + savefile);

        if (savefile !=null && savefile.exists()) {

            Toast.makeText(this, getResources().getString(R.string.file_already_saved_as) + savefile, Toast.LENGTH_SHORT).show();
        }



        else {

                isDownloadMode = true;
                String[] strings2 = new String[3];
                // An image is fetched from its picture URL; videoUrl only marks it.
                strings2[0] = mediaType.equalsIgnoreCase("image") ? imageUrl : videoUrl;
                strings2[1] = saveName;
                strings2[2] = "download";
                String str = strings2[0];
                System.out.println("Url is :" + str);
                DownloadTask task = new DownloadTask(Single_storyshower.this, saveName, '@' + getResources().getString(R.string.app_name) + "_app", "");
                task.execute(strings2);


        }
    }

    /**
     * Restarts the current page's video, if there is one, each time the activity comes to the
     * front; onStop pauses it.
     */
    public void onResume() {
        super.onResume();
        if (mediaAdapter != null) {
            VideoView currentVideo = mediaAdapter.getCurrentVideo();
            if (currentVideo != null) {
                currentVideo.start();
            }
        }
    }



    public void onStop()
    {
        super.onStop();
        if (this.mediaAdapter != null)
        {
            VideoView currentVideo = this.mediaAdapter.getCurrentVideo();
            if (currentVideo != null) {
                currentVideo.pause();
                System.out.println("onStop called video paused");
            }
        }
    }

    /**
     * All three buttons follow one pattern. With a network up, pause the pager's video, set the
     * action's flag, then run the action when write permission is held or not needed, or request
     * it with the code that onRequestPermissionsResult maps back. Offline, only a toast appears
     * and no flag is set.
     */
    public void onClick(View paramView)
    {
        switch (paramView.getId()){
            case R.id.share:
                if (isNetworkAvailable()){
                    if(mediaAdapter.getVideoView()!=null){
                        mediaAdapter.getVideoView().pause();
                    }

                    sharePending = true;
                    // Up to API 22 the permission is granted at install, so no runtime check is
                    // needed there.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        Single_storyshower.this.shareStory(Single_storyshower.this.currentPosition);
                    } else {
                        shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                    }
                }else{
                    Toast.makeText(Single_storyshower.this, Single_storyshower.this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.repost:
                if (isNetworkAvailable()){
                    if(mediaAdapter.getVideoView()!=null){
                        mediaAdapter.getVideoView().pause();
                    }
                   if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) ) {
                        Single_storyshower.this.loadStory(Single_storyshower.this.currentPosition, "forrepost");
                    } else {
                        shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                    }
                }else{
                    Toast.makeText(Single_storyshower.this, Single_storyshower.this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.download:
                if (isNetworkAvailable()){
                    if (mediaAdapter.getVideoView()!=null){
                        mediaAdapter.getVideoView().pause();
                    }

                    // Set before the permission check, so the toast still appears when the
                    // download runs after a grant.
                    showSavedToast =true;
                    if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) ) {
                        Single_storyshower.this.downloadStory();
                    } else {
                        shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    }
                }else{
                    Toast.makeText(Single_storyshower.this, Single_storyshower.this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }



    }


}
