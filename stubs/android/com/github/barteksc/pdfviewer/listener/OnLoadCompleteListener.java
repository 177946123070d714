/* Stand-in for android-pdf-viewer's OnLoadCompleteListener: told the page count once the file is read. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
