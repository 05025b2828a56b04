/*
 * Shows the signed-in user's order list. On creation the screen binds its views, then posts the
 * stored user token to the server's order-list endpoint on the shared request queue. A successful
 * reply is parsed item by item into OrderListModel objects, which go to OrderListAdapter for a
 * vertical RecyclerView. A reply whose success flag is not true hides the list, reveals the
 * empty-state text and the button that opens NewOrderActivity, and toasts any server messages. The
 * progress bar shows while the request is in flight and is hidden on every response or error.
 */
package ir.lorvedor.membergirgroup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// سفارشات
public class OrderListActivity extends AppCompatActivity {
    /**
     * View fields stay null until setUpViews runs, and the response callbacks read them, so they
     * must be bound before the request is sent.
     */
    ProgressBar progressBar;
    RecyclerView recyclerView;
    TextView txtNoOrder;
    TopAppBar topAppBar;
    /**
     * Replaced by a fresh list on each request, filled in the success callback and handed to the
     * adapter as the same reference.
     */
    List<OrderListModel> orderListModelList;
    BaseRequest baseRequest;
    MyDatabase myDatabase;
    MaterialButton btnBuyFollower;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        baseRequest = new BaseRequest();
        myDatabase = new MyDatabase(this);
        topAppBar = new TopAppBar(this, findViewById(R.id.MaterialToolBarTop), true);
        new BottomMenu(this, findViewById(R.id.bottomNavigationView), findViewById(R.id.fab), 3);
        // setUpViews must run before the request, because getOrderListRequestFromApi makes the
        // progress bar visible at once and the progress bar would otherwise still be null.
        setUpViews();
        getOrderListRequestFromApi();
    }

    /**
     * Binds the views the callbacks use and makes the buy button open the new-order screen.
     */
    private void setUpViews() {
        progressBar = findViewById(R.id.progressBar);
        btnBuyFollower = findViewById(R.id.btnBuyFollower);
        recyclerView = findViewById(R.id.recyclerViewOrderList);
        txtNoOrder = findViewById(R.id.txtNoOrder);
        btnBuyFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListActivity.this, NewOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends one asynchronous POST, and all later UI changes happen in the Volley callbacks, which
     * run on the main thread.
     */
    private void getOrderListRequestFromApi(){
        orderListModelList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        // If writing the token fails, the exception is only printed and the request is still sent
        // with whatever the body holds.
        try {
            jsonObject.put("userToken", myDatabase.getUserAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, baseRequest.getBaseApiUrl() + "getuserorderlist", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    // A reply without a "success" or "orders_list" key makes get throw
                    // JSONException, which the outer catch only prints, so the screen shows
                    // neither the list nor the empty-state text.
                    if ((boolean) response.get("success")){
                        JSONArray orders = (JSONArray) response.get("orders_list");
                        for (int i = 0; i < orders.length(); i++) {
                            // A new mapper is built for each item, with unknown JSON fields
                            // ignored so that extra server fields do not stop parsing.
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            try {
                                OrderListModel orderListModel = objectMapper.readValue(orders.get(i).toString(), OrderListModel.class);
                                orderListModelList.add(orderListModel);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter is attached only after the loop, so all parsed orders appear
                        // at once. An empty orders_list gives an empty list, and the no-order text
                        // stays hidden.
                        recyclerView.setLayoutManager(new LinearLayoutManager(OrderListActivity.this, RecyclerView.VERTICAL, false));
                        recyclerView.setAdapter(new OrderListAdapter(OrderListActivity.this, orderListModelList));
                    }else {
                        txtNoOrder.setVisibility(View.VISIBLE);
                        btnBuyFollower.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                        if (response.has("messages")){
                            // "messages" may be a JSON object of fields or plain text. From an
                            // object, only values that are strings are shown, one toast each.
                            // Nested values are skipped; any other value is shown as its text.
                            if (response.get("messages") instanceof JSONObject){
                                JSONObject errors = (JSONObject) response.get("messages");
                                Iterator<String> iter = errors.keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    if (errors.get(key) instanceof String) {
                                        Toast.makeText(OrderListActivity.this, errors.get(key).toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else {
                                Toast.makeText(OrderListActivity.this, response.get("messages").toString(), Toast.LENGTH_SHORT).show();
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
                // A timeout or HTTP error only hides the progress bar and toasts the error text,
                // leaving the list and empty state unchanged.
                progressBar.setVisibility(View.INVISIBLE);
                Log.i("TAG", error.toString());
                Toast.makeText(OrderListActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Each attempt times out after 8000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application-wide request queue, which runs the request and calls the
        // listeners above.
        MemberGirGroupApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
