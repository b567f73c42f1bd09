// Replacement for com.miguelcatalan.materialsearchview.MaterialSearchView (materialsearchview, not
// served here). Behaviour: a FrameLayout holding a hidden search bar (an EditText over a list of
// suggestions). setMenuItem makes the item open it; showSearch/closeSearch/isSearchOpen open, close
// and report it, telling the SearchViewListener; each text change goes to onQueryTextChange, and
// the keyboard's search action (or setQuery(q, true)) submits the trimmed, non-empty text to
// onQueryTextSubmit. Suggestions containing the typed text are listed while open; tapping one sets
// it as the query (submitting it if setSubmitOnClick(true)). Closing clears the text. Voice search
// and ellipsize are only kept.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialSearchView extends FrameLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final LinearLayout searchLayout;
    private final EditText editText;
    private final ListView suggestionsView;
    private final ArrayAdapter<String> suggestionsAdapter;
    private String[] suggestions = new String[0];
    private boolean searchOpen;
    private boolean submitOnClick;
    private boolean voiceSearch;
    private boolean ellipsize;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchLayout = new LinearLayout(context);
        searchLayout.setOrientation(LinearLayout.VERTICAL);
        searchLayout.setBackgroundColor(Color.WHITE);
        searchLayout.setVisibility(View.GONE);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint(android.R.string.search_go);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            submitQuery();
            return true;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
                refreshSuggestions();
            }

            @Override public void afterTextChanged(Editable s) {}
        });

        suggestionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        suggestionsView = new ListView(context);
        suggestionsView.setAdapter(suggestionsAdapter);
        suggestionsView.setVisibility(View.GONE);
        suggestionsView.setOnItemClickListener((parent, view, position, id) ->
                setQuery(suggestionsAdapter.getItem(position), submitOnClick));

        searchLayout.addView(editText, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchLayout.addView(suggestionsView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(searchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            showSearch();
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setSuggestions(String[] values) {
        suggestions = values == null ? new String[0] : values.clone();
        refreshSuggestions();
    }

    /**
     * Only stored here; in the library, enabling voice search shows a microphone button that
     * starts speech input when a recognizer is available.
     */
    public void setVoiceSearch(boolean enabled) { voiceSearch = enabled; }

    /**
     * Only stored here; the library uses it to cut long suggestions to one line with an ellipsis.
     */
    public void setEllipsize(boolean value) { ellipsize = value; }

    public void setSubmitOnClick(boolean value) { submitOnClick = value; }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch() {
        if (searchOpen) return;
        searchOpen = true;
        // The bar appears at once here, whereas the library's showSearch() animates it in by
        // default.
        searchLayout.setVisibility(View.VISIBLE);
        editText.requestFocus();
        refreshSuggestions();
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!searchOpen) return;
        editText.setText("");
        searchOpen = false;
        refreshSuggestions();
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        searchLayout.setVisibility(View.GONE);
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
    }

    /** Puts the query in the search field (a text change) and, if submit, submits it. */
    public void setQuery(CharSequence query, boolean submit) {
        editText.setText(query);
        if (query != null) editText.setSelection(editText.length());
        if (submit) submitQuery();
    }

    private void submitQuery() {
        String query = editText.getText().toString().trim();
        if (!query.isEmpty() && queryTextListener != null) queryTextListener.onQueryTextSubmit(query);
    }

    private void refreshSuggestions() {
        String typed = editText.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<String> shown = new ArrayList<>();
        for (String s : suggestions) {
            if (s != null && s.toLowerCase(Locale.ROOT).contains(typed)) shown.add(s);
        }
        suggestionsAdapter.clear();
        suggestionsAdapter.addAll(shown);
        suggestionsView.setVisibility(searchOpen && !shown.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
