/*
 * Checks WebViewActivity. Built with a "url" or "path" extra plus a title, it loads that address
 * in activity_main_webview, which the test reads back from the WebView shadow's last loaded URL.
 * The share menu item starts a chooser wrapping an intent whose EXTRA_TEXT is R.string.url_share.
 * The about item shows a MaterialDialog.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import fupa.com.py.fupapp.activities.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity abrir(String extra, String valor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(extra, valor).putExtra("title", "Club");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String cargada(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.activity_main_webview)).getLastLoadedUrl();
    }

    @Test
    public void urlOrPathExtraLoadsWithShareAndAbout() {
        WebViewActivity activity = abrir("url", "http://www.povertystoplight.org/");
        assertEquals("http://www.povertystoplight.org/", cargada(activity));
        // A "path" extra is loaded unchanged, exactly like a "url" extra.
        assertEquals("file:///android_asset/pdf/club.html", cargada(abrir("path", "file:///android_asset/pdf/club.html")));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mshare));
        // The shadow records the started intent instead of launching it, and
        // getNextStartedActivity takes it from that record.
        Intent compartir = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, compartir.getAction());
        assertEquals(activity.getString(R.string.url_share),
                ((Intent) compartir.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mabout));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }
}
