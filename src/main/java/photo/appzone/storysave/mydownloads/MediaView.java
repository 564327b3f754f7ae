/*
 * Downloads screen. It installs a custom toolbar as the action bar, with an up arrow and a
 * circular profile picture. It then shows MediaListFragment and MediaListFragment2 as two tabs in
 * a ViewPager linked to a TabLayout. The launching intent must carry the profile picture URL in
 * its extras under "profilePic". The fragments reach the toolbar through getToolbar(), so
 * initViews runs before the pager is set up.
 */
package photo.appzone.storysave.mydownloads;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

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

import photo.appzone.storysave.R;

public class MediaView extends AppCompatActivity{
    Toolbar toolbar;
    private ImageView profileImage;
    Typeface  typeface;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String profilePicUrl;


    private void setupViewPager(ViewPager vp) {
        // Tab order follows insertion order, and the titles come from R.string.pic and
        // R.string.vid.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MediaListFragment(), getResources().getString(R.string.pic));
        adapter.addFragment(new MediaListFragment2(), getResources().getString(R.string.vid));
        vp.setAdapter(adapter);
    }

    private void setupPlaceholder() {
    }

    private void initViews(){
        typeface = Typeface.createFromAsset(getAssets(), "Asap-Bold.ttf");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.downloads));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //initialize profile image
        profileImage = (ImageView) findViewById(R.id.profile);
        profileImage.setVisibility(View.VISIBLE);
        // Glide loads profilePicUrl asynchronously and crops it to a circle.
        Glide.with(this).load(profilePicUrl).apply(RequestOptions.circleCropTransform()).into(profileImage);
    }

    public Toolbar getToolbar(){
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediashow);
        // getExtras() returns null when the intent has no extras, so the launching intent must
        // supply them.
        profilePicUrl = getIntent().getExtras().getString("profilePic");
        initViews();
        setupPlaceholder();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // The up arrow closes this screen, and the call still falls through to the superclass.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * These are parallel lists: the fragment and title at the same index form one tab.
         * addFragment adds to both together to keep them aligned.
         */
        private final List<Fragment> fragments;
        private final List<String> titles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList();
            this.titles = new ArrayList();
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        public int getCount() {
            return this.fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            return (CharSequence)this.titles.get(position);
        }

        public Fragment getItem(int position) {
            return (Fragment)this.fragments.get(position);
        }
    }
}
