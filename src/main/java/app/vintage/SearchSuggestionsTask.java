/*
 * Applies a user-search response to the mention popup of the SearchService reached through the
 * handler's owner. When at least one user is returned, it creates the ListPopupWindow and its
 * width on first use and positions the popup at the cursor line of the edit text. It sizes the
 * popup to at most three 50dp rows and installs a new MentionUserAdapter. A missing or empty
 * result dismisses the popup instead. It changes views, so it has to run on the main thread.
 */
package app.vintage;

import android.content.res.Resources;
import android.text.Layout;
import android.view.WindowManager;

import androidx.appcompat.widget.ListPopupWindow;

import app.ui.adapters.MentionUserAdapter;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.views.R;
import com.soltator.views.Util;

import java.util.List;

public final class SearchSuggestionsTask implements Runnable {
    public final SearchObserver handler;
    public final WebSocketSearchResponse response;

    public SearchSuggestionsTask(SearchObserver handler, WebSocketSearchResponse response) {
        super();
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        SearchObserver handler = this.handler;
        WebSocketSearchResponse response = this.response;
        boolean noUsers;
        // A null response, payload or user list counts the same as an empty list.
        if (response != null && response.payload != null && response.payload.users != null && !response.payload.users.isEmpty()) {
            noUsers = false;
        } else {
            noUsers = true;
        }

        if (!noUsers) {
            SearchService helper = handler.owner;
            List<BasicUser> users = this.response.payload.users;
            if (helper.popup == null) {
                helper.popup = new ListPopupWindow(helper.activity);

                try {
                    // The width comes from a dimension resource, falling back to the full screen
                    // width if that resource is missing; it is computed only once, when the popup
                    // is created.
                    helper.popupWidth = (int) helper.activity.getResources().getDimension(R.dimen.scrollview_width);
                } catch (Resources.NotFoundException e) {
                    helper.popupWidth = helper.activity.getResources().getDisplayMetrics().widthPixels;
                }
            }

            if (users != null) {
                int selectionStart = helper.editText.getSelectionStart();
                Layout layout = helper.editText.getLayout();
                // Until the edit text has a layout, nothing is shown and the adapter is not
                // replaced.
                if (layout != null) {
                    int line = layout.getLineForOffset(selectionStart);
                    int lineBaseline = layout.getLineBaseline(line);
                    int lineAscent = layout.getLineAscent(line);
                    // A visible popup is only re-shown when its height crosses the three-row limit.
                    boolean showPopup;
                    if (helper.popup.isShowing()) {
                        // Compares the previous adapter's row count with the new one. Example:
                        // going from 2 shown rows to 4 users re-shows the popup so it grows to
                        // three rows, while going from 5 users to 4 keeps it as is.
                        if (helper.adapter != null && helper.adapter.getCount() < 3 && users.size() >= 3 || helper.adapter != null && helper.adapter.getCount() >= 3 && users.size() < 3) {
                            showPopup = true;
                        } else {
                            showPopup = false;
                        }
                    } else {
                        showPopup = true;
                    }

                    if (showPopup) {
                        ListPopupWindow popup = helper.popup;
                        popup.setAnchorView(helper.anchorView);
                        // Layout ascent is negative, so ascent plus baseline gives the top of the
                        // cursor's line; with ignoreLineOffset the popup sits at the anchor with
                        // no offset.
                        popup.setVerticalOffset(!helper.ignoreLineOffset ? lineAscent + lineBaseline : 0);
                        // The popup is made 30dp narrower than the stored width.
                        helper.popup.setWidth(helper.popupWidth - Util.dpToPx(helper.activity, 30.0F));
                        // One 50dp row per user, capped at three rows. Example: 2 users give
                        // 100dp, and 7 users give 150dp.
                        int height = Util.dpToPx(helper.activity, (float) (50 * Math.min(Math.min(users.size(), 3), 3)));
                        helper.popup.setHeight(height);
                        try {
                            helper.popup.show();
                        } catch (WindowManager.BadTokenException e) {
                            // The window is no longer attached; nothing to show.
                        }
                    }

                    // The adapter is rebuilt for every non-empty response, even when the popup was
                    // not re-shown. It is assigned after the check above, which relies on the
                    // previous adapter's count.
                    helper.adapter = new MentionUserAdapter(helper.activity, new HostCallback(helper), users);
                    helper.popup.setAdapter(helper.adapter);
                }
            }
        } else {
            // An empty result closes any open popup through the owner.
            handler.owner.dismissPopup();
        }
    }
}
