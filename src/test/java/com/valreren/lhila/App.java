/*
 * Test harness that drives the app through its real entry points under Robolectric. launch resets
 * a temporary external-storage root, optionally seeds saved GIFs, and starts whatever activity the
 * launcher intent names. tapGif then produces the viewer intent, which start can run. Every
 * interaction is followed by draining the main looper, and await polls for work that finishes on
 * background threads.
 */
package com.valreren.lhila;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.valreren.lhila.adapters.OnlineGIFAdapter;
import com.valreren.lhila.fragments.GIFFragment;
import com.valreren.lhila.net.RetrofitClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import contentserver.ContentServer;

/**
 * Runs the app as a user does: from the launcher intent, and on into the activities it starts.
 */
public class App {

    /**
     * External storage keeps one path for the whole run, as on a device (FileProvider caches its
     * roots), and each launch starts with nothing saved.
     */
    private static Path storage;

    /**
     * Starts the app with copies of these bundled GIFs already in the saved GIFs' folder.
     */
    public static ActivityController<Activity> launch(int... savedGifs) throws Exception {
        // Created once per JVM and reused for every launch; it is never deleted here.
        if (storage == null) storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        try (Stream<Path> saved = Files.walk(storage)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when its delete runs. The root itself is kept.
            saved.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(storage)).forEach(path -> path.toFile().delete());
        }
        for (int id : savedGifs) {
            // Named after the resource entry, so R.drawable.h1 becomes h1.gif, the same name the
            // app saves a bundled GIF under.
            File file = saved("GIF", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + ".gif");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bundled(id));
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> start(Intent intent) throws Exception {
        // Starts whichever activity the intent names explicitly; an intent without a component
        // throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, post-create, resume and visible. The
        // double cast only widens the generic type.
        ActivityController<Activity> controller = (ActivityController<Activity>) (ActivityController<?>) Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static void click(View view) {
        try {
            view.performClick();
        } finally {
            // This is in finally so that queued work still drains when a click handler throws.
            idle();
        }
    }

    /**
     * Serves copies of the bundled GIFs from a folder through the content server's stand-in, and
     * points the app at it.
     */
    public static HttpServer serveGifs(File folder, int count) throws Exception {
        int[] gifs = {R.drawable.h1, R.drawable.h2, R.drawable.h3};
        for (int i = 0; i < count; i++) {
            // Writes online1.gif up to online<count>.gif; count must be at most 3, the size of
            // gifs.
            Files.write(new File(folder, "online" + (i + 1) + ".gif").toPath(), bundled(gifs[i]));
        }
        // Port 0 lets the system pick a free port, which is read back on the next line.
        HttpServer server = ContentServer.start(folder, 0);
        // This must be set before the app builds its client, because getRetrofit reads the field
        // on each build.
        RetrofitClient.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
        return server;
    }

    /**
     * Taps a cell of the GIF grid, after checking Online when asked, and returns the intent the
     * tap sent.
     */
    public static Intent tapGif(Activity base, boolean online, int position) throws Exception {
        View section = fragment(base, GIFFragment.class).getView();
        RecyclerView grid = section.findViewById(R.id.rvData);
        if (online) {
            click(section.findViewById(R.id.rbOnline));
            // Waits both for the radio button to switch the grid to the plain online adapter, not
            // its offline subclass, and for enough cells to be laid out to include the tapped
            // position.
            await("the online grid", () -> grid.getAdapter().getClass() == OnlineGIFAdapter.class && grid.getChildCount() > position);
        }
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, which makes
        // this line throw.
        click(grid.findViewHolderForAdapterPosition(position).itemView);
        // getNextStartedActivity consumes the intent, so a later call sees the next one.
        return shadowOf(base).getNextStartedActivity();
    }

    public static File saved(String kind, String name) {
        // The folder name Lhila is hard-coded here and must match app_name, the root the app saves
        // under.
        return new File(Environment.getExternalStorageDirectory(), "Lhila/" + kind + "/" + name);
    }

    public static byte[] bundled(int id) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    public static boolean shows(ImageView view, int drawable) {
        // Compares the resource id the drawable was created from, so this works only for drawables
        // set from resources.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
    }

    /**
     * The intent the viewer sent, awaited, for shares that save on another thread first.
     */
    public static Intent sent(Activity viewer) throws Exception {
        // peek leaves the intent queued for the get on the next line.
        App.await("the share", () -> shadowOf(viewer).peekNextStartedActivity() != null);
        return shadowOf(viewer).getNextStartedActivity();
    }

    public static void assertShares(Intent chooser, String title, String type, File file) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI from the app's FileProvider authority. Reading it back
        // checks that it resolves to the same bytes as the saved file.
        assertEquals("content", uri.getScheme());
        assertEquals("com.valreren.lhila.Provider", uri.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Searches the top-level fragments and one level of their children and returns the
            // first match; deeper nesting is not searched.
            if (type.isInstance(fragment)) return type.cast(fragment);
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static void idle() {
        // Runs every main-looper task that is due now, including those posted by Retrofit's
        // callback executor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work that lands from other threads
     * (Glide, Retrofit, the viewer's saves), failing after ten seconds.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // The short sleep lets background threads make progress between drains.
            Thread.sleep(20);
        }
    }
}
