/*
 * Binds the member's medical vouchers to cards in a RecyclerView. onBindViewHolder fills each card
 * and wires two buttons. ver downloads the voucher's PDF through verVale and opens it. anular is
 * shown only while the voucher is valid; it asks for confirmation and then calls anularVale. Both
 * network paths show the waiting dialog from esperar, run on a new thread and post their outcome
 * through activity.runOnUiThread, so activity must be the screen that hosts the list. anularVale
 * puts the server's fresh copy of the voucher into vales, which is how its card comes to show the
 * new state.
 */
package fupa.com.py.fupapp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.PdfWiewActivity;
import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.Agenteclienteservicio;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.ArrayList;

/**
 * Cards of the member's medical vouchers: each can be viewed as PDF, and a valid one annulled.
 */
public class ValesAdapter extends RecyclerView.Adapter<ValesAdapter.ValeViewHolder> {

    /**
     * State id of a valid voucher. Any other idestado is shown as annulled and hides the annul
     * button.
     */
    private static final int VIGENTE = 1;

    /**
     * Shared between binding and anularVale. Entries are only replaced in place here, never added
     * or removed, so positions stay stable.
     */
    ArrayList<Agenteclienteservicio> vales;
    Context context;
    /**
     * Used to post results back to the UI thread and to start the PDF viewer. context serves
     * dialogs, resources and toasts.
     */
    FragmentActivity activity;

    public ValesAdapter(ArrayList<Agenteclienteservicio> vales, Context context, FragmentActivity activity) {
        this.vales = vales;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ValeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ValeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_vale, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ValeViewHolder holder, int i) {
        // vale is captured for the ver button. The annul button instead reads the holder's
        // position when it is clicked.
        final Agenteclienteservicio vale = vales.get(i);
        holder.servicio.setText(vale.getServicio());
        holder.sanatorio.setText(vale.getSanatorio());
        holder.beneficiario.setText(vale.getNombres() + " " + vale.getApellidos());
        holder.fecha.setText(Utilities.toStringFromDate(vale.getFecha()));
        holder.precio.setText("Gs. " + Utilities.toStringFromDoubleWithFormat(vale.getPrecio()));
        holder.codigo.setText(vale.getCodigoautorizacion());
        // For example, idestado 1 shows the valid label and the annul button, while any other
        // value such as 2 shows the annulled label and no button.
        boolean vigente = vale.getIdestado() == VIGENTE;
        holder.estado.setText(vigente ? R.string.vigente : R.string.anulado);
        // GONE frees the button's space on annulled cards. Visibility is set on every bind because
        // holders are recycled and would otherwise keep the previous card's state.
        holder.anular.setVisibility(vigente ? View.VISIBLE : View.GONE);

        holder.anular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(context)
                        .title(R.string.dialog_anular_vale)
                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                        .icon(context.getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                        .positiveText(R.string.aceptar)
                        .negativeText(R.string.cancelar)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The position is read when the user confirms, so it reflects
                                // where the card is at that moment rather than where it was when
                                // bound.
                                anularVale(holder.getAdapterPosition());
                            }
                        }).show();
            }
        });
        holder.ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verVale(vale.getIdagenteclienteservicio());
            }
        });
    }

    @Override
    public int getItemCount() {
        return vales.size();
    }

    /**
     * Builds and shows the waiting dialog. Each caller dismisses it once its thread's result
     * reaches the UI thread.
     */
    private AlertDialog esperar() {
        AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        return dialog;
    }

    /**
     * Annuls the voucher on the server, then reads it again so its card shows the new state.
     */
    public void anularVale(final int posicion) {
        // The id is read on the UI thread before the thread starts, so the worker thread never
        // touches vales.
        final AlertDialog dialog = esperar();
        final Integer id = vales.get(posicion).getIdagenteclienteservicio();
        new Thread(new Runnable() {
            public void run() {
                Respuesta respuesta;
                Respuesta actualizado = null;
                try {
                    // A fresh copy is fetched only after a successful annulment; otherwise
                    // actualizado stays null.
                    respuesta = new ClienteServicioManager().anularVale(id);
                    if (respuesta.getEstado().equals("OK")) actualizado = new ClienteServicioManager().getValesById(id);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is turned into an ERROR reply carrying the service-unavailable
                    // text, so resultado is non-null when the UI code below reads it.
                    respuesta = new Respuesta();
                    respuesta.setEstado("ERROR");
                    respuesta.setError(context.getResources().getString(R.string.servivioNoDisponible));
                }
                final Respuesta resultado = respuesta;
                final Respuesta vale = actualizado;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The dialog reports the annulment itself. The card is refreshed only when
                        // the follow-up read also returned OK.
                        boolean ok = resultado.getEstado().equals("OK");
                        if (vale != null && vale.getEstado().equals("OK")) {
                            // getValesById asked ejecutar to convert datos to an
                            // Agenteclienteservicio, which is what this cast expects.
                            vales.set(posicion, (Agenteclienteservicio) vale.getDatos());
                            notifyItemChanged(posicion);
                        }
                        // The title, content and icon all follow the annulment's outcome: on
                        // success the reply's datos is shown as text, on error its error string.
                        new MaterialDialog.Builder(context)
                                .title(ok ? R.string.procesoExitoso : R.string.error)
                                .content(ok ? resultado.getDatos().toString() : resultado.getError())
                                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                .icon(context.getResources().getDrawable(ok ? R.drawable.checked_48 : R.drawable.cancel_48))
                                .positiveText(R.string.aceptar)
                                .show();
                    }
                });
            }
        }).start();
    }

    /**
     * Downloads the voucher's PDF to the Downloads directory and opens it in PdfWiewActivity.
     */
    public void verVale(final Integer id) {
        // The dialog appears on the UI thread before the download starts and is closed in the
        // posted callback.
        final AlertDialog dialog = esperar();
        new Thread(new Runnable() {
            public void run() {
                // For example, id 57 gives vale_57.pdf. Each voucher always maps to the same name,
                // so a new download replaces the earlier file.
                final String archivo = "vale_" + id + ".pdf";
                boolean descargado = false;
                try {
                    // descargado stays false on any exception, which leads to the not-downloaded
                    // toast.
                    descargado = new ClienteServicioManager().descargarVale(id, archivo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = descargado;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (ok) {
                            Intent intent = new Intent(context, PdfWiewActivity.class);
                            // The extra carries only the file name, under the key "path".
                            intent.putExtra("path", archivo);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(context, R.string.vale_no_descargado, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Looks up each card view once, so binding only sets text, visibility and listeners.
     */
    public static class ValeViewHolder extends RecyclerView.ViewHolder {
        TextView servicio, sanatorio, beneficiario, fecha, precio, codigo, estado;
        Button ver, anular;

        ValeViewHolder(View itemView) {
            super(itemView);
            servicio = itemView.findViewById(R.id.tvServicio);
            sanatorio = itemView.findViewById(R.id.tvSanatorio);
            beneficiario = itemView.findViewById(R.id.tvBeneficiario);
            fecha = itemView.findViewById(R.id.tvFecha);
            precio = itemView.findViewById(R.id.tvPrecio);
            codigo = itemView.findViewById(R.id.tvCodigo);
            estado = itemView.findViewById(R.id.tvEstado);
            ver = itemView.findViewById(R.id.btnVer);
            anular = itemView.findViewById(R.id.btnAnular);
        }
    }
}
