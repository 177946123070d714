/*
 * Shows a grid of local image files, each with a delete button and a view button. Delete asks for
 * confirmation in a MaterialDialog and then removes the file entry from the list the adapter was
 * given. View opens FullScreenImageActivity with the file's path and a "local" flag.
 */
package fupa.com.py.fupapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.FullScreenImageActivity;

import java.io.File;
import java.util.List;

public class ImagenAdapter extends RecyclerView.Adapter<ImagenAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list itself. A confirmed delete removes entries from it, so the caller
     * sees the list shrink.
     */
    private List<File> imagesFiles;

    public ImagenAdapter(Context context, List<File> imagesFiles) {
        this.context = context;
        this.imagesFiles = imagesFiles;
    }

    @Override
    public ImagenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's. Both refer to the same screen
        // when the adapter is built by its activity.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.fotos_layout, parent, false);
        ImagenAdapter.ViewHolder holder = new ImagenAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Picasso loads straight from the File. fit() waits for the ImageView to be measured
        // before decoding to its size, and a failed load shows the gray check icon.
        Picasso.with(context).load(imagesFiles.get(position)).
                error(context.getResources().getDrawable(R.drawable.ic_check_circle_gray_96dp)).centerCrop().fit().centerCrop().into(holder.imageView);

        // The listener keeps the position from bind time. After a removal, later rows would hold
        // positions one too high until they are rebound.
        holder.eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                new MaterialDialog.Builder(context)
                        .title(R.string.atencion)
                        .content(R.string.dialog_eliminar_foto)
                        .icon(view.getContext().getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                        .positiveText(R.string.si)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // remove(int) removes by index, so only the tapped entry is
                                // dropped, even when the same file appears twice.
                                imagesFiles.remove(position);
                                notifyItemRemoved(position);
                                // notifyDataSetChanged rebinds every row, giving each listener its
                                // new position. For example, after removing index 1 of 3, the old
                                // index 2 is rebound as 1, so its buttons act on the right file.
                                notifyDataSetChanged();

                            }
                        })
                        .negativeText(R.string.no)
                        .show();
            }
            });
        holder.ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // NEW_TASK lets the start succeed from a non-activity context. The file path
                    // goes in "url", with an empty "path" and the "local" flag.
                    Intent intent = new Intent(view.getContext(), FullScreenImageActivity.class);
                    intent.putExtra("url",imagesFiles.get(position).toString());
                    intent.putExtra("path","");
                    intent.putExtra("flag","local");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                }catch (Exception e){
                    // Any exception while building or starting the intent is printed, and the tap
                    // then has no effect.
                    e.printStackTrace();
                }
            }
        });

    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView eliminar;
        public ImageView ver;

        public ViewHolder(View v) {
            super(v);
            this.imageView = (ImageView) v.findViewById(R.id.image_view);
            this.eliminar = (ImageView) v.findViewById(R.id.btnElimiarFoto);
            this.ver = (ImageView) v.findViewById(R.id.btnVerImg);
        }
    }

    @Override
    public int getItemCount() {
                // The count follows the list size, so each confirmed delete lowers it by one.
                return imagesFiles.size();
    }
}
