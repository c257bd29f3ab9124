package com.soltator.wine_adventure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.soltator.activities.SelneNiaLibraryActivity;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import org.junit.Before;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The adventure part's screens: the library loads the user's adventures, and one opens and starts. */
public class AdventureScreensTest extends StandInTest {

    /** Android creates the manifest's providers before the application: Picasso's hands it the context. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void libraryListsTheAvailableAdventureWhichOpensAndStarts() throws Exception {
        signInAsGuest();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelneNiaLibraryActivity.class);
        SelneNiaLibraryActivity library = Robolectric.buildActivity(SelneNiaLibraryActivity.class, open).setup().get();
        View root = library.findViewById(R.id.adventure_library_recycler_view);
        View row = await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            return firstCard(root);
        });
        row.performClick();

        Intent adventure = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelneNiaActivity.class.getName(), adventure.getComponent().getClassName());
        SelneNiaActivity screen = Robolectric.buildActivity(SelneNiaActivity.class, adventure).setup().get();
        assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
        assertEquals("Around Burgundy", screen.headerName.getText().toString());
        assertEquals("Taste your way through the Côte d'Or.", screen.introMessage.getText().toString());

        // Starting it sends the new progress, which the API keeps.
        screen.continueButton.performClick();
        String progress = await(() -> read("adventures/7/progress"));
        assertEquals(true, progress.contains("\"started\""));
    }

    /** The first adventure card of the library's lists. */
    private static View firstCard(View view) {
        if (view.getParent() instanceof View && ((View) view.getParent()).getId() == R.id.adventures_recycler_view) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstCard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String read(String path) {
        try (Scanner in = new Scanner(new URL(api.baseUrl() + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (Exception notYet) {
            return null;
        }
    }
}
