/*
 * Converts user mentions between the stored form "@[type|userId|name]" and the displayed "@name",
 * and styles shown type 1 mentions as clickable, medium-font, colored text. findMentions fills two
 * lists. matchedMentions is cleared on each call and holds only that call's matches. mentions
 * grows across calls and is what applySpans, encodeMentions and setFormattedText search. Styling
 * and encoding therefore only know names that some earlier findMentions call has decoded.
 */
package app.vintage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TouchTextView;
import com.soltator.views.UserNameClickableSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.res.ResourcesCompat;
public class UserMentionManager {

    public static final Pattern MENTION_PATTERN = Pattern.compile("@\\[([0-9]+)\\|([0-9]+)\\|([^]]+)]");
    public static final String TAG = UserMentionManager.class.getSimpleName();

    /**
     * start and end are offsets of the stored form in the text it was found in. mentionText is "@"
     * plus the name, so it is always at least two characters long.
     */
    public static class Mention {
        public final int start;
        public final int end;
        public final int type;
        public final long userId;
        public final String mentionText;

        public Mention(int start, int end, int type, long userId, String mentionText) {
            this.start = start;
            this.end = end;
            this.type = type;
            this.userId = userId;
            this.mentionText = mentionText;
        }
    }

    public static UserMentionManager instance;

    /**
     * Never cleared here, so names decoded from earlier texts are still styled and encoded in
     * later ones.
     */
    public final List<Mention> mentions = new ArrayList<>(1);
    /**
     * findMentions returns this same list, so a caller's result is emptied and refilled by the
     * next call.
     */
    public final List<Mention> matchedMentions = new ArrayList<>(1);

    public interface MentionListener {
        void onStateChanged2(boolean enabled);
        void onReset();
    }

    /**
     * Lazily creates one shared instance. formatEditable and setFormattedText parse through it.
     */
    public static UserMentionManager getInstance() {
        if (instance == null) {
            instance = new UserMentionManager();
        }
        return instance;
    }

    public UserMentionManager() {
        new TreeMap<>();
    }

