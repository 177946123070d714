/*
 * Builds a new one-entry menu holding only the home item, records it through
 * CredentialValues.setMenus and returns that same list on each call.
 */
package fupa.com.py.fupapp.pojo;

import android.content.Context;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.CredentialValues;

import java.util.ArrayList;

public class MenuRepo {
    public static ArrayList<Menu> cargarMenu(Context context){
        ArrayList<Menu> menues = new ArrayList<Menu>();
        if(menues.size()==0){
            menues.add(new Menu(R.drawable.home_verde, context.getResources().getString(R.string.title_home),"HomeFragment","0"));
        }
        CredentialValues.setMenus(menues);
        return menues;
    }

}
