package ir.lorvedor.membergirgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lorvedor.membergirgroup.rubika.RubikaHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Keeps the caller's list reference, so the row count follows that list's current size.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder> {
    Context context;
    List<OrderListModel> orderListModelList;
    static Picasso picasso;

    public OrderListAdapter(Context context, List<OrderListModel> orderListModelList) {
        this.context = context;
        this.orderListModelList = orderListModelList;
    }

    @NonNull
    @Override
    public OrderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_order_list, parent, false);
        return new OrderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListViewHolder holder, int position) {
        OrderListModel orderListModel = orderListModelList.get(position);
        holder.txtUsername.setText(orderListModel.getUsername());
        // Only rows with a non-empty file id load an avatar. Other rows skip the network load.
        if ((orderListModel.getAvatar_file_id() != null) && !(orderListModel.getAvatar_file_id().equals(""))){
            // The file id and access hash ride in the URL's query, so each row has its own URL, and
            // the one client of every list moves them into the request headers.
            if (picasso == null) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @NonNull
                            @Override
                            public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
                                HttpUrl url = chain.request().url();
                                Request newRequest = chain.request().newBuilder()
                                        .addHeader("file-id", url.queryParameter("file-id"))
                                        .addHeader("access-hash-rec", url.queryParameter("access-hash-rec"))
                                        .build();
                                return chain.proceed(newRequest);
                            }
                        })
                        .build();
                picasso = new Picasso.Builder(context)
                        .downloader(new OkHttp3Downloader(okHttpClient))
                        .build();
            }
            // The model's dc id picks the data centre's file server, so a dc id of 2 requests
            // messenger2. A failed load shows the default picture.
            picasso.load(RubikaHelper.getFileServerUrl(orderListModel.getAvatar_dc_id()) + "GetFile.ashx?file-id="
                    + orderListModel.getAvatar_file_id() + "&access-hash-rec=" + orderListModel.getAvatar_access_hash_rec())
                    .error(R.drawable.ic_default_pfp)
                    .into(holder.profilePicture);
        } else {
            // A recycled row drops the load and the picture of the order it showed before.
            if (picasso != null) {
                picasso.cancelRequest(holder.profilePicture);
            }
            holder.profilePicture.setImageResource(R.drawable.ic_default_pfp);
        }
        holder.txtCreatedAt.setText(orderListModel.getCreated_at());
        holder.txtOrderCount.setText(orderListModel.getOrder_count());
        holder.txtDoneCount.setText(orderListModel.getDoned_count());
        holder.txtStatus.setText(orderListModel.getStatus());
    }

    @Override
    public int getItemCount() {
        return orderListModelList.size();
    }

    /**
     * Each row's views are looked up once here and reused on every bind.
     */
    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername, txtCreatedAt, txtOrderCount, txtDoneCount, txtStatus;
        CircleImageView profilePicture;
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
