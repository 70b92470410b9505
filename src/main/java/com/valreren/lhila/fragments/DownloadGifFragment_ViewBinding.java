/*
 * Binds the rvData field of DownloadGifFragment to the R.id.rvData view of a source tree, and
 * clears it again on unbind.
 */
package com.valreren.lhila.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valreren.lhila.R;

public class DownloadGifFragment_ViewBinding implements Unbinder {
    private DownloadGifFragment target;

    @UiThread
    public DownloadGifFragment_ViewBinding(DownloadGifFragment target, View source) {
        this.target = target;

        // Throws if the view is absent or is not a RecyclerView.
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadGifFragment target = this.target;
        // Unbinding twice fails, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvData = null;
    }
}
