/*
 * Starts two screens by their class-name strings, as the app starts them, with the test API
 * serving feed items and another user's style reviews. The rating helper builds one feed
 * activity's JSON from a single id and offsets every nested id from it, so two items never share
 * an object, vintage, wine or review id. Each test stores its JSON and opens the screen. It then
 * waits for the adapter to reach the expected count, lays out the recycler view and checks the
 * joined row texts.
 */
package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.rest.StandInTest;

/** The screens that the app starts by their class names: a feed group's activities and another user's wines of a style. */
public class ScreensOpenedByNameTest extends StandInTest {

    /**
     * Nested ids are offset from id: object +1000, vintage +2000, wine +3000, review +4000. For
     * 601 the review is 4601, and for 602 it is 4602.
     */
    private static String rating(long id, long userId, String alias, String wine, String note) {
        return "{\"id\": " + id + ", \"verb\": \"reviewed\", \"object_type\": \"user-vintage\", \"subject_id\": " + userId + ", \"object_id\": " + (id + 1000)
                + ", \"subject\": {\"id\": " + userId + ", \"alias\": \"" + alias + "\", \"visibility\": \"all\", \"is_featured\": false}"
                + ", \"object\": {\"id\": " + (id + 1000) + ", \"image\": {\"variations\": {}}, \"vintage\": {\"id\": " + (id + 2000) + ", \"name\": \"" + wine + "\", \"year\": \"2015\", \"image\": {\"variations\": {}}"
                + ", \"wine\": {\"id\": " + (id + 3000) + ", \"name\": \"" + wine + "\", \"type_id\": 1}}, \"review\": {\"id\": " + (id + 4000) + ", \"rating\": 4.5, \"note\": \"" + note + "\"}}"
                + ", \"occurred_at\": \"2026-12-01T10:00:00Z\", \"statistics\": {\"likes_count\": 0, \"comments_count\": 0}}";
    }

    @Test
    public void aGroupOfActivitiesShowsEachOfItsItems() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // Each item is stored under activities/ and its own id, matching the ids put in the intent
        // below.
        store("activities/601", rating(601, 9001, "Ann Lee", "Reserva Tinto", "Ripe cherry"));
        store("activities/602", rating(602, 9001, "Ann Lee", "Gran Blanco", "Crisp and citrusy"));
        // As a grouped feed row (GroupedActivitiesClickListener) opens it: the story's id, then its items'.
        Intent intent = new Intent();
        // The class is named by a string, so a renamed activity would fail to start here just as
        // it would in the app.
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.ActivitiesActivity");
        // The ids 601 and 602 go in as an ArrayList, each matching a stored item.
        intent.putExtra("activity_item_ids", new ArrayList<>(List.of(601L, 602L)));
        ActivitiesActivity screen = Robolectric.buildActivity(ActivitiesActivity.class, intent).setup().get();
        // The count that ends the wait equals the number of ids given.
        await(() -> screen.adapter.getItemCount() == 2 ? true : null);
        android.view.View list = screen.findViewById(soltator.web.app.R.id.recycler_view);
        layout(1920, list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Ripe cherry") && shown.contains("Crisp and citrusy"));
    }

    @Test
    public void anotherUsersStyleListsTheirRatedWinesOfThatStyle() throws Exception {
        signInAsGuest();
        // Only style 12 is asked for below. The review stored under style 13 must stay out, so a
        // count of one shows that the style filter is applied.
        store("users/9001/wine_styles/12/vintages/reviews/1", "{\"id\": 1, \"rating\": 4.0, \"note\": \"Velvety\", \"vintage\": {\"id\": 101, \"name\": \"Reserva Tinto 2015\", \"year\": \"2015\"}}");
        store("users/9001/wine_styles/13/vintages/reviews/2", "{\"id\": 2, \"rating\": 3.0, \"note\": \"Not this style\", \"vintage\": {\"id\": 102, \"name\": \"Other 2016\", \"year\": \"2016\"}}");
        // As the taste profile's style row of another user (TasteProfileAdapter, OpenItemClickListener) opens it.
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.AllUserWineStyleVintagesActivity");
        // userId 9001 is the user whose paths hold the reviews, and object_id and style_id both
        // name style 12.
        intent.putExtra("userId", 9001L).putExtra("object_id", 12L).putExtra("style_id", 12L);
        AllUserWineStyleVintagesActivity screen = Robolectric.buildActivity(AllUserWineStyleVintagesActivity.class, intent).setup().get();
        // Waits for exactly one row, the style-12 review.
        await(() -> screen.adapter.getItemCount() == 1 ? true : null);
        android.view.View list = screen.findViewById(soltator.web.app.R.id.recycler_view);
        layout(1920, list);
        // Each row contributes its name, rating and note in order, each followed by "|".
        assertTrue(texts(list), texts(list).contains("Reserva Tinto 2015|4.0|Velvety|"));
    }
}
