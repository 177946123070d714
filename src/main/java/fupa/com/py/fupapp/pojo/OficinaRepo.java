/*
 * Keeps the list of offices in a public static field and provides name lookups on it. getOficinas
 * acts only while that list is empty: when online it hands the work to ThreadOficinaManager for
 * "getOficinas", and when offline it fills the list at once from the built-in entries in
 * cargarOficinas. The lookups scan whatever the list holds at call time, so they match nothing
 * until one of those paths has filled it.
 */
package fupa.com.py.fupapp.pojo;

import android.content.Context;
import android.util.Log;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.oficina.manager.OficinaManager;
import fupa.com.py.fupapp.api.oficina.manager.ThreadOficinaManager;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.ArrayList;

public class OficinaRepo {
    public static ArrayList<Oficinas> leads = new ArrayList<Oficinas>();
    /**
     * Replaces the list with a new one of 27 built-in offices and returns it; any list obtained
     * earlier keeps its old contents. Names come from string resources, so descriptions follow the
     * device language, except for the last entry, whose name is a literal and whose address and
     * phone fields are empty strings.
     */
    public static ArrayList<Oficinas> cargarOficinas(Context context){
        Log.i("OFICINAS","CARGANDO OFICINAS....");
        leads = new ArrayList<>();
        // Office numbers are set explicitly and are not consecutive: 0 follows 1, and 11, 27 and
        // 28 are absent before the final 29, so never treat a number as a list index.
        leads.add(new Oficinas(1,context.getResources().getString(R.string.matriz),"Calle Ejemplo 101","+595000000001","+595000000001","-57.58357","-25.30847","contacto01@oficinas.example"));
        leads.add(new Oficinas(0,context.getResources().getString(R.string.administracion),"Calle Ejemplo 102","+595000000001","+595000000001","-57.568881","-25.309163","contacto01@oficinas.example"));
        leads.add(new Oficinas(2,context.getResources().getString(R.string.asuncion),"Calle Ejemplo 103","+595000000002","+595000000002","-57.61273464","-25.30352946","contacto02@oficinas.example"));
        leads.add(new Oficinas(3,context.getResources().getString(R.string.sanlorenzo),"Calle Ejemplo 104","+595000000003","+595000000004","-57.5141237","-25.3485771","contacto03@oficinas.example"));
        leads.add(new Oficinas(4,context.getResources().getString(R.string.caacupe),"Calle Ejemplo 105","+595000000005","+595000000006","-57.14638512","-25.30352946","contacto04@oficinas.example"));
        leads.add(new Oficinas(5,context.getResources().getString(R.string.carapegua),"Calle Ejemplo 106 ","+595000000007","+595000000007","-56.01938001","-25.46253301","contacto05@oficinas.example"));
        leads.add(new Oficinas(6,context.getResources().getString(R.string.luque),"Calle Ejemplo 107","+595000000008","+595000000008","-57.61273464","-25.30352946","contacto06@oficinas.example"));
        leads.add(new Oficinas(7,context.getResources().getString(R.string.villaelisa),"Calle Ejemplo 108","+595000000009","+595000000010","-57.57200616","-25.352451","contacto07@oficinas.example"));
        leads.add(new Oficinas(8,context.getResources().getString(R.string.sanignacio),"Calle Ejemplo 109","+595000000011","+595000000011","-57.02396","-26.887206","contacto08@oficinas.example"));
        leads.add(new Oficinas(9,context.getResources().getString(R.string.encarnacion)," Calle Ejemplo 110","+595000000012","+595000000012","-55.866043","-27.334031","contacto09@oficinas.example"));
        leads.add(new Oficinas(10,context.getResources().getString(R.string.cde),"Calle Ejemplo 111","+595000000013","+595000000013","-54.61072","-25.530718","contacto10@oficinas.example"));
        leads.add(new Oficinas(12,context.getResources().getString(R.string.chaco),"Calle Ejemplo 112","+595000000014","+595000000014","-57.529244","-25.087033","contacto11@oficinas.example"));
        leads.add(new Oficinas(13,context.getResources().getString(R.string.mra)," Calle Ejemplo 113","+595000000015","+595000000015","-57.52874834","-25.21360866","contacto12@oficinas.example"));
        leads.add(new Oficinas(14,context.getResources().getString(R.string.caaguazu),"Calle Ejemplo 114 ","+595000000016","+595000000016","-56.01938001","-25.46253301","contacto13@oficinas.example"));
        leads.add(new Oficinas(15,context.getResources().getString(R.string.ita),"Calle Ejemplo 115","+595000000017","+595000000017","-57.356318","-25.507917","contacto14@oficinas.example"));
        leads.add(new Oficinas(16,context.getResources().getString(R.string.ybycui),"Calle Ejemplo 116","+595000000018"," +595000000018","-57.019604","-26.016989","contacto15@oficinas.example"));
        leads.add(new Oficinas(17,context.getResources().getString(R.string.oviedo)," Calle Ejemplo 117","+595000000019","+595000000019","-56.439603","-25.44625399","contacto16@oficinas.example"));
        leads.add(new Oficinas(18,context.getResources().getString(R.string.santani)," Calle Ejemplo 118","+595000000020","+595000000020","-56.44420378","-24.66244841","contacto17@oficinas.example"));
        leads.add(new Oficinas(19,context.getResources().getString(R.string.paraguari),"Calle Ejemplo 119","+595000000021","+595000000021","-57.152447","-25.62129","contacto18@oficinas.example"));
        leads.add(new Oficinas(20,context.getResources().getString(R.string.lambare),"Calle Ejemplo 120","+595000000022","+595000000022","-57.59765163","-25.33989432","contacto19@oficinas.example"));
        leads.add(new Oficinas(21,context.getResources().getString(R.string.pilar),"Calle Ejemplo 121","+595000000023","+595000000023","-58.299558","-26.860486","contacto20@oficinas.example"));
        leads.add(new Oficinas(22,context.getResources().getString(R.string.villarrica),"Calle Ejemplo 122","+595000000024","+595000000024","-56.44909093","-25.77955199","contacto21@oficinas.example"));
        leads.add(new Oficinas(23,context.getResources().getString(R.string.concepcion),"Calle Ejemplo 123","+595000000025","+595000000025","-57.44654478","-23.40773509","contacto22@oficinas.example"));
        leads.add(new Oficinas(24,context.getResources().getString(R.string.villaygatymi),"Calle Ejemplo 124","+595000000026","+595000000026","-55.64524","-24.124607","contacto23@oficinas.example"));
        leads.add(new Oficinas(25,context.getResources().getString(R.string.curuguaty),"Calle Ejemplo 125","+595000000027","+595000000027","-55.693249","-24.471774","contacto23@oficinas.example"));
        leads.add(new Oficinas(26,context.getResources().getString(R.string.sanpedro),"Calle Ejemplo 126","+595000000028","+595000000028","-57.076648","-24.093847","contacto24@oficinas.example"));
        leads.add(new Oficinas(29, "Oficina San Juan Neponuceno","","","","-57.076648","-24.093847","contacto25@oficinas.example"));
        Log.i("OFICINAS SIZE", String.valueOf(leads.size()));

        return leads;

    }

