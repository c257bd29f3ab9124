/*
 * Lists the device's external-storage images on an AsyncTask background thread, newest first by
 * date taken. Each MediaStore row becomes an Img holding its content Uri, its file path and a
 * month-and-year label. Results are appended to the public images list, which doInBackground also
 * returns; a null cursor returns that list as it stood.
 */
package app.vintage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.util.AppUtils;

import com.soltator.models.Img;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class GalleryImageLoader extends AsyncTask<Void, Void, ArrayList<Img>> {

    public static String[] COLUMNS = new String[]{
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
    };
    public static Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static String SORT_ORDER = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";

    public Context context;
    public ArrayList<Img> images = new ArrayList<>();

    public GalleryImageLoader(Context context){
        this.context = context;
    }

    @Override
    public ArrayList<Img> doInBackground(Void... params) {

        final Cursor cursor = context.getContentResolver().query(IMAGE_URI, COLUMNS, null, null, SORT_ORDER);

        if (cursor != null) {
            // Locale.ENGLISH gives English full month names and a four-digit year whatever the
            // device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);

            while (cursor.moveToNext()) {
                // The content Uri is the external images Uri with the row's _ID appended as a path
                // segment.
                final Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AppUtils.newBuilderWith("").append(cursor.getInt(idIndex)).toString());
                Calendar cal = Calendar.getInstance();
                // DATE_TAKEN holds milliseconds since the epoch, which is what setTimeInMillis
                // expects.
                cal.setTimeInMillis(cursor.getLong(dateTakenIndex));
                Img mediaItem = new Img("", uri.toString(), cursor.getString(dataIndex), sdf.format(cal.getTime()));
                images.add(mediaItem);
            }
            cursor.close();
        }

        return images;
    }
}
