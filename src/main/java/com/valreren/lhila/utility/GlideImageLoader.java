/*
 * Issues one Glide request per load call for a single image view and its progress bar. The bar is
 * made visible before the request starts and hidden from both listener callbacks. The options are
 * applied as given, so the caller controls caching and placeholders.
 */
package com.valreren.lhila.utility;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a URL or a local path into an image view through Glide, showing the progress bar until
 * the load ends, whether it succeeds or fails.
 */
public class GlideImageLoader {
    private final ImageView imageView;
    private final ProgressBar progressBar;

    public GlideImageLoader(ImageView imageView, ProgressBar progressBar) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public void load(String url, RequestOptions options) {
        // The bar is shown again on every load, so reusing one loader for a new item restarts the
        // indicator.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide continue with its default handling, such as
                        // showing an error drawable if the options set one.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false again lets Glide still set the drawable on the view,
                        // whereas true would leave the view untouched.
                        return false;
                    }
                })
                .into(imageView);
    }
}
