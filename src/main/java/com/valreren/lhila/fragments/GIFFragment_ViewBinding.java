/*
 * Binds six GIFFragment view fields to views found by id in a source tree, and nulls them all on
 * unbind, after which the binding refuses further use.
 */
package com.valreren.lhila.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valreren.lhila.R;

public class GIFFragment_ViewBinding implements Unbinder {
    private GIFFragment target;

    @UiThread
    public GIFFragment_ViewBinding(GIFFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type, and names the field
        // in the message. A failure midway leaves the fields assigned before it set.
        target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
        target.rbOffline = Utils.findRequiredViewAsType(source, R.id.rbOffline, "field 'rbOffline'", RadioButton.class);
        target.rbOnline = Utils.findRequiredViewAsType(source, R.id.rbOnline, "field 'rbOnline'", RadioButton.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.rgpOnOFF = Utils.findRequiredViewAsType(source, R.id.rgpOnOFF, "field 'rgpOnOFF'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GIFFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the fragment's old view tree be collected once nothing else
        // holds it.
        target.txtType = null;
        target.rbOffline = null;
        target.rbOnline = null;
        target.rvData = null;
        target.progress = null;
        target.rgpOnOFF = null;
    }
}
