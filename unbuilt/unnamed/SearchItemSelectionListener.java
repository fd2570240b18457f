/*
 * Forwards each item selection from an AdapterView to the search view's h method with the selected
 * position, and ignores the nothing-selected event.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class SearchItemSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SearchView searchView;

    public SearchItemSelectionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int index, long id) {
        searchView.h(index);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
}
