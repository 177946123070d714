/*
 * Holds three static loan lists shared across the whole process and read by anyone calling the
 * static getters. cargarPrestamo fills the active-loan list from ProformaManager using the stored
 * access token and trimmed username, but only while that list is empty, so vaciarPrestamos must
 * run first to force a reload. Any exception is printed and swallowed, leaving the list unchanged.
 * The getters return the lists themselves, not copies.
 */
package fupa.com.py.fupapp.pojo;

import android.content.Context;

import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.proforma.manager.ProformaManager;

import java.util.ArrayList;

public class PrestamoRepo {
	
	public static ArrayList<Prestamo> loans_active = new ArrayList<Prestamo>();
	public static ArrayList<PrestamoActivo> loans_fee_active = new ArrayList<PrestamoActivo>();
	public static ArrayList<PrestamoCancelado> loans_canceled = new ArrayList<PrestamoCancelado>();

	public static void vaciarPrestamos(){
        loans_active.clear();
        loans_fee_active.clear();
        loans_canceled.clear();
    }

	public static void cargarPrestamo(Context context)
	{
            ProformaManager proformaManager = new ProformaManager();
            try{
                if(loans_active.size() == 0 ){
                    // Assigns a new list object, so references taken earlier from getPrestamos
                    // keep pointing to the old list.
                    loans_active = (ArrayList)proformaManager.getPrestamos(CredentialValues.getAccessTokenData(),CredentialValues.getLoginData().getUsuario().getUsername().trim());
                }
            }catch(Exception e){
                e.printStackTrace();
            }
	}

	public static ArrayList<Prestamo> getPrestamos() {
		return PrestamoRepo.loans_active;
	}

	public static ArrayList<PrestamoActivo> getPrestamosActivos() {
		return loans_fee_active;
	}

	public static ArrayList<PrestamoCancelado> getPrestamosCancelados() { return loans_canceled;}
}
