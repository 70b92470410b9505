/*
 * Differs from the parent grid only in its Integer list and its fixed tag. Glide accepts a
 * resource id as a load model.
 */
package com.valreren.lhila.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of the bundled GIFs, by drawable id; a tap opens the viewer with o_type "offline".
 */
public class OfflineGIFAdapter extends OnlineGIFAdapter {

    public OfflineGIFAdapter(Context context, ArrayList<Integer> gifs) {
        super(context, gifs, "offline");
    }
}
