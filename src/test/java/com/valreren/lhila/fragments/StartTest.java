/*
 * Launches the app and reads what its first screen holds: the launcher activity's class, the
 * static title, the tab labels, and the resource names of GIFFragment's bundled GIFs. It waits
 * until all three bundled cells have drawables, prints the three values, then asserts them
 * together with the presence of the Download fragment.
 */
package com.valreren.lhila.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valreren.lhila.App;
import com.valreren.lhila.R;
import com.valreren.lhila.activities.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The start, also the README's start command: it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTitleSectionsAndBundledGifs() throws Exception {
        Activity activity = App.launch().get();
        assertEquals(BaseActivity.class, activity.getClass());

        TabLayout tabs = activity.findViewById(R.id.baseTabs);
        ArrayList<String> sections = new ArrayList<>();
        // String.valueOf turns a tab with no text into "null" instead of throwing, so the
        // assertion below reports the tab's actual text.
        for (int i = 0; i < tabs.getTabCount(); i++) sections.add(String.valueOf(tabs.getTabAt(i).getText()));
        GIFFragment gifFragment = App.fragment(activity, GIFFragment.class);
        ArrayList<String> gifs = new ArrayList<>();
        // offlineGifs holds drawable resource IDs. getResourceEntryName reduces each one to its
        // bare name, such as "h1", without the package and type.
        for (int id : gifFragment.offlineGifs) gifs.add(activity.getResources().getResourceEntryName(id));
        RecyclerView grid = gifFragment.rvData;
        // The third cell's drawable is awaited so the printout and asserts run only after the
        // whole grid has bound.
        App.await("the bundled GIFs to show", () -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(2)).getDrawable() != null);

        // txtTitle is read as a static field of BaseActivity, not through this activity instance.
        System.out.println("Title: " + BaseActivity.txtTitle.getText());
        System.out.println("Sections: " + sections);
        System.out.println("GIF grid: " + gifs);
        assertEquals("Lhila", BaseActivity.txtTitle.getText().toString());
        assertEquals("[GIF, Download]", sections.toString());
        assertEquals("[h1, h2, h3]", gifs.toString());
        // The Download fragment must already be attached right after launch.
        assertNotNull(App.fragment(activity, DownloadGifFragment.class));
    }
}
