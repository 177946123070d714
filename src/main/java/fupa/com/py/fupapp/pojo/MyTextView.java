package fupa.com.py.fupapp.pojo;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view of the start menu rows.
 */
public class MyTextView extends AppCompatTextView {

    /**
     * Only the constructor used by layout inflation exists, so new MyTextView(context) does not
     * compile.
     */
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
