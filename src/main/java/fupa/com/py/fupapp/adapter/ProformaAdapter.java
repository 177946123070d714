/*
 * Shows ProformaDTO entries as card_cliente_franquicia cards with the client's document number,
 * full name and formatted amount. onBindViewHolder reaches through getCliente().getPersona() for
 * each row. Nothing is caught, so a null list, client or person throws during binding or counting.
 */
package fupa.com.py.fupapp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.franquicia.manager.model.ProformaDTO;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.List;

public class ProformaAdapter extends RecyclerView.Adapter<ProformaAdapter.ResultadoViewHolder> {
    private List<ProformaDTO> list;
    public ProformaAdapter(List<ProformaDTO> list) {
        this.list = list;
    }
    @NonNull
    @Override
    public ResultadoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_cliente_franquicia,parent,false);
        return new ResultadoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultadoViewHolder holder, int position) {
        ProformaDTO proformaDTO = list.get(position);
        // Writes each bound DTO's toString() to standard output on every bind, including re-binds
        // while scrolling.
        System.out.println(proformaDTO.toString());
        holder.documento.setText(proformaDTO.getCliente().getPersona().getNrodoc());
        // The full name is nombres + " " + apellidos, so a null part shows up as "null" in the
        // text.
        holder.nombre.setText(proformaDTO.getCliente().getPersona().getNombres()+" "+proformaDTO.getCliente().getPersona().getApellidos());
        // The amount is passed as is to Utilities.toStringFromDoubleWithFormat, and its text is
        // whatever that helper returns.
        holder.monto.setText(Utilities.toStringFromDoubleWithFormat(proformaDTO.getMonto()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (position%2);
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{
        private TextView documento;
        private TextView nombre;
        private TextView monto;
        private CardView card;
        public ResultadoViewHolder(View view) {
            super(view);
            documento = view.findViewById(R.id.documento);
            nombre = view.findViewById(R.id.nombre);
            monto = view.findViewById(R.id.monto);
            card = view.findViewById(R.id.card);
        }
    }
}
