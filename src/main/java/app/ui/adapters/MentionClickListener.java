/*
 * Completes a user mention in the search service's edit text when a suggested user is clicked. The
 * "@" word being typed before the cursor is replaced by a mention token carrying the user's id and
 * alias. The text is then reformatted by UserMentionManager and the listener is reset. The popup
 * is dismissed on every click, including when the user is null or has an empty alias.
 */
package app.ui.adapters;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.vintage.HostCallback;
import app.vintage.SearchService;
import app.vintage.UserMentionManager;

import com.soltator.jsonModels.BasicUser;

import java.util.Objects;

public final class MentionClickListener implements View.OnClickListener {
    public final MentionUserAdapter host;
    public final BasicUser user;

    public MentionClickListener(MentionUserAdapter host, BasicUser user) {
        this.host = host;
        this.user = user;
    }

    public final void onClick(View view) {
        MentionUserAdapter mentionAdapter = host;
        BasicUser basicUser = user;
        SearchService searchService = ((HostCallback) mentionAdapter.listener).host;
        if (basicUser != null) {
            if (!TextUtils.isEmpty(basicUser.alias)) {
                // State is switched off before editing and back on after formatting, so the
                // replace and format calls run between the two onStateChanged2 calls.
                searchService.listener.onStateChanged2(false);
                UserMentionManager mentionManager = UserMentionManager.getInstance();
                EditText editText = searchService.editText;
                long userId = basicUser.id;
                String alias = basicUser.alias;
                Objects.requireNonNull(mentionManager);
                Editable editable = editText.getText();
                Spannable spannable = editText.getText();
                int selectionStart = editText.getSelectionStart();
                try {
                    String textBefore = spannable.subSequence(0, selectionStart).toString();
                    int atIndex = textBefore.lastIndexOf("@");
                    // Only replace when the "@" is within the last few words before the cursor
                    if (atIndex != -1) {
                        // For example, with "hi @jo" and the cursor at 6, atIndex is 3 and the
                        // slice "@jo" splits into one token, so it is replaced. An "@" followed by
                        // four or more words is left alone.
                        if (textBefore.substring(atIndex, selectionStart).split("\\s+").length <= 3) {
                            editable.replace(atIndex, selectionStart, "@[1|" + userId + "|" + alias + "]");
                        }
                    }
                } catch (Exception ignored) { }
                UserMentionManager.getInstance().formatEditable(editable);
                searchService.listener.onStateChanged2(true);
                searchService.listener.onReset();
            }
        }
        searchService.dismissPopup();
    }
}
