/*
 * Builds fixed menus as lists of HomeItem: a general menu, a two-entry set, a contest set and an
 * agent set. Each getter allocates a new list on every call, stores it in a static field and
 * returns it, so lists returned earlier are not changed by later calls. The last constructor
 * argument is "F" when the preceding name is a short fragment name, sometimes with a subpackage
 * prefix, and "A" when it is a fully qualified activity class name.
 */
package fupa.com.py.fupapp.pojo;

import android.content.Context;

import fupa.com.py.fupapp.api.pojo.CredentialValues;

import java.util.ArrayList;

public class HomeItemRepo {

    private static ArrayList<HomeItem> menues = new ArrayList<HomeItem>();
    private static ArrayList<HomeItem> menuesFranquicia = new ArrayList<HomeItem>();
    private static ArrayList<HomeItem> menuesConcurso = new ArrayList<HomeItem>();

    /**
     * The Context parameter is not read; the eleven items come from literals with ids 1 to 11 in
     * list order.
     */
    public static ArrayList<HomeItem> getListHomeItem(Context context){

            menues = new ArrayList<>();

            menues.add(new HomeItem(1, "programas/programa_mf.png", 0, "", "Quienes somos","QuienesSomosFragment","F"));
            menues.add(new HomeItem(2, "programas/programa_ee.png", 0, "", "Nuestros programas","ProgramasFragment","F"));
            menues.add(new HomeItem(3, "beneficio/modulos-01.png", 0, "", "Buzón de sugerencias","BuzonFragment","F"));
        menues.add(new HomeItem(4, "beneficio/modulos-10.png", 0, "", "Funciones de cine","NewCineFragment","F"));
            menues.add(new HomeItem(5, "beneficio/modulos-04.png", 0, "", "Mis beneficios", "BeneficiosFragment","F"));
            menues.add(new HomeItem(6, "beneficio/oficinas.jpg", 0, "", "Nuestras oficinas", "OficinasFragment","F"));
            menues.add(new HomeItem(7, "beneficio/modulos-07.png", 0, "", "Poverty Stoplight","fupa.com.py.fupapp.activities.WebViewActivity","A"));//Este es poverty stoplight
            menues.add(new HomeItem(8, "beneficio/modulos-06.png", 0, "", "Mi estado de cuenta","PrestamosFragment","F"));
            menues.add(new HomeItem(9, "beneficio/modulos-09.png", 0, "", "Solicitar prestamo","SolicitudPrestamoFragment","F"));
            menues.add(new HomeItem(10, "/beneficio/modulos-03.png", 0, "Mi Servicio Médico", "Mi Servicio Médico","ValeServiciosFragment","F"));
            menues.add(new HomeItem(11, "beneficio/modulos-11.png", 0, "", "Cliente fiel","ClienteFielFragment","F"));

        return menues;


    }


    /**
     * Its ids 1 and 2 repeat ids from the general menu, so ids are unique only within one list.
     */
    public static ArrayList<HomeItem> getListHomeItemFranquicia(){
        menuesFranquicia = new ArrayList<HomeItem>();

                menuesFranquicia.add(new HomeItem(1, "programas/programa_mf.png", 0, "Creditos","Procesar creditos","franquicia.CreditosFragment","F"));
                menuesFranquicia.add(new HomeItem(2, "programas/programa_ee.png", 0, "Reporte", "Reporte de totales","franquicia.ReporteTotalesFragment","F"));
        return menuesFranquicia;
    }

    /**
     * Three items always; item 204 is appended only when the logged-in user's capitan value is
     * null or empty, so capitan "" gives four items and any non-empty value gives three.
     */
    public static ArrayList<HomeItem> getListHomeItemConcurso(){
        menuesConcurso = new ArrayList<HomeItem>();
        menuesConcurso.add(new HomeItem(201, "programas/Registro.jpg", 0, "Registro","Anotá los datos de tu potencial cliente","fupa.com.py.fupapp.activities.concurso.RegistroSolicitudConcursoActivity","A"));
        menuesConcurso.add(new HomeItem(202, "programas/Mis_Clientes.jpg", 0, "Mis clientes", "Listado de tus registros","concurso.ListaRegistroConcursoFragment","F"));
        menuesConcurso.add(new HomeItem(203, "programas/Ranking.jpg", 0, "Ranking", "Totales por empresa","concurso.PosicionesEmpresaFragment","F"));
        // Login data and its user must already be set, since both are dereferenced here and in the
        // check below with no null checks.
        System.out.println(CredentialValues.getLoginData().getUsuario().getCapitan());
        if(CredentialValues.getLoginData().getUsuario().getCapitan()==null || CredentialValues.getLoginData().getUsuario().getCapitan().equals("")){
                menuesConcurso.add(new HomeItem(204, "programas/programa_mf.png", 0, "Mi equipo","Listado de registros","concurso.ListRegistrosCapitanFragment","F"));
        }
        return menuesConcurso;
    }
    
    
    /**
     * Reuses the menuesFranquicia field, so after this call it holds the three agent items (ids
     * 301 to 303) instead of the two-entry set until getListHomeItemFranquicia runs again.
     */
    public static ArrayList<HomeItem> getListHomeItemAgente(){
        menuesFranquicia = new ArrayList<HomeItem>();

        menuesFranquicia.add(new HomeItem(301, "programas/agente1.png", 0, "Registrar","Registrar nueva solicitud","fupa.com.py.fupapp.activities.agente.AgenteSolicitudStepper","A"));
        menuesFranquicia.add(new HomeItem(302, "programas/agente2.png", 0, "Pendientes", "Ver solicitudes pendientes","fupa.com.py.fupapp.activities.agente.AgenteSolicitudesActivity","A"));
        menuesFranquicia.add(new HomeItem(303, "programas/agente3.png", 0, "Confirmados", "Ver operaciones confirmadas","fupa.com.py.fupapp.activities.agente.AgenteSolicitudesConfirmadasActivity","A"));
        return menuesFranquicia;
    }

}
