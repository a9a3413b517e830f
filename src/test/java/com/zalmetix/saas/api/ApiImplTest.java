/*
 * Exercises ApiImpl under Robolectric against the TestBackend server, which is started once before
 * any test runs. The tests check the configured server address, and a password login with the
 * right password, a wrong one and an unknown phone. They also check that a company detail request
 * answers the company asked for.
 */
package com.zalmetix.saas.api;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.TestBackend;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiImplTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Sends a password login and waits until one of the two callbacks has stored its value. A
     * failed request fails the test with the exception's text as the message, so callers always
     * get a response back.
     */
    private LoginResponse login(String phone, String password) {
        AtomicReference<LoginResponse> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        // loginType 2 is the password tab of LoginsActivity
        AppContext.getApi().appLogin(phone, 2, password, "", new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response r) {
                result.set(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error.set(e);
            }
        });
        TestBackend.await(() -> result.get() != null || error.get() != null);
        assertNotNull(String.valueOf(error.get()), result.get());
        return result.get();
    }

    @Test
    public void serverSettingPointsTheApiAtTheStandIn() {
        // Passes when SERVER_HEADER starts with the saas.server system property; on failure the
        // header itself is shown as the message.
        assertTrue(AppContext.SERVER_HEADER, AppContext.SERVER_HEADER.startsWith(System.getProperty("saas.server")));
    }

    @Test
    public void rightPasswordLogsIn() {
        LoginResponse response = login("13800000002", "pass1234");
        assertEquals(0, response.getCode());
        assertEquals(0, response.getData().getLoginResult());
        assertNotNull(response.getData().getToken());
    }

    @Test
    public void companyDetailIsTheCompanyAskedFor() {
        // 王建国 works in 安居地产 (1) and has joined 宜家房产 (2)
        TestBackend.login("13800000001");
        // Company 2 is not the caller's main company, so getting its name back shows that the id
        // in the path is the one answered.
        com.google.gson.JsonObject detail = TestBackend.call(cb -> AppContext.getApi().companyDetail(2, cb), com.google.gson.JsonObject.class);
        assertEquals("宜家房产", detail.getAsJsonObject("data").get("companyName").getAsString());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneAreRefused() {
        LoginResponse wrong = login("13800000002", "654321");
        // The backend answers 10010002 for a registered phone with a wrong password, and 10010001
        // for a phone that has no user.
        assertEquals(10010002, wrong.getCode());
        LoginResponse unknown = login("13900000000", "pass1234");
        assertEquals(10010001, unknown.getCode());
    }
}
