/*
 * Pages a ViewPager through app-bundled media given as resource ids, inflating one raw_item_share
 * page per id. The tab string is fixed at construction and picks whether each page shows its
 * resource in the plain ImageView or in the GifImageView. Glide then loads the resource into the
 * chosen view. Pages are added to the container when instantiated and removed when destroyed, and
 * the page layout itself serves as the pager's key object.
 */
package com.valreren.lhila.adapters;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valreren.lhila.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ShareOfflineAdapter extends PagerAdapter {

    /**
     * Resource ids, one per page. The list is kept by reference, so its size at each getCount call
     * sets the page count.
     */
    private ArrayList<Integer> paths;
    private String tab;
    private Context context;
    public static TextView txtQuote;

    public ShareOfflineAdapter(Context context, ArrayList<Integer> paths, String tab) {
        this.context = context;
        this.paths = paths;
        this.tab = tab;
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
        // Kept hidden, since nothing in this adapter reports loading progress.
        progressBar.setVisibility(View.GONE);

        Log.d("TAG", "instantiateItem: " + String.valueOf(paths.get(position)));

        // Resolves the id's resource entry, following references, only so that its file name can
        // be logged.
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(paths.get(position), typedValue, true);
        Log.d("TAG", "Resource filename:" + typedValue.string.toString());

        // tab must be non-null, because a switch on a null String throws. A value other than
        // "image" or "gif" loads nothing and leaves both views as the layout sets them.
        switch (tab) {
            case "image":
                img.setVisibility(View.VISIBLE);
                imgGif.setVisibility(View.GONE);
                Glide.with(context).load(paths.get(position)).into(img);
                break;
            case "gif":
                img.setVisibility(View.GONE);
                imgGif.setVisibility(View.VISIBLE);
                Glide.with(context).load(paths.get(position)).into(imgGif);
                break;
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast needs the root of raw_item_share to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
