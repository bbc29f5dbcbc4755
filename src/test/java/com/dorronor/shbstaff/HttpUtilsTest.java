/*
 * Drives HttpUtils against the test backend and reduces each outcome to a single string. post
 * turns the callback-based httpRequest into a blocking call, so each test can check success, a
 * server error code or a network failure with one assertEquals. The view-model test checks that a
 * reply is parsed into its content fields. The last test stops the backend and clears the active
 * network, so that both httpRequest and the bare requestData call fail and show the network toast.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The backend calls: answers as StaffResponse, server errors, "101" and a refused connection.
 */
public class HttpUtilsTest extends AppTestCase {

    /**
     * Posts through HttpUtils and waits for the answer: "ok", or the failure's code and message.
     */
    static String post(String uri, String data) {
        // A one-slot array lets the anonymous callback store the outcome, because a local captured
        // by an inner class must be effectively final.
        String[] result = new String[1];
        HttpUtils.httpRequest(uri, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Code and message are joined by one space, so server error code 1 with its
                // message comes back as "1 " followed by that message.
                result[0] = errorCode + " " + msg;
            }
        });
        // Returns only after one of the two callbacks has filled the slot, so the caller reads a
        // finished result.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void answersComeBackAsStaffResponses() {
        MyProtocolViewModel model = new MyProtocolViewModel();
        waitFor(() -> model.getContent().getValue() != null);
        assertEquals("http://127.0.0.1/page/protocol.html", model.getContent().getValue().getProtocol());
        assertEquals("http://127.0.0.1/page/privacy_protocol.html", model.getContent().getValue().getPrivacy_protocol());
    }

    @Test
    public void serverErrorsReachOnFailureWithTheirCodeAndMessage() {
        // An unknown token makes the account call fail with code 101 until signIn replaces it;
        // after that, the same call succeeds even with a null body.
        Api.TOKEN = "unknown";
        assertEquals("101 登录已过期，请重新登录", post("staff/account/index", ""));
        signIn();
        assertEquals("ok", post("staff/account/index", null));
        // The rider is signed in here, yet an empty reason still makes the transfer call come back
        // as code 1 with its message.
        assertEquals("1 请填写转派原因", post("staff/waimai/order/transfer_new", "{\"order_id\":\"1004\",\"reason\":\"\",\"type\":1}"));
    }

    @Test
    public void refusedConnectionFailsWithMinusOneAndTheNetworkToast() {
        backend.stop();
        // The backend is stopped and the active network is cleared before posting; the failure
        // then comes back as -1 and the network toast follows.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("-1 网络出了点小问题", post("magic/appver", null));
        waitFor(() -> "网络异常，请检查网络".equals(lastToast()));

        // Clearing the recorded toasts stops the first part's toast from satisfying the second
        // wait.
        org.robolectric.shadows.ShadowToast.reset();
        Throwable[] failure = new Throwable[1];
        // requestData returns the bare Retrofit call, so enqueuing it directly checks that this
        // path also reaches onFailure and shows the same toast.
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                failure[0] = t;
            }
        });
        waitFor(() -> failure[0] != null && "网络异常，请检查网络".equals(lastToast()));
    }
}
