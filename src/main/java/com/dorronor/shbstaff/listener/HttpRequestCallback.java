package com.dorronor.shbstaff.listener;

import com.dorronor.shbstaff.model.StaffResponse;

/**
 * Answer of HttpUtils.httpRequest: onSuccess for error "0"; onFailure with the server's code and
 * message, or with -1 when no answer came.
 */
public interface HttpRequestCallback {
    void onSuccess(StaffResponse response);

    void onFailure(int errorCode, String msg);
}
