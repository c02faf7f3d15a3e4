/*
 * Uses one instance, created when the class loads. submitRegister passes ten caller values to the
 * service-layer task of the same simple name and sends it, and the result goes to the handler.
 */
package com.android.xici.register;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.RequestBase;

/**
 * Registers a new user; the user's city (or null) arrives as 4002.
 */
public final class RegisterRequest {

    private static final RegisterRequest instance = new RegisterRequest();

    public static RegisterRequest getInstance() {
        return instance;
    }

    public RequestBase submitRegister(Handler handler, String userName, String password,
        String nickname, String code, String contact, String address, String idCard, String key,
        String phone, String level) {
        // The full package name is needed because this class has the same simple name as the task.
        com.android.xici.service.request.RegisterRequest request =
            new com.android.xici.service.request.RegisterRequest(handler, AppConfig.apiUrl
                + "?method=xici.user.register&uptype=AND");
        // All ten values go through setRegisterParams in this order, before send. None of them are
        // put in the URL.
        request.setRegisterParams(userName, password, nickname, code, contact, address, idCard, key,
            phone, level);
        request.send();
        return request;
    }
}
