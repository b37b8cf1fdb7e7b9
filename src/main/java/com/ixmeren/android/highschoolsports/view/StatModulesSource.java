/*
 * Lists the league-leader stat modules of a sport. Loading requests all of the sport's modules.
 * The handler takes only the result with the matching key, marks the source loaded and refills the
 * module list. With exactly one module it swaps the current screen for that module's page and
 * posts no `ReadyEvent`. `getItems` returns a fixed heading followed by each module not flagged
 * team-only.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.StatModule;
import com.ixmeren.android.highschoolsports.response.StatModuleListResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class StatModulesSource extends HsSportsItemSource {
    private final long sportId;
    private final long subseasonId;

    private ApiRequestKey statModulesKey;
    private List<StatModule> statModules = new ArrayList<>();
    private boolean loaded;

    public StatModulesSource(long sportId, long subseasonId) {
        this.sportId = sportId;
        this.subseasonId = subseasonId;
    }

    @Override
    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void loadInternal() {
        statModulesKey = getNgin().loadStatModules(sportId);
    }

    @Subscribe
    public void onStatModulesLoaded(StatModuleListResult e) {
        if (e.getKey().equals(statModulesKey)) {
            statModulesKey = null;
            loaded = true;
            StatModule.ListOf statModuleList = e.getResponseValue();
            // Emptied before filling, so a failed result leaves no modules from an earlier load.
            statModules.clear();
            if (e.isSuccessful() && statModuleList != null) {
                // Example: one module returned, so the leaders screen is popped and that module's
                // page opens directly. With zero, two or more modules, the list is drawn here as
                // usual. `loaded` is already true before this early return.
                if (statModuleList.size() == 1) {
                    // if there is only a single stat module, we should skip right to showing
                    // that stat module (don't show the module on the back stack...)
                    getActivity().popTopFromBackStack();
                    getActivity().showStatModule(sportId, subseasonId, statModuleList.get(0).getKey());
                    return;
                }
                for (StatModule statModule : e.getResponseValue()) {
                    statModules.add(statModule);
                }
            }
            getNgin().getBus().post(new ReadyEvent());
        }
    }

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> items = new ArrayList<>();
        // The heading is added even when no modules loaded, so a failed load shows the heading
        // alone.
        items.add(getFactory().newHead("League Leaders"));
        for (StatModule statModule : statModules) {
            // `Boolean.TRUE.equals` treats a null team-only flag as false, so modules without the
            // flag are listed.
            if (!Boolean.TRUE.equals(statModule.getTeamOnly())) {
                items.add(getFactory().newStatModule(sportId, subseasonId, statModule));
            }
        }
        return items;
    }
}
