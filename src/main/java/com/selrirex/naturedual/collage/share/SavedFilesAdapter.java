/*
 * Shows a list of saved image files, given as path strings, with one full-width row per file. Each
 * row has a Glide thumbnail plus delete and share buttons. Tapping the image opens
 * ViewSavedImageActivity with the path. Delete asks for confirmation, then removes the file and
 * its list entry and refreshes the rows. Share asks for confirmation, then has the media scanner
 * resolve the path to a Uri before offering a send chooser. Every row reads one static path list,
 * so all instances see the list given by the most recent constructor call.
 */
package com.selrirex.naturedual.collage.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selrirex.naturedual.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class SavedFilesAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Static, so it is shared by every instance; each constructor call replaces it with the
     * caller's list.
     */
    public static ArrayList<String> imagegallary = new ArrayList<>();
    private static LayoutInflater inflater;

    public SavedFilesAdapter(Activity activity, ArrayList<String> imageGallary) {
        this.activity = activity;
        // Keeps the caller's list reference rather than a copy, so removals made by delete also
        // show in the caller's list.
        imagegallary = imageGallary;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imagegallary.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the path; code that needs the path reads imagegallary
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        // A row is inflated only when no recycled view is passed in; the holder is stored as the
        // tag so a recycled row skips the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.saved_file_item, parent, false);
            holder = new ViewHolder();

            // Row width is the full screen width in pixels; height follows the content.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            view.setLayoutParams(params);
            view.setPadding(8, 8, 8, 8);

            holder.imageView = view.findViewById(R.id.Iv_details_img);
            holder.imgDelete = view.findViewById(R.id.Iv_deledt_img_list);
            holder.imgShare = view.findViewById(R.id.Iv_share_img_list);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Listeners are set again on every call, because a recycled row must act on its new
        // position rather than the one it was first built for.
        holder.imageView.setOnClickListener(v -> {
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Intent intent = new Intent(activity, ViewSavedImageActivity.class);
                // The path is passed under the key imagePath; an index no longer in the list is
                // caught, and the tap then does nothing.
                intent.putExtra("imagePath", imagegallary.get(position));
                activity.startActivity(intent);
            } catch (IndexOutOfBoundsException e) {
            }
        });
        holder.imgDelete.setOnClickListener(v -> {
            class DeleteConfirmListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        // position was captured when the row was bound. The file is deleted from
                        // disk first, then its entry is removed, and notifyDataSetChanged rebinds
                        // the rows so later items pick up their shifted positions.
                        File file = new File(imagegallary.get(position));
                        if (file.exists()) {
                            file.delete();
                        }
                        imagegallary.remove(position);
                        notifyDataSetChanged();
                        // The empty-list toast shows only once the last path has been removed.
                        if (imagegallary.size() == 0) {
                            Toast.makeText(activity, "No Images Found.", Toast.LENGTH_LONG).show();
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }

            class DeleteCancelListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // NO only closes the dialog, leaving both the file and the list unchanged.
                    dialogInterface.cancel();
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);//Creating dialog box
            builder.setTitle("Confirm Delete?");
            builder.setMessage("Are you sure you want delete this?");
            builder.setIcon(R.drawable.ic_basket_creation);
            builder.setPositiveButton("YES", new DeleteConfirmListener());
            builder.setNegativeButton("NO", new DeleteCancelListener());
            builder.show();
        });

        holder.imgShare.setOnClickListener(v -> {
            class ShareConfirmListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        String shareBody =
                                "NPFE Created By : " +
                                        Uri.parse("https://play.google.com/store/apps/details?id=" +
                                                activity.getPackageName());
                        // The share text is a fixed label followed by a store page address built
                        // from this package name; the file shared is the one at the captured
                        // position.
                        shareImage(shareBody, imagegallary.get(position));
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }

            class ShareCancelListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }

            // This dialog uses the framework AlertDialog, unlike delete's AppCompat one; its NO
            // listener does nothing beyond the dialog closing.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle("Share Image");
            builder.setMessage("Do you want to Share Creation?");
            builder.setIcon(R.drawable.ic_share);
            builder.setPositiveButton("YES", new ShareConfirmListener());
            builder.setNegativeButton("NO", new ShareCancelListener());
            builder.show();
        });

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon)
                .fitCenter();
        // Glide loads the path asynchronously into the row image, shows the app icon until the
        // load finishes, and scales with fitCenter.
        Glide.with(activity)
                .load(imagegallary.get(position))
                .apply(options)
                .into(holder.imageView);

        System.gc();
        return view;
    }

    /**
     * The file is scanned first, and the chooser starts only from onScanCompleted, which receives
     * the Uri that becomes the stream extra.
     */
    public void shareImage(String subText, String picURI) {

        MediaScannerConnection.scanFile(activity, new String[]{picURI}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);

                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, subText);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        activity.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
                    }
                });
    }

    /**
     * Caches one row's three image views and lives in that row's tag.
     */
    static class ViewHolder {
        ImageView imageView;
        ImageView imgShare;
        ImageView imgDelete;
    }
}
