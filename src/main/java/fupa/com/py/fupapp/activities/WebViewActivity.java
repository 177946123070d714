/*
 * Shows a web page in a WebView under a custom toolbar title, loading the "url" extra or else the
 * "path" extra. Back first goes through the page history before closing the screen. The options
 * menu offers sharing, an about dialog and Up, which finishes the activity. Three view handlers
 * open LinkedIn profiles in the LinkedIn app when it is installed, and in the browser otherwise.
 */
package fupa.com.py.fupapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.utilities.Share;

public class WebViewActivity extends AppCompatActivity {

    TextView mTitle;
    private WebView mWebView;
    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Get the toolbar view inside the activity layout
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The title is written into this custom TextView because the built-in toolbar title is
        // hidden just below.
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mWebView = (WebView) findViewById(R.id.activity_main_webview);

        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        WebViewClient webViewClient = new WebViewClient();
        mWebView.setWebViewClient(webViewClient);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);

        Bundle bundle = getIntent().getExtras();

        // "url" takes precedence, and "path" is used only when "url" is absent. With neither extra
        // nothing loads and the page stays blank. "title" is applied only inside these two
        // branches.
        if (bundle != null) {
            if (bundle.getString("url")!= null){
                String url = bundle.getString("url");

                mWebView.loadUrl(url);
                if (bundle.getString("title")!= null){
                    mTitle.setText(bundle.getString("title"));
                    getSupportActionBar().setTitle(bundle.getString("title"));
                }
            }else if (bundle.getString("path")!= null){

                String path = bundle.getString("path");
                if (bundle.getString("title")!= null){
                    mTitle.setText(bundle.getString("title"));
                    getSupportActionBar().setTitle(bundle.getString("title"));
                }
                System.out.println("ACCEDIENDO A "+path);

                mWebView.loadUrl(path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first, and closes the activity only when there is
        // no earlier page.
        if(mWebView.canGoBack()) {
            mWebView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    //CONFIGURAR EL MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            // Each case breaks and then still returns the superclass result, rather than returning
            // true itself.
            switch (item.getItemId()) {
                case R.id.mshare:
                    // Shares the app's url_share and title_share string resources, not the page
                    // that is currently loaded.
                    Share.shareRedeSociales(this,getResources().getString(R.string.url_share),getResources().getString(R.string.title_share));
                    break;
                case android.R.id.home:
                    finish();
                    break;

                case R.id.mabout:
                    new MaterialDialog.Builder(this)
                            .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                            .customView(R.layout.layout_acercade, true)
                            .positiveText("OK")
                            .show();
                    break;
            }
            return super.onOptionsItemSelected(item);
    }

    /**
     * Public, with a View parameter: the signature a layout android:onClick handler needs.
     * getPackageInfo throws when the LinkedIn app is not installed, and the catch then opens the
     * web profile instead.
     */
    public void irLinkJaime(View v) {
        try {
            v.getContext().getPackageManager()
                    .getPackageInfo("com.linkedin.android", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://example-profile-1")));

        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/example-profile-1")));
        }

    }

    /**
     * Same app-or-browser fallback as the handler above, for a different profile.
     */
    public void irLinkMarcos(View v) {
        try {
            v.getContext().getPackageManager()
                    .getPackageInfo("com.linkedin.android", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://example-profile-2")));

        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/example-profile-2")));
        }
    }
    /**
     * Same app-or-browser fallback again, for a third profile.
     */
    public void irLinkEmilio(View v) {
        try {
            v.getContext().getPackageManager()
                    .getPackageInfo("com.linkedin.android", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://example-profile-3")));

        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/example-profile-3")));
        }
    }
}
