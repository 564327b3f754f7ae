/*
 * A single-page pager adapter for the media at url. A non-null url gets a VideoView that starts
 * playing, with listener objects that share this adapter's package-visible fields (views, handler,
 * hasError, controlsVisible, blinkTask). A null url shows the image view instead. instantiateItem
 * must run before any listener fires, because it fills the view fields they read. The shared
 * handler runs blinkTask until VideoInfoListener removes it when rendering starts or buffering
 * ends.
 */
package app.story.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.crystal.crystalpreloaders.widgets.CrystalPreloader;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import photo.appzone.storysave.R;

public class MediaPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private ImageView imageView;

    private boolean initialized = false;
    private ProgressBar progressBar;
    VideoView videoView;
    CrystalPreloader bufferProgress;
    Context context;

    public ImageView playButton;
    VideoView currentVideo;
    CrystalPreloader loadingIndicator;
    /**
     * Created on the constructing thread, which must have a Looper, normally the main thread;
     * blinkTask and the play-icon hiders are posted here.
     */
    Handler handler = new Handler();
    /**
     * Set by the error listeners and cleared on each touch; while it is set, BlinkTask keeps
     * bufferProgress hidden.
     */
    boolean hasError = false;
    public RelativeLayout layer;
    TextView unplayableText;
    boolean controlsVisible;
    /**
     * A single instance, so one removeCallbacks call cancels every pending post of it.
     */
    public Runnable blinkTask = new BlinkTask(this);
    /**
     * Null selects the image layout; any non-null value, even an empty string, is treated as a
     * video.
     */
    String url;

    public MediaPagerAdapter(Context context, String url) {
        this.context = context;
        this.url = url;
    }
    /**
     * Exactly one page, so the position argument of instantiateItem is not read.
     */
    public int getCount() {
        return 1;
    }
    public boolean isViewFromObject(View view, Object object) {
        // object must be the RelativeLayout root returned by instantiateItem, or null, or the cast
        // throws.
        return view == ((RelativeLayout) object);
    }
    /**
     * Each call re-inflates the layout and rebinds every view field, so the listeners act on the
     * page created most recently.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = this.inflater.inflate(R.layout.viewpager_item, container, false);
        this.playButton = (ImageView) mainView.findViewById(R.id.pager_play_image);
        this.bufferProgress = (CrystalPreloader) mainView.findViewById(R.id.buffer_progress);
        this.imageView = (ImageView) mainView.findViewById(R.id.pager_image);
        this.videoView = (VideoView) mainView.findViewById(R.id.pager_video);
        this.progressBar = (ProgressBar) mainView.findViewById(R.id.single_image_progress);
        this.layer = (RelativeLayout) mainView.findViewById(R.id.rl_layer);
        this.unplayableText = (TextView) mainView.findViewById(R.id.tv_canotplay);
        this.unplayableText.setVisibility(View.INVISIBLE);
        // currentVideo and loadingIndicator alias videoView and bufferProgress; the error
        // listeners read loadingIndicator.
        setCurrentVideo(this.videoView);
        setLoadingIndicator(this.bufferProgress);
        String videoUrl = null;

        String typeStr = "image";
        if (this.url != null) {
            videoUrl = this.url;
            typeStr = "video";
        }
        if (!(typeStr.equalsIgnoreCase("video") || videoUrl == null)) {
            if (!videoUrl.equalsIgnoreCase("")) {
                Glide.with(this.context).load(videoUrl).into(this.imageView);
            }
        }
        if (typeStr.equalsIgnoreCase("video")) {
            this.playButton.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.videoView.setVisibility(View.VISIBLE);
            this.imageView.setVisibility(View.GONE);
            // Blinking starts before the video is prepared, so the indicator shows while it loads;
            // the first rendered frame cancels it.
            scheduleBlink();
            Uri videoUri = null;
            try {
                // Round-tripping through URL and URI rejects malformed input, e.g. "clip.mp4" has
                // no scheme and throws MalformedURLException; the failure is printed and videoUri
                // stays null.
                videoUri = Uri.parse(new URL(videoUrl).toURI().toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (URISyntaxException e2) {
                e2.printStackTrace();
            }
            if (videoUri == null) {
                // With no usable URI the page is not added to container and null goes back to the
                // pager.
                return null;
            }
            MediaController mediaController = new MediaController(this.context);
            mediaController.setAlwaysDrawnWithCacheEnabled(true);
            mediaController.setAnchorView(this.videoView);
            this.videoView.setVideoURI(videoUri);
            this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
            this.videoView.setOnErrorListener(new VideoErrorListener(this));
            // Once prepared, this installs buffering, error and info listeners directly on the
            // MediaPlayer.
            this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
            this.videoView.setOnTouchListener(new VideoTouchListener(this));
            this.playButton.setOnClickListener(new PlayButtonClickListener(this));
            // VideoView allows start before preparation; playback begins when preparing finishes.
            this.videoView.start();
            this.videoView.setMediaController(mediaController);
            // The last setMediaController call is the one in effect, so Back handling comes from
            // KeyAwareMediaController, whose context must be an Activity.
            this.videoView.setMediaController(new KeyAwareMediaController(this, this.context));
        } else {
            this.playButton.setVisibility(View.GONE);
            this.videoView.setVisibility(View.GONE);
            this.imageView.setVisibility(View.VISIBLE);
        }
        // PagerAdapter requires the page to be added here; isViewFromObject then matches this same
        // view.
        container.addView(mainView);
        return mainView;
    }

    public void setCurrentVideo(VideoView videoView) {
        this.currentVideo = videoView;
    }

    public void setLoadingIndicator(CrystalPreloader indicator) {
        this.loadingIndicator = indicator;
    }

    public CrystalPreloader getLoadingIndicator() {
        return this.loadingIndicator;
    }

    public VideoView getCurrentVideo() {
        return this.currentVideo;
    }

    public VideoView getVideoView() {
        return this.videoView;
    }

    /**
     * Posting while a run is still pending starts a second self-reposting chain;
     * removeCallbacks(blinkTask) clears every chain at once.
     */
    public void scheduleBlink() {
        this.handler.postDelayed(this.blinkTask, 500);
    }
}
