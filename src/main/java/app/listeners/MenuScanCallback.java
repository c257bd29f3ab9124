/*
 * Turns the server's answer to a wine-list scan into ordered match objects and hands them to the
 * scanning screen. The response maps each recognised line index to a vintage. Each rectangle and
 * its text line are paired by index with that entry, given corner points scaled to the bitmap's
 * size, sorted, and passed to openResults. Every failure path calls openResults with null instead.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuScanCallback implements Callback<Map<Integer, VintageBackend>>
{
    public final ScanningWineListImageActivity activity;
    /**
     * rects and texts are read with the same index, so texts must hold at least as many entries as
     * rects.
     */
    public final List<Rect> rects;
    public final List<String> texts;
    public final Bitmap bitmap;

    public MenuScanCallback(ScanningWineListImageActivity activity, List<Rect> rects, List<String> texts, Bitmap bitmap)
    {
        this.activity = activity;
        this.rects = rects;
        this.texts = texts;
        this.bitmap = bitmap;
    }

    /**
     * Dividing by the bitmap height scales pixel rows into fractions; y = 300 on a 1200-pixel-high
     * bitmap gives 0.25.
     */
    public final Float normalizeY(int input)
    {
        return (float)input / (float)bitmap.getHeight();
    }

    /**
     * x = 200 on an 800-pixel-wide bitmap gives 0.25.
     */
    public final Float normalizeX(int input)
    {
        return (float)input / (float)bitmap.getWidth();
    }

    @Override
    public void onFailure(Call<Map<Integer, VintageBackend>> call, Throwable t)
    {
        activity.openResults(null);
    }

    @Override
    public void onResponse(Call<Map<Integer, VintageBackend>> call, Response<Map<Integer, VintageBackend>> response)
    {

        if(response.isSuccessful())
        {
            response.toString();
            Map<Integer, VintageBackend> vintageBackends = response.body();
            if(vintageBackends != null)
            {
                ArrayList<MenuScanMatch<VintageBackend>> list = new ArrayList<>();
                for(int i = 0; i < rects.size(); i++)
                {
                    MenuScanMatch<VintageBackend> match = new MenuScanMatch<>();
                    Rect rect = rects.get(i);
                    // The map is keyed by line index, and i is boxed to Integer for the lookup. A
                    // line with no entry still becomes a match, but without an id or vintage.
                    VintageBackend vintageBackend = vintageBackends.get(i);
                    if(vintageBackend != null)
                    {
                        match.setId((int) vintageBackend.getId());
                        match.setVintage(vintageBackend);
                    }

                    // The four corners are listed clockwise from top-left, each as an [x, y] pair
                    // of fractions in the range 0 to 1 for points inside the bitmap.
                    ArrayList<Float> topLeft = new ArrayList<>(Arrays.asList(normalizeX(rect.left), normalizeY(rect.top)));
                    ArrayList<Float> topRight = new ArrayList<>(Arrays.asList(normalizeX(rect.right), normalizeY(rect.top)));
                    ArrayList<Float> bottomRight = new ArrayList<>(Arrays.asList(normalizeX(rect.right), normalizeY(rect.bottom)));
                    ArrayList<Float> bottomLeft = new ArrayList<>(Arrays.asList(normalizeX(rect.left), normalizeY(rect.bottom)));
                    ArrayList<ArrayList<Float>> boundingArea = new ArrayList<>(Arrays.asList(topLeft, topRight, bottomRight, bottomLeft));
                    match.setBoundingArea(boundingArea);

                    match.setRect(rect);
                    // The match keeps its original line index, so the line stays known after the
                    // list is sorted.
                    match.setLine(i);
                    match.setText(texts.get(i));
                    list.add(match);
                }

                // The comparator used here sets the order in which results appear on the next
                // screen.
                Collections.sort(list, MenuScanMatchComparator.instance);
                activity.openResults(list);
            }
            else
            {
                activity.openResults(null);
            }
        }
        else
        {
            activity.openResults(null);
        }
    }
}
