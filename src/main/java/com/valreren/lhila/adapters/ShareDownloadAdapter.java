/*
 * Adds no behaviour: the paths and the tab pass straight to the parent, which builds and loads
 * every page.
 */
package com.valreren.lhila.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Pager of saved files: a local path loads through GlideImageLoader as a URL does, so the pages
 * are ShareOnlineAdapter's.
 */
public class ShareDownloadAdapter extends ShareOnlineAdapter {

    public ShareDownloadAdapter(Context context, ArrayList<String> paths, String tab) {
        super(context, paths, tab);
    }
}
