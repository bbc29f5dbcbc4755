/*
 * Fetches the privacy and protocol data once per ViewModel and exposes it as LiveData. The first
 * getContent call creates the holder and starts the request. Later calls return the same holder,
 * so every observer shares one result.
 */
package com.dorronor.shbstaff.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.utils.HttpUtils;

/**
 * The addresses of the service terms and privacy pages, loaded once from magic/privacy.
 */
public class MyProtocolViewModel extends ViewModel {

    private MutableLiveData<Data> content;

    public LiveData<Data> getContent() {
        if (content == null) {
            content = new MutableLiveData<>();
            HttpUtils.httpRequest(Api.api_get_protocol, "", new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    // setValue works here because HttpUtils delivers callbacks on the main thread;
                    // on failure the LiveData keeps no value.
                    content.setValue(response.data);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }
            });
        }
        return content;
    }
}
