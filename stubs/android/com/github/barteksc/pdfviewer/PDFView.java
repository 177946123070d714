/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc:android-pdf-viewer, not served):
 * it draws nothing; it opens the file, checks that it is a PDF, counts its pages and reports them
 * to the load and page listeners. It reads no outline, so the table of contents is empty.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGINA = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern TITULO = Pattern.compile("/Title\\s*\\(([^)]*)\\)");
    private String contenido;
    private int paginas;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The document's title from its information dictionary, or null. */
    public String getDocumentMeta() {
        // Returns only the title as a String. The library's getDocumentMeta returns a
        // PdfDocument.Meta object holding the title and other fields.
        Matcher m = TITULO.matcher(contenido == null ? "" : contenido);
        return m.find() ? m.group(1) : null;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        // Always empty in this stub, while the library returns the bookmarks read from the
        // document.
        return new ArrayList<>();
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private DefaultScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * Ignored in this stub, as are swipeHorizontal and enableAnnotationRendering, since
         * nothing is drawn.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        /**
         * Reads the file and calls the listeners on the calling thread before returning. A bad
         * file is only logged, and no listener is told. The library instead decodes in the
         * background.
         */
        public void load() {
            try {
                contenido = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!contenido.startsWith("%PDF-")) throw new IllegalArgumentException("No es un PDF: " + file);
            } catch (Exception e) {
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            paginas = 0;
            Matcher m = PAGINA.matcher(contenido);
            while (m.find()) paginas++;
            int pagina = Math.max(0, Math.min(defaultPage, paginas - 1));
            if (onLoad != null) onLoad.loadComplete(paginas);
            if (onPageChange != null) onPageChange.onPageChanged(pagina, paginas);
            if (scrollHandle != null) scrollHandle.setPageNum(pagina + 1);
        }
    }
}
