/*
 * Lists the saved GIF files in a grid. onCreateView only builds the layout. onResume rescans the
 * folder and installs a new adapter over the absolute paths, tagged "download" so that the viewer
 * treats them as local files.
 */
package com.valreren.lhila.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valreren.lhila.R;
import com.valreren.lhila.adapters.OnlineGIFAdapter;
import com.valreren.lhila.utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Two-column grid of the GIFs the viewer has saved, the files under
 * <external storage>/<app_name>/GIF.
 */
public class DownloadGifFragment extends Fragment {

    @BindView(R.id.rvData)
    RecyclerView rvData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_download_gif, container, false);
        // This sets rvData, so it must come before the next line, which would otherwise
        // dereference null.
        ButterKnife.bind(this, v);
        rvData.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        return v;
    }

    /**
     * Reloads on every resume, so that a GIF saved in the viewer is listed on return. No folder
     * yet gives an empty grid.
     */
    @Override
    public void onResume() {
        super.onResume();
        ArrayList<String> downloadedGifs = new ArrayList<>();
        // listFiles gives null when the folder does not exist or cannot be read, which is why the
        // check below is needed.
        File[] files = Utility.getFolder(getActivity(), "GIF").listFiles();
        if (files != null) {
            // The sort is by pathname, so the grid and the viewer's pages follow name order, for
            // example h1.gif before h2.gif.
            Arrays.sort(files);
            for (File file : files) {
                downloadedGifs.add(file.getAbsolutePath());
            }
        }
        // A fresh adapter is built each time instead of updating the old one's list.
        rvData.setAdapter(new OnlineGIFAdapter(getActivity(), downloadedGifs, "download"));
    }
}
