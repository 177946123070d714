/*
 * Shows server images in a RecyclerView, one per row. Each row is a fixed-height, center-cropped
 * ImageView created in code rather than inflated. onBindViewHolder appends the relative path from
 * rutas to a fixed base address and lets Picasso load the result. When loading fails, a
 * broken-image drawable is shown.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import fupa.com.py.fupapp.R;

import java.util.List;

/**
 * Grid of images kept on the server, given by their paths under the public image folder.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    private List<String> rutas;
    private Activity activity;

    public WallpaperAdapter(List<String> rutas, Activity activity) {
        this.rutas = rutas;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imagen = new ImageView(activity);
        // The height of 300 is in pixels, not dp, so the rows' physical size changes with screen
        // density.
        imagen.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        imagen.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imagen);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picasso cancels any earlier request for the same ImageView, so a recycled row does not
        // end up showing the image of its previous position.
        Picasso.with(activity).load("https://images.example/rest/public/image/public/" + rutas.get(position))
                .error(R.drawable.ic_broken_image_black_100dp).into(holder.imagen);
    }

    @Override
    public int getItemCount() {
        return rutas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imagen;

        ViewHolder(ImageView imagen) {
            super(imagen);
            this.imagen = imagen;
        }
    }
}
