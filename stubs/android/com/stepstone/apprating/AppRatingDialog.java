/*
 * Stand-in for com.stepstone.apprating:app-rating (not served): a plain dialog with a title, a
 * description, five stars with the note of the chosen one, an optional comment, and the two
 * buttons; the buttons are reported to the host activity, which implements RatingDialogListener.
 * Colours are resource ids, as in the library.
 */
package com.stepstone.apprating;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

public class AppRatingDialog {

    private final FragmentActivity activity;
    private final Builder b;

    private AppRatingDialog(FragmentActivity activity, Builder b) {
        this.activity = activity;
        this.b = b;
    }

    /**
     * Each call builds a plain AlertDialog, whereas the library shows a DialogFragment, so this
     * dialog is not restored after the activity is recreated; the host activity must implement
     * RatingDialogListener or the cast throws ClassCastException.
     */
    public void show() {
        final RatingDialogListener listener = (RatingDialogListener) activity;
        LinearLayout contenido = new LinearLayout(activity);
        contenido.setOrientation(LinearLayout.VERTICAL);
        TextView titulo = texto(b.title, b.titleTextColor);
        contenido.addView(texto(b.description, b.descriptionTextColor));
        final RatingBar estrellas = new RatingBar(activity);
        estrellas.setNumStars(5);
        estrellas.setStepSize(1);
        estrellas.setRating(b.defaultRating);
        if (b.starColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) estrellas.setProgressTintList(ColorStateList.valueOf(color(b.starColor)));
        contenido.addView(estrellas, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final TextView nota = texto(nota(b.defaultRating), b.noteDescriptionTextColor);
        contenido.addView(nota);
        estrellas.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                nota.setText(nota((int) rating));
            }
        });
        final EditText comentario = new EditText(activity);
        comentario.setHint(b.hint);
        if (b.hintTextColor != 0) comentario.setHintTextColor(color(b.hintTextColor));
        if (b.commentTextColor != 0) comentario.setTextColor(color(b.commentTextColor));
        if (b.commentBackgroundColor != 0) comentario.setBackgroundColor(color(b.commentBackgroundColor));
        if (b.commentInputEnabled) contenido.addView(comentario);

        // No neutral button is added, unlike the library, which offers one, so
        // onNeutralButtonClicked is never called.
        AlertDialog dialog = new AlertDialog.Builder(activity).setCustomTitle(titulo).setView(contenido)
                .setPositiveButton(b.positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onPositiveButtonClicked((int) estrellas.getRating(), comentario.getText().toString());
                    }
                })
                .setNegativeButton(b.negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onNegativeButtonClicked();
                    }
                })
                .setCancelable(b.cancelable).create();
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        dialog.show();
    }

    private String nota(int rating) {
        return b.noteDescriptions != null && rating >= 1 && rating <= b.noteDescriptions.size() ? b.noteDescriptions.get(rating - 1) : "";
    }

    private TextView texto(String s, int colorRes) {
        TextView t = new TextView(activity);
        t.setText(s);
        if (colorRes != 0) t.setTextColor(color(colorRes));
        return t;
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(activity, colorRes);
    }

    public static class Builder {
        private String positiveButtonText, negativeButtonText, title, description, hint;
        private List<String> noteDescriptions;
        private int defaultRating, starColor, noteDescriptionTextColor, titleTextColor, descriptionTextColor,
                hintTextColor, commentTextColor, commentBackgroundColor;
        private boolean commentInputEnabled = true, cancelable = true, canceledOnTouchOutside = true;

        public Builder setPositiveButtonText(String text) { positiveButtonText = text; return this; }
        public Builder setNegativeButtonText(String text) { negativeButtonText = text; return this; }
        public Builder setNoteDescriptions(List<String> notes) { noteDescriptions = notes; return this; }
        public Builder setDefaultRating(int rating) { defaultRating = rating; return this; }
        public Builder setTitle(String text) { title = text; return this; }
        public Builder setDescription(String text) { description = text; return this; }
        public Builder setCommentInputEnabled(boolean enabled) { commentInputEnabled = enabled; return this; }
        public Builder setStarColor(int colorRes) { starColor = colorRes; return this; }
        public Builder setNoteDescriptionTextColor(int colorRes) { noteDescriptionTextColor = colorRes; return this; }
        public Builder setTitleTextColor(int colorRes) { titleTextColor = colorRes; return this; }
        public Builder setDescriptionTextColor(int colorRes) { descriptionTextColor = colorRes; return this; }
        public Builder setHint(String text) { hint = text; return this; }
        public Builder setHintTextColor(int colorRes) { hintTextColor = colorRes; return this; }
        public Builder setCommentTextColor(int colorRes) { commentTextColor = colorRes; return this; }
        public Builder setCommentBackgroundColor(int colorRes) { commentBackgroundColor = colorRes; return this; }
        public Builder setCancelable(boolean value) { cancelable = value; return this; }
        public Builder setCanceledOnTouchOutside(boolean value) { canceledOnTouchOutside = value; return this; }

        public AppRatingDialog create(FragmentActivity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
