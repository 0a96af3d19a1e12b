/*
 * Robolectric tests of the search screen. openFromHome reaches it by tapping the home screen's
 * left title icon and building SearchActivity from the intent that tap started. The tests type
 * into the text field and expect the page to load a search URL. They then check the loading
 * prompt, the move of a result link to SecondActivity, back handling through the page's key
 * listener, and hiding the keyboard once the input grows long.
 */
package com.dalvonix.HebeiWaterPurifier;

import static com.dalvonix.HebeiWaterPurifier.Screens.click;
import static com.dalvonix.HebeiWaterPurifier.Screens.next;
import static com.dalvonix.HebeiWaterPurifier.Screens.pressBack;
import static com.dalvonix.HebeiWaterPurifier.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;
    private EditText edit;
    private WebView page;

    @Before
    public void openFromHome() {
        MainActivity main = Screens.start();
        click(main, R.id.tittle_left);
        search = Screens.open(main, SearchActivity.class);
        edit = search.findViewById(R.id.edit_name);
        page = search.findViewById(R.id.wb_detil);
    }

    @Test
    public void typingSearchesAndResultOpensDetail() {
        assertEquals("查询", text(search, R.id.tittle_text));
        // The spaces around the text are expected to be trimmed and the rest URL-encoded before
        // the search loads.
        edit.setText(" 滤芯 ");
        ShadowWebView web = shadowOf(page);
        assertEquals("https://purifier.example/search.aspx?name=" + Uri.encode("滤芯"), web.getLastLoadedUrl());

        View prompt = search.findViewById(R.id.tv_ts);
        // Below 100 the prompt is visible and the page invisible; at 100 the prompt is gone and
        // the page is visible.
        web.getWebChromeClient().onProgressChanged(page, 30);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(search.getString(R.string.prompt_message), text(search, R.id.tv_ts));
        assertEquals(View.INVISIBLE, page.getVisibility());
        web.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "http://purifier.example/r.aspx"));
        assertEquals("http://purifier.example/r.aspx",
                next(search, SecondActivity.class).getStringExtra("url"));

        // With no history, back is not consumed; after two entries it is consumed and calls goBack
        // exactly once.
        assertFalse(pressBack(page));
        web.pushEntryToHistory("http://purifier.example/a.aspx");
        web.pushEntryToHistory("http://purifier.example/b.aspx");
        assertTrue(pressBack(page));
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void emptyTextLoadsNothingAndLongTextHidesKeyboard() {
        edit.setText("a");
        // Clearing the text must load nothing, so the last URL is still the one for "a".
        edit.setText("");
        assertEquals("https://purifier.example/search.aspx?name=a", shadowOf(page).getLastLoadedUrl());

        InputMethodManager imm = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
        // 15 characters leave the keyboard open and 16 hide it, so the limit lies between those
        // two lengths.
        edit.setText("123456789012345");
        assertTrue(shadowOf(imm).isSoftInputVisible());
        edit.setText("1234567890123456");
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
