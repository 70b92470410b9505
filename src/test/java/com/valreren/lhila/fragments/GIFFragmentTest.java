/*
 * Tests GIFFragment's online and offline radio buttons against a local HTTP server started through
 * App.serveGifs on a temporary folder. A successful reply must swap in an OnlineGIFAdapter with
 * the server's GIFs, and offline must swap back to the bundled ones. An error status, an HTTP
 * error, an unreachable server and a missing connection must each leave the grid's current adapter
 * in place. A reply that arrives after the activity is destroyed must be handled without the
 * fragment being attached.
 */
package com.valreren.lhila.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.valreren.lhila.App;
import com.valreren.lhila.R;
import com.valreren.lhila.adapters.OfflineGIFAdapter;
import com.valreren.lhila.adapters.OnlineGIFAdapter;
import com.valreren.lhila.net.RetrofitClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;



@RunWith(RobolectricTestRunner.class)
public class GIFFragmentTest {
    /**
     * Each test gets a fresh folder, which is handed to serveGifs as the root it serves and is
     * deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    @Test
    public void onlineShowsTheServersGifsAndOfflineTheBundledOnes() throws Exception {
        // The fragment is fetched before the server starts. No request is made until the online
        // button is clicked.
        GIFFragment fragment = App.fragment(App.launch().get(), GIFFragment.class);
        server = App.serveGifs(folder.getRoot(), 3);

        App.click(fragment.rbOnline);
        RecyclerView grid = fragment.rvData;
        // The exact adapter class is checked, not just the count, so three bundled cells can't
        // pass for three online ones.
        App.await("three online GIFs to load", () -> grid.getAdapter().getClass() == OnlineGIFAdapter.class
                && grid.getChildCount() == 3 && ((ImageView) grid.getChildAt(2)).getDrawable() != null);
        // The first URL must point at the first served file under the server's /files/ path.
        assertTrue(fragment.onlineGifs.get(0).endsWith("/files/online1.gif"));

        // Going back offline must replace the adapter again, with the same three bundled GIFs that
        // StartTest lists.
        App.click(fragment.rbOffline);
        assertTrue(grid.getAdapter() instanceof OfflineGIFAdapter);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void serverErrorNoConnectionAndFailureLeaveTheGrid() throws Exception {
        GIFFragment fragment = App.fragment(App.launch().get(), GIFFragment.class);
        // The adapter is kept so each failure can be checked by identity: the grid must keep this
        // very object, not just an adapter of the same type.
        RecyclerView.Adapter<?> bundled = fragment.rvData.getAdapter();

        // A server holding no GIFs answers another status with its error_message.
        server = App.serveGifs(folder.getRoot(), 0);
        App.click(fragment.rbOnline);
        // The toast must carry the server's error_message word for word.
        App.await("the server's error", () -> ShadowToast.showedToast("Nothing to serve for type gif"));
        assertSame(bundled, fragment.rvData.getAdapter());

        // An HTTP error status has no body: its message is shown.
        RetrofitClient.BASE_URL += "missing/";
        // Going offline first sets a new adapter, so the baseline is taken again. The next online
        // click then starts from the offline state, as the first one did.
        App.click(fragment.rbOffline);
        bundled = fragment.rvData.getAdapter();
        App.click(fragment.rbOnline);
        App.await("the HTTP error", () -> ShadowToast.showedToast("Not Found"));
        assertSame(bundled, fragment.rvData.getAdapter());

        // A server that can't be reached: the failure is logged.
        server.stop(0);
        // Cleared so the @After method skips the server that is already stopped.
        server = null;
        App.click(fragment.rbOffline);
        bundled = fragment.rvData.getAdapter();
        App.click(fragment.rbOnline);
        // A request that can't connect shows no toast here, so the test waits for the "onFailure"
        // entry logged under tag "TAG".
        App.await("the failure to be logged", () -> ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(log -> log.msg.startsWith("onFailure")));
        assertSame(bundled, fragment.rvData.getAdapter());

        // No connection: a toast, and no request.
        App.click(fragment.rbOffline);
        bundled = fragment.rvData.getAdapter();
        ConnectivityManager manager = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the fragment's connection check fails before any request is
        // made.
        shadowOf(manager).setActiveNetworkInfo(null);
        App.click(fragment.rbOnline);
        // This is read straight after the click, with no wait, so the no_internet toast must be
        // shown within the click itself.
        assertEquals(fragment.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertSame(bundled, fragment.rvData.getAdapter());
    }

    @Test
    public void aReplyAfterTheScreenIsLeftIsDropped() throws Exception {
        ActivityController<Activity> app = App.launch();
        GIFFragment fragment = App.fragment(app.get(), GIFFragment.class);
        server = App.serveGifs(folder.getRoot(), 1);

        // The request goes out on this click, and the activity is destroyed right away, before the
        // test waits for any reply.
        fragment.rbOnline.performClick();
        app.pause().stop().destroy();
        // The "onResponse" log proves the reply did arrive after the destroy.
        App.await("the reply", () -> ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(log -> log.msg.startsWith("onResponse")));
        // A null activity confirms the fragment was already detached when the reply was handled.
        assertNull(fragment.getActivity());
    }
}
