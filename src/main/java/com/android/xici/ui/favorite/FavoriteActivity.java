/*
 * Shows the logged-in user's favorite boards in a pull-to-refresh list, with a fixed default board
 * appended and blank rows padding it to eight. When a user is logged in and a reload is wanted,
 * onResume fetches through FavoritesApi behind a cancelable loading dialog; otherwise it hides the
 * content and shows a login dialog. Replies reach FavoriteResultHandler, which fills favorites and
 * calls updateEmptyState or falls back to loadLocalFavorites. An expired session goes through an
 * auto-logon in SessionHandler and a second fetch. The helper listener and handler classes read
 * and write the package-private fields here.
 */
package com.android.xici.ui.favorite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.favorites.FavoritesApi;
import com.android.xici.config.AppConfig;
import com.android.xici.db.DataManager;
import com.android.xici.download.FavoriteBoard;
import com.android.xici.service.request.RequestBase;
import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.adapter.BoardListAdapter;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.widget.MyListView;
import com.android.xici.widget.OnRefreshListener;

import java.util.ArrayList;

public class FavoriteActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    /**
     * Static, so every instance shares it. It is set true after a successful fetch and false after
     * the local fallback. While it is true, onResume shows an instance's built list without
     * fetching again; a new instance, with no list yet, still fetches.
     */
    public static boolean loaded = false;
    /**
     * Set true by onClick when the empty hint switches the parent to tab 0.
     */
    public static boolean returnedHome = false;
    private final String tag = "FavoriteActivity";
    private BoardListAdapter adapter;
    private TextView backToTopView;
    private RelativeLayout contentLayout;
    private TextView emptyHint;
    /**
     * The rows shown in listView. It is null after the logged-out branch of onResume and is
     * rebuilt by updateAdapter, which appends the default board and blank padding.
     */
    ArrayList favorites;
    MyListView listView;
    private AlertDialog loadingDialog;
    /**
     * The pending fetch, kept so that RequestCancelListener can cancel it when the loading dialog
     * is dismissed.
     */
    RequestBase loadRequest;
    AlertDialog loginDialog;
    AlertDialog messageDialog;
    /**
     * Gates the fetch in onResume. It is true after onCreate and after returns through
     * onActivityResult, and false while an auto-logon is running.
     */
    boolean needReload;
    /**
     * True while a pull-to-refresh is pending, so the reply handlers know to call completeRefresh
     * or resetRefresh.
     */
    boolean refreshing = false;
    /**
     * Appended after the fetched or stored favorites; onCreate fills its name and boardUrl from
     * string resources.
     */
    private FavoriteBoard defaultItem = new FavoriteBoard();
    private final int maxItems = 8;
    private final int dismissDialogWhat = 1;
    private final int loginDialogId = 101;
    Handler dismissHandler = new DismissMessageHandler(this);
    private DialogInterface.OnDismissListener dismissListener = new RequestCancelListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);
    Handler refreshHandler = new SessionHandler(this);
    private Handler responseHandler = new FavoriteResultHandler(this);
    private View.OnTouchListener touchListener = new ButtonShadowTouchListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_layout);
        this.backToTopView = (TextView) findViewById(R.id.backToTop);
        this.backToTopView.setOnClickListener(this);
        this.emptyHint = (TextView) findViewById(R.id.emptyHint);
        this.emptyHint.setOnClickListener(this);
        this.contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        this.listView = (MyListView) findViewById(R.id.listView);
        // A transparent selector, so rows show no selection highlight.
        this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setOnRefreshListener(this);
        this.needReload = true;
        this.defaultItem.name = getString(R.string.sptop);
        this.defaultItem.boardUrl = getString(R.string.spsection_id);
    }

    /**
     * Appends defaultItem, then pads with blank FavoriteBoard rows up to maxItems. Example: three
     * favorites become four with the default, then four blanks make eight; nine favorites become
     * ten and get no padding. The list must be fresh or cleared, because a second call on the same
     * list appends the default again.
     */
    private void updateAdapter() {
        if (this.favorites == null) {
            this.favorites = new ArrayList();
        }
        this.favorites.add(this.defaultItem);
        int count = this.favorites.size();
        for (int j = 0; j < maxItems - count; j++) {
            this.favorites.add(new FavoriteBoard());
        }
        this.adapter = new BoardListAdapter(this, this.favorites);
        this.listView.setAdapterWithTime(this.adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.currentActivity = this;
        // Logged in and a reload wanted: fetch unless a successful fetch is recorded and this
        // instance already has an adapter. Either way the content is shown.
        if (AppConfig.currentUser != null && this.needReload) {
            if (!loaded || this.adapter == null) {
                if (this.favorites != null) {
                    this.favorites.clear();
                }
                // Builds a placeholder list of the default board plus seven blank rows, which is
                // shown while the request runs.
                updateAdapter();
                String message = getString(R.string.appLoading);
                if (this.loadingDialog == null) {
                    this.loadingDialog = new AlertDialog.Builder(this).create();
                }
                this.loadingDialog.setCancelable(true);
                View view = LayoutInflater.from(this).inflate(R.layout.custom_progress_dialog, null);
                ((TextView) view.findViewById(R.id.progressMsg)).setText(message);
                if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                    // The dismiss listener cancels loadRequest, so cancelling this dialog also
                    // cancels the fetch.
                    this.loadingDialog.setOnDismissListener(this.dismissListener);
                    // The custom view is set after show(), because AlertDialog builds its own
                    // layout when first shown and would replace a view set earlier.
                    this.loadingDialog.getWindow().setContentView(view);
                }
                requestFavorites();
                AppConfig.favoritesChanged = false;
                this.listView.setVisibility(View.VISIBLE);
            }
            this.contentLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Reached with no logged-in user, or with needReload false. The content is hidden and the
        // login dialog is requested.
        this.favorites = null;
        this.emptyHint.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.GONE);
        // showDialog calls onCreateDialog only the first time for this id; later calls reshow the
        // cached login dialog.
        showDialog(loginDialogId);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case loginDialogId:
                // The dialog is shown here before its view is set, for the same reason as the
                // loading dialog in onResume.
                this.loginDialog = new AlertDialog.Builder(this).create();
                View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.login_dialog, null);
                view.findViewById(R.id.username);
                view.findViewById(R.id.loginTip);
                Button loginBtn = (Button) view.findViewById(R.id.login);
                Button cancelBtn = (Button) view.findViewById(R.id.cancel_login);
                if (this.loginDialog != null && !this.loginDialog.isShowing()) {
                    this.loginDialog.show();
                    this.loginDialog.getWindow().setContentView(view);
                }
                loginBtn.setOnClickListener(new LoginButtonListener(this));
                cancelBtn.setOnClickListener(new CancelButtonListener(this));
                return this.loginDialog;
            default:
                return super.onCreateDialog(id);
        }
    }

    final void updateEmptyState() {
        // The hint shows for a null or empty list. The check has to come before updateAdapter,
        // which makes the list non-empty; both branches still get the default board and padding.
        if (this.favorites == null || this.favorites.size() == 0) {
            updateAdapter();
            this.emptyHint.setVisibility(View.VISIBLE);
        } else {
            updateAdapter();
            this.emptyHint.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    final void requestFavorites() {
        // The reply goes to responseHandler, a FavoriteResultHandler; the returned request is
        // stored so it can be cancelled.
        this.loadRequest = FavoritesApi.getInstance().fetchFavorites(this.responseHandler, "1", "2", "1");
    }

    // Falls back to the locally stored favorites
    void loadLocalFavorites() {
        // loaded is cleared, so the next onResume that wants a reload fetches again instead of
        // keeping the stored list.
        this.favorites = DataManager.getInstance().queryFavorites();
        loaded = false;
        updateEmptyState();
        if (this.refreshing) {
            resetRefresh(this.listView);
        }
    }

    void launch(Class target, Bundle bundle) {
        launchWithExtras(target, bundle, false);
    }

    void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // One message dialog is reused. If it is already showing, the new message is not displayed
        // and no second dismissal is queued.
        if (this.messageDialog == null) {
            this.messageDialog = builder.create();
        }
        this.messageDialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.toast_message_dialog, null);
        ((TextView) view.findViewById(R.id.toastMessage)).setText(message);
        if (this.messageDialog != null && !this.messageDialog.isShowing()) {
            this.messageDialog.show();
            this.messageDialog.getWindow().setContentView(view);
            // DismissMessageHandler closes the dialog two seconds later when it receives what 1.
            this.dismissHandler.sendEmptyMessageDelayed(dismissDialogWhat, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backToTop:
                this.listView.setSelection(1);
                return;
            case R.id.emptyHint:
                Activity parent = getParent();
                if (parent instanceof HomeBottomActivity) {
                    returnedHome = true;
                    ((HomeBottomActivity) parent).selectTab(0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialogs here keeps them from outliving the activity's window.
        if (this.messageDialog != null) {
            this.messageDialog.dismiss();
            this.messageDialog = null;
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(View refreshView) {
        switch (refreshView.getId()) {
            case R.id.listView:
                this.refreshing = true;
                requestFavorites();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, or with any back value other than cancel, sets needReload so the
        // coming onResume fetches; cancel instead re-selects the parent's current tab.
        if (data == null) {
            this.needReload = true;
        } else if ("cancel".equals(data.getExtras().getString("back"))) {
            Activity parent = getParent();
            if (parent instanceof HomeBottomActivity) {
                ((HomeBottomActivity) parent).selectTab(HomeBottomActivity.currentTab);
            }
        } else {
            this.needReload = true;
        }
    }

    final void hideLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Called on a successful refresh reply; resetRefresh does the same on the failure paths.
     */
    public final void completeRefresh(MyListView list) {
        list.completeRefresh();
        this.refreshing = false;
    }

    public final void resetRefresh(MyListView list) {
        list.completeRefresh();
        this.refreshing = false;
    }
}
