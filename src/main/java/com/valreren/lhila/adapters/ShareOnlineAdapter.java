/*
 * Pages a ViewPager through remote media given as path strings, one raw_item_share page each. For
 * each page, the fixed tab string picks the plain ImageView or the GifImageView. A fresh
 * GlideImageLoader gets that view and the page's progress bar, then loads the path with request
 * options shared by all pages. Pages are added on instantiation and removed on destroy, with the
 * layout itself as the key object.
 */
package com.valreren.lhila.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.valreren.lhila.R;
import com.valreren.lhila.utility.GlideImageLoader;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ShareOnlineAdapter extends PagerAdapter {

    private ArrayList<String> paths;
    private String tab;
    private Context context;
    private String o_type;
    private final RequestOptions options;
    public static TextView txtQuote;

    public ShareOnlineAdapter(Context context, ArrayList<String> paths, String tab) {
        this.context = context;
        this.paths = paths;
        this.tab = tab;
        // Built once and reused for every page: center-cropped, with the placeholder drawable
        // shown while loading and on error, and high request priority.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .priority(Priority.HIGH);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object o) {
        // instantiateItem returns the inflated layout itself, so an identity check is enough.
        return view == o;
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.raw_item_share, container, false);

        ImageView img = layout.findViewById(R.id.img);
        GifImageView imgGif = layout.findViewById(R.id.imgGif);
        ProgressBar progressBar = layout.findViewById(R.id.progress);

        // A null tab makes the String switch throw, and any value but "image" or "gif" starts no
        // load.
        switch (tab) {
            case "image":
                img.setVisibility(View.VISIBLE);
                imgGif.setVisibility(View.GONE);
                new GlideImageLoader(img, progressBar).load(paths.get(position), options);
                break;
            case "gif":
                img.setVisibility(View.GONE);
                imgGif.setVisibility(View.VISIBLE);
                new GlideImageLoader(imgGif, progressBar).load(paths.get(position), options);
                break;
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Requires the root of the inflated layout to be a RelativeLayout for this cast.
        container.removeView((RelativeLayout) object);
    }
}
