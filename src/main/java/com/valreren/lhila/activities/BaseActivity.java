/*
 * Launcher activity that inflates the base layout and stores the title view in a static field. It
 * then fills a pager with two fragments and binds the tab strip to that pager. Tab titles come
 * from string resources. Page order is the order of the addFragment calls, so GIF is page 0 and
 * Download is page 1.
 */
package com.valreren.lhila.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valreren.lhila.R;
import com.valreren.lhila.adapters.ViewPagerAdapter;
import com.valreren.lhila.fragments.DownloadFragment;
import com.valreren.lhila.fragments.GIFFragment;

/**
 * The launcher: a title bar over the app's two sections, GIF and Download, in a tabbed pager.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The title bar's text view. ShareActivity copies its title from here.
     */
    public static TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // This runs on every create, so the static field always holds the most recently created
        // instance's view.
        txtTitle = findViewById(R.id.txtTitle);

        ViewPager viewPager = findViewById(R.id.basePager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new GIFFragment(), getResources().getString(R.string.gif));
        viewPagerAdapter.addFragment(new DownloadFragment(), getResources().getString(R.string.download));
        viewPager.setAdapter(viewPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.baseTabs);
        tabLayout.setupWithViewPager(viewPager);
    }
}
