/*
 * Robolectric tests of the main screen, each working on a fresh MainActivity that setUp builds
 * through Screens.start. They check the title bar and tab icons at start, which tab fragment is
 * visible after each tab tap, the URLs the web tabs load and how their links move to
 * SecondActivity, the More tab's two rows, the scan button's dialog, result toast and cancel
 * toast, and exiting with two back presses. The helpers read an ImageView's source drawable id,
 * find the single fragment that is not hidden, and send key-down events straight to the activity.
 */
package com.dalvonix.HebeiWaterPurifier;

import static com.dalvonix.HebeiWaterPurifier.Screens.click;
import static com.dalvonix.HebeiWaterPurifier.Screens.next;
import static com.dalvonix.HebeiWaterPurifier.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalvonix.HebeiWaterPurifier.fragment.First_Fragment;
import com.dalvonix.HebeiWaterPurifier.fragment.More_Fragment;
import com.dalvonix.HebeiWaterPurifier.fragment.Speak_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The action the scan button is expected to start; the test also registers a resolver for this
     * action so that a scanner can be found.
     */
    private static final String SCAN = "com.google.zxing.client.android.SCAN";
    private MainActivity main;

    @Before
    public void setUp() {
        main = Screens.start();
    }

    private int icon(int id) {
        // Gives the resource id the drawable was created from, so icons can be compared directly
        // with R.drawable ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The one fragment that is not hidden. */
    private Fragment shown() {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // Fails as soon as a second fragment is not hidden, so a tab switch must hide the
                // fragment it leaves; if every fragment is hidden, the method returns null.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private boolean press(int keyCode) {
        // Only a down event is sent; the result says whether the activity consumed the key.
        return main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void startShowsHomeTabAndTitleBar() {
        assertEquals(main.getString(R.string.allapp_name), text(main, R.id.tittle_text));
        assertTrue(shown() instanceof First_Fragment);
        // At start iv_1 shows menu_02, while tabSetsTitleIconAndFragment expects menu_2 on it once
        // tab 3 is picked, so these ids mark which tab is selected.
        assertEquals(R.drawable.menu_02, icon(R.id.iv_1));
        assertEquals(R.drawable.menu_3, icon(R.id.iv_2));
        assertEquals(R.drawable.menu_01, icon(R.id.iv_3));
        assertEquals(R.drawable.menu_4, icon(R.id.iv_4));
        assertEquals(R.drawable.menu_5, icon(R.id.iv_5));
        click(main, R.id.tittle_left);
        next(main, SearchActivity.class);
    }

    @Test
    public void tabSetsTitleIconAndFragment() {
        click(main, R.id.xm_3);
        assertEquals(main.getString(R.string.xm_3), text(main, R.id.tittle_text));
        assertEquals(R.drawable.b_menu_1, icon(R.id.iv_3));
        assertEquals(R.drawable.menu_2, icon(R.id.iv_1));
        Fragment speak = shown();
        assertTrue(speak instanceof Speak_Fragment);

        click(main, R.id.xm_1);
        assertEquals(main.getString(R.string.allapp_name), text(main, R.id.tittle_text));
        assertEquals(R.drawable.menu_01, icon(R.id.iv_3));
        assertTrue(shown() instanceof First_Fragment);
        click(main, R.id.xm_3);
        // Going back to tab 3 must show the very same instance, and only the two tabs visited so
        // far may have fragments, so each fragment is created once and then just hidden or shown.
        assertSame(speak, shown());
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void tabPagesLoadAndOpenLinksInSecondActivity() {
        // Parallel arrays: tab i's button and the title its links carry; tab 1's title is the app
        // name, not xm_1.
        int[] tabs = {R.id.xm_1, R.id.xm_2, R.id.xm_3, R.id.xm_4};
        int[] titles = {R.string.allapp_name, R.string.xm_2, R.string.xm_3, R.string.xm_4};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            WebView page = (WebView) shown().getView();
            String url = shadowOf(page).getLastLoadedUrl();
            // Tab 1 expects the fixed home page; for example i = 2 expects list.aspx?name=
            // followed by the xm_3 string.
            assertEquals(i == 0 ? "http://purifier.example/index.aspx"
                    : "http://purifier.example/list.aspx?name=" + main.getString(titles[i]), url);
            assertTrue(page.getSettings().getJavaScriptEnabled());

            // Appending "#" + i makes each link unique, so the intent checked next can only come
            // from this loop pass; true means the WebView does not load the link itself.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "#" + i));
            // next takes the started intent off the queue, so the following loop pass sees only
            // its own intent.
            Intent detail = next(main, SecondActivity.class);
            assertEquals(main.getString(titles[i]), detail.getStringExtra("title"));
            assertEquals(url + "#" + i, detail.getStringExtra("url"));
        }
    }

    @Test
    public void moreTabOpensAboutAndContact() {
        click(main, R.id.xm_5);
        assertTrue(shown() instanceof More_Fragment);
        assertEquals(main.getString(R.string.aboutMe), text(main, R.id.more_about));
        click(main, R.id.more_about);
        next(main, AboutusActivity.class);
        click(main, R.id.more_call);
        next(main, CallMe.class);
    }

    @Test
    public void scanOffersInstallThenToastsResultOrCancel() {
        click(main, R.id.tittle_right);
        // With no scanner resolvable yet, pressing the right icon is expected to show a dialog
        // rather than start anything.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "CaptureActivity";
        // The resolver is registered for the scan action with the default category, so the next
        // press starts the scanner instead of showing the dialog.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(SCAN).addCategory(Intent.CATEGORY_DEFAULT), scanner);
        click(main, R.id.tittle_right);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(SCAN, scan.getAction());
        // An OK result is expected to show the SCAN_RESULT extra as the toast text.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6901234567892"));
        assertEquals("6901234567892", ShadowToast.getTextOfLatestToast());

        click(main, R.id.tittle_right);
        // A cancelled result with null data is expected to show the R.string.sm toast instead.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.sm), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        // The menu key must be consumed as well.
        assertTrue(press(KeyEvent.KEYCODE_MENU));
        assertTrue(press(KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.hint), ShadowToast.getTextOfLatestToast());
        // 2100 ms is more than two seconds, so the next back press counts as a first press again.
        Thread.sleep(2100); // the app reads the wall clock
        // Clearing the old toast proves that the next hint is a new one.
        ShadowToast.reset();
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(main.getString(R.string.hint), ShadowToast.getTextOfLatestToast());
        // One press only shows the hint; a second press within two seconds finishes the activity.
        assertFalse(main.isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());
    }
}
