package fupa.com.py.fupapp;

import static fupa.com.py.fupapp.FranquiciaTest.abrir;
import static fupa.com.py.fupapp.FranquiciaTest.dialogo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.concurso.RegistroSolicitudConcursoActivity;
import fupa.com.py.fupapp.pojo.OficinaRepo;
import fupa.com.py.fupapp.standin.StandInServer;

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
        assertEquals(3, items.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        items.getChildAt(0).findViewById(R.id.llContenidoHome).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RegistroSolicitudConcursoActivity.class.getName(), intent.getComponent().getClassName());

        RegistroSolicitudConcursoActivity registro = Robolectric.buildActivity(RegistroSolicitudConcursoActivity.class, intent).setup().get();
        ((EditText) registro.findViewById(R.id.etNrodoc)).setText("4567890");
        ((EditText) registro.findViewById(R.id.etNombreApellido)).setText("Rosa Ayala");
        registro.registrar(registro.findViewById(R.id.etNrodoc));
        assertEquals("Registro guardado: Rosa Ayala", dialogo("Proceso exitoso"));

        Home2Activity misClientes = abrir("diego", "concurso.ListaRegistroConcursoFragment");
        assertEquals("Rosa Ayala", primeraFila(misClientes, R.id.nombre));
        assertEquals("Oficina: Casa Matriz", primeraFila(misClientes, R.id.monto));
        Home2Activity equipo = abrir("carla", "concurso.ListRegistrosCapitanFragment");
        assertEquals("diego", primeraFila(equipo, R.id.documento));
        assertEquals("Cantidad: 1", primeraFila(equipo, R.id.monto));
        Home2Activity ranking = abrir("carla", "concurso.PosicionesEmpresaFragment");
        assertEquals("Empresa Norte", primeraFila(ranking, R.id.nombre));
        assertEquals("2", primeraFila(ranking, R.id.cantidad));
    }
}
