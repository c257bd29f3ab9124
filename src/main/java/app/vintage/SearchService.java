/*
 * Suggests users to mention while the user types in an EditText. On each text change it takes the
 * text from the last @ up to the cursor. If that text is not already a finished mention, it sends
 * it as a search over a websocket client created on first use. The popup is closed at the end of
 * every onTextChanged call, so any suggestions shown afterwards come from the asynchronous search
 * replies.
 */
package app.vintage;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;

import app.api.ApiClient;
import app.api.WebSocketSearchService;
import app.ui.adapters.MentionUserAdapter;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.views.UserNameClickableSpan;

import java.util.List;

public class SearchService {
    public static final String TAG = "x3";
    /**
     * Main-looper handler shared by all instances; it carries the delayed follow-up search.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public final EditText editText;
    public final UserMentionManager.MentionListener listener;
    /**
     * Null when the four-argument constructor is used; passed to the search client factory.
     */
    public final List<Long> excludedIds;
    public final AppCompatActivity activity;
    public final View anchorView;
    public int cursorIndex;
    public MentionUserAdapter adapter;
    public ListPopupWindow popup;
    public int popupWidth;
    public boolean ignoreLineOffset;
    public WebSocketSearchService searchClient;
    /**
     * Set after the first search is sent and never cleared in this class, so the delayed follow-up
     * is scheduled only once per instance.
     */
    public boolean requestSent = false;
    public boolean active;

    public SearchService(AppCompatActivity activity, View anchorView, EditText editText, UserMentionManager.MentionListener listener, List<Long> excludedIds) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.editText = editText;
        this.listener = listener;
        this.excludedIds = excludedIds;
    }

    public SearchService(AppCompatActivity activity, View anchorView, EditText editText, UserMentionManager.MentionListener listener) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.editText = editText;
        this.listener = listener;
        this.excludedIds = null;
    }


    public void onTextChanged() {
        String lastWord;
        Spannable spannable = this.editText.getText();
        int selectionStart = this.editText.getSelectionStart();
        try {
            // Only text before the cursor is considered, so a mention typed in the middle of the
            // text still works.
            String fullContent = spannable.subSequence(0, selectionStart).toString();
            // Example: for the text "hi @jo" with the cursor at the end, mentionIndex is 3 and
            // lastWord is "@jo".
            int mentionIndex = fullContent.lastIndexOf("@");
            if (mentionIndex != -1) {
                UserNameClickableSpan[] set = null;
                try {
                    set = spannable.getSpans(mentionIndex, selectionStart, UserNameClickableSpan.class);
                } catch (Exception e) {
                }
                // A UserNameClickableSpan in this range means the @ already belongs to a completed
                // mention, so no search is made. A failed span lookup is treated as no span.
                if (set == null || set.length == 0) {
                    lastWord = fullContent.substring(mentionIndex, selectionStart);
                    // Searches only when the fragment does not match MENTION_PATTERN and has at
                    // most three whitespace-separated parts. For example, "@ann lee" (two parts)
                    // is searched, while "@a b c d" (four parts) is not.
                    if (!lastWord.matches(UserMentionManager.MENTION_PATTERN.pattern()) && lastWord.split("\\s+").length <= 3) {
                        WebSocketSearchRequest searchRequest = new WebSocketSearchRequest();
                        searchRequest.id = "1";
                        WebSocketSearchRequestPayload payload = new WebSocketSearchRequestPayload();
                        searchRequest.payload = payload;
                        payload.search = lastWord;
                        // Asks for the first 10 matches.
                        payload.limit = 10;
                        payload.offset = 0;
                        // The first search also schedules WebSocketSearchTask one second later
                        // with the same request. Later searches are only sent immediately.
                        if (!this.requestSent) {
                            getSearchClient().searchWines(searchRequest);
                            this.requestSent = true;
                            handler.postDelayed(new WebSocketSearchTask(this, searchRequest), 1000);
                        } else {
                            getSearchClient().searchWines(searchRequest);
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
        // Runs even when the search step threw, because those exceptions are swallowed above.
        dismissPopup();
    }

    public final WebSocketSearchService getSearchClient() {
        // Creates the client on first use, starting a RefreshTask on a new thread each time it
        // does so; later calls reuse the same client.
        if (this.searchClient == null) {
            this.searchClient = ApiClient.getInstance().createSearchService(this.excludedIds);
            new Thread(new RefreshTask(this)).start();
        }
        return this.searchClient;
    }

    public void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
            // Clearing the anchor after dismissing drops the popup's reference to the anchor view.
            this.popup.setAnchorView(null);
        }
    }
}
