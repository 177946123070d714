/*
 * Covers the contest flow end to end. A member registers a client through
 * RegistroSolicitudConcursoActivity, and the record is read back through three Home2Activity
 * fragments opened by name with FranquiciaTest.abrir. The second test binds hand-built JSON rows
 * to the three contest adapters through reciclada, which ClienteFielFragmentTest also uses. It
 * checks that a reused holder shows only the state of its newest row.
 */
package fupa.com.py.fupapp;

import static fupa.com.py.fupapp.FranquiciaTest.abrir;
import static fupa.com.py.fupapp.FranquiciaTest.dialogo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.concurso.RegistroSolicitudConcursoActivity;
import fupa.com.py.fupapp.adapter.ConcursoAdapter;
import fupa.com.py.fupapp.adapter.ConcursoEmpresaAdapter;
import fupa.com.py.fupapp.adapter.ConcursoResumenCapitanAdapter;
import fupa.com.py.fupapp.api.concurso.model.EmpresaDTO;
import fupa.com.py.fupapp.api.concurso.model.ResumenCapitanDTO;
import fupa.com.py.fupapp.api.concurso.model.SolicitudtarjetaclubDTO;
import fupa.com.py.fupapp.pojo.OficinaRepo;
import fupa.com.py.fupapp.standin.StandInServer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConcursoTest {

    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    /**
     * Waits until rvConcurso has at least one laid-out child, then reads the text of the view with
     * the given id in the first row.
     */
    private static String primeraFila(Home2Activity activity, int id) {
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.rvConcurso);
        Espera.hasta(() -> lista.getChildCount() > 0);
        return ((TextView) lista.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void registrationShowsInMyClientsMyCaptainsTeamAndTheCompanyRanking() throws Exception {
        OficinaRepo.cargarOficinas(RuntimeEnvironment.getApplication());
        Home2Activity home = abrir("diego", null);
        RecyclerView items = (RecyclerView) home.findViewById(R.id.rvListInicio);
        // The member's home lists three items, and the first one opens the contest registration.
        assertEquals(3, items.getAdapter().getItemCount());
        // Lets posted layout work run, so the first row exists before getChildAt(0) is called.
        shadowOf(Looper.getMainLooper()).idle();
        items.getChildAt(0).findViewById(R.id.llContenidoHome).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RegistroSolicitudConcursoActivity.class.getName(), intent.getComponent().getClassName());

        RegistroSolicitudConcursoActivity registro = Robolectric.buildActivity(RegistroSolicitudConcursoActivity.class, intent).setup().get();
        ((EditText) registro.findViewById(R.id.etNrodoc)).setText("4567890");
        ((EditText) registro.findViewById(R.id.etNombreApellido)).setText("Rosa Ayala");
        // Calls the registration handler directly with a view, as the button's click would.
        registro.registrar(registro.findViewById(R.id.etNrodoc));
        // dialogo waits for the dialog titled "Proceso exitoso" and returns its content text.
        assertEquals("Registro guardado: Rosa Ayala", dialogo("Proceso exitoso"));

        // The same member's client list must now show the new registration first, with its office.
        Home2Activity misClientes = abrir("diego", "concurso.ListaRegistroConcursoFragment");
        assertEquals("Rosa Ayala", primeraFila(misClientes, R.id.nombre));
        assertEquals("Oficina: Casa Matriz", primeraFila(misClientes, R.id.monto));
        // A second member's team list shows the registering member by username, with a count of
        // one registration.
        Home2Activity equipo = abrir("carla", "concurso.ListRegistrosCapitanFragment");
        assertEquals("diego", primeraFila(equipo, R.id.documento));
        assertEquals("Cantidad: 1", primeraFila(equipo, R.id.monto));
        Home2Activity ranking = abrir("carla", "concurso.PosicionesEmpresaFragment");
        assertEquals("Empresa Norte", primeraFila(ranking, R.id.nombre));
        assertEquals("2", primeraFila(ranking, R.id.cantidad));
    }

    /** Binds the given rows, one after another, to one holder, as a scrolled list reuses it. */
    static View reciclada(Context contexto, RecyclerView.Adapter adaptador, int... filas) {
        RecyclerView lista = new RecyclerView(contexto);
        lista.setLayoutManager(new LinearLayoutManager(contexto));
        RecyclerView.ViewHolder holder = adaptador.createViewHolder(lista, 0);
        for (int fila : filas) adaptador.bindViewHolder(holder, fila);
        return holder.itemView;
    }

    /**
     * Parses one JSON array into a list of the requested DTO type. Row 0 has estado true and
     * cantidad 2, row 1 is empty, and row 2 has estado false and no cantidad.
     */
    private static <T> ArrayList<T> filas(Class<T> tipo) {
        // Rows 0 and 2 share a view type, so a holder of row 0 is reused for row 2.
        return new Gson().fromJson("[{\"estado\": true, \"cantidad\": 2}, {}, {\"estado\": false}]",
                TypeToken.getParameterized(ArrayList.class, tipo).getType());
    }

    @Test
    public void aReusedRowShowsItsOwnStateAndCount() {
        // Row 0 shows the check, but row 2 has estado false, so the reused holder must hide it
        // again.
        View cliente = reciclada(RuntimeEnvironment.getApplication(), new ConcursoAdapter(filas(SolicitudtarjetaclubDTO.class)), 0, 2);
        assertEquals(View.GONE, cliente.findViewById(R.id.imgCheck).getVisibility());
        View miembro = reciclada(RuntimeEnvironment.getApplication(), new ConcursoResumenCapitanAdapter(filas(ResumenCapitanDTO.class)), 0, 2);
        assertEquals(View.GONE, miembro.findViewById(R.id.imgCheck).getVisibility());
        View empresa = reciclada(RuntimeEnvironment.getApplication(), new ConcursoEmpresaAdapter(filas(EmpresaDTO.class)), 0, 2);
        // Row 2 has no cantidad, so the text must be empty, not the "2" left by row 0.
        assertEquals("", ((TextView) empresa.findViewById(R.id.cantidad)).getText().toString());
    }
}
