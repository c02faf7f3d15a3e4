/*
 * Uses one instance, created when the class loads. fetchIcons turns the id list into one
 * comma-separated query value and sends a FaceListTask that also receives the ids themselves.
 */
package com.android.xici.api.icons;

import android.os.Handler;
import android.text.TextUtils;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.FaceListTask;
import com.android.xici.service.request.RequestBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the face urls of some users into AppConfig.faceMap, then broadcasts "refresh_face".
 */
public final class IconsApi {

    private static final IconsApi instance = new IconsApi();

    public static IconsApi getInstance() {
        return instance;
    }

    public RequestBase fetchIcons(Handler handler, List ids, String size) {
        // Example: ids [7, 9] and size "48" give "&ids=7,9&size=48", and an empty list gives
        // "ids=". The new ArrayList is a copy, so later changes to the caller's list do not reach
        // the task.
        FaceListTask request = new FaceListTask(handler, AppConfig.apiUrl
            + "?method=xici.icons.get&uptype=AND&ids=" + TextUtils.join(",", ids) + "&size=" + size,
            new ArrayList(ids));
        request.send();
        return request;
    }
}
