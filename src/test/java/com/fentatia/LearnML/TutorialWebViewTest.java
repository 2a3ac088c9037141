/*
 * Exercises TutorialWebView under Robolectric. Each test stores an id and starts the screen with
 * the same extras MainActivity sends, then checks the loaded asset page, web settings, toolbar
 * title, banner, font dialog, offline notice, timer and back-button ad flow. InterstitialAd here
 * posts its callbacks to the main looper, so ad results arrive only when that looper is idled. The
 * static dataclass.counter is shared by every test, so it is reset before each one, and a test
 * needing another value sets it before opening the screen.
 */
package com.fentatia.LearnML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TutorialWebViewTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void oddCounter() {
        // The back tests below rely on this odd value to leave without an ad, while 0 and 4 both
        // lead into the ad path.
        dataclass.counter = 1;
    }

    /**
     * Mirrors MainActivity's click: the id is stored first, then the page and id extras are
     * passed, and setup drives the activity through create, start and resume. The controller is
     * returned so a test can carry it on through pause, stop and destroy.
     */
    private ActivityController<TutorialWebView> start(String id) {
        new dataclass(app).write("id", id);
        Intent intent = new Intent(app, TutorialWebView.class).putExtra("url", id + ".html").putExtra("id", id);
        return Robolectric.buildActivity(TutorialWebView.class, intent).setup();
    }

    private TutorialWebView open(String id) {
        return start(id).get();
    }

    @Test
    public void pageOpensWithItsTitleSettingsAndBanner() throws Exception {
        TutorialWebView activity = open("deep");
        assertEquals("file:///android_asset/deep.html", shadowOf(activity.web1).getLastLoadedUrl());
        WebSettings settings = activity.web1.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled()
                && settings.getLoadsImagesAutomatically() && settings.getAllowFileAccess());
        assertEquals(WebSettings.TextSize.NORMAL, settings.getTextSize());
        assertEquals("Learn deep learning", activity.toolbar.getTitle());
        // The AdView here only keeps the request it was given, so a non-null request shows that
        // loadAd was called.
        assertNotNull(((AdView) activity.findViewById(R.id.bannerad2)).request);
        // Opens every page MainActivity links to, so a missing asset fails the test with an
        // IOException.
        for (String id : new String[]{"basic", "advance", "more", "deep", "flow"}) {
            app.getAssets().open(id + ".html").close();
        }
    }

    @Test
    public void unknownStoredIdKeepsTheDefaultTitle() {
        assertEquals("Machine Learning", open("other").toolbar.getTitle());
    }

    @Test
    public void followedLinkLoadsInTheSameWebView() {
        TutorialWebView activity = open("basic");
        // Calls the installed WebViewClient the way a tapped link would, and expects web1 itself
        // to load the target.
        shadowOf(activity.web1).getWebViewClient().shouldOverrideUrlLoading(activity.web1, "file:///android_asset/flow.html");
        assertEquals("file:///android_asset/flow.html", shadowOf(activity.web1).getLastLoadedUrl());
    }

    @Test
    public void chosenFontAppliesAndComesBackOnTheNextPage() {
        TutorialWebView activity = open("flow");
        shadowOf(activity).clickMenuItem(R.id.fontsize);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select your font", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        // There are five choices, so row 4 is the last one. It must be applied as LARGEST and
        // stored under "font" as the enum's name.
        assertEquals(5, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 4, 4);
        assertEquals(WebSettings.TextSize.LARGEST, activity.web1.getSettings().getTextSize());
        assertEquals("LARGEST", new dataclass(app).read("font", dataclass.STRING));
        // A fresh screen for the same page must start with the stored size, not the NORMAL seen in
        // the first test.
        assertEquals(WebSettings.TextSize.LARGEST, open("flow").web1.getSettings().getTextSize());
    }

    @Test
    public void offlineShowsOnlyTheNoticeAndOkCloses() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the plainest offline case.
        shadowOf(cm).setActiveNetworkInfo(null);
        TutorialWebView activity = open("basic");
        assertNull(shadowOf(activity.web1).getLastLoadedUrl());
        assertNull(((AdView) activity.findViewById(R.id.bannerad2)).request);
        // The offline notice is a platform android.app.AlertDialog, which ShadowAlertDialog
        // tracks. The font dialog checked below is the appcompat AlertDialog.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet Connection", shadowOf(dialog).getTitle());
        // Cancelling leaves the screen running and the font menu still usable; only the positive
        // button is expected to finish it.
        dialog.cancel();
        shadowOf(activity).clickMenuItem(R.id.fontsize);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button clicks reach their listener through a handler message, so the looper must
        // run before finishing can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activeNetworkOtherThanWifiOrMobileIsOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState up = NetworkInfo.DetailedState.CONNECTED;
        NetworkInfo.DetailedState down = NetworkInfo.DetailedState.DISCONNECTED;
        // Only an Ethernet network is active, and mobile and wifi are registered as disconnected.
        // The screen must treat this as offline and load nothing.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up, ConnectivityManager.TYPE_ETHERNET, 0, true, true));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(down, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(down, ConnectivityManager.TYPE_WIFI, 0, true, false));
        assertNull(shadowOf(open("basic").web1).getLastLoadedUrl());
    }

    @Test
    public void backOnEveryFourthPageShowsTheAdThenCloses() {
        // With the counter at 4, back takes the ad path. The load and close callbacks are posted,
        // so until the looper idles the screen has only swapped the web view for the spinner and
        // is still open.
        dataclass.counter = 4;
        TutorialWebView activity = open("more");
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.spinkit.getVisibility());
        assertEquals(View.GONE, activity.webMainview.getVisibility());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.adDone && activity.isFinishing());
    }

    @Test
    public void backAfterLongReadingShowsTheAd() {
        TutorialWebView activity = open("advance");
        // With the counter left at the odd value from setup, only this count can account for the
        // spinner appearing.
        activity.count = 131;
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.spinkit.getVisibility());
    }

    @Test
    public void leavingThePageStopsItsTimer() throws Exception {
        ActivityController<TutorialWebView> page = start("basic");
        page.pause().stop().destroy();
        // The sleep gives a still-running timer time to tick. A count still at 0 shows that
        // destroy stopped it.
        Thread.sleep(1500);
        assertEquals(0, page.get().count);
    }

    @Test
    public void backLeavesAtOnceOtherwiseAndOnceFlagIsSet() {
        TutorialWebView activity = open("advance");
        // The counter is still 1 here, so back must finish at once. The second half sets 0, which
        // would take the ad path, but a set adDone skips it and the spinner stays hidden.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        dataclass.counter = 0;
        activity = open("advance");
        activity.adDone = true;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.spinkit.getVisibility());
    }

    @Test
    public void adFailingToLoadClosesTheScreen() throws Exception {
        dataclass.counter = 0;
        TutorialWebView activity = open("deep");
        activity.onBackPressed();
        // The listener field is private, so reflection fetches it. The error code passed only
        // serves to drive the failure path, after which the screen must close with the web view
        // shown again.
        Field listener = TutorialWebView.class.getDeclaredField("interstitialAdListener");
        listener.setAccessible(true);
        ((AdListener) listener.get(activity)).onAdFailedToLoad(3);
        assertTrue(activity.adDone && activity.isFinishing());
        assertEquals(View.VISIBLE, activity.webMainview.getVisibility());
    }

    @Test
    public void idWithNoAdUnitLeavesOnBack() {
        dataclass.counter = 0;
        // Counter 0 takes the ad path, but "other" has no ad unit id, and InterstitialAd here
        // throws from loadAd without one. Back must still finish the screen.
        TutorialWebView activity = open("other");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
