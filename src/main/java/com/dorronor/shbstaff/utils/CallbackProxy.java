/*
 * Wraps a Retrofit callback: responses pass straight through, while failures first get a network
 * check and a stack trace, then reach the wrapped callback.
 */
package com.dorronor.shbstaff.utils;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorronor.shbstaff.widget.BaseApplication;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackProxy<T> implements Callback<T> {

    private Callback<T> source;

    public CallbackProxy(Callback source) {
        this.source = source;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        source.onResponse(call, response);
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
// 网络连接错误统一提示
        if (t instanceof ConnectException) {
            checkNet();
        } else if (t instanceof UnknownHostException) {
            checkNet();
        }
        t.printStackTrace();
        source.onFailure(call, t);
    }

    private void checkNet() {
        // The check runs asynchronously, so the "no network" toast can appear after
        // source.onFailure has already run; it shows only when the network is reported
        // unavailable.
        NetworkUtils.isAvailableAsync(b -> {
            if (!b) {
                ToastUtil.show(BaseApplication.getContext(),"网络异常，请检查网络");
            }
        });
    }
}
