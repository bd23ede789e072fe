/*
 * Shows a list of Paiktis objects in a RecyclerView, one view_paikti row each, and reports a tap
 * on a row to the constructor's listener as that row's position. The list is kept by reference,
 * not copied, so changes made by the caller show up only after the adapter is notified.
 */
package com.bradebex.phase10counter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.MyViewHolder> {
    public interface OnRecycleViewClick {
        void onPaiktiClick(int position);
    }

    private Context context;
    private List<Paiktis> list;
    private OnRecycleViewClick onRecycleViewClick;

    public PlayersAdapter(Context context, List<Paiktis> list, OnRecycleViewClick onRecycleViewClick) {
        this.context = context;
        this.list = list;
        this.onRecycleViewClick = onRecycleViewClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_paikti, parent, false);
        return new MyViewHolder(view, onRecycleViewClick);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.onoma.setText(list.get(position).onoma);
        // Numbers are converted to strings first, since setText with an int would be read as a
        // string resource id.
        holder.pontoi.setText(String.valueOf(list.get(position).pontoi));
        holder.fasi.setText(String.valueOf(list.get(position).fasi));
        holder.onoma_fasis.setText(list.get(position).onoma_fasis);
        // Both branches set visibility because holders are reused for other rows; INVISIBLE keeps
        // the icon's space so the row layout does not shift.
        if (list.get(position).complete_round) {
            holder.complete_round.setVisibility(View.VISIBLE);
        } else {
            holder.complete_round.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView onoma;
        private TextView pontoi;
        private TextView fasi;
        private TextView onoma_fasis;
        private ImageView complete_round;
        private OnRecycleViewClick onClick;

        public MyViewHolder(@NonNull View itemView, OnRecycleViewClick onClick) {
            super(itemView);
            onoma = itemView.findViewById(R.id.onoma);
            pontoi = itemView.findViewById(R.id.pontoi);
            fasi = itemView.findViewById(R.id.fasi);
            onoma_fasis = itemView.findViewById(R.id.onoma_fasis);
            complete_round = itemView.findViewById(R.id.complete_round);
            this.onClick = onClick;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time rather than stored at bind time, so it stays
            // correct after items move; it can be NO_POSITION (-1) if the row has left the
            // adapter.
            onClick.onPaiktiClick(getAbsoluteAdapterPosition());
        }
    }
}
