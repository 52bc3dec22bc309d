/*
 * Shows a list of path strings in a RecyclerView, one item_address row each. The last entry is
 * drawn in the accent color and every other entry in black. Taps on a row's text are forwarded as
 * that row's position to the RVAddResult callback given to the constructor. The adapter reads the
 * caller's list directly, so the caller must notify the adapter after changing it.
 */
package com.fenrefen.filemanage.explorerfile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.custom.MyText;

import java.util.ArrayList;

public class AdapterRvAddress extends RecyclerView.Adapter<AdapterRvAddress.ViewHolder> {
    private ArrayList<String> arr;
    private Context context;
    private RVAddResult onClickRvAdd;
    public interface RVAddResult {
        void onItemClick(int position);
    }
    public AdapterRvAddress(Context context, ArrayList<String> arr, RVAddResult onClickRvAdd) {
        this.arr = arr;
        this.context=context;
        this.onClickRvAdd = onClickRvAdd;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address,parent,false),onClickRvAdd);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv.setText(arr.get(position));
        // Both branches set a color because holders are recycled; a reused holder would otherwise
        // keep the accent. With three entries, only position 2 is accented.
        if (position==arr.size()-1){
            holder.tv.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else {
            holder.tv.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

     class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         RVAddResult onClickRvAdd;
        MyText tv;
        ViewHolder(View itemView, RVAddResult onClickRvAdd) {
            super(itemView);
            this.onClickRvAdd = onClickRvAdd;
            tv = itemView.findViewById(R.id.tv_item_add);
            // Only the text view listens for clicks, so taps elsewhere in the row are not
            // reported.
            tv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the position as currently drawn, which matches what the user
            // tapped even during pending updates.
            onClickRvAdd.onItemClick(getLayoutPosition());
        }
    }

}
