/*
 * Opens BoardListActivity for a tapped favorite row. It passes the row's name as bName, its
 * boardUrl as bid and favoriteFlag "true" through FavoriteActivity.launch.
 */
package com.android.xici.ui.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.xici.download.FavoriteBoard;
import com.android.xici.ui.index.BoardListActivity;

final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteActivity activity;

    FavoriteItemClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        FavoriteBoard item = (FavoriteBoard) adapterView.getItemAtPosition(position);
        // A null item or a null name opens nothing. The padding rows are FavoriteBoard objects
        // whose name is never set in this code.
        if (item != null && item.name != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bName", item.name);
            bundle.putString("bid", item.boardUrl);
            bundle.putString("favoriteFlag", "true");
            this.activity.launch(BoardListActivity.class, bundle);
        }
    }
}
