package fupa.com.py.fupapp.utilities;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Renders list items for Html.fromHtml on the Android versions whose parser leaves "li" to the tag
 * handler: each item starts on its own line with a bullet.
 */
public class MyTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Closing tags and all other tags add nothing.
        if (opening && tag.equalsIgnoreCase("li")) {
            // A new line is added only when the text does not already end with one, so this adds
            // no blank line between items.
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append("\n");
            }
            output.append("\t•  ");
        }
    }
}
