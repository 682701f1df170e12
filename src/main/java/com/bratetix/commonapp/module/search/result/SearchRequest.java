package com.bratetix.commonapp.module.search.result;

import android.os.Bundle;

import com.bratetix.commonapp.module.renmai.RenMaiTypeAFragment;
import com.bratetix.commonapp.module.renmai.event.SearchWordEvent;

/**
 * The people found for a keyword. The keyword may be set before the fragment is shown; a later
 * keyword searches again.
 */
public class SearchRequest extends RenMaiTypeAFragment {
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (isAdded()) {
            search();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The keyword is set first, so the first page already asks for it.
        search();
        super.initData(savedInstanceState);
    }

    private void search() {
        SearchWordEvent event = new SearchWordEvent();
        event.keyWord = keyword;
        onSearchWordEvent(event);
    }
}
