/*
 * Displays a PDF file, resolved through FileStorage from the path extra, with vertical swiping and
 * a scroll handle. The current page is kept in pageNumber on every page change, saved with the
 * instance state and used as the start page when the activity is recreated. Once loading
 * completes, the bookmark tree is walked recursively. The menu offers up navigation and sharing.
 */
package fupa.com.py.fupapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.utilities.FileStorage;
import fupa.com.py.fupapp.utilities.Share;

import java.util.List;

public class PdfWiewActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener {

    private Toolbar mToolbar;
    private PDFView pdfView;
    /**
     * Zero-based page opened first; updated on each page change and saved across recreation, so a
     * rotation reopens the same page.
     */
    Integer pageNumber = 0;
    String pdfFileName;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_wiew);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.visualizar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        if (savedInstanceState != null) pageNumber = savedInstanceState.getInt("pageNumber");
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Without a path extra nothing is loaded and the view stays empty.
            if (b.getString("path") != null) {

                String path = b.getString("path");
                System.out.println("ACCEDIENDO A " + FileStorage.getFile(path).getAbsolutePath());
                pdfFileName = path;

                // Registers this activity for page changes and load completion; defaultPage uses
                // the restored pageNumber.
                pdfView.fromFile(FileStorage.getFile(path)).defaultPage(pageNumber).enableSwipe(true).swipeHorizontal(false).onPageChange(this)
                        .enableAnnotationRendering(true).onLoad(this).scrollHandle(new DefaultScrollHandle(this)).load();
            }
        }
    }

    @Override public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    @Override public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // Page is zero-based, so page 0 of 12 in report.pdf reads report.pdf 1 / 12.
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    /**
     * Recurses depth-first into child bookmarks, adding one dash to sep per level; bookmarks
     * without children end the recursion.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same pageNumber key.
        outState.putInt("pageNumber", pageNumber);
    }

    @Override public void onBackPressed() {

        super.onBackPressed();
    }
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Up closes this screen; mshare opens the share flow with the app's share URL and title
     * strings.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
        }
        return true;
    }
}
