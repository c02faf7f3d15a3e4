/*
 * Uses one instance, created when the class loads. fetchFriends sends a UserListTask with no
 * caller values and returns it, while the list goes to the handler.
 */
package com.android.xici.api.friends;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.RequestBase;
import com.android.xici.service.request.UserListTask;

/**
 * Fetches the friend list; it arrives as 300.
 */
public final class FriendsApi {

    private static final FriendsApi instance = new FriendsApi();

    public static FriendsApi getInstance() {
        return instance;
    }

    public RequestBase fetchFriends(Handler handler) {
        // Only method and uptype are in the query, so every call asks for the same list.
        UserListTask request = new UserListTask(handler, AppConfig.apiUrl
            + "?method=xici.friends.list&uptype=AND");
        request.send();
        return request;
    }
}
