/*
 * Sends every backend call as a form POST to the base URL plus a path, carrying the client fields,
 * the current token and a JSON string in the data field. It then turns the reply into
 * HttpRequestCallback calls. service() caches one Retrofit instance and rebuilds it only when the
 * base URL read from the system property changes. requestData wraps each Call in a dynamic proxy
 * that swaps the Callback given to enqueue for a CallbackProxy. httpRequest enqueues the call and
 * splits the reply into success, server error and network failure.
 */
package com.dorronor.shbstaff.utils;

import android.os.Handler;
import android.os.Looper;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.widget.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Posts the client fields, the token and the JSON string {@code data} to base URL + path, and reads
 * the answer into a StaffResponse. Callbacks arrive on the main thread, each through
 * CallbackProxy. The base URL is Api.BASE_URL unless the system property
 * {@value #BASE_URL_PROPERTY} names another one (the backend stand-in on this machine).
 */
public class HttpUtils {

    /**
     * When set, this property replaces Api.BASE_URL; Retrofit rejects a base URL whose path does
     * not end in '/'.
     */
    public static final String BASE_URL_PROPERTY = "shbstaff.base_url";

    private static Retrofit retrofit;
    private static StaffService service;

    interface StaffService {
        @FormUrlEncoded
        @POST("{path}")
        Call<StaffResponse> post(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> fields);
    }

    /**
     * synchronized so concurrent first calls build only one instance. Comparing the URL string
     * lets a changed property take effect on the next request.
     */
    private static synchronized StaffService service() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, Api.BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler main = new Handler(Looper.getMainLooper());
            // The main-thread executor runs onResponse and onFailure on the UI thread, so
            // callbacks can touch views directly.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
            service = retrofit.create(StaffService.class);
        }
        return service;
    }

    /**
     * Returns the request for the caller to enqueue; its callback still goes through CallbackProxy.
     */
    @SuppressWarnings("unchecked")
    public static Call<StaffResponse> requestData(String uri, String data) {
        Map<String, String> fields = new HashMap<>();
        fields.put("CLIENT_API", Api.CLIENT_API);
        fields.put("CLIENT_OS", Api.CLIENT_OS);
        fields.put("CLIENT_VER", Api.CLIENT_VER);
        fields.put("CITY_ID", Api.CITY_ID);
        // The token is read at call time, so a changed Api.TOKEN applies from the next request on.
        fields.put("TOKEN", Api.TOKEN);
        // Retrofit's FieldMap rejects null values, so null data is sent as an empty string.
        fields.put("data", data == null ? "" : data);
        Call<StaffResponse> call = service().post(uri, fields);
        // Every Call method is forwarded to the real call; only enqueue has its first argument
        // wrapped.
        return (Call<StaffResponse>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class[]{Call.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("enqueue")) {
                        args[0] = new CallbackProxy<StaffResponse>((Callback) args[0]);
                    }
                    try {
                        return method.invoke(call, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so callers see the real exception, for
                        // example the IOException from execute.
                        throw e.getCause();
                    }
                });
    }

    public static void httpRequest(String uri, String data, final HttpRequestCallback callback) {
        requestData(uri, data).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse body = response.body();
                // Non-2xx replies, or replies that parse to nothing, have no body; for example, an
                // HTTP 500 reports onFailure(500, reason).
                if (body == null) {
                    callback.onFailure(response.code(), response.message());
                } else if ("0".equals(body.error)) {
                    callback.onSuccess(body);
                } else {
                    // A non-numeric error code becomes 0 through Utils.parseInt, so "abc" gives
                    // onFailure(0, message).
                    callback.onFailure(Utils.parseInt(body.error), body.message);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // -1 marks a transport failure with no reply, separating it from server and HTTP
                // codes.
                callback.onFailure(-1, BaseApplication.getContext().getString(R.string.网络出了点小问题));
            }
        });
    }

    /**
     * Takes exactly the same path as httpRequest, with no extra handling for order calls.
     */
    public static void httpRequestOrder(String uri, String data, final HttpRequestCallback callback) {
        httpRequest(uri, data, callback);
    }
}
