package com.bratetix.commonapp.module.search.result;

import android.os.Bundle;

import com.bratetix.commonapp.module.renmai.RenMaiRepository;
import com.bratetix.commonapp.module.renmai.RenMaiTypeAFragment;
import com.bratetix.commonapp.module.renmai.event.SearchWordEvent;

/**
 * The people found for a keyword, of every kind (the contacts library's list that this extends
 * asks for stars only). The keyword may be set before the fragment is shown; a later keyword
 * searches again.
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

    @Override
    protected void requestList() {
        if (loader == null) {
            loader = new RenMaiRepository(getActivity().getApplication());
        }
        loader.setRequestHashCode(hashCode());
        loader.searchPeoplePage(page, 1000, keyword);
    }

    private void search() {
        SearchWordEvent event = new SearchWordEvent();
        event.keyWord = keyword;
        onSearchWordEvent(event);
    }
}
