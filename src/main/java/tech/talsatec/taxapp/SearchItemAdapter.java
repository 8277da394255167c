/*
 * Displays a list of taxList entries in a RecyclerView. Each row inflates search_item, a
 * searchViewHolder caches its three TextViews once, and onBindViewHolder copies the entry's PKR,
 * payable and timeStamp strings into them.
 */
package tech.talsatec.taxapp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.searchViewHolder> {
    private List<taxList>data;
    public SearchItemAdapter(List<taxList>data) {
        Log.d("EventsAdapter: ", "The Adapter has been called");
        this.data = data;
        // Calling toString here means a null list throws at construction. The list is stored, not
        // copied, so row count and contents follow whatever the caller adds to it.
        Log.d("THe List: ", data.toString());
    }

    @NonNull
    @Override
    public searchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item,viewGroup,false);
        Log.d("EventsAdapter: ", "The Adapter;s create view");
        return new searchViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull searchViewHolder searchViewHolder, int i) {
        Log.d("EventsAdapter: ", "The Adapter;s bind view");
        // Position i indexes straight into the list, which stays in range because getItemCount
        // reports that same list's size.
        searchViewHolder.PKR.setText(data.get(i).PKR);
        searchViewHolder.payable.setText(data.get(i).payable);
        searchViewHolder.timeStamp.setText(data.get(i).timeStamp);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class searchViewHolder extends RecyclerView.ViewHolder{
        TextView PKR, payable,timeStamp;
        public  searchViewHolder(View v) {
            super(v);
            Log.d("EventsAdapter: ", "The Adapter;s viewhplder view");

            // Lookups happen once per holder, so rebinding a recycled row only sets text.
            PKR = v.findViewById(R.id.PKR);
            payable = v.findViewById(R.id.payable);
            timeStamp = v.findViewById(R.id.timeStamp);
        }
    }
}
