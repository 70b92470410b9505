/*
 * Tests the Download tab in three steps: its grid of saved GIFs, the intent a tapped entry sends
 * to the viewer, and a GIF saved in the viewer showing up once the base screen returns. The first
 * test starts the app with two drawables passed to App.launch and expects two saved entries. The
 * second starts with none, so the grid must begin empty.
 */
package com.valreren.lhila.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valreren.lhila.App;
import com.valreren.lhila.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void savedGifsAreListedAndOpenInTheViewer() throws Exception {
        // The rest of this test expects exactly these two entries, with the second found through
        // App.saved as "h2.gif" under "GIF".
        Activity base = App.launch(R.drawable.h1, R.drawable.h2).get();
        RecyclerView grid = App.fragment(base, DownloadGifFragment.class).rvData;
        // Checking the second cell's drawable as well as the count keeps the click below from
        // running before that cell's image is bound.
        App.await("the saved GIFs", () -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(1)).getDrawable() != null);

        // Position 1 is the second entry, h2, so the intent's "pos" must be 1 and element 1 of its
        // "data" list must be that file's path.
        App.click(grid.findViewHolderForAdapterPosition(1).itemView);
        // Robolectric records a started activity instead of running it, so the test takes the
        // intent here and starts the viewer itself.
        Intent intent = shadowOf(base).getNextStartedActivity();
        assertEquals("download", intent.getStringExtra("o_type"));
        assertEquals(1, intent.getIntExtra("pos", -1));
        assertEquals(App.saved("GIF", "h2.gif").getAbsolutePath(), intent.getStringArrayListExtra("data").get(1));

        Activity viewer = App.start(intent).get();
        // A viewer opened from the download list is expected to show the completed icon on its
        // download button, since the file is already saved.
        assertTrue(App.shows(viewer.findViewById(R.id.imgDownload), R.drawable.ic_download_complete));
        App.click(viewer.findViewById(R.id.imgShare));
        App.assertShares(App.sent(viewer), "Share GIF", "image/gif", App.saved("GIF", "h2.gif"));
    }

    @Test
    public void gifSavedInTheViewerIsListedOnReturn() throws Exception {
        // Launched with no drawables, so nothing is saved yet and the count must start at 0.
        ActivityController<Activity> base = App.launch();
        RecyclerView grid = App.fragment(base.get(), DownloadGifFragment.class).rvData;
        assertEquals(0, grid.getAdapter().getItemCount());

        Intent intent = App.tapGif(base.get(), false, 2);
        // The base is paused and stopped before the viewer starts, as it would be when covered by
        // another screen.
        base.pause().stop();
        Activity viewer = App.start(intent).get();
        App.click(viewer.findViewById(R.id.imgDownload));
        App.click(viewer.findViewById(R.id.imgBack));
        base.restart().resume();
        App.idle();
        // The count is read only after the base is restarted and resumed and App.idle has run, so
        // the new entry must come through that return path.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
