/*
 * Robolectric tests of the about screen, the contact list and the other secondary screens, with
 * about and contact opened through Screens.openFromMore. checkPrompt holds the loading rules that
 * about and contact share: prompt and spinner while the page loads, both cleared at progress 100,
 * and a pull that reloads the page. The other tests cover tel links that start a view intent,
 * contact links passed to SecondActivity under the list's title, the no-network message, and that
 * the search, about, contact and detail screens hide their right icon and close on their left one.
 */
package com.dalvonix.HebeiWaterPurifier;

import static com.dalvonix.HebeiWaterPurifier.Screens.click;
import static com.dalvonix.HebeiWaterPurifier.Screens.openFromMore;
import static com.dalvonix.HebeiWaterPurifier.Screens.pressBack;
import static com.dalvonix.HebeiWaterPurifier.Screens.pull;
import static com.dalvonix.HebeiWaterPurifier.Screens.text;
import static com.dalvonix.HebeiWaterPurifier.Screens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /** The prompt covers the page and the spinner runs until progress 100. */
    private static void checkPrompt(Activity screen, int promptId, int webId, int swipeId) {
        // The ids are passed in because about and contact give their prompt, page and swipe layout
        // different ids.
        WebView page = screen.findViewById(webId);
        View prompt = screen.findViewById(promptId);
        SwipeRefreshLayout swipe = screen.findViewById(swipeId);
        // Before any progress callback, the prompt must be gone.
        assertEquals(View.GONE, prompt.getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(screen.getString(R.string.prompt_message), text(screen, promptId));
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.INVISIBLE, page.getVisibility());
        // The spinner must run while the page loads, even though nobody has pulled.
        assertTrue(swipe.isRefreshing());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertFalse(swipe.isRefreshing());

        // The pull must reload the page exactly once rather than load some new URL.
        pull(swipe);
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void aboutLoadsPageDialsAndFollowsLinks() {
        AboutusActivity about = openFromMore(R.id.more_about, AboutusActivity.class);
        assertEquals(about.getString(R.string.aboutMe), text(about, R.id.tittle_text));
        ShadowWebView web = web(about, R.id.wb_about);
        assertEquals("http://purifier.example/count_o.aspx", web.getLastLoadedUrl());
        checkPrompt(about, R.id.tv_ts1, R.id.wb_about, R.id.swipe_about);

        WebView page = about.findViewById(R.id.wb_about);
        // A tel link is consumed and turned into an ACTION_VIEW intent with the same URI.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "tel:031112345678"));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:031112345678", dial.getDataString());
        // Any other link loads in place, so it becomes the last loaded URL; the return value goes
        // unchecked here.
        web.getWebViewClient().shouldOverrideUrlLoading(page, "https://purifier.example/map.aspx");
        assertEquals("https://purifier.example/map.aspx", web.getLastLoadedUrl());
    }

    @Test
    public void contactListOpensLinksInDetailWhichShowsThem() {
        CallMe call = openFromMore(R.id.more_call, CallMe.class);
        String title = call.getString(R.string.callME);
        assertEquals(title, text(call, R.id.tittle_text));
        ShadowWebView web = web(call, R.id.wb_more);
        // The contact list loads the shared list page named by its own title, just as the web tabs
        // do.
        assertEquals("http://purifier.example/list.aspx?name=" + title, web.getLastLoadedUrl());
        checkPrompt(call, R.id.iv_more, R.id.wb_more, R.id.swipe_more);

        WebView page = call.findViewById(R.id.wb_more);
        // Two history entries make back step back in the page instead of being left unconsumed.
        web.pushEntryToHistory("http://purifier.example/a.aspx");
        web.pushEntryToHistory("http://purifier.example/b.aspx");
        assertTrue(pressBack(page));
        assertEquals(1, web.getGoBackInvocations());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "http://purifier.example/c.aspx"));
        // Building SecondActivity from the started intent checks that the title and url extras
        // reach its title bar and WebView.
        SecondActivity detail = Screens.open(call, SecondActivity.class);
        assertEquals(title, text(detail, R.id.tittle_text));
        assertEquals("http://purifier.example/c.aspx", web(detail, R.id.wb_second).getLastLoadedUrl());
    }

    @Test
    public void aboutAndContactSayNoNetworkWhenOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for being offline; it is set before either screen is built.
        shadowOf(cm).setActiveNetworkInfo(null);
        String message = RuntimeEnvironment.getApplication().getString(R.string.error_connect_network);
        AboutusActivity about = openFromMore(R.id.more_about, AboutusActivity.class);
        // On each screen, the offline message appears in the same view that shows the loading
        // prompt.
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_ts1).getVisibility());
        assertEquals(message, text(about, R.id.tv_ts1));
        CallMe call = openFromMore(R.id.more_call, CallMe.class);
        assertEquals(View.VISIBLE, call.findViewById(R.id.iv_more).getVisibility());
        assertEquals(message, text(call, R.id.iv_more));
    }

    @Test
    public void backIconClosesEveryScreenAndRightIconIsHidden() {
        MainActivity main = Screens.start();
        click(main, R.id.tittle_left);
        SearchActivity search = Screens.open(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_name)).setText("a");
        // The text typed above made the search page load, and a link from its results is then
        // followed.
        WebView results = search.findViewById(R.id.wb_detil);
        shadowOf(results).getWebViewClient().shouldOverrideUrlLoading(results, "http://purifier.example/r.aspx");
        SecondActivity detail = Screens.open(search, SecondActivity.class);
        assertEquals("http://purifier.example/r.aspx", web(detail, R.id.wb_second).getLastLoadedUrl());
        // These four screens use the same title bar ids, so a single loop checks every one of
        // them.
        Activity[] screens = {search, openFromMore(R.id.more_about, AboutusActivity.class),
                openFromMore(R.id.more_call, CallMe.class), detail};
        for (Activity screen : screens) {
            // The right icon must be INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.tittle_right).getVisibility());
            click(screen, R.id.tittle_left);
            assertTrue(screen.isFinishing());
        }
    }
}
