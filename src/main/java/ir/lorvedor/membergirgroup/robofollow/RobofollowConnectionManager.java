package ir.lorvedor.membergirgroup.robofollow;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import ir.lorvedor.membergirgroup.BaseRequest;
import ir.lorvedor.membergirgroup.MemberGirGroupApplication;
import ir.lorvedor.membergirgroup.MyDatabase;
import ir.lorvedor.membergirgroup.interfaces.RobofollowResponseListener;
import ir.lorvedor.membergirgroup.models.requests.RobofollowRequestModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Posts a request model to the backend as JSON, with the current account's auth as "userToken",
 * and hands the mapped answer to the listener on the main thread.
 */
public class RobofollowConnectionManager {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    public void sendRequest(final RobofollowRequestModel request, final RobofollowResponseListener listener) {
        Context context = MemberGirGroupApplication.getContext();
        JSONObject body;
        try {
            body = new JSONObject(MAPPER.writeValueAsString(request));
            body.put("userToken", new MyDatabase(context).getUserAuth());
        } catch (Exception e) {
            listener.onResponseReceived(null, e.toString());
            return;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                new BaseRequest().getBaseApiUrl() + request.name(), body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                RobofollowResponseModel model;
                try {
                    model = MAPPER.readValue(response.toString(), request.responseType());
                } catch (Exception e) {
                    listener.onResponseReceived(null, e.toString());
                    return;
                }
                listener.onResponseReceived(model, model.success ? null : messagesOf(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResponseReceived(null, "خطایی در ارتباط رخ داد. در صورت روشن بودن Vpn آن را خاموش کنید");
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 0, 1));
        MemberGirGroupApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /** The answer's "messages": the text itself, or the texts of an object one a line. */
    private static String messagesOf(JSONObject response) {
        JSONObject messages = response.optJSONObject("messages");
        if (messages == null) {
            return response.optString("messages", "خطایی رخ داد");
        }
        StringBuilder text = new StringBuilder();
        for (Iterator<String> keys = messages.keys(); keys.hasNext(); ) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(messages.optString(keys.next()));
        }
        return text.toString();
    }
}
