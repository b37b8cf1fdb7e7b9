/*
 * Fragment that lists the host menu activity's items in a vertical RecyclerView. onCreateView
 * wires up the list and adapter, and each onReady clears the adapter and refills it from
 * getMenuItems, so repeated readiness does not duplicate rows.
 */
package com.ixmeren.android.news.navigation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.news.R;

import java.util.List;

public class SimpleMenuFragment
    extends NewsFragment<SimpleMenuActivity>
{

    private RecyclerView recycler;
    private SimpleMenuAdapter
            adapter;

    /**
     * An overridable hook for the layout; whatever it returns must contain R.id.recycler, which
     * onCreateView looks up.
     */
    protected View inflateView(LayoutInflater inflate, ViewGroup container){
        return inflate.inflate(R.layout.menu_fragment, container, false);
    }


    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflate, container);
        this.recycler = (RecyclerView)view.findViewById(R.id.recycler);
        recycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));
        this.adapter = new SimpleMenuAdapter(getNewsActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
        return view;
    }

    @Override
    public void onReady() {
        super.onReady();
        adapter.clear();
        List<SimpleMenuItem> items = getNewsActivity().getMenuItems();
        // A null list leaves the menu empty rather than failing.
        if(items != null){
            for(SimpleMenuItem item : items){
                adapter.add(item);
            }
        }
    }

    @Override
    public boolean isLoaded() {
        // Always reports loaded, since the rows come synchronously from the activity.
        return true;
    }

}
