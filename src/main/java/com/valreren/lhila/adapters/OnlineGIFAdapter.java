/*
 * RecyclerView adapter that hands each list element to Glide for a cell's image and turns a tap
 * into an explicit intent for the viewer. The list is typed loosely, so one adapter serves URL
 * strings, file paths and drawable ids. The o_type tag travels with the intent to tell the
 * receiver which of these it holds. The list is held by reference, so a caller's later changes
 * show up only after a notify call.
 */
package com.valreren.lhila.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valreren.lhila.R;
import com.valreren.lhila.activities.ShareActivity;

import java.util.ArrayList;

/**
 * Grid of GIF cells, each loaded through Glide. A tap opens ShareActivity on the tapped item, with
 * the whole list. The list holds URLs ("online"), saved file paths ("download") or, in
 * OfflineGIFAdapter, drawable ids ("offline").
 */
public class OnlineGIFAdapter extends RecyclerView.Adapter<OnlineGIFAdapter.ViewHolder> {

    private final Context context;
    /**
     * The wildcard type lets Integer and String lists share this adapter, because Glide's
     * load(Object) resolves the model type at runtime.
     */
    private final ArrayList<?> gifs;
    private final String o_type;

    public OnlineGIFAdapter(Context context, ArrayList<String> gifs) {
        this(context, gifs, "online");
    }

    public OnlineGIFAdapter(Context context, ArrayList<?> gifs, String o_type) {
        this.context = context;
        this.gifs = gifs;
        this.o_type = o_type;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_item_gif, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The element goes to Glide as is: a String is read as a URL or file path, and an Integer
        // as a resource id.
        Glide.with(context).load(gifs.get(position)).into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareActivity.class);
                // The position is read at click time rather than captured at bind time. A cell
                // whose position has shifted since binding therefore reports its current index, or
                // NO_POSITION (-1) if its item was removed.
                intent.putExtra("pos", holder.getAdapterPosition());
                intent.putExtra("o_type", o_type);
                // This is always "gif", whatever the list holds.
                intent.putExtra("tab", "gif");
                // An ArrayList of Integer or String, as getIntegerArrayListExtra or
                // getStringArrayListExtra reads it.
                intent.putExtra("data", gifs);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The cell's only view. Glide loads into it and it carries the click listener.
         */
        final ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
