/*
 * Stand-in for com.yalantis.ucrop.UCropFragment (uCrop), which no registry serves. Shows the
 * source image; cropAndSaveImage() cuts the largest centred area of the requested aspect ratio
 * and writes it as JPEG to the destination file. Written from the app's callers.
 */
package com.yalantis.ucrop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {
    private static final String TAG = "UCropFragment";

    public static UCropFragment newInstance(Bundle options) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // uCrop shows a crop view the user can pan and zoom; this stub shows a plain ImageView.
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bitmap source = loadSource();
        if (source != null) {
            imageView.setImageBitmap(source);
        }
        return imageView;
    }

    private Bitmap loadSource() {
        Uri source = getArguments() == null ? null : (Uri) getArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        if (source == null || getContext() == null) {
            return null;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(source)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Cannot read " + source, e);
            return null;
        }
    }

    /** Crops the source to the aspect ratio and saves it to the destination; false on failure. */
    public boolean cropAndSaveImage() {
        // uCrop's cropAndSaveImage returns nothing and reports later through its fragment
        // callback; this stub works on the calling thread and returns the outcome.
        Bitmap source = loadSource();
        Uri destination = getArguments() == null ? null : (Uri) getArguments().getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (source == null || destination == null) {
            return false;
        }
        float ratioX = getArguments().getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = getArguments().getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        try (OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath())
                : getContext().getContentResolver().openOutputStream(destination)) {
            return out != null && cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + destination, e);
            return false;
        }
    }
}
