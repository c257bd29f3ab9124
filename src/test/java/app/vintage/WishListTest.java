/*
 * Inserts a Vintage that the user has no row for, then toggles its wish-list state with
 * VintageWishlistHandler twice. Each toggle is checked both on the local UserVintage row and on
 * the server row, which is read through the server id stored in the USER_VINTAGE table.
 * awaitQueuedJobs is called after sign-in and between the two toggles, so each toggle's background
 * jobs run without earlier ones still pending.
 */
package app.vintage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.Test;

import app.database.WineDatabaseHelper;
import standin.rest.StandInTest;

/** The wish list: a wine that the user doesn't hold yet is added and wishlisted on the server; a second tap takes it off. */
public class WishListTest extends StandInTest {

    @Test
    public void wishlistsANewWineAndTakesItOffAgain() throws Exception {
        signInAsGuest();
        // Pending jobs from the sign-in are drained first, so the toggle's jobs are the only ones
        // to wait for.
        awaitQueuedJobs();
        Vintage vintage = new Vintage();
        vintage.setId(101);
        vintage.setWine_id(1);
        vintage.setYear("2015");
        WineDatabaseHelper.getVintageDao().insertOrReplace(vintage);

        // As the wine page's wish button does for a wine without a row of the user's.
        long localId = new VintageWishlistHandler(vintage, null, true).toggleWishlist();
        UserVintage mine = WineDatabaseHelper.getUserVintageDao().load(localId);
        assertEquals(CoreApplication.getCurrentUserId(), (long) mine.getUser_id());
        assertNotNull(mine.getWishlisted_at());
        // The server's row is created first and wishlisted by the next request.
        await(() -> wishlisted(localId) ? Boolean.TRUE : null);
        // Draining the queue before the second toggle keeps the creation and wishlisting jobs from
        // overlapping the removal.
        awaitQueuedJobs();

        // The second tap finds the wishlisted row and takes it off, here and on the server.
        new VintageWishlistHandler(mine).toggleWishlist();
        await(() -> WineDatabaseHelper.getUserVintageDao().load(localId).getWishlisted_at() == null ? Boolean.TRUE : null);
        // The supplier returns null while the server row is still wishlisted, so this waits for
        // the removal to arrive.
        await(() -> wishlisted(localId) ? null : Boolean.TRUE);
    }

    private static boolean wishlisted(long localId) throws Exception {
        JsonObject row = read("user_vintages/" + serverId(localId));
        // A missing row, a missing wishlisted key or a false value all count as not wishlisted.
        return row != null && row.has("wishlisted") && row.get("wishlisted").getAsBoolean();
    }

    /** Read from the table: a refresh of the DAO's cached row could undo a change that the running job has yet to write. */
    private static Long serverId(long localId) {
        // The server id stays null until the server has created the row and its id has been
        // written locally. try-with-resources closes the cursor on every path.
        try (android.database.Cursor row = WineDatabaseHelper.database.rawQuery("SELECT ID FROM USER_VINTAGE WHERE LOCAL_ID = ?", new String[]{String.valueOf(localId)})) {
            return row.moveToFirst() && !row.isNull(0) ? row.getLong(0) : null;
        }
    }
}