    /**
     * Does nothing when the list already has entries. The online branch only calls
     * ThreadOficinaManager.execute() and does not fill the list itself here, whereas the offline
     * branch fills it before returning.
     */
    public static void getOficinas(Context context){
        OficinaManager manager = new OficinaManager();
        try {
            if (leads.size() == 0) {
                if (Utilities.isOnline(context) && (Utilities.isNetworkConnected(context))) {
                    System.out.println("Intenet oficinas");
                    new ThreadOficinaManager(context, "getOficinas").execute();
                } else {
                    System.out.println("Sin Intenet Oficinas");
                    // Offline fallback with the built-in list; because the list is then non-empty,
                    // later calls skip both branches.
                    OficinaRepo.cargarOficinas(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches ignoring case and surrounding spaces, so nombre " LUQUE" matches a description of
     * "Luque ". With duplicate names the last match wins, and with no match the number of a
     * default-constructed Oficinas is returned. A null nombre, or an entry with a null
     * description, throws NullPointerException, which is not caught here.
     */
    public static Integer getIdByName(String nombre) {
        Oficinas oficinas=new Oficinas();
        for ( Oficinas oficina: leads) {
            if(oficina.getDescripcion().toLowerCase().trim().equals(nombre.toLowerCase().trim())){
                oficinas=oficina;
            }
        }

        return oficinas.getNrooficina();
    }

    /**
     * Uses the same matching as getIdByName but returns the office itself; with no match it
     * returns a new empty Oficinas rather than null, so callers cannot test for null to detect a
     * miss.
     */
    public static Oficinas getByName(String nombre) {
        Oficinas oficinas=new Oficinas();
        for ( Oficinas oficina: leads) {
            if(oficina.getDescripcion().toLowerCase().trim().equals(nombre.toLowerCase().trim())){
                oficinas=oficina;
            }
        }
        System.out.println("Oficina obtenida"+oficinas.getCorreo());
        return oficinas;
    }

}
