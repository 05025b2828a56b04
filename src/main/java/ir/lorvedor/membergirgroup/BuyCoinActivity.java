/*
 * Lists coin packages from the backend and sells them through the billing client. onCreate loads
 * the packages into a list, and tapping a row runs buy with that package's sku. A finished
 * purchase's sku and token go to the backend, and on success the top bar refreshes its coin count.
 * Every outcome ends in a toast: the backend's error, its messages, or a cancel notice.
 */
package ir.lorvedor.membergirgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import billing.BillingClient;

import ir.lorvedor.membergirgroup.interfaces.RobofollowResponseListener;
import ir.lorvedor.membergirgroup.models.requests.RobofollowRequestModel_addCoinPurchase;
import ir.lorvedor.membergirgroup.models.requests.RobofollowRequestModel_getCoinPackages;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel_getCoinPackages;
import ir.lorvedor.membergirgroup.robofollow.RobofollowConnectionManager;

import java.util.List;

// خرید سکه
public class BuyCoinActivity extends AppCompatActivity {
    ProgressBar progressBar;
    RecyclerView recyclerView;
    TopAppBar topAppBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_coin);
        // Kept in a field because the purchase callback in buy later calls updateCoins on it.
        topAppBar = new TopAppBar(this, findViewById(R.id.MaterialToolBarTop), true);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerViewCafeBazarProducts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        progressBar.setVisibility(View.VISIBLE);
        new RobofollowConnectionManager().sendRequest(new RobofollowRequestModel_getCoinPackages(), new RobofollowResponseListener() {
            @Override
            public void onResponseReceived(RobofollowResponseModel robofollowResponseModel, String errorMessage) {
                // Hidden first so the bar stops whether or not the load failed.
                progressBar.setVisibility(View.INVISIBLE);
                if (errorMessage != null) {
                    Toast.makeText(BuyCoinActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cast relies on a getCoinPackages request being answered with its matching
                // response type.
                recyclerView.setAdapter(new CoinPackagesAdapter(((RobofollowResponseModel_getCoinPackages) robofollowResponseModel).packages));
            }
        });
    }

    private void buy(String sku) {
        // A new BillingClient is made for each purchase, and only the callbacks below decide what
        // follows.
        new BillingClient().purchase(sku, new BillingClient.PurchaseListener() {
            @Override
            public void onPurchased(String sku, String purchaseToken) {
                RobofollowRequestModel_addCoinPurchase request = new RobofollowRequestModel_addCoinPurchase();
                request.sku = sku;
                // The token goes to the backend together with the sku; no coin count is changed on
                // the device itself.
                request.purchaseToken = purchaseToken;
                new RobofollowConnectionManager().sendRequest(request, new RobofollowResponseListener() {
                    @Override
                    public void onResponseReceived(RobofollowResponseModel robofollowResponseModel, String errorMessage) {
                        if (errorMessage == null) {
                            topAppBar.updateCoins();
                            // On success the toast text is the response's messages field passed
                            // through String.valueOf, so a null field shows as the word null.
                            errorMessage = String.valueOf(robofollowResponseModel.messages);
                        }
                        // Reached on both paths, because errorMessage now holds either the backend
                        // error or the messages text.
                        Toast.makeText(BuyCoinActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCanceled(String sku) {
                // A cancelled purchase sends nothing to the backend.
                Toast.makeText(BuyCoinActivity.this, R.string.cancelCafeBazaar, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Not static, so each row's click can call the activity's buy method.
     */
    class CoinPackagesAdapter extends RecyclerView.Adapter<CoinPackagesAdapter.ViewHolder> {
        final List<RobofollowResponseModel_getCoinPackages.CoinPackage> packages;

        CoinPackagesAdapter(List<RobofollowResponseModel_getCoinPackages.CoinPackage> packages) {
            this.packages = packages;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cafe_bazar_products_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Final so the click listener set below captures the package at this position.
            final RobofollowResponseModel_getCoinPackages.CoinPackage coinPackage = packages.get(position);
            holder.txtCoins.setText(String.valueOf(coinPackage.coins));
            holder.txtPrice.setText(coinPackage.price);
            // A recycled holder gets a new listener on every bind, replacing the one for the row
            // it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy(coinPackage.sku);
                }
            });
        }

        @Override
        public int getItemCount() {
            return packages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtCoins, txtPrice;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtCoins = itemView.findViewById(R.id.txt_cafeBazarProducts_coins);
                txtPrice = itemView.findViewById(R.id.txt_cafeBazarProducts_price);
            }
        }
    }
}
