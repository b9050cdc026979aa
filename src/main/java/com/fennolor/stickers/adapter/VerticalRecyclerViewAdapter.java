/*
 * Shows one row per VerticalModel section: a title, a horizontal list of that section's
 * HorizontalModel items shown by HorizontalRecyclerViewAdapter, and a More button. The button
 * stores the section title as main category in GloableVariable and starts MainActivity. setList
 * appends further sections and redraws every row.
 */
package com.fennolor.stickers.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.stickers.MainActivity;
import com.fennolor.stickers.model.GloableVariable;
import com.fennolor.stickers.model.HorizontalModel;
import com.fennolor.stickers.model.VerticalModel;
import com.viztushar.stickers.R;

import java.util.ArrayList;

public class VerticalRecyclerViewAdapter extends RecyclerView.Adapter<VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder> {


    /**
     * The constructor replaces this empty list with the caller's list, so setList appends to the
     * caller's list as well.
     */
    private ArrayList<VerticalModel> mArrayList = new ArrayList<>();
    private Context mContext;

    public VerticalRecyclerViewAdapter(Context mContext, ArrayList<VerticalModel> mArrayList){
        this.mContext = mContext;
        this.mArrayList = mArrayList;


    }

    @Override
    public VerticalRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical, parent, false);
        return new VerticalRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VerticalRecyclerViewHolder holder,  final int position) {
        final VerticalModel current = mArrayList.get(position);
        String title = current.getTitle();
        ArrayList<HorizontalModel> singleItem = current.getArrayList();
        holder.tvTitle.setText(title);
        // Each bind builds a new inner adapter and layout manager for this row's items, so a
        // recycled row never keeps another section's items. Fixed size tells the inner list that
        // its own size does not follow its content. Nested scrolling is turned off so it does not
        // coordinate scrolls with a scrolling parent.
        HorizontalRecyclerViewAdapter adapter = new HorizontalRecyclerViewAdapter(mContext, singleItem);
            holder.rvHorizontal.setHasFixedSize(true);
        holder.rvHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvHorizontal.setAdapter(adapter);
        holder.rvHorizontal.setNestedScrollingEnabled(false);
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    GloableVariable.setMain_category(current.getTitle());
                    // FLAG_ACTIVITY_NEW_TASK is required whenever mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);


            }
        });
    }

    /**
     * Adds to the existing rows instead of replacing them, e.g. 3 rows plus a list of 2 gives 5;
     * notifyDataSetChanged then rebinds every row.
     */
    public void setList(ArrayList<VerticalModel> arrayList){
        mArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

     class VerticalRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rvHorizontal;
        Button btnMore;

        public VerticalRecyclerViewHolder(View view){
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            rvHorizontal =  (RecyclerView) view.findViewById(R.id.rvHorizontal);
            btnMore =  (Button)view.findViewById(R.id.btnMore);

        }
    }
}
