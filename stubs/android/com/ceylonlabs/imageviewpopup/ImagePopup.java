/*
 * Replacement for the image-popup library's ImagePopup: the view shows the given drawable in a
 * dialog (full screen if asked), and a tap on the image closes it if asked; each initiatePopup
 * builds the dialog anew.
 */
package com.ceylonlabs.imageviewpopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImagePopup extends ImageView {
    private boolean fullScreen;
    private boolean imageOnClickClose;
    private Dialog dialog;

    public ImagePopup(Context context) {
        super(context);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setImageOnClickClose(boolean imageOnClickClose) {
        this.imageOnClickClose = imageOnClickClose;
    }

    public void initiatePopup(Drawable drawable) {
        setImageDrawable(drawable);
        // Called again (a new image), the view leaves the dialog it was shown in before.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = new Dialog(getContext(), fullScreen
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Dialog);
        dialog.setContentView(this);
        if (imageOnClickClose) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void viewPopup() {
        dialog.show();
    }
}
