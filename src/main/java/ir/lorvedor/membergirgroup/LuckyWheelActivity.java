/*
 * Shows a prize wheel, loads its slices and the user's daily chance counters from the server, and
 * claims the prize the wheel stops on. onCreate builds a one-slice placeholder wheel, binds the
 * views, then posts to getLuckyWheel. The success handler refills the counters and text views,
 * parses each package into packagesModelList with a matching WheelItem, draws a random 1-based
 * target and installs the reach-target listener. When the wheel stops and a chance remains,
 * getMyGift posts the winning package to addLuckyWheelGift. Every outcome reloads the wheel
 * through getWheelItemsFromApi, and all callbacks share selectedRandomItem, the two lists and the
 * counters.
 */
package ir.lorvedor.membergirgroup;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget;
import com.bluehomestudio.luckywheel.WheelItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyWheelActivity extends AppCompatActivity {

    private LuckyWheel luckyWheel;
    /**
     * Slices drawn by luckyWheel, rebuilt on each successful load in the same order as
     * packagesModelList, so a slice position maps to a package.
     */
    List<WheelItem> wheelItems;
    List<LuckyWheelPackagesModel> packagesModelList;
    /**
     * 1-based wheel slot the next spin lands on; getMyGift subtracts 1 to index packagesModelList,
     * and it stays 0 until a target is first drawn.
     */
    int selectedRandomItem = 0;
    private ProgressBar progressBar;
    TextView txt_per_action_chance, txt_three_per_action_chance, txt_today_action_count, txt_today_all_chance_count,
            txt_today_remain_chance_count;
    /**
     * Counters copied from the getLuckyWheel response; today_remain_chance_count decides whether a
     * finished spin claims a gift, and today_remain_count_to_next_chance is quoted in the
     * no-ticket message.
     */
    int per_action_chance, today_action_count, today_all_chance_count, today_consumed_chance_count,
            today_remain_chance_count, today_remain_count_to_next_chance;
    BaseRequest baseRequest;
    MyDatabase myDatabase;
    TopAppBar topAppBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        myDatabase = new MyDatabase(getApplicationContext());
        baseRequest = new BaseRequest();
        topAppBar = new TopAppBar(this, findViewById(R.id.MaterialToolBarTop), true);
        // Order matters: getWheelItems must fill wheelItems before setUpViews hands them to the
        // wheel, and setUpViews must bind progressBar and the text views before
        // getWheelItemsFromApi uses them.
        getWheelItems();
        setUpViews();
        getWheelItemsFromApi();

    }

    private void setUpViews() {
        progressBar = findViewById(R.id.progressBar);
        luckyWheel = findViewById(R.id.lwv);
        // The wheel starts with only the placeholder slice until the server response adds the real
        // packages.
        luckyWheel.addWheelItems(wheelItems);
        txt_per_action_chance = findViewById(R.id.txt_per_action_chance);
        txt_three_per_action_chance = findViewById(R.id.txt_three_per_action_chance);
        txt_today_action_count = findViewById(R.id.txt_today_action_count);
        txt_today_all_chance_count = findViewById(R.id.txt_today_all_chance_count);
        txt_today_remain_chance_count = findViewById(R.id.text_today_remain_chance_count);
    }

    private void getWheelItems() {
        Resources resources = getApplicationContext().getResources();
        wheelItems = new ArrayList<>();
        // A single black placeholder slice with the coin image, so the wheel has something to draw
        // before the network call returns.
        wheelItems.add(new WheelItem(R.color.black, BitmapFactory.decodeResource(resources, R.drawable.gold_coin), "پوچ"));

    }

    private void getWheelItemsFromApi() {
        // Hidden again as the first step of both the success and the error callback.
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored user token is the only request field; a JSONException here is only logged
            // and the request is still sent.
            jsonObject.put("userToken", myDatabase.getUserAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, baseRequest.getBaseApiUrl() + "getLuckyWheel", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    // A missing success key throws JSONException, which is only logged, leaving
                    // the previous wheel, counters and target in place.
                    if ((boolean) response.get("success")) {
                        per_action_chance = (int) response.get("per_action_chance");
                        today_action_count = (int) response.get("today_action_count");
                        today_all_chance_count = (int) response.get("today_all_chance_count");
                        today_consumed_chance_count = (int) response.get("today_consumed_chance_count");
                        today_remain_chance_count = (int) response.get("today_remain_chance_count");
                        today_remain_count_to_next_chance = (int) response.get("today_remain_count_to_next_chance");


                        txt_per_action_chance.setText(String.valueOf(per_action_chance));
                        txt_today_action_count.setText(String.valueOf(today_action_count));
                        txt_today_all_chance_count.setText(String.valueOf(today_all_chance_count));
                        txt_today_remain_chance_count.setText(String.valueOf(today_remain_chance_count));
                        // Derived locally rather than read from the response, e.g.
                        // per_action_chance 2 shows 6.
                        int three_action_chance = per_action_chance * 3;
                        txt_three_per_action_chance.setText(String.valueOf(three_action_chance));

                        JSONArray jsonArray = response.getJSONArray("packages");
                        Resources resources = getApplicationContext().getResources();
                        // Both lists are rebuilt from scratch in the same loop so slice i and
                        // package i always describe the same entry.
                        wheelItems = new ArrayList<>();
                        packagesModelList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            try {
                                // Each element is re-parsed from its JSON text, and unknown
                                // properties are ignored because of the disabled feature above. If
                                // parsing throws, neither list gets the entry, which keeps them
                                // index-aligned.
                                LuckyWheelPackagesModel luckyWheelPackagesModel = mapper.readValue(jsonArray.get(i).toString(), LuckyWheelPackagesModel.class);
                                packagesModelList.add(luckyWheelPackagesModel);
                                // Alternates slice colours: index 0 and other even positions get
                                // the dark card background, positions 1, 3, 5 get primary_color.
                                if (isOdd(i)) {
                                    wheelItems.add(new WheelItem(R.color.primary_color, BitmapFactory.decodeResource(resources,
                                            R.drawable.gold_coin), luckyWheelPackagesModel.getTitle()));
                                } else {
                                    wheelItems.add(new WheelItem(com.google.android.material.R.color.cardview_dark_background, BitmapFactory.decodeResource(resources,
                                            R.drawable.gold_coin), luckyWheelPackagesModel.getTitle()));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        luckyWheel.addWheelItems(wheelItems);
                        // The landing slot is chosen before the user spins, and the same value
                        // later picks the package to claim.
                        selectedRandomItem = getNewWheelRandomItem();
                        luckyWheel.setTarget(selectedRandomItem);
                        luckyWheel.setLuckyWheelReachTheTarget(new OnLuckyWheelReachTheTarget() {
                            @Override
                            public void onReachTarget() {
                                // A gift is claimed only while the last load reported a remaining
                                // chance; otherwise a message with the members-to-next-ticket
                                // count is shown and the reload draws a fresh target.
                                if (today_remain_chance_count > 0) {
                                    getMyGift();
                                } else {
                                    showSnack("شما هیچ بلیتی برای شرکت در گردونه شانس ندارید." +
                                            " با عضو شدن در " + today_remain_count_to_next_chance + " گروه دیگر،" +
                                            " یک بلیت کسب خواهید کرد.");
                                    getWheelItemsFromApi();
                                }
                            }
                        });
                    } else {
                        // Failure messages arrive either as an object, where each string-valued
                        // entry gets its own snack, or as a single value shown through toString;
                        // with no messages key a generic text is shown.
                        if (response.has("messages")) {
                            if (response.get("messages") instanceof JSONObject) {
                                JSONObject keyJson = (JSONObject) response.get("messages");
                                for (Iterator<String> key = keyJson.keys(); key.hasNext(); ) {
                                    String element = key.next();
                                    if (keyJson.get(element) instanceof String) {
                                        showSnack(keyJson.get(element).toString());
                                    }
                                }
                            } else {
                                showSnack(response.get("messages").toString());
                            }
                        } else {
                            showSnack("خطایی رخ داد");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
                // On a network failure the slices and counters keep their last values (counters
                // are 0 if never loaded), but a new target and listener are still set so the wheel
                // can spin.
                selectedRandomItem = getNewWheelRandomItem();
                luckyWheel.setTarget(selectedRandomItem);
                luckyWheel.setLuckyWheelReachTheTarget(new OnLuckyWheelReachTheTarget() {
                    @Override
                    public void onReachTarget() {
                        if (today_remain_chance_count > 0) {
                            getMyGift();
                        } else {
                            showSnack("شما هیچ بلیتی برای شرکت در گردونه شانس ندارید." +
                                    " با عضو شدن در " + today_remain_count_to_next_chance + " گروه دیگر،" +
                                    " یک بلیت کسب خواهید کرد.");
                            getWheelItemsFromApi();
                        }
                    }
                });
                Log.i("TAG", error.toString());
                showSnack("خطایی در ارتباط رخ داد. در صورت روشن بودن Vpn آن را خاموش کنید");
            }
        });
        // 8000 ms initial timeout with Volley's default retry count and backoff multiplier; the
        // same policy is used for the gift request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MemberGirGroupApplication.getRequestQueue();
        requestQueue.add(jsonObjectRequest);

    }

    // Random wheel target in the range 1 .. size
    private int getNewWheelRandomItem() {
        // Worked example with 5 slices: Math.random() 0.93 gives 4.65 + 1 = 5.65, floored to 5;
        // 0.0 gives 1, so slot 0 is never drawn.
        return (int) Math.floor((Math.random() * wheelItems.size()) + 1);
    }

    private void getMyGift() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectEncrypted = new JSONObject();
        try {
            // Converts the 1-based wheel target to a 0-based list index, e.g. target 3 selects the
            // package at index 2.
            int selectedIndex = selectedRandomItem - 1;
            jsonObjectEncrypted.put("userToken", myDatabase.getUserAuth());
            jsonObjectEncrypted.put("winPackageId", packagesModelList.get(selectedIndex).getId());
            // The token and winning package id travel only as the string returned by
            // EncryptionHelper.encryptAuth, sent under data_enc with the token repeated in plain
            // form beside it.
            String encrypted = EncryptionHelper.encryptAuth(jsonObjectEncrypted.toString(), "YOUR_AUTH_KEY");
            jsonObject.put("userToken", myDatabase.getUserAuth());
            jsonObject.put("data_enc", encrypted);
        } catch (JSONException e) {
            // Failures while building the body are only logged, so the request is still sent with
            // whatever fields were already put.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, baseRequest.getBaseApiUrl() + "addLuckyWheelGift", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Reloading first in both callbacks refreshes the counters and draws a new
                        // target after every claim, whether or not it succeeded.
                        getWheelItemsFromApi();
                        Log.i("TAG", response.toString());
                        try {
                            if ((boolean) response.get("success")) {
                                // The coin total in the top bar is refreshed only after a
                                // successful claim.
                                topAppBar.updateCoins();
                                showSnack(response.get("messages").toString());
                            } else {
                                if (response.has("messages")) {
                                    if (response.get("messages") instanceof JSONObject) {
                                        JSONObject keyJson = (JSONObject) response.get("messages");
                                        for (Iterator<String> key = keyJson.keys(); key.hasNext(); ) {
                                            String element = key.next();
                                            if (keyJson.get(element) instanceof String) {
                                                showSnack(keyJson.get(element).toString());
                                            }
                                        }
                                    } else {
                                        showSnack(response.get("messages").toString());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same reload as the success path, and the raw VolleyError text is shown to the
                // user.
                getWheelItemsFromApi();
                showSnack(error.toString());
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MemberGirGroupApplication.getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }

    private boolean isOdd(int n) {
        // Also correct for negative n, since an odd negative leaves remainder -1, not 0.
        return n % 2 != 0;
    }

    private void showSnack(String message) {
        // Anchored to luckyWheel, so this works only after setUpViews has assigned it.
        final Snackbar snackBar = Snackbar.make(luckyWheel, message, Snackbar.LENGTH_SHORT);
        // Forces right-to-left layout so the snack matches the right-to-left message texts.
        ViewCompat.setLayoutDirection(snackBar.getView(), ViewCompat.LAYOUT_DIRECTION_RTL);
        snackBar.show();
    }
}
