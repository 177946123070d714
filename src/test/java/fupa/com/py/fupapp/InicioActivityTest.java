/*
 * Robolectric test of the start menu in InicioActivity. It checks the number of entries and, for
 * chosen rows, which screen a tap starts and with which extra. Each tap goes through pulsar, which
 * builds a fresh activity, so the rows are checked independently of one another.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fupa.com.py.fupapp.activities.InfoActivity;
import fupa.com.py.fupapp.activities.InicioActivity;
import fupa.com.py.fupapp.activities.LoginActivity;
import fupa.com.py.fupapp.activities.WebViewActivity;
import fupa.com.py.fupapp.utilities.Utilities;

@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {

    /**
     * Clears stored login data first so every tap starts from a logged-out state. It idles the
     * looper so the RecyclerView has laid out its rows before getChildAt. It returns the intent
     * the tap started, or null if none was started.
     */
    private Intent pulsar(int fila) {
        Utilities.deleteLoginData();
        InicioActivity activity = Robolectric.buildActivity(InicioActivity.class).setup().get();
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.rvInicio);
        shadowOf(Looper.getMainLooper()).idle();
        lista.getChildAt(fila).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuShowsEveryEntryAndOpensItsScreen() {
        InicioActivity activity = Robolectric.buildActivity(InicioActivity.class).setup().get();
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.rvInicio);
        // The list has eight entries, and rows 2 and 4 are not tapped here.
        assertEquals(8, lista.getAdapter().getItemCount());

        assertEquals(LoginActivity.class.getName(), pulsar(0).getComponent().getClassName());
        Intent info = pulsar(1);
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("quienessomos", info.getStringExtra("fragment"));
        assertEquals("oficina", pulsar(3).getStringExtra("fragment"));
        // Row 5 opens WebViewActivity with a url extra, whereas the cards in InfoActivityTest pass
        // their page as path.
        Intent web = pulsar(5);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.povertystoplight.org/", web.getStringExtra("url"));
        assertEquals("contactanos", pulsar(6).getStringExtra("fragment"));
        assertEquals("social", pulsar(7).getStringExtra("fragment"));
    }
}
