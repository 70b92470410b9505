/*
 * Lookups run in field order, and the views that get a click listener are kept in an array so that
 * unbind can detach exactly those listeners. Every id must already exist in the inflated source,
 * because a missing one aborts construction before any listener is set. Unbind clears the target
 * reference first, and that null value is what catches a second call.
 */
package com.valreren.lhila.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.valreren.lhila.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * View binding for ShareActivity; it sets thirteen view fields on bind, sends the clicks of the six
 * buttons to onViewClicked, and clears both on unbind.
 */
public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which is how a repeated unbind is detected.
     */
    private ShareActivity target;

    /**
     * These are the six views that got the listener. They are kept here so that unbind can still
     * reach them after the target's fields have been nulled.
     */
    private View[] clickViews;

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        // One listener serves all six views, and onViewClicked tells them apart by the view it is
        // passed. Being ButterKnife's debouncing listener, it ignores repeat clicks that arrive in
        // quick succession across every view that shares it.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has another type.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adview, "field 'adView'", AdView.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload' and method 'onViewClicked'", ImageView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare' and method 'onViewClicked'", ImageView.class);
        target.imgFb = Utils.findRequiredViewAsType(source, R.id.imgFb, "field 'imgFb' and method 'onViewClicked'", ImageView.class);
        target.imgInsta = Utils.findRequiredViewAsType(source, R.id.imgInsta, "field 'imgInsta' and method 'onViewClicked'", ImageView.class);
        target.imgWatsapp = Utils.findRequiredViewAsType(source, R.id.imgWatsapp, "field 'imgWatsapp' and method 'onViewClicked'", ImageView.class);
        target.imgGif = Utils.findRequiredViewAsType(source, R.id.imgGif, "field 'imgGif'", GifImageView.class);
        target.layImage = Utils.findRequiredViewAsType(source, R.id.layImage, "field 'layImage'", RelativeLayout.class);

        // This is the same set of views whose lookup descriptions mention onViewClicked. imgMenu,
        // img and the other bound views get no listener.
        clickViews = new View[]{target.imgBack, target.imgDownload, target.imgFb, target.imgInsta, target.imgShare, target.imgWatsapp};
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        // Unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the fields are touched, so any later call fails the check above.
        this.target = null;

        target.imgBack = null;
        target.txtTitle = null;
        target.imgMenu = null;
        target.viewPager = null;
        target.img = null;
        target.adView = null;
        target.imgDownload = null;
        target.imgShare = null;
        target.imgFb = null;
        target.imgInsta = null;
        target.imgWatsapp = null;
        target.imgGif = null;
        target.layImage = null;

        // The saved array is used instead of the target's fields, which are already null at this
        // point and would throw here.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Dropping the array releases the last references this binding holds to the views.
        clickViews = null;
    }
}
