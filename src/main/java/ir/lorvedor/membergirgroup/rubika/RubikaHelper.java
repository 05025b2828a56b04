package ir.lorvedor.membergirgroup.rubika;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import ir.lorvedor.membergirgroup.EncryptionHelper;
import ir.lorvedor.membergirgroup.MemberGirGroupApplication;
import ir.lorvedor.membergirgroup.rubika.interfaces.RubikaNetworkResponseListener;
import ir.lorvedor.membergirgroup.rubika.models.requests.GetUserInfoInput;
import ir.lorvedor.membergirgroup.rubika.models.requests.GroupPreviewByJoinLinkInput;
import ir.lorvedor.membergirgroup.rubika.models.requests.JoinGroupInput;
import ir.lorvedor.membergirgroup.rubika.models.requests.SeenChannelMessagesInput;
import ir.lorvedor.membergirgroup.rubika.models.requests.SendCodeInput;
import ir.lorvedor.membergirgroup.rubika.models.requests.SetChatActionInput;
import ir.lorvedor.membergirgroup.rubika.models.requests.SignInInput;
import ir.lorvedor.membergirgroup.rubika.models.responses.GetUserInfoOutput;
import ir.lorvedor.membergirgroup.rubika.models.responses.GroupPreviewByJoinLinkOutput;
import ir.lorvedor.membergirgroup.rubika.models.responses.JoinGroupOutput;
import ir.lorvedor.membergirgroup.rubika.models.responses.SeenChannelMessagesOutput;
import ir.lorvedor.membergirgroup.rubika.models.responses.SendCodeOutput;
import ir.lorvedor.membergirgroup.rubika.models.responses.SetChatActionOutput;
import ir.lorvedor.membergirgroup.rubika.models.responses.SignInOutput;
import ir.lorvedor.membergirgroup.rubika.network.ApiServerException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Calls the Rubika API: POST {"method", "auth", "input"} to the Rubika address, or with isV6
 * "data_enc" (the input encrypted with the auth) in place of "input". Answers arrive on the main
 * thread.
 */
public class RubikaHelper {
    /** The Rubika API's address: the stand-in on this machine unless the system property names another. */
    public static final String RUBIKA_URL_PROPERTY = "rubika.url";
    public static final String DEFAULT_RUBIKA_URL = "http://127.0.0.1:8085/rubika/";
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    private static Picasso fileLoader;

    public static String getRubikaUrl() {
        return System.getProperty(RUBIKA_URL_PROPERTY, DEFAULT_RUBIKA_URL);
    }

    /** Where the files (avatars) of a data centre are served. */
    public static String getFileServerUrl(String dcId) {
        return getRubikaUrl() + "messenger" + dcId + "/";
    }

    /** A file's address, with its file id and access hash in the query, so each file has its own URL. */
    public static String getFileUrl(String dcId, String fileId, String accessHashRec) {
        return getFileServerUrl(dcId) + "GetFile.ashx?file-id=" + fileId + "&access-hash-rec=" + accessHashRec;
    }

    /** The one loader of getFileUrl's files; its client moves the query into the headers the file server reads. */
    public static synchronized Picasso getFileLoader() {
        if (fileLoader == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            HttpUrl url = chain.request().url();
                            return chain.proceed(chain.request().newBuilder()
                                    .addHeader("file-id", url.queryParameter("file-id"))
                                    .addHeader("access-hash-rec", url.queryParameter("access-hash-rec"))
                                    .build());
                        }
                    })
                    .build();
            fileLoader = new Picasso.Builder(MemberGirGroupApplication.getContext())
                    .downloader(new OkHttp3Downloader(client)).build();
        }
        return fileLoader;
    }

    public void sendCode(SendCodeInput input, RubikaNetworkResponseListener<SendCodeOutput> listener) throws Exception {
        sendRequest("sendCode", null, input, false, SendCodeOutput.class, listener);
    }

    public void signIn(SignInInput input, RubikaNetworkResponseListener<SignInOutput> listener) throws Exception {
        sendRequest("signIn", null, input, false, SignInOutput.class, listener);
    }

    public void joinGroup(String auth, JoinGroupInput input, boolean isV6, RubikaNetworkResponseListener<JoinGroupOutput> listener) throws Exception {
        sendRequest("joinGroup", auth, input, isV6, JoinGroupOutput.class, listener);
    }

    public void setActionChat(String auth, SetChatActionInput input, boolean isV6, RubikaNetworkResponseListener<SetChatActionOutput> listener) throws Exception {
        sendRequest("setActionChat", auth, input, isV6, SetChatActionOutput.class, listener);
    }

    public void seenChannelMessages(String auth, SeenChannelMessagesInput input, boolean isV6, RubikaNetworkResponseListener<SeenChannelMessagesOutput> listener) throws Exception {
        sendRequest("seenChannelMessages", auth, input, isV6, SeenChannelMessagesOutput.class, listener);
    }

    public void getUserInfo(String auth, GetUserInfoInput input, boolean isV6, RubikaNetworkResponseListener<GetUserInfoOutput> listener) throws Exception {
        sendRequest("getUserInfo", auth, input, isV6, GetUserInfoOutput.class, listener);
    }

    public void groupPreviewByJoinLink(String auth, GroupPreviewByJoinLinkInput input, boolean isV6, RubikaNetworkResponseListener<GroupPreviewByJoinLinkOutput> listener) throws Exception {
        sendRequest("groupPreviewByJoinLink", auth, input, isV6, GroupPreviewByJoinLinkOutput.class, listener);
    }

    private <T> void sendRequest(String method, String auth, Object input, boolean isV6, final Class<T> outputType,
                                 final RubikaNetworkResponseListener<T> listener) throws Exception {
        String inputJson = MAPPER.writeValueAsString(input);
        JSONObject body = new JSONObject();
        body.put("method", method);
        body.put("auth", auth);
        if (isV6) {
            body.put("data_enc", EncryptionHelper.encryptAuth(inputJson, auth));
        } else {
            body.put("input", new JSONObject(inputJson));
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getRubikaUrl(), body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                T output;
                try {
                    if (!"OK".equals(response.optString("status"))) {
                        throw new ApiServerException(ApiServerException.EnumStatusDet.valueOf(response.optString("status_det")));
                    }
                    output = MAPPER.readValue(response.getJSONObject("data").toString(), outputType);
                } catch (Exception e) {
                    listener.onError(e);
                    return;
                }
                listener.onResponse(output);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 0, 1));
        MemberGirGroupApplication.getRequestQueue().add(request);
    }
}
