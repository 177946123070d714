/*
 * Drives account flows against StandInServer: registration, first-password activation, password
 * recovery with an SMS code, profile update, picture upload and logout. Each form is filled with
 * escribir, and the activity's handler is called directly. dialogo then waits for the
 * MaterialDialog with the expected title, and aceptarYVolverAlLogin presses its positive button
 * and checks that LoginActivity started and the activity is finishing. Outcomes are confirmed by
 * logging in through Espera.login with the new and the old passwords. Imagenes is registered under
 * the MediaStore authority to answer the requests made by uploadImage.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import fupa.com.py.fupapp.activities.ActivationActivity;
import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.InicioActivity;
import fupa.com.py.fupapp.activities.LoginActivity;
import fupa.com.py.fupapp.activities.RecuperarPwdActivity;
import fupa.com.py.fupapp.activities.RegistroActivity;
import fupa.com.py.fupapp.activities.SplashScreen;
import fupa.com.py.fupapp.api.login.manager.LoginManager;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Usuario;
import fupa.com.py.fupapp.standin.StandInServer;
import fupa.com.py.fupapp.utilities.Utilities;

@RunWith(RobolectricTestRunner.class)
public class CuentaTest {

    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    /** The device's picture store, where LoginManager.uploadImage saves the picture first. */
    public static class Imagenes extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores nothing and returns the given uri with "1" appended, so the caller gets a row
            // uri to open.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every uri opens the same cache file, which is created if missing and opened
            // read-write. Whatever is written through one returned uri can be read back through
            // it.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "galeria.jpg"),
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed without changing anything.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns no cursor at all.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports that no rows were deleted.
            return 0;
        }
    }

    private static void escribir(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    /**
     * Waits until the latest dialog is a MaterialDialog with that title, then returns the dialog
     * itself so its buttons can be pressed.
     */
    private static MaterialDialog dialogo(String titulo) {
        Espera.hasta(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && titulo.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void aceptarYVolverAlLogin(Activity activity, MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The next started activity must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The current screen must also be finishing, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerCreatesTheMemberWhoCanThenLogIn() throws Exception {
        RegistroActivity activity = Robolectric.buildActivity(RegistroActivity.class).setup().get();
        escribir(activity, R.id.etNombre, "Eva");
        escribir(activity, R.id.etApellido, "Paredes");
        escribir(activity, R.id.etCorreo, "eva@correo.example");
        escribir(activity, R.id.etCelular, "+595981000009");
        escribir(activity, R.id.etUsuario, "eva");
        escribir(activity, R.id.etPassword, "clave123");
        // The handler is called directly with a view, as the register button's click would.
        activity.registrar(activity.findViewById(R.id.etPassword));
        aceptarYVolverAlLogin(activity, dialogo("Te damos la bienvenida!"));
        // The new account must log in with the password it was registered with.
        assertEquals("OK", Espera.login("eva", "clave123").getEstado());
    }

    @Test
    public void activationSetsTheNewPassword() throws Exception {
        // Logs in with "secreto1", the password that the activation form then enters as the
        // current one.
        Espera.sesion("diego");
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        escribir(activity, R.id.actPwdActual, "secreto1");
        escribir(activity, R.id.actPwd, "nueva123");
        escribir(activity, R.id.actRpwd, "nueva123");
        activity.activar(activity.findViewById(R.id.actPwd));
        aceptarYVolverAlLogin(activity, dialogo("Contraseña actualizada"));
        assertEquals("OK", Espera.login("diego", "nueva123").getEstado());
        // The old password must now be refused.
        assertEquals("ERROR", Espera.login("diego", "secreto1").getEstado());
    }

    @Test
    public void recoveryRefusesAWrongCodeAndSetsThePasswordWithTheSmsCode() throws Exception {
        RecuperarPwdActivity activity = Robolectric.buildActivity(RecuperarPwdActivity.class).setup().get();
        escribir(activity, R.id.tvRecCorreo, "carla@correo.example");
        escribir(activity, R.id.actPwd, "otra1234");
        escribir(activity, R.id.actRpwd, "otra1234");
        escribir(activity, R.id.tvRecCodigo, "123456");
        // Before any code has been requested, confirming must fail with the "not sent yet" error.
        activity.ActualizarContrasena(activity.findViewById(R.id.actConfirmarPass));
        assertTrue(dialogo("Error").getContentView().getText().toString().startsWith("Aun no se envio el codigo"));
        activity.recuperarpassword(activity.findViewById(R.id.tvRecCorreo));
        Espera.hasta(() -> activity.findViewById(R.id.llcodigo).getVisibility() == View.VISIBLE);
        // The first message logged under the PhoneAuthProvider tag names the phone, and its last
        // six characters are the code sent.
        String log = ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg;
        assertTrue(log, log.startsWith("SMS a +595981000003"));
        String codigo = log.substring(log.length() - 6);

        escribir(activity, R.id.actPwd, "otra1234");
        escribir(activity, R.id.actRpwd, "otra1234");
        // Picks a code that cannot match the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        escribir(activity, R.id.tvRecCodigo, codigo.equals("000000") ? "111111" : "000000");
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.tvRecCodigo));
        activity.ActualizarContrasena(activity.findViewById(R.id.actConfirmarPass));
        dialogo("Codigo Incorrecto!").getActionButton(DialogAction.POSITIVE).performClick();
        // After the wrong code, the old password must still work.
        assertEquals("OK", Espera.login("carla", "secreto1").getEstado());

        escribir(activity, R.id.tvRecCodigo, codigo);
        activity.ActualizarContrasena(activity.findViewById(R.id.actConfirmarPass));
        aceptarYVolverAlLogin(activity, dialogo("Registro correcto"));
        assertEquals("OK", Espera.login("carla", "otra1234").getEstado());

        Usuario carla = new Usuario();
        carla.setEmail("carla@correo.example");
        carla.setUsername("carla");
        carla.setPassword("clave&/?5");
        // A password with &, / and ? is set through changePassword directly, and must then log in
        // unchanged.
        assertEquals("OK", new LoginManager().changePassword(carla).getEstado());
        assertEquals("OK", Espera.login("carla", "clave&/?5").getEstado());
    }

    @Test
    public void profileUpdateImageUploadAndLogOut() throws Exception {
        // Clears stored login data, so the session starts only from what Espera.sesion sets.
        Utilities.deleteLoginData();
        Espera.sesion("ana");
        Usuario usuario = CredentialValues.getLoginData().getUsuario();
        usuario.setPhonenumber("+595981999999");
        assertEquals("OK", new LoginManager().updateUser(usuario).getEstado());
        // Reading the user back from the server must show the new phone number.
        assertEquals("+595981999999", ((Usuario) new LoginManager().getUserInfo().getDatos()).getPhonenumber());

        Context context = RuntimeEnvironment.getApplication();
        // Registers Imagenes under the MediaStore authority, so uploadImage's save of the picture
        // reaches it.
        Robolectric.setupContentProvider(Imagenes.class, MediaStore.AUTHORITY);
        File foto = new File(context.getCacheDir(), "perfil.jpg");
        try (FileOutputStream out = new FileOutputStream(foto)) {
            // Writes a 20 by 20 pixel JPEG at quality 90 as the picture to upload.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertEquals("OK", new LoginManager().uploadImage(foto.getPath(), context).getEstado());
        assertEquals("PROFILE_ana.jpg", ((Usuario) new LoginManager().getUserInfo().getDatos()).getImage());

        // Keeps the token from before logout, so the test can check afterwards that the server
        // refuses it.
        String token = CredentialValues.getAccessTokenString();
        assertEquals("OP2024001", primerPrestamo(lista("PrestamosFragment", 2)));
        // The list's context is the Home2Activity that hosts it, which is the activity the logout
        // menu item acts on.
        Home2Activity home = (Home2Activity) lista("ValeServiciosFragment", 2).getContext();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.mSalir));
        assertEquals(InicioActivity.class.getName(), Espera.actividad(home).getComponent().getClassName());
        // After logout, the in-memory token is "error" and the token saved in preferences is
        // empty.
        assertEquals("error", CredentialValues.getAccessTokenString());
        assertEquals("", home.getSharedPreferences(SplashScreen.MY_PREFS_NAME, Context.MODE_PRIVATE).getString("token", null));
        // The server must no longer accept the old token as a session.
        assertEquals("ERROR", new LoginManager().verificarSesion(token).getEstado());

        // The next member on the device sees only their own loans and vouchers.
        Espera.sesion("franco");
        // The next member has one loan and no vouchers, so nothing from the previous member may
        // remain.
        assertEquals("OP2024055", primerPrestamo(lista("PrestamosFragment", 1)));
        lista("ValeServiciosFragment", 0);
    }

    /** Opens the member home on the named list fragment and waits for its list of the given size. */
    private static RecyclerView lista(String fragmento, int filas) {
        // Builds the home with the fragment named in the "back" extra. It then waits until the
        // list has an adapter with exactly the given row count. A count that never matches fails
        // after Espera.hasta's 30-second limit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home2Activity.class).putExtra("back", fragmento);
        RecyclerView lista = (RecyclerView) Robolectric.buildActivity(Home2Activity.class, intent).setup().get().findViewById(R.id.frListPrestamos);
        Espera.hasta(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == filas);
        return lista;
    }

    private static String primerPrestamo(RecyclerView prestamos) {
        // The first row is only read after a holder for position 0 has been bound.
        Espera.hasta(() -> prestamos.findViewHolderForAdapterPosition(0) != null);
        return ((TextView) prestamos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.prestamoNrooperacion)).getText().toString();
    }
}
