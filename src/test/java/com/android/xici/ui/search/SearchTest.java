/*
 * Tests the search tab. search types a keyword, presses search and settles. The tests then read
 * the result list, the tap that opens a board, and the messages for a blank keyword or no match.
 */
package com.android.xici.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.xici.R;
import com.android.xici.ui.index.BoardListActivity;
import com.android.xici.ui.mails.TabTestBase;

import org.junit.Test;

/** Search tab: boards by keyword. */
public class SearchTest extends TabTestBase {
    static void search(SearchActivity search, String keyword) throws Exception {
        EditText input = (EditText) search.findViewById(R.id.keywordInput);
        // The box is cleared first, so a second search does not append to the previous keyword.
        input.getText().clear();
        input.getText().append(keyword);
        search.findViewById(R.id.SearchButton).performClick();
        settle();
    }

    @Test
    public void aKeywordListsMatchingBoardsAndATapOpensOne() throws Exception {
        SearchActivity search = (SearchActivity) tab(home(), R.id.tabSearch);
        search(search, "英语");
        row(search.resultList, 0);
        assertEquals(1, search.resultList.getCount());
        // One row: the board's name, other text, its id 2488 and its description, each followed by
        // a bar.
        assertTrue(texts(search.resultList).matches("ABC英语角\\|.*2488\\|学英语交朋友\\|"));
        search.resultList.performItemClick(search.resultList.getChildAt(0), 0, 0);
        // The tap opens the board list with the board id in the "bid" extra.
        assertEquals("2488", started(BoardListActivity.class).getIntent().getStringExtra("bid"));
    }

    @Test
    public void anEmptyKeywordOrNoMatchShowsItsMessage() throws Exception {
        SearchActivity search = (SearchActivity) tab(home(), R.id.tabSearch);
        // A blank keyword is treated as empty and shows a dialog instead of searching.
        search(search, "  ");
        assertTrue(dialogText().contains(search.getString(R.string.board_search_null)));
        search(search, "没有这个版");
        assertTrue(search.emptyView.isShown());
    }
}
