/*
 * Shows a tutorial HTML page from the app's assets in a WebView, with a banner ad and an
 * interstitial ad shown on leaving. onCreate reads the "id" and "url" extras and checks
 * connectivity. Offline, it only shows an exit dialog. Online, it loads the page, requests the
 * banner, prepares the interstitial for that id and starts a timer that counts seconds.
 * onBackPressed uses that count and dataclass.counter to decide whether to load the interstitial
 * first, and the ad listener then finishes the activity. The font size picked from the menu is
 * saved under "font" in dataclass and applied again by setFontSize each time a page opens.
 */
package com.fentatia.LearnML;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class TutorialWebView extends AppCompatActivity {

    private AdView bannerad;
    /**
     * Created only on the online path of onCreate, so it stays null when the device was offline at
     * start.
     */
    private InterstitialAd FullScreenAd;
    CoordinatorLayout webMainview;
    Context ctx = this;
    WebView web1;
    String url;
    dataclass storage;
    Toolbar toolbar;
    SpinKitView spinkit;
    /**
     * The "id" intent extra; fullscreenad uses it to pick the interstitial ad unit.
     */
    String id;
    /**
     * Seconds since the timer's first tick, raised on the timer thread and read by onBackPressed.
     */
    int count = 0;
    int delay = 1000;   // delay for 1 sec.
    int period = 1000;
    /**
     * Set by every listener callback except onAdClicked, so at most one interstitial is requested
     * per back-press sequence.
     */
    boolean adDone = false;
    Timer timer;
    /**
     * Any outcome of the interstitial (loaded, failed or closed) sets adDone. A later back press
     * then leaves directly instead of loading another ad.
     */
    private AdListener interstitialAdListener = new AdListener() {
        //called when ad is loaded
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // The web content stays hidden behind the ad here; onAdClosed brings it back.
            spinkit.setVisibility(View.GONE);
            FullScreenAd.show();
            adDone = true;

        }

        //when ad has been initiated but some error occurred
        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            // Finishes the activity even though the ad failed, so the back press that requested it
            // still exits; the steps below restore the views and clear FLAG_NOT_TOUCHABLE so the
            // window takes touches again.
            finish();
            adDone = true;
            spinkit.setVisibility(View.GONE);
            webMainview.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }

        //when ad is clicked
        @Override
        public void onAdClicked() {
            super.onAdClicked();
        }

        //when full screen ad is closed
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Closing the ad completes the pending back navigation by finishing the activity.
            finish();
            adDone = true;
            spinkit.setVisibility(View.GONE);
            webMainview.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_web_view);
        toolbar = findViewById(R.id.actiontoolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Machine Learning");
        storage = new dataclass(this);
        id = Objects.requireNonNull(getIntent().getExtras()).getString("id");
        spinkit = findViewById(R.id.spin_kit);
        webMainview = findViewById(R.id.mainWebview);
        web1 = findViewById(R.id.web1);
        // The title comes from the stored "id" preference, not the intent extra, and may replace
        // the "Machine Learning" title set above.
        setToolbarTitle();
        // When offline, only the exit dialog is shown: no page is loaded, and FullScreenAd and the
        // timer are never created.
        if (!isconnected(this)) {
            building(this).show();
        } else {
            displayActivity();
            bannerad();
            fullscreenad();
            timer = new Timer();
            // Starts after delay ms and then ticks every period ms, so count reaches 131 about 131
            // seconds after onCreate.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    /*
                    Called each time when 1000 milliseconds (1 second) (the period parameter)
                     */
                    count++;
                }
            }, delay, period);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when onCreate took the offline branch.
        if (timer != null) timer.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.fontsize) {
            openFontModal();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openFontModal() {
        // Item indexes 0 to 4 map in order to the five TextSize values; each choice is applied at
        // once and saved under the enum's name, which setFontSize reads back, e.g. "Small" saves
        // "SMALLER".
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.DialogTheme);
        builder.setTitle("Select your font");
        String[] fntLst = {"Samllest", "Small", "Normal", "Large", "Largest"};
        builder.setItems(fntLst, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        storage.write("font", "SMALLEST");
                        web1.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                        break;
                    case 1:
                        storage.write("font", "SMALLER");
                        web1.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                        break;
                    case 2:
                        storage.write("font", "NORMAL");
                        web1.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                        break;
                    case 3:
                        storage.write("font", "LARGER");
                        web1.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                        break;
                    case 4:
                        storage.write("font", "LARGEST");
                        web1.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                }

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    public void setFontSize() {
        // With no saved value, read returns "", which falls to the default case and gives NORMAL.
        String font = (String) storage.read("font", dataclass.STRING);
        switch (font) {
            case "SMALLEST":
                web1.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case "SMALLER":
                web1.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case "NORMAL":
                web1.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case "LARGER":
                web1.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            case "LARGEST":
                web1.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                web1.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;

        }
    }
    private void fullscreenad() {
        // Only the five known ids get an ad unit id; any other id leaves the ad without one.
        FullScreenAd = new InterstitialAd(this);
        switch (id) {
            case "basic":
                FullScreenAd.setAdUnitId(getResources().getString(R.string.full1));
                break;
            case "advance":
                FullScreenAd.setAdUnitId(getResources().getString(R.string.full2));
                break;
            case "more":
                FullScreenAd.setAdUnitId(getResources().getString(R.string.full3));
                break;
            case "deep":
                FullScreenAd.setAdUnitId(getResources().getString(R.string.full4));
                break;
            case "flow":
                FullScreenAd.setAdUnitId(getResources().getString(R.string.full5));
                break;
        }
        FullScreenAd.setAdListener(interstitialAdListener);
    }

    private void bannerad() {
        bannerad = findViewById(R.id.bannerad2);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerad.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        try {
            // An ad is due when dataclass.counter is a multiple of 4 (0 included) or more than 130
            // timer ticks have passed. For example, counter 5 with count 40 goes straight back,
            // and counter 8 tries the ad.
            if (dataclass.counter % 4 == 0 || count > 130) {
                // adDone is true once an ad has loaded, failed or closed in this activity, so back
                // works normally from then on.
                if (adDone) {
                    super.onBackPressed();
                } else {
                    // Shows the spinner and hides the page while the ad loads. The listener then
                    // shows the ad or finishes the activity.
                    spinkit.setVisibility(View.VISIBLE);
                    webMainview.setVisibility(View.GONE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    FullScreenAd.loadAd(adRequest);
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * Needs an active network that is connected or connecting, and also a Wi-Fi or mobile network
     * in that state. With only some other network type active, it returns false.
     */
    public boolean isconnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnectedOrConnecting()) {
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()))
                    return true;
                else return false;
            } else return false;
        } else return false;
    }

    /**
     * Returns the builder unshown; onCreate calls show on it. OK finishes the activity.
     */
    public android.app.AlertDialog.Builder building(Context context) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("No internet Connection");
        builder.setMessage("You need to have Mobile Data or Wifi to access this. Press OK to exit");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        return builder;
    }

    private void setToolbarTitle() {

        // Each check reads the preference again. An unset value is "", which matches none, so the
        // title stays unchanged.
        if (storage.read("id", dataclass.STRING).toString().equals("basic")) {
            toolbar.setTitle("Learn Basics");
        }

        if (storage.read("id", dataclass.STRING).toString().equals("advance")) {
            toolbar.setTitle("Learn Advance");
        }
        if (storage.read("id", dataclass.STRING).toString().equals("more")) {
            toolbar.setTitle("Other...");
        }
        if (storage.read("id", dataclass.STRING).toString().equals("deep")) {
            toolbar.setTitle("Learn deep learning");
        }
        if (storage.read("id", dataclass.STRING).toString().equals("flow")) {
            toolbar.setTitle("Learn tensorflow");
        }
    }

    private void displayActivity() {
        url  = Objects.requireNonNull(getIntent().getExtras()).getString("url");
        // Applies the saved text size before the page load starts.
        setFontSize();
        String url = "file:///android_asset/"+this.url;
        Log.d("india",url);
        web1.loadUrl(url);
        WebSettings webSettings = web1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // Links clicked in the page are loaded in this same WebView.
        web1.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return false;
            }
        });

    }

}
