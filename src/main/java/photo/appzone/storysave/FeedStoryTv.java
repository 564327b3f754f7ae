/*
 * Shows one user's Feed, Story and IGTV tabs under a toolbar with the user's picture, full name
 * and handle. readIntentExtras copies the launch extras into one Bundle and creates the three
 * fragments with it, so it must run before setupPager, which adds them to the pager in Feed,
 * Story, Igtv order. The pager opens on the Story tab, and tab changes go to
 * FeedTabSelectedListener, which receives this activity. Fragments register their callbacks
 * through the three setters.
 */
package photo.appzone.storysave;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import photo.appzone.storysave.interfaces.ActionCallback;
import photo.appzone.storysave.interfaces.CompletionCallback;
import photo.appzone.storysave.interfaces.MarkerType;

public class FeedStoryTv extends AppCompatActivity {

    Toolbar toolbar;
    private ImageView profileImage;
    private TextView fullNameText, userNameText;
    ViewPager viewPager;
    TabLayout tabLayout;
    int position;
    String userId, userName, fullName, profilePic;
    ImageView backButton;
    boolean feedSelected = true, storySelected = false, igtvSelected = false;
    DownloadFragment feedFragment;
    StoryFragment storyFragment;
    AppState igtvFragment;
    /**
     * Set by the setters below; each one stays null until its fragment registers a callback.
     */
    CompletionCallback storyListener;
    ActionCallback feedListener;
    MarkerType igtvListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_story_tv);

        // Creates the fragments that setupPager uses; calling it after setupPager would add null
        // fragments.
        readIntentExtras();

        toolbar = findViewById(R.id.toolbar);
        profileImage = findViewById(R.id.profile);
        fullNameText = findViewById(R.id.txt_toolbar);
        userNameText = findViewById(R.id.txt_toolsub);
        backButton = findViewById(R.id.back_arroe);

        fullNameText.setText(fullName);
        // Prefixes the handle with @, e.g. alice shows as @alice; a missing name shows as @null.
        userNameText.setText("@"+userName);
        // The title is left empty so only the custom name views show text.
        toolbar.setTitle("");

        Glide.with(this).load(profilePic).apply(RequestOptions.circleCropTransform()).into(profileImage);

        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewPager);
        setupPager(viewPager);

        tabLayout = findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3); // keep all three tabs loaded

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        backButton.setOnClickListener(new FinishClickListener(this));

        tabLayout.setOnTabSelectedListener(new FeedTabSelectedListener(this));

    }

    private void setupPager(ViewPager viewPager) {
        FeedPagerAdapter adapter = new FeedPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(feedFragment, "Feed");
        adapter.addFragment(storyFragment, "Story");
        adapter.addFragment(igtvFragment, "Igtv");
        viewPager.setAdapter(adapter);
        // Index 1 is Story, given the order of the addFragment calls above.
        viewPager.setCurrentItem(1);
    }

    /**
     * Pager adapter backed by two parallel lists; a fragment and its title are added together, so
     * index i gives both the page and its tab label.
     */
    class FeedPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public FeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) { // View which will be shown according to position in pager
            return fragments.get(position);
        }

        @Override
        public int getCount() { // Number of views
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) { // Title name for each of the Tab
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String string) { // adds fragment to the pager
            fragments.add(fragment);
            titles.add(string);
        }
    }

    private void readIntentExtras(){
        // Missing extras give 0 for position and null for the strings, and these values are passed
        // on unchanged.
        position = getIntent().getIntExtra("position", 0);
        userId = getIntent().getStringExtra("USER_ID");
        userName = getIntent().getStringExtra("USER_NAME");
        fullName = getIntent().getStringExtra("user_FULLNAME");
        profilePic = getIntent().getStringExtra("profile_pic");

        // One Bundle holding the same five values is set as the arguments of every fragment.
        final Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("USER_ID", userId);
        bundle.putString("USER_NAME", userName);
        bundle.putString("user_FULLNAME", fullName);
        bundle.putString("profile_pic", profilePic);

        feedFragment = new DownloadFragment();
        feedFragment.setArguments(bundle);
        storyFragment = new StoryFragment();
        storyFragment.setArguments(bundle);
        igtvFragment = new AppState();
        igtvFragment.setArguments(bundle);

    }

    public void setStoryListener(CompletionCallback storyListener) {
        this.storyListener = storyListener;
    }

    public void setFeedListener(ActionCallback feedListener) {
        this.feedListener = feedListener;
    }

    public void setIgtvListener(MarkerType igtvListener) {
        this.igtvListener = igtvListener;
    }
}
