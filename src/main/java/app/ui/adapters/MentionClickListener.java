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

/**
 * Inserts a mention token for the tapped user in place of the "@" text the user is typing before
 * the cursor.
 */
public final class MentionClickListener implements View.OnClickListener {
    public final MentionUserAdapter host;
    public final BasicUser user;

    public MentionClickListener(MentionUserAdapter mentionuseradapter, BasicUser basicuser) {
        host = mentionuseradapter;
        user = basicuser;
    }

    public final void onClick(View view) {
        MentionUserAdapter mentionuseradapter = host;
        BasicUser basicuser = user;
        SearchService searchService = ((HostCallback) mentionuseradapter.listener).host;
        // With a null user or an empty alias nothing is inserted, but the editor is still switched
        // back.
        if (basicuser != null) {
            if (!TextUtils.isEmpty(basicuser.alias)) {
                // Host is told false before the edit and true after it, bracketing the text
                // change; keep that order.
                searchService.listener.onStateChanged2(false);
                UserMentionManager usermentionmanager = UserMentionManager.getInstance();
                EditText edittext = searchService.editText;
                long userId = basicuser.id;
                String alias = basicuser.alias;
                Objects.requireNonNull(usermentionmanager);
                Editable editable = edittext.getText();
                Spannable spannable = edittext.getText();
                int selectionStart = edittext.getSelectionStart();
                try {
                    // Only text before the cursor is searched, so an "@" after the cursor is
                    // ignored.
                    String textBefore = spannable.subSequence(0, selectionStart).toString();
                    int atindex = textBefore.lastIndexOf("@");
                    // Only replace when the "@" is within the last few words before the cursor
                    if (atindex != -1) {
                        // Example: "hi @jo smi|" gives "@jo smi", two words, so it is replaced;
                        // "@a b c d" has four and is left alone.
                        if (textBefore.substring(atindex, selectionStart).split("\\s+").length <= 3) {
                            // Token form is "@[1|id|alias]", e.g. "@[1|42|anna]", which
                            // formatEditable then styles.
                            editable.replace(atindex, selectionStart, "@[1|" + userId + "|" + alias + "]");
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
