/*
 * Lazily builds the start menu once: eight Menu entries pair a drawable with a localized title and
 * a string code, and the same static list is returned on every later call, so a caller that
 * mutates it changes what later callers get.
 */
package fupa.com.py.fupapp.pojo;

import android.content.Context;

import fupa.com.py.fupapp.R;

import java.util.ArrayList;

public class InicioRepo {
    private static ArrayList<Menu> menues = new ArrayList<Menu>();

    public static ArrayList<Menu> cargarMenu(Context context){
        // Titles are resolved with the first caller's Context only; later calls, even after a
        // locale change, get the strings read at that time.
        if(menues.size()==0){
            menues.add(new Menu(R.drawable.inicio_1, context.getResources().getString(R.string.plogin),"0"));
            menues.add(new Menu(R.drawable.inicio_2, context.getResources().getString(R.string.title_quienes_somos),"1"));
            menues.add(new Menu(R.drawable.inicio_3, context.getResources().getString(R.string.pprogramas),"2"));
            menues.add(new Menu(R.drawable.inicio_4, context.getResources().getString(R.string.poficinas),"3"));
            menues.add(new Menu(R.drawable.inicio_5, context.getResources().getString(R.string.pbeneficios),"4"));
            menues.add(new Menu(R.drawable.inicio_6, context.getResources().getString(R.string.ppoverty),"5"));
            menues.add(new Menu(R.drawable.inicio_7, context.getResources().getString(R.string.title_contacto),"7"));
            menues.add(new Menu(R.drawable.inicio_8, context.getResources().getString(R.string.redes_sociales),"8"));
        }
        return menues;
    }

}
