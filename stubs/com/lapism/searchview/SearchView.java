/*
 * Stand-in for com.lapism.searchview.SearchView (lapism SearchView), which no registry serves.
 * A search bar: a back arrow, the text field and a clear button, with a suggestion list under it.
 * The children carry the ids the app looks up (editText_input, imageView_arrow_back,
 * imageView_clear), resolved by name from the app's resources. Written from the app's callers.
 */
package com.lapism.searchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    private static int iconColor = Color.DKGRAY;
    private static int textColor = Color.BLACK;
    private static int textHighlightColor = Color.BLUE;

    private final SearchEditText editText;
    private final ImageView backArrow;
    private final ImageView clear;
    private final RecyclerView suggestions;
    private OnQueryTextListener queryTextListener;
    private OnMenuClickListener menuClickListener;
    private boolean searchOpen;
    private int version;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        backArrow = new ImageView(context);
        backArrow.setId(idFor("imageView_arrow_back"));
        editText = new SearchEditText(context);
        editText.setId(idFor("editText_input"));
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clear = new ImageView(context);
        clear.setId(idFor("imageView_clear"));
        clear.setVisibility(GONE);
        bar.addView(backArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestions = new RecyclerView(context);
        suggestions.setLayoutManager(new LinearLayoutManager(context));
        suggestions.setVisibility(GONE);
        addView(suggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backArrow.setOnClickListener(v -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClick();
            } else {
                close(true);
            }
        });
        clear.setOnClickListener(v -> setText(""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextSubmit(getQuery().toString());
                }
                return true;
            }
            return false;
        });
    }

    private int idFor(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    public static int getIconColor() {
        return iconColor;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static int getTextHighlightColor() {
        return textHighlightColor;
    }

    public SearchEditText getSearchEditText() {
        return editText;
    }

    public CharSequence getQuery() {
        return editText.getText() == null ? "" : editText.getText();
    }

    public void setQuery(CharSequence query) {
        editText.setText(query);
        if (query != null) {
            editText.setSelection(query.length());
        }
    }

    public void setText(CharSequence text) {
        setQuery(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        suggestions.setAdapter(adapter);
        suggestions.setVisibility(adapter != null && searchOpen ? VISIBLE : GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setShadow(boolean shadow) {
        setElevation(shadow ? 4f * getResources().getDisplayMetrics().density : 0f);
    }

    public void setVoice(boolean voice) {
        // No voice search in this stand-in; the field always takes typed text.
    }

    public void setVersion(int version) {
        // The version is only stored and nothing here reads it, whereas the real SearchView uses
        // it to choose between its toolbar and menu-item looks.
        this.version = version;
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /** Opens the suggestions and focuses the field with the keyboard shown. */
    public void open(boolean animate) {
        // The animate flag is ignored and the list appears at once, where the real SearchView can
        // animate opening.
        searchOpen = true;
        suggestions.setVisibility(suggestions.getAdapter() != null ? VISIBLE : GONE);
        addFocus();
    }

    /** Hides the suggestions and the keyboard. */
    public void close(boolean animate) {
        // The animate flag is ignored here too, where the real view can animate closing.
        searchOpen = false;
        suggestions.setVisibility(GONE);
        removeFocus();
    }

    public void addFocus() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public void removeFocus() {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
