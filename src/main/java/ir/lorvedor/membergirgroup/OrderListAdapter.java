/*
 * Binds OrderListModel items to rows of row_order_list in a RecyclerView. Each row shows the
 * order's username, creation time, ordered and done counts and status, along with an avatar loaded
 * through RubikaHelper's file loader. The adapter reads the list it was given directly, so that
 * list's size and contents decide what is shown, and the view holder caches the row's views once
 * when the row is inflated.
 */
package ir.lorvedor.membergirgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lorvedor.membergirgroup.rubika.RubikaHelper;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder> {
    Context context;
    List<OrderListModel> orderListModelList;

    public OrderListAdapter(Context context, List<OrderListModel> orderListModelList) {
        this.context = context;
        // Keeps the caller's list reference, so the activity's list and this adapter share one
        // object.
        this.orderListModelList = orderListModelList;
    }

    @NonNull
    @Override
    public OrderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_order_list, parent, false);
        return new OrderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() minus 1, so get cannot go out of
        // range while the list is unchanged.
        OrderListModel orderListModel = orderListModelList.get(position);
        holder.txtUsername.setText(orderListModel.getUsername());
        // An avatar is fetched only when the file id is neither null nor empty, so a null id never
        // reaches getFileUrl.
        if ((orderListModel.getAvatar_file_id() != null) && !(orderListModel.getAvatar_file_id().equals(""))){
            // The model's dc id picks the data centre's file server, so a dc id of 2 requests
            // messenger2. A failed load shows the default picture.
            RubikaHelper.getFileLoader().load(RubikaHelper.getFileUrl(orderListModel.getAvatar_dc_id(),
                    orderListModel.getAvatar_file_id(), orderListModel.getAvatar_access_hash_rec()))
                    .error(R.drawable.ic_default_pfp)
                    .into(holder.profilePicture);
        } else {
            // A recycled row drops the load and the picture of the order it showed before.
            RubikaHelper.getFileLoader().cancelRequest(holder.profilePicture);
            holder.profilePicture.setImageResource(R.drawable.ic_default_pfp);
        }
        // The remaining fields are shown as the model holds them, with no formatting.
        holder.txtCreatedAt.setText(orderListModel.getCreated_at());
        holder.txtOrderCount.setText(orderListModel.getOrder_count());
        holder.txtDoneCount.setText(orderListModel.getDoned_count());
        holder.txtStatus.setText(orderListModel.getStatus());
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so an empty list shows no rows.
        return orderListModelList.size();
    }

    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername, txtCreatedAt, txtOrderCount, txtDoneCount, txtStatus;
        CircleImageView profilePicture;
        /**
         * Looks up each child view once per inflated row, so binding a recycled row needs no
         * further findViewById calls.
         */
        public OrderListViewHolder(@NonNull View itemView) {
            super(itemView);
            txtUsername = itemView.findViewById(R.id.txt_channelUsername);
            profilePicture = itemView.findViewById(R.id.profile_picture);
            txtCreatedAt = itemView.findViewById(R.id.txtOrderCreatedAt);
            txtOrderCount = itemView.findViewById(R.id.txtOrderCount);
            txtDoneCount = itemView.findViewById(R.id.txtOrderDoneCount);
            txtStatus = itemView.findViewById(R.id.txtOrderStatus);
        }
    }
}
