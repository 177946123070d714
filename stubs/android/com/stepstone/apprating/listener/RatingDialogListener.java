/* Stand-in for app-rating's RatingDialogListener: the host activity hears the dialog's buttons. */
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
