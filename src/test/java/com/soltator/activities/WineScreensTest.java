/*
 * Opens the reviews-by-taste screen as a taste on the wine page would: with a wine id and a
 * serializable Flavor that carries one group and one keyword. The test then checks both the list
 * of reviews that mention the taste and the header built from the flavor itself.
 */
package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.rest.StandInTest;

/** The screens that the wine page opens: the reviews that mention a taste. */
public class WineScreensTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // Picasso's provider has to be set up before the screen loads reviewers' images, and a
        // guest session has to exist before any REST request.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
    }

    @Test
    public void reviewsByTasteShowsTheReviewsThatMentionTheTaste() throws Exception {
        // As a taste of the wine page opens it (OpenTasteReviewsListener): the wine and the taste's group and keywords.
        FlavorKeyword blackberry = new FlavorKeyword();
        // The keyword's count of 3 reappears in the header both as the number of mentions and as
        // the keyword's own count. Its lower-case name is shown capitalised, as "Blackberry".
        blackberry.name = "blackberry";
        blackberry.id = 11;
        blackberry.count = 3;
        Flavor flavor = new Flavor();
        flavor.group = FlavorGroup.BLACK_FRUIT;
        flavor.primary_keywords = Collections.singletonList(blackberry);
        // putExtra takes the Flavor only as a Serializable or Parcelable, so the screen receives
        // its own copy of the flavor from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewsByTasteActivity.class)
                .putExtra("wine_id", 93L).putExtra("selected_flavor", flavor);
        ReviewsByTasteActivity screen = Robolectric.buildActivity(ReviewsByTasteActivity.class, intent).setup().get();

        // await hands back the list's text once the expected review note appears, so the later
        // asserts read the same snapshot.
        String shown = await(() -> {
            String texts = texts(screen.reviewsRecyclerView);
            return texts.contains("Ripe blackberry and plum, soft tannins.|") ? texts : null;
        });
        assertTrue(shown, shown.contains("Reviews with Black fruit mentions|") && shown.contains("Dana Taster|"));
        String header = texts(screen.getWindow().getDecorView());
        // Worked example: the group BLACK_FRUIT with a count of 3 gives "3 mentions of Black fruit
        // notes", then the count "3", then an empty text, then "Blackberry", each one ended by
        // "|".
        assertTrue(header, header.contains("3 mentions of Black fruit notes|3||Blackberry|"));
    }
}
