package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talveren.stubs.signin.SignInService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's GraphRequest: only the "me" request. It answers, on the main
 * thread, with the fields asked for (parameter "fields") that the signed-in account of the token
 * has (id, name, email, picture), or with a null object and an error when the token is not
 * signed in (see com.talveren.stubs.signin.SignInService).
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SignInService.Outcome account = SignInService.account(accessToken == null ? null : accessToken.getToken());
                if (account == null) {
                    callback.onCompleted(null, new GraphResponse("invalid access token"));
                    return;
                }
                JSONObject me = me(account);
                callback.onCompleted(me, new GraphResponse(null));
            }
        });
    }

    private JSONObject me(SignInService.Outcome account) {
        String fields = parameters.getString("fields", "id,name");
        List<String> wanted = Arrays.asList(fields.split(","));
        JSONObject me = new JSONObject();
        try {
            me.put("id", account.userId);
            if (wanted.contains("name")) {
                me.put("name", account.userName);
            }
            if (wanted.contains("email") && account.email != null && !account.email.isEmpty()) {
                me.put("email", account.email);
            }
            if (wanted.contains("picture")) {
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", account.iconUrl)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }
}
