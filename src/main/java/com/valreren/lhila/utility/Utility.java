/*
 * Static helpers for connectivity checks, package checks and saving. Every save goes through
 * newFile, which creates the kind's folder under the app-named root when needed. It then either
 * compresses a bitmap to JPEG or copies raw bytes. Failures are printed and swallowed, so callers
 * notice them only as a missing or short file.
 */
package com.valreren.lhila.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;

import com.valreren.lhila.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saved items live under <external storage>/<app_name>/GIF and /Images, where ShareActivity
 * looks for them.
 */
public class Utility {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which is reported as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * The folder saved items of one kind ("GIF" or "Images") go to.
     */
    public static File getFolder(Context context, String kind) {
        // The root folder is named from the app_name string resource, so renaming the app moves
        // both where saves go and where the download grid looks.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name), kind);
    }

    /**
     * The name an online item is saved under: the URL's last path segment.
     */
    public static String getFileName(String url) {
        // Any query string is left out: a URL ending in /online3.gif?x=1 gives online3.gif. The
        // result is null when the URL has an empty path.
        return Uri.parse(url).getLastPathSegment();
    }

    public static String getLocalFileName(String path) {
        return new File(path).getName();
    }

    /**
     * A bundled drawable's file name, from its resource value: res/drawable/h1.gif gives h1.gif.
     */
    public static String getOfflineFileName(Context context, int resId) {
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(resId, typedValue, true);
        // The resource value is its packaged file path, and only the last path element is kept.
        return getLocalFileName(typedValue.string.toString());
    }

    public static void saveImageOnline(Context context, Bitmap bitmap, String name) {
        try (OutputStream out = new FileOutputStream(newFile(context, "Images", name))) {
            // Quality 100 is JPEG's highest setting and still lossy. The name is used as given, so
            // JPEG bytes can land under a .gif name, as the image-tab test shows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void saveOnlineGIFfile(Context context, String url, String name) {
        try (InputStream in = new URL(url).openStream()) {
            save(in, newFile(context, "GIF", name));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the drawable's bytes as they are bundled, so a GIF keeps its frames.
     */
    public static void saveOfflineGIF(Context context, int resId, String name) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            save(in, newFile(context, "GIF", name));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static File newFile(Context context, String kind, String name) {
        File folder = getFolder(context, kind);
        // The return value is ignored. If the folder cannot be made, the FileOutputStream that
        // follows fails and the error is printed.
        folder.mkdirs();
        return new File(folder, name);
    }

    private static void save(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // transferTo copies until end of stream and closes neither stream; both are closed by
            // the enclosing try-with-resources blocks.
            in.transferTo(out);
        }
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // Only whether this throws matters. GET_ACTIVITIES just shapes the PackageInfo, which
            // is discarded.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
