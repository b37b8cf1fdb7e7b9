/*
 * Custom Jackson deserializer that reads a score entry as a tree and builds a GameScores from its
 * team_id and values fields. deserialize accepts only a JSON object, and getGameScores requires an
 * integral team_id. getValueMap copies each field of values into a map of integers.
 */
package com.ixmeren.android.highschoolsports.response;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.ixmeren.android.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameScoresDeserializer extends JsonDeserializer<GameScores> {

    private final static Logger LOG = new Logger(GameScoresDeserializer.class);

    @Override
    public GameScores deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonNode root = jp.readValueAsTree();
        GameScores r = null;
        // Input that is not an object, such as an array or a scalar, yields null instead of an
        // exception.
        if (root != null && root.isObject()) {
            r = getGameScores(root);
        }
        return r;
    }

    private GameScores getGameScores(JsonNode node) {
        GameScores r = null;
        if (node != null) {
            JsonNode teamIdNode = node.get("team_id");
            // A missing or non-integral team_id, such as "12" as a string or 12.5, drops the whole
            // entry by returning null.
            if (teamIdNode != null && teamIdNode.isIntegralNumber()) {
                r = new GameScores();
                r.setTeamId(teamIdNode.asLong(0));
                r.setValues(getValueMap(node.get("values")));
            }
        }
        return r;
    }

    private Map<String, Integer> getValueMap(JsonNode node) {
        Map<String, Integer> r = new HashMap<>();
        if (node != null && node.isObject()) {
            Iterator<String> iter = node.fieldNames();
            String key;
            while(iter.hasNext()) {
                key = iter.next();
                // asInt(0) converts each value, so a value that cannot be read as a number, such
                // as an object, becomes 0. A missing or non-object values node gives an empty map,
                // never null.
                r.put(key, node.get(key).asInt(0));
            }
        }
        return r;
    }

}
