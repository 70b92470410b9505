/*
 * Fills DownloadFragment's pager and tab fields from the inflated view, then clears them again on
 * unbind. The target reference doubles as the once-only flag for unbind. Each lookup throws,
 * naming the field, if the id is missing or the view has another type.
 */
package com.valreren.lhila.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valreren.lhila.R;

/**
 * View binding for DownloadFragment; it sets viewPager and tabLayout on bind and clears them on
 * unbind.
 */
public class DownloadFragment_ViewBinding implements Unbinder {
    private DownloadFragment target;

    @UiThread
    public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadFragment target = this.target;
        // Unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the fields, so a repeated call is caught by the check above.
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
