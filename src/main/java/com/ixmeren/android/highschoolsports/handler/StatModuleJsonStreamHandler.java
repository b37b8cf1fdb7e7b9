/*
 * Parses a JSON stream of stat modules with the base handler, then filters the result by sport.
 * For sports that have an entry in the allowed-module table, only modules whose key is listed are
 * kept. The table is filled once in the static initializer and only read afterwards, and the sport
 * id given to the constructor picks which set applies.
 */
package com.ixmeren.android.highschoolsports.handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.JsonStreamHandler;
import com.ixmeren.android.highschoolsports.response.StatModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StatModuleJsonStreamHandler extends JsonStreamHandler<StatModule.ListOf> {

    /**
     * Static and shared by all handler instances. It is written only during class initialization,
     * and a sport with no entry is returned unfiltered.
     */
    private static final Map<Long, Set<String>> ALLOWED_STAT_MODULES = new HashMap<Long, Set<String>>();

    // Keyed by sport id: 11 is football, 7 is basketball
    static {
        {
            final Set<String> statModules = new HashSet<String>();
            statModules.add("football_passing");
            statModules.add("football_rushing");
            statModules.add("football_receiving");
            ALLOWED_STAT_MODULES.put(11L, statModules);
        }
        {
            final Set<String> statModules = new HashSet<String>();
            statModules.add("basketball_scoring");
            ALLOWED_STAT_MODULES.put(7L, statModules);
        }
    }

    private final long sportId;

    public StatModuleJsonStreamHandler(ObjectMapper objectMapper, long sportId) {
        super(objectMapper, StatModule.ListOf.class);
        this.sportId = sportId;
    }

    @Override
    public StatModule.ListOf handleStream(InputStream inputStream) throws IOException {
        final StatModule.ListOf entityDocument = super.handleStream(inputStream);
        StatModule.ListOf only = entityDocument;
        final StatModule.ListOf filteredStatModules = new StatModule.ListOf();
        // Example: with sport 7, only modules keyed basketball_scoring survive. A sport id with no
        // set, such as 3, skips the loop and returns the parsed list unchanged.
        final Set<String> set = ALLOWED_STAT_MODULES.get(sportId);
        if (set != null) {
            // The parsed order is kept; modules are copied into the new list in the order they
            // were read.
            for (final StatModule sm : entityDocument) {
                if (set.contains(sm.getKey())) {
                    filteredStatModules.add(sm);
                }
            }
            only = filteredStatModules;
        }
        return only;
    }
}
