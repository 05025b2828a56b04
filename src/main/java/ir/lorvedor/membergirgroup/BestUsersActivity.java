/*
 * Shows the backend's ranking of users as a vertical list of phone number and joined count.
 * onCreate sends one request while a progress bar is visible. The reply either toasts the error
 * message or installs a new adapter over the returned list. The adapter only reads the list it is
 * given, so showing fresh data means building a new adapter.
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


import ir.lorvedor.membergirgroup.interfaces.RobofollowResponseListener;
import ir.lorvedor.membergirgroup.models.requests.RobofollowRequestModel_getBestUsers;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel_getBestUsers;
import ir.lorvedor.membergirgroup.robofollow.RobofollowConnectionManager;

import java.util.List;

// کاربران برتر
public class BestUsersActivity extends AppCompatActivity {
    ProgressBar progressBar;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_users);
        new TopAppBar(this, findViewById(R.id.MaterialToolBarTop), true);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        progressBar.setVisibility(View.VISIBLE);
        new RobofollowConnectionManager().sendRequest(new RobofollowRequestModel_getBestUsers(), new RobofollowResponseListener() {
            @Override
            public void onResponseReceived(RobofollowResponseModel robofollowResponseModel, String errorMessage) {
                // Hidden before the error check so the bar stops on both outcomes.
                progressBar.setVisibility(View.INVISIBLE);
                if (errorMessage != null) {
                    Toast.makeText(BestUsersActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cast relies on a getBestUsers request being answered with its matching
                // response type. The adapter keeps the list by reference and does not copy it.
                recyclerView.setAdapter(new BestUsersAdapter(((RobofollowResponseModel_getBestUsers) robofollowResponseModel).users));
            }
        });
    }

    /**
     * Binds one row per BestUser, position for position with the list.
     */
    static class BestUsersAdapter extends RecyclerView.Adapter<BestUsersAdapter.ViewHolder> {
        final List<RobofollowResponseModel_getBestUsers.BestUser> users;

        BestUsersAdapter(List<RobofollowResponseModel_getBestUsers.BestUser> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_best_users, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.txtPhoneNumber.setText(users.get(position).phone_number);
            // String.valueOf turns the count into text; TextView.setText given a bare int would
            // treat it as a string resource id instead.
            holder.txtJoinedCount.setText(String.valueOf(users.get(position).joined_count));
        }

        @Override
        public int getItemCount() {
            // The row count follows the list's size, so the list handed to the constructor has to
            // exist.
            return users.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtPhoneNumber, txtJoinedCount;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtPhoneNumber = itemView.findViewById(R.id.txtPhoneNumber);
                txtJoinedCount = itemView.findViewById(R.id.txtJoinedCount);
            }
        }
    }
}
