/*
 * Builds a TopListAdapter with empty data and maps on a bare FragmentActivity, then fires
 * VcBannerClickListener directly instead of through a list row. The landing activity is built from
 * the intent the click started. The test checks that it resumes, shows its description first in
 * the content view, and that the click set the visited preference.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.soltator.CoreApplication;
import com.soltator.vclandingpage.VCLandingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The lists' own screens: the wine club banner's landing page. */
public class ListsScreensTest extends StandInTest {

    @Test
    public void theBannerOpensTheLandingPageAndMarksItVisited() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopListAdapter adapter = new TopListAdapter(new ArrayList<>(), host, null, null, new HashMap<>(), new HashMap<>());
        // The clicked view is passed as null, so the test holds only while the listener works from
        // the adapter and the holder alone.
        new VcBannerClickListener(adapter, new TopListAdapter.TopListViewHolder(new View(host))).onClick(null);

        Intent started = shadowOf(host).getNextStartedActivity();
        VCLandingActivity landing = Robolectric.buildActivity(VCLandingActivity.class, started).setup().get();
        assertEquals(Lifecycle.State.RESUMED, landing.getLifecycle().getCurrentState());
        TextView description = (TextView) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(landing.getString(R.string.vc_card_description), description.getText().toString());
        // The default is false, so a preference that was never written fails the check.
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("pref_vc_landing_visited", false));
    }
}
