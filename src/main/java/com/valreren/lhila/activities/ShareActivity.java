/*
 * Shows a swipeable pager of images or GIFs passed in by the launching intent, either as URLs,
 * drawable resource ids or local file paths, and lets the user save the current item to external
 * storage or share it. getIntentData picks the list and adapter from the o_type extra, and tab
 * picks image or GIF handling and the Images or GIF folder. The existence checks run from the page
 * listener and set the shared file field and the isDownloaded flag. Together those decide whether
 * a share click saves first through saveAndShare or sends the existing file at once through share.
 * Saves other than offline GIFs run on new threads and pass their results back through
 * runOnUiThread.
 */
package com.valreren.lhila.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valreren.lhila.R;
import com.valreren.lhila.adapters.ShareDownloadAdapter;
import com.valreren.lhila.adapters.ShareOfflineAdapter;
import com.valreren.lhila.adapters.ShareOnlineAdapter;
import com.valreren.lhila.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ShareActivity extends AppCompatActivity {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.adview)
    AdView adView;
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.imgFb)
    ImageView imgFb;
    @BindView(R.id.imgInsta)
    ImageView imgInsta;
    @BindView(R.id.imgWatsapp)
    ImageView imgWatsapp;
    @BindView(R.id.imgGif)
    GifImageView imgGif;
    @BindView(R.id.layImage)
    RelativeLayout layImage;
    /**
     * tab and o_type come from intent extras and are used in string switches. A null value there
     * throws NullPointerException. Any tab other than "image" takes the GIF branch in share and
     * saveAndShare.
     */
    String tab = "", key = "", path = "", type = "normal", o_type = "";
    ShareOnlineAdapter shareOnlineAdapter;
    Bitmap image;
    /**
     * Set on the UI thread, where the save threads hand over the file they saved. It holds the last
     * path checked or saved, and share() reads it.
     */
    File file;
    ShareDownloadAdapter shareDownloadAdapter;
    private RequestOptions options;
    private InterstitialAd interstitial;
    /**
     * True when the item at the position last checked already exists on disk. The page listener
     * and saveAndShare set it, and every click branch reads it to choose between save-then-share
     * and sharing the file at once.
     */
    private boolean isDownloaded = false;
    ShareOfflineAdapter shareOfflineAdapter;
    /**
     * Only the list that matches o_type is replaced by intent data, and the other two stay empty.
     * Each is indexed by pager position, so the list in use must have as many entries as its
     * adapter has pages.
     */
    ArrayList<String> onlinePaths = new ArrayList<>();
    ArrayList<Integer> offlinePaths = new ArrayList<>();
    ArrayList<String> downloadedPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The interstitial starts loading here, and the listener below shows it as soon as loading
        // finishes.
        interstitial = new InterstitialAd(ShareActivity.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        // Must run before init, because init and getIntentData read and configure the bound views.
        ButterKnife.bind(ShareActivity.this);

        init();
    }
    private void showToast(String message){
        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();

    }

    /**
     * The toast appears on every call, but the ad is shown only when one has finished loading.
     */
    public void displayInterstitial() {
        showToast("Ads Display....");
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Starting page index from the "pos" extra. It stays 0 when the extra is absent.
     */
    int pos = 0;

    /**
     * getIntentData runs first so that the adapter and lists are in place before the page listener
     * that indexes them is attached.
     */
    private void init() {
        getIntentData();
        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        // Copies the text currently held by BaseActivity's static title view.
        txtTitle.setText(BaseActivity.txtTitle.getText().toString());
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_placeholder)
                .priority(Priority.HIGH);
        adView.loadAd(new AdRequest.Builder().build());
        viewPager.setOffscreenPageLimit(0);
        // ViewPager calls onPageScrolled repeatedly during a drag with the index of the first
        // visible page. For example, while dragging from page 3 towards page 4 it reports 3 until
        // page 4 fills the screen, so the icon reflects page 3 until then.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Keeps the download icon in sync with the page being shown
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each check also overwrites the file field with the path it tested, even when
                // that file is missing. This is the file that share() sends once isDownloaded is
                // true.
                switch (o_type) {
                    case "online":
                        isDownloaded = isDownloadedOnline(onlinePaths.get(position));
                        break;
                    case "offline":
                        isDownloaded = isDownloadedOffline(offlinePaths.get(position));
                        break;
                    case "download":
                        Log.d("TAG", "onPageScrolled: " + downloadedPaths.get(position) + "..." + Utility.getLocalFileName(downloadedPaths.get(position)));
                        isDownloaded = isDownloaded(downloadedPaths.get(position));
                        break;
                }
                // The icon is the only visible sign of the flag, so it is reset on every callback
                // and not only when the value changes.
                if (isDownloaded) {
                    imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                } else {
                    imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds <external storage root>/<app_name>/Images or /GIF plus Utility.getFileName of the URL
     * and reports whether it exists. A tab other than "image" or "gif" leaves file unchanged and
     * returns false.
     */
    public boolean isDownloadedOnline(String path) {
        switch (tab) {
            case "image":
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/Images", Utility.getFileName(path));
                if (file.exists()) {
                    return true;
                }
                break;
            case "gif":
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/GIF", Utility.getFileName(path));
                if (file.exists()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Same lookup as isDownloadedOnline, except that the name comes from Utility.getLocalFileName.
     * This suits paths that already point at files on the device.
     */
    public boolean isDownloaded(String path) {
        switch (tab) {
            case "image":
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/Images", Utility.getLocalFileName(path));
                if (file.exists()) {
                    return true;
                }
                break;
            case "gif":
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/GIF", Utility.getLocalFileName(path));
                if (file.exists()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Same lookup for a drawable resource id. For example, with tab "gif" the name from
     * Utility.getOfflineFileName(this, id) is checked under the GIF folder.
     */
    public boolean isDownloadedOffline(int data) {
        switch (tab) {
            case "image":
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/Images", Utility.getOfflineFileName(this, data));
                if (file.exists()) {
                    return true;
                }
                break;
            case "gif":
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/GIF", Utility.getOfflineFileName(this, data));
                if (file.exists()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Reads the extras and attaches exactly one adapter chosen by o_type. An unknown o_type
     * attaches no adapter and leaves all three lists empty.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            pos = getIntent().getIntExtra("pos", 0);
            o_type = getIntent().getStringExtra("o_type");
            tab = getIntent().getStringExtra("tab");
            type = getIntent().getStringExtra("type");
            switch (o_type) {
                case "online":
                    onlinePaths = getIntent().getStringArrayListExtra("data");
                    shareOnlineAdapter = new ShareOnlineAdapter(this, onlinePaths, tab);
                    viewPager.setAdapter(shareOnlineAdapter);
                    // setCurrentItem comes after setAdapter because ViewPager ignores it while it
                    // has no adapter with pages.
                    viewPager.setCurrentItem(pos);
                    break;
                case "offline":
                    offlinePaths = getIntent().getIntegerArrayListExtra("data");
                    shareOfflineAdapter = new ShareOfflineAdapter(this, offlinePaths, tab);
                    viewPager.setAdapter(shareOfflineAdapter);
                    viewPager.setCurrentItem(pos);
                    break;
                case "download":
                    downloadedPaths = getIntent().getStringArrayListExtra("data");
                    shareDownloadAdapter = new ShareDownloadAdapter(this, downloadedPaths, tab);
                    viewPager.setAdapter(shareDownloadAdapter);
                    viewPager.setCurrentItem(pos);
                    break;
            }
        }
    }

    /**
     * One handler for all bound buttons, dispatched by view id.
     */
    @OnClick({R.id.imgBack, R.id.imgDownload, R.id.imgFb, R.id.imgInsta, R.id.imgShare, R.id.imgWatsapp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            // Saves only when the current item is not yet on disk. The icon switches to complete
            // right after the work is started, before the save threads finish, and the
            // isDownloaded flag is not changed on this path.
            case R.id.imgDownload:
                try {
                    if (!isDownloaded) {
                        switch (tab) {
                            case "image":
                                switch (o_type) {
                                    case "online":
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Downloads the current URL and decodes it to a
                                                // Bitmap. try-with-resources closes the stream
                                                // whether decoding succeeds or not.
                                                try (InputStream in = new URL(onlinePaths.get(viewPager.getCurrentItem())).openConnection().getInputStream()) {
                                                    image = BitmapFactory.decodeStream(in);
                                                    Utility.saveImageOnline(ShareActivity.this, image, Utility.getFileName(onlinePaths.get(viewPager.getCurrentItem())));
                                                } catch (IOException ex) {
                                                    ex.printStackTrace();
                                                    // Nothing was saved: the icon goes back.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download));
                                                        }
                                                    });
                                                }
                                            }
                                        }).start();
                                        break;
                                    case "offline":
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // offlinePaths holds drawable resource ids, so the
                                                // bitmap is decoded from app resources instead of a
                                                // stream.
                                                image = BitmapFactory.decodeResource(getResources(), offlinePaths.get(viewPager.getCurrentItem()));
                                                Utility.saveImageOnline(ShareActivity.this, image, Utility.getOfflineFileName(ShareActivity.this, offlinePaths.get(viewPager.getCurrentItem())));
                                            }
                                        }).start();
                                        break;
                                }
                                break;
                            case "gif":
                                switch (o_type) {
                                    case "online":
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Utility.saveOnlineGIFfile(ShareActivity.this, onlinePaths.get(viewPager.getCurrentItem()), Utility.getFileName(onlinePaths.get(viewPager.getCurrentItem())));
                                            }
                                        }).start();
                                        break;
                                    case "offline":
                                        // Offline GIFs are saved synchronously on the UI thread,
                                        // so exceptions from this call reach the catch below.
                                        Utility.saveOfflineGIF(this, offlinePaths.get(viewPager.getCurrentItem()), Utility.getOfflineFileName(this, offlinePaths.get(viewPager.getCurrentItem())));
                                        break;
                                }
                                break;
                        }
                        imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.imgFb:
                // The target app's package is checked on both paths. When it is missing, only a
                // toast appears and nothing is saved.
                if (!isDownloaded) {
                    if (Utility.appInstalledOrNot(this, "com.facebook.katana")) {
                        saveAndShare("fb");
                    } else {
                        Toast.makeText(this, "Please first install application", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Utility.appInstalledOrNot(this, "com.facebook.katana")) {
                        share("fb");
                    } else {
                        Toast.makeText(this, "Please first install application", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.imgInsta:
                if (!isDownloaded) {
                    if (Utility.appInstalledOrNot(this, "com.instagram.android")) {
                        saveAndShare("insta");
                    } else {
                        Toast.makeText(this, "Please first install application", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Utility.appInstalledOrNot(this, "com.instagram.android")) {
                        share("insta");
                    } else {
                        Toast.makeText(this, "Please first install application", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Needs no package check, because share("") opens the system chooser instead of a
            // fixed app.
            case R.id.imgShare:
                if (!isDownloaded) {
                    saveAndShare("");
                } else {
                    share("");
                }
                break;
            case R.id.imgWatsapp:
                if (!isDownloaded) {
                    if (Utility.appInstalledOrNot(this, "com.whatsapp")) {
                        saveAndShare("whatsapp");
                    } else {
                        Toast.makeText(this, "Please first install application", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Utility.appInstalledOrNot(this, "com.whatsapp")) {
                        share("whatsapp");
                    } else {
                        Toast.makeText(this, "Please first install application", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Sends the file field as EXTRA_STREAM, so file must already point at the saved item. A known
     * type value restricts the intent to one app's package, and an empty type opens a chooser. Any
     * tab other than "image" is sent as image/gif.
     */
    public void share(String type) {
        if (tab.equals("image")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            switch (type) {
                case "whatsapp":
                    intent.setPackage("com.whatsapp");
                    break;
                case "insta":
                    intent.setPackage("com.instagram.android");
                    break;
                case "fb":
                    intent.setPackage("com.facebook.katana");
                    break;
            }
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for that provider. The authority built here must match
            // the provider the app declares.
            Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".Provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (type.equals("")) {
                startActivity(Intent.createChooser(intent, "Share Image"));
            } else {
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/gif");
            switch (type) {
                case "whatsapp":
                    intent.setPackage("com.whatsapp");
                    break;
                case "insta":
                    intent.setPackage("com.instagram.android");
                    break;
                case "fb":
                    intent.setPackage("com.facebook.katana");
                    break;
            }
            Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".Provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (type.equals("")) {
                startActivity(Intent.createChooser(intent, "Share GIF"));
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Saves the current item, then confirms that the file exists at the path the save used before
     * sharing it. When the save leaves no file, nothing is shared and no message is shown.
     */
    public void saveAndShare(String type) {
        if (!isDownloaded) {
            if (tab.equals("image")) {
                switch (o_type) {
                    case "online":
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try (InputStream in = new URL(onlinePaths.get(viewPager.getCurrentItem())).openConnection().getInputStream()) {
                                    image = BitmapFactory.decodeStream(in);
                                    Utility.saveImageOnline(ShareActivity.this, image, Utility.getFileName(onlinePaths.get(viewPager.getCurrentItem())));
                                    // Rebuilds the same Images path the save wrote to, because the
                                    // save call returns nothing this code can use.
                                    final File saved = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/Images", Utility.getFileName(onlinePaths.get(viewPager.getCurrentItem())));
                                    Log.d("TAG", "getIntentData: " + saved.getAbsolutePath());
                                    if (saved.exists()) {
                                        // Posted to the UI thread so that the file field, the flag
                                        // and the icon are set where the rest of the activity
                                        // reads them, and so that startActivity runs there.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                file = saved;
                                                isDownloaded = true;
                                                imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                                                path = file.getAbsolutePath();
                                                // type is the enclosing method's parameter, captured
                                                // by the anonymous class. This is allowed because it
                                                // is never reassigned.
                                                share(type);
                                            }
                                        });
                                    }
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case "offline":
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                image = BitmapFactory.decodeResource(getResources(), offlinePaths.get(viewPager.getCurrentItem()));
                                Utility.saveImageOnline(ShareActivity.this, image, Utility.getOfflineFileName(ShareActivity.this, offlinePaths.get(viewPager.getCurrentItem())));
                                // Uses the same name as the save call just above, so the existence
                                // check looks at the file that call wrote.
                                final File saved = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/Images", Utility.getOfflineFileName(ShareActivity.this, offlinePaths.get(viewPager.getCurrentItem())));
                                Log.d("TAG", "getIntentData: " + saved.getAbsolutePath());
                                if (saved.exists()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            file = saved;
                                            isDownloaded = true;
                                            imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                                            path = file.getAbsolutePath();
                                            share(type);
                                        }
                                    });
                                }
                            }
                        }).start();
                        break;
                }
            } else {
                switch (o_type) {
                    case "online":
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utility.saveOnlineGIFfile(ShareActivity.this, onlinePaths.get(viewPager.getCurrentItem()), Utility.getFileName(onlinePaths.get(viewPager.getCurrentItem())));
                                // Rebuilds the GIF folder path from the URL's file name to confirm
                                // the save before sharing.
                                final File saved = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/GIF", Utility.getFileName(onlinePaths.get(viewPager.getCurrentItem())));
                                if (saved.exists()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            file = saved;
                                            isDownloaded = true;
                                            imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                                            path = file.getAbsolutePath();
                                            share(type);
                                        }
                                    });
                                }
                            }
                        }).start();
                        break;
                    case "offline":
                        // Runs on the UI thread, so the file can be checked and shared right away
                        // without posting back.
                        Utility.saveOfflineGIF(this, offlinePaths.get(viewPager.getCurrentItem()), Utility.getOfflineFileName(this, offlinePaths.get(viewPager.getCurrentItem())));
                        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/GIF", Utility.getOfflineFileName(this, offlinePaths.get(viewPager.getCurrentItem())));
                        if (file.exists()) {
                            isDownloaded = true;
                            imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                            path = file.getAbsolutePath();
                            share(type);
                        }
                        break;
                }
            }
        }
    }
}
