/*
 * Hosts a tabbed ViewPager whose only page is a DownloadGifFragment, with views bound by
 * ButterKnife before init runs.
 */
package com.valreren.lhila.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valreren.lhila.R;
import com.valreren.lhila.adapters.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class DownloadFragment extends Fragment {

    View v;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_download, container, false);
        // Binding must come before init, which uses viewPager and tabLayout.
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    private void init() {

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.gif)));
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(new DownloadGifFragment(), getResources().getString(R.string.gif));
        viewPager.setAdapter(viewPagerAdapter);

        // Linking repopulates the tabs from the adapter, so from here on the visible tabs follow
        // the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

    }
}
