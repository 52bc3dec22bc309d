/*
 * Binds ItemData entries to rows whose layout is the resource id passed as type. That same id
 * selects which extra views the ViewHolder looks up and how it sizes grid cells from the screen
 * width. Binding fills the name for every row, the count and date for list categories, and the
 * count for grid folders. While selection mode is on, set through change, chosen items show a
 * check icon instead of the Glide-loaded thumbnail. Clicks and long clicks report the row's layout
 * position to OnItemClickResult.
 */
package com.fenrefen.filemanage.explorerfile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.item.ItemData;

import java.util.ArrayList;
import java.util.Date;

public class AdapterRvFile extends RecyclerView.Adapter<AdapterRvFile.ViewHolder> {
    private Context context;
    private ArrayList<ItemData> arr;
    private OnItemClickResult onItemClickCategory;
    /**
     * Holds a layout resource id. Only item_category_grid, item_file_grid and item_category_list
     * get extra views or sizing; any other id gets just a name and a thumbnail.
     */
    private int type;

    /**
     * Selection mode flag; per-item chosen flags are ignored while this is false.
     */
    private boolean isChoose;

    public AdapterRvFile(Context context, ArrayList<ItemData> arr, int type, OnItemClickResult onItemClickCategory) {
        this.context = context;
        this.arr = arr;
        this.onItemClickCategory = onItemClickCategory;
        this.type = type;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(type, parent, false), type, onItemClickCategory);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both conditions are needed so that leftover chosen flags do not show check icons outside
        // selection mode.
        if (isChoose && arr.get(position).isChoose()) {
            holder.imThumb.setImageResource(R.drawable.ic_choose);
        } else {
            Glide.with(context).load(arr.get(position).getThumb()).into(holder.imThumb);
        }
        holder.tvName.setText(arr.get(position).getName());

        // tvNum and tvDate are only looked up for the category layouts, so other layouts never
        // touch them here.
        if (type == R.layout.item_category_list) {
            holder.tvNum.setText(arr.get(position).getNum());
            String date = DateFormat.format("MM/dd/yyyy HH:mm", new Date(arr.get(position).getTime())).toString();
            holder.tvDate.setText(date);
        } else if (type == R.layout.item_category_grid) {
            if (arr.get(position).isFolder()) {
                // Keeps the text before the first space of getNum, for example "12 items" becomes
                // "(12)". A folder's count text must therefore contain a space.
                String s = arr.get(position).getNum().substring(0, arr.get(position).getNum().indexOf(" "));
                holder.tvNum.setText("(" + s + ")");
                holder.tvNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so all thumbnails switch between check icons and
     * images at once.
     */
    public void change(boolean isChoose) {
        this.isChoose = isChoose;
        notifyDataSetChanged();
    }

    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        OnItemClickResult onItemClickCategory;

        ImageView imThumb;
        TextView tvName;
        TextView tvNum;
        TextView tvDate;

        ViewHolder(View itemView, int type, OnItemClickResult onItemClickCategory) {
            super(itemView);
            this.onItemClickCategory = onItemClickCategory;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            tvName = itemView.findViewById(R.id.tv_item_name);
            imThumb = itemView.findViewById(R.id.im_item_list);

            switch (type) {
                case R.layout.item_category_grid:
                    tvNum = itemView.findViewById(R.id.tv_item_num);
                    LinearLayout ll = itemView.findViewById(R.id.ll);
                    // Two cells per row with four paddings: for a width of 1080 and a padding of
                    // 10, h = (1080 − 40) / 2 = 520 and the height is 520 * 9 / 8 = 585.
                    int w = context.getResources().getDisplayMetrics().widthPixels;
                    float p = context.getResources().getDimension(R.dimen._5dp);
                    int h=(int) ((w-p*4)/2);
                    ll.setLayoutParams(new ViewGroup.LayoutParams(h,h*9/8));
                    break;
                case R.layout.item_file_grid:
                    int w2 = context.getResources().getDisplayMetrics().widthPixels;
                    float p2 = context.getResources().getDimension(R.dimen._10dp);
                    // Three square thumbnails with six paddings: for a width of 1080 and a padding
                    // of 20, h2 = (1080 − 120) / 3 = 320.
                    int h2=(int)((w2-p2*6)/3);
                    LinearLayout.LayoutParams lLP=new LinearLayout.LayoutParams(h2,h2);
                    imThumb.setLayoutParams(lLP);

                    break;
                case R.layout.item_category_list:
                    tvDate = itemView.findViewById(R.id.tv_item_data);
                    tvNum = itemView.findViewById(R.id.tv_item_num);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            onItemClickCategory.onItemClick(getLayoutPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            onItemClickCategory.onItemLongClick(getLayoutPosition());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
