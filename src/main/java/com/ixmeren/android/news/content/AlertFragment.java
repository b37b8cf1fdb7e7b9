package com.ixmeren.android.news.content;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.PaddedDecoration;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

public class AlertFragment extends NewsFragment<AlertActivity> {

    private RecyclerView recycler;
    private AlertAdapter adapter;

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.menu_fragment, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateView(inflater, container);
        recycler = (RecyclerView) v.findViewById(R.id.recycler);
        recycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));
        recycler.addItemDecoration(new PaddedDecoration(getNewsActivity()));
        adapter = new AlertAdapter(getNewsActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
        return v;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public void onReady() {
        super.onReady();
        adapter.clear();
        adapter.add(buildTitle());
        AlertManager mgr = new AlertManager(getNewsActivity());
        mgr.load();
    }

    private AlertItem buildTitle() {
        AlertItem item = new AlertItem();
        item.setTitle(getActivity().getString(R.string.alerts_section_title));
        item.setDisplayType(AlertItem.DisplayType.HEAD);
        return item;
    }

    private AlertItem buildSection(String title) {
        AlertItem section = new AlertItem();
        section.setTitle(title);
        section.setDisplayType(AlertItem.DisplayType.SECTION);
        return section;
    }

    @Subscribe
    public void onAlerts(AlertEvent evt) {
        adapter.clear();
        ArrayList<AlertItem> items = new ArrayList<>();
        items.addAll(evt.getAlerts());
        Collections.sort(items, new AlertItem.NewestUnreadComparator());

        adapter.add(buildTitle());
        AlertItem readHeader = null;
        AlertItem unreadHeader = null;
        for (AlertItem i : items) {
            if (!i.isRead() && unreadHeader == null) {
                unreadHeader = buildSection(getActivity().getString(R.string.unread_alerts_title));
                adapter.add(unreadHeader);
            }
            if (i.isRead() && readHeader == null) {
                readHeader = buildSection(getActivity().getString(R.string.read_alerts_title));
                adapter.add(readHeader);
            }
            adapter.add(i);
        }
    }
}
