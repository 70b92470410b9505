/*
 * Robolectric tests of the viewer, each reaching it as a user does: launch the app, tap a cell of
 * the GIF grid, then start the resulting intent with its tab replaced. Offline runs use the
 * bundled GIFs h1 to h3. Online runs serve three copies from a temporary folder through a local
 * server, which is stopped after each test. Assertions check files in the saved folders, the
 * download icon's resource, toasts and started intents.
 */
package com.valreren.lhila.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.valreren.lhila.App;
import com.valreren.lhila.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Starts the app and opens the viewer from a cell of the GIF grid, with the tab it asks for.
     */
    private ShareActivity open(boolean online, int position, String tab) throws Exception {
        // Three files are served, so online positions 0 to 2 are valid.
        if (online) server = App.serveGifs(folder.getRoot(), 3);
        // launch clears the saved files first, so each test starts with nothing saved.
        Intent intent = App.tapGif(App.launch().get(), online, position);
        // Overrides the grid's fixed "gif" tab so that the image-tab paths can be reached.
        intent.putExtra("tab", tab);
        return (ShareActivity) App.start(intent).get();
    }

    @Test
    public void saveWritesTheGifAndPagingShowsWhetherSaved() throws Exception {
        ShareActivity viewer = open(false, 0, "gif");
        // The title is expected to be the app name, which is also the saved folder's name.
        assertEquals("Lhila", viewer.txtTitle.getText().toString());
        assertTrue(App.shows(viewer.imgDownload, R.drawable.ic_download));

        App.click(viewer.imgDownload);
        // The offline save finishes within the click, so the file already holds the bundled bytes
        // with no waiting.
        assertArrayEquals(App.bundled(R.drawable.h1), Files.readAllBytes(App.saved("GIF", "h1.gif").toPath()));
        assertTrue(App.shows(viewer.imgDownload, R.drawable.ic_download_complete));

        // Passing false for smoothScroll makes the page change and its callbacks run on the next
        // idle.
        viewer.viewPager.setCurrentItem(1, false);
        App.idle();
        assertTrue(App.shows(viewer.imgDownload, R.drawable.ic_download));
        // On returning to page 0 the icon shows saved again, so the saved state is rechecked per
        // page rather than remembered.
        viewer.viewPager.setCurrentItem(0, false);
        App.idle();
        assertTrue(App.shows(viewer.imgDownload, R.drawable.ic_download_complete));
    }

    @Test
    public void shareSavesFirstThenSendsTheGif() throws Exception {
        ShareActivity viewer = open(false, 1, "gif");
        App.click(viewer.imgShare);
        // Sharing page 1 first saves h2.gif and then sends that file, which also switches the
        // download icon to complete.
        App.assertShares(App.sent(viewer), "Share GIF", "image/gif", App.saved("GIF", "h2.gif"));
        assertTrue(App.shows(viewer.imgDownload, R.drawable.ic_download_complete));
    }

    @Test
    public void shareToAnAppNeedsItInstalled() throws Exception {
        ShareActivity viewer = open(false, 0, "gif");
        View[] buttons = {viewer.imgFb, viewer.imgInsta, viewer.imgWatsapp};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            App.click(buttons[i]);
            // Without the package installed, only a toast appears and no intent is started.
            assertEquals("Please first install application", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(viewer).getNextStartedActivity());

            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            // Registering the package makes appInstalledOrNot true for it.
            shadowOf(viewer.getPackageManager()).installPackage(app);
            App.click(buttons[i]);
            Intent send = App.sent(viewer);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The send intent targets the app's package directly, with no chooser.
            assertEquals(packages[i], send.getPackage());
            assertEquals("image/gif", send.getType());
        }
    }

    @Test
    public void backClosesTheViewer() throws Exception {
        ShareActivity viewer = open(false, 0, "gif");
        App.click(viewer.imgBack);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void loadedInterstitialToasts() throws Exception {
        open(false, 0, "gif");
        // This is the toast shown once the interstitial has loaded.
        assertTrue(ShadowToast.showedToast("Ads Display...."));
    }

    @Test
    public void onlineGifPagesLoadThenSaveAndShare() throws Exception {
        ShareActivity viewer = open(true, 2, "gif");
        // The viewer opens at the tapped position.
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // Every laid-out page must have hidden its progress bar and hold a drawable, which means
        // GlideImageLoader's listener has run for it.
        App.await("the pages to load", () -> {
            for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
                View page = viewer.viewPager.getChildAt(i);
                if (page.findViewById(R.id.progress).getVisibility() != View.GONE
                        || ((ImageView) page.findViewById(R.id.imgGif)).getDrawable() == null) return false;
            }
            return true;
        });

        App.click(viewer.imgDownload);
        File file = App.saved("GIF", "online3.gif");
        // The online save runs on another thread, so it counts as complete once the saved file's
        // length equals the served file's.
        App.await("the online save", () -> file.length() == new File(folder.getRoot(), "online3.gif").length());
        assertTrue(App.shows(viewer.imgDownload, R.drawable.ic_download_complete));

        viewer.viewPager.setCurrentItem(1, false);
        App.click(viewer.imgShare);
        // After paging to 1, the share saves and sends online2.gif.
        App.assertShares(App.sent(viewer), "Share GIF", "image/gif", App.saved("GIF", "online2.gif"));
    }

    @Test
    public void imageTabSavesAndSharesJpegs() throws Exception {
        for (boolean online : new boolean[]{false, true}) {
            ShareActivity viewer = open(online, 0, "image");
            // The image tab keeps the source's name, .gif extension included, even though the
            // bytes are JPEG.
            String name = online ? "online1.gif" : "h1.gif";
            App.click(viewer.imgDownload);
            File file = App.saved("Images", name);
            // Waits for more than the two bytes checked below.
            App.await("the JPEG", () -> file.length() > 2);
            byte[] bytes = Files.readAllBytes(file.toPath());
            // 0xFF followed by 0xD8 is the JPEG start-of-image marker.
            assertEquals((byte) 0xFF, bytes[0]);
            assertEquals((byte) 0xD8, bytes[1]);

            // The file is deleted so that the share must write it again before sending, or the
            // comparison in assertShares cannot read it.
            file.delete();
            App.click(viewer.imgShare);
            App.assertShares(App.sent(viewer), "Share Image", "image/jpeg", file);
        }
    }
}