    /**
     * For each type 1 mention, styles every occurrence of its text, including text that merely has
     * the same spelling. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so typing at either edge does not
     * extend the style. A null editable is ignored.
     */
    public void applySpans(Editable editable) {
        if (editable != null) {
            String editableString = editable.toString();
            for (Mention mention : mentions) {
                if (mention.type == 1) {
                    int indexOfMention = 0;
                    int nextIndex = 0;
                    while (indexOfMention != -1) {
                        String mentionText = mention.mentionText;
                        indexOfMention = editableString.indexOf(mentionText, nextIndex);
                        if (indexOfMention != -1) {
                            // The search resumes after this occurrence, so the loop always moves
                            // forward and ends.
                            nextIndex = mentionText.length() + indexOfMention;
                            editable.setSpan(new UserNameClickableSpan(mention.userId), indexOfMention, nextIndex, 33);
                            editable.setSpan(new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium)), indexOfMention, nextIndex, 33);
                            editable.setSpan(new ForegroundColorSpan(CoreApplication.instance.getResources().getColor(R.color.interactive_text)), indexOfMention, nextIndex, 33);
                            editable.setSpan(new BackgroundColorSpan(CoreApplication.instance.getResources().getColor(android.R.color.white)), indexOfMention, nextIndex, 33);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every ForegroundColorSpan, CustomTypefaceSpan and UserNameClickableSpan over the
     * whole text, whatever code added them.
     */
    public void removeSpans(Editable editable) {
        int length = editable.length();
        Object[] spans = editable.getSpans(0, length, Object.class);
        for (Object span : spans) {
            if (span instanceof ForegroundColorSpan || span instanceof SpannableTextView.CustomTypefaceSpan || span instanceof UserNameClickableSpan) {
                editable.removeSpan(span);
            }
        }
    }

    /**
     * A match is skipped when its type does not parse as an int or its user id overflows a long.
     * Each kept match goes into both lists, and afterwards the growing list is re-sorted with
     * NameLengthComparator. Null or empty text returns the emptied matchedMentions.
     */
    public List<Mention> findMentions(String text) {
        this.matchedMentions.clear();
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = MENTION_PATTERN.matcher(text);
            Integer type = null;
            while (matcher.find()) {

                try {
                    type = Integer.parseInt(matcher.group(1));
                } catch (NumberFormatException unused) {
                    type = null;
                }
                Long userId = null;
                try {
                    userId = Long.parseLong(matcher.group(2));
                } catch (NumberFormatException unused2) {
                }
                if (!(type == null || userId == null)) {
                    Mention mention = new Mention(matcher.start(), matcher.end(), type, userId, "@" + matcher.group(3));

                    this.matchedMentions.add(mention);
                    this.mentions.add(mention);
                }
            }
            Collections.sort(this.mentions, NameLengthComparator.INSTANCE);
        }
        return this.matchedMentions;
    }

    // Turns every "@name" back into its "@[type|userId|name]" form
    public String encodeMentions(String text) {
        if (!TextUtils.isEmpty(text)) {
            // With a known mention of type 1, id 42 and text "@abc", "hi @abc" becomes "hi
            // @[1|42|abc]".
            for (Mention mention : this.mentions) {
                int index = 0;
                int searchFrom = 0;
                while (index != -1) {
                    String mentionText = mention.mentionText;
                    index = text.indexOf(mentionText, searchFrom);
                    if (index != -1) {
                        StringBuilder builder = AppUtils.newStringBuilder("@[");
                        builder.append(mention.type);
                        builder.append("|");
                        builder.append(mention.userId);
                        builder.append("|");
                        builder.append(mentionText.substring(1));
                        builder.append("]");
                        String encoded = builder.toString();
                        searchFrom = encoded.length() + index;
                        // replace rewrites every occurrence at once. searchFrom then skips past
                        // the inserted form, so the next search does not land in it and the loop
                        // ends once no "@name" is left.
                        text = text.replace(mentionText, encoded);
                    }
                }
            }
        }
        return text;
    }

    public void insertText(EditText editText, Integer maxInputLength, String input, boolean formatSpaces) {
        if (maxInputLength != null && editText.length() + input.length() > maxInputLength.intValue()) {
            return;
        }
        int cursor = editText.getSelectionStart();
        if (formatSpaces && cursor > 0 && !Character.isSpaceChar(editText.getText().charAt(cursor - 1))) {
            editText.getText().insert(cursor, " ");
            cursor++;
        }
        editText.getText().insert(cursor, input);
        int selectionEnd = cursor + input.length();
        char charAt = editText.getText().charAt(selectionEnd - 1);
        if (formatSpaces && !Character.isSpaceChar(charAt)) {
            editText.getText().insert(selectionEnd, " ");
            selectionEnd++;
        }
        try {
            editText.setSelection(selectionEnd);
        } catch (Exception unused) {
        }
    }

    public final void formatEditable(Editable editable) {

        String text = editable.toString();
        UserMentionManager instance = getInstance();
        List<Mention> matches = instance.findMentions(text);

        if (!matches.isEmpty()) {
            // Working from the last match backwards keeps earlier offsets valid while each
            // replacement shortens the text. For example, with matches at 0–11 and 20–31,
            // replacing 20–31 first leaves 0–11 where it was.
            Collections.reverse(matches);
            for (Mention mention : matches) {
                editable.replace(mention.start, mention.end, mention.mentionText);
            }
        }
        applySpans(editable);
    }

    public void formatEditText(EditText editText) {
        formatEditable(editText.getEditableText());
    }

    /**
     * Decodes mentions the same way on a plain string, then sets the result on the view. With
     * actsAsClickable, type 1 mentions get the same four spans as applySpans, plus a TouchTextView
     * touch listener built on the styled text. Otherwise, and when nothing matched, the view gets
     * unstyled text, which drops any spans it had.
     */
    public void setFormattedText(TextView textView, boolean actsAsClickable) {
        String text = textView.getText().toString();
        UserMentionManager instance = getInstance();
        List<Mention> matches = instance.findMentions(text);
        if (!matches.isEmpty()) {
            Collections.reverse(matches);
            for (Mention mention : matches) {
                int start = mention.start;
                text = text.substring(0, start) + mention.mentionText + text.substring(mention.end);
            }
            if (actsAsClickable) {
                SpannableString spannableString = new SpannableString(text);
                for (Mention mention : this.mentions) {
                    if (mention.type == 1) {
                        int indexOfMention = 0;
                        int nextIndex = 0;
                        while (indexOfMention != -1) {
                            String mentionText = mention.mentionText;
                            indexOfMention = text.indexOf(mentionText, nextIndex);
                            if (indexOfMention != -1) {
                                nextIndex = mentionText.length() + indexOfMention;
                                spannableString.setSpan(new UserNameClickableSpan(mention.userId), indexOfMention, nextIndex, 33);
                                Typeface typeface = ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium);
                                spannableString.setSpan(new SpannableTextView.CustomTypefaceSpan(typeface), indexOfMention, nextIndex, 33);
                                Context context = CoreApplication.instance;
                                int textColor = context.getColor(R.color.interactive_text);
                                spannableString.setSpan(new ForegroundColorSpan(textColor), indexOfMention, nextIndex, 33);
                                int backgroundColor = CoreApplication.instance.getColor(android.R.color.white);
                                spannableString.setSpan(new BackgroundColorSpan(backgroundColor), indexOfMention, nextIndex, 33);
                            }
                        }
                    }
                }
                textView.setOnTouchListener(new TouchTextView(spannableString));
                textView.setText(spannableString);
                return;
            }
            textView.setText(text);
            return;
        }
        textView.setText(text);
    }
}
