/*
 * Shows the stat types of one stat module. It loads the whole module list for the sport, keeps the
 * first module whose key matches the requested key, and marks itself loaded and posts `ReadyEvent`
 * whether or not a match was found. `getItems` builds a heading with the module's short name and
 * one row per stat type, each carrying the subseason id and the module's key and short name.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.StatModule;
import com.ixmeren.android.highschoolsports.response.StatModuleListResult;
import com.ixmeren.android.highschoolsports.response.StatType;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class StatTypesSource extends HsSportsItemSource {
    private final long sportId;
    private final long subseasonId;
    private final String statModuleKey;

    private ApiRequestKey statModulesKey;
    private boolean loaded;
    private StatModule statModule;

    public StatTypesSource(long sportId, long subseasonId, String statModuleKey) {
        this.sportId = sportId;
        this.subseasonId = subseasonId;
        this.statModuleKey = statModuleKey;
    }

    @Override
    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void loadInternal() {
        // All of the sport's modules are requested; the wanted one is picked out by key when the
        // result arrives.
        statModulesKey = getNgin().loadStatModules(sportId);
    }

    @Subscribe
    public void onStatModulesLoaded(StatModuleListResult e) {
        if (e.getKey().equals(statModulesKey)) {
            statModulesKey = null;
            loaded = true;
            StatModule.ListOf statModuleList = e.getResponseValue();
            if (e.isSuccessful() && statModuleList != null) {
                for (StatModule module : e.getResponseValue()) {
                    // The `break` keeps the first module with the key, so later modules with the
                    // same key are ignored.
                    if (statModuleKey.equals(module.getKey())) {
                        statModule = module;
                        break;
                    }
                }
            }
            getNgin().getBus().post(new ReadyEvent());
        }
    }

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> items = new ArrayList<>();
        // If no module matched, or the load failed, statModule is null and the list stays empty.
        if (statModule == null) {
            return items;
        }
        items.add(getFactory().newHead(statModule.getShortName()));
        List<StatType> statTypes = statModule.getStatTypes();
        // A module with null stat types yields the heading alone.
        if (statTypes != null) {
            for (StatType statType : statTypes) {
                // `Long.valueOf` boxes the primitive subseason id for the factory call.
                items.add(getFactory().newStatType(Long.valueOf(subseasonId), statModule.getKey(), statModule.getShortName(), statType));
            }
        }
        return items;
    }
}
