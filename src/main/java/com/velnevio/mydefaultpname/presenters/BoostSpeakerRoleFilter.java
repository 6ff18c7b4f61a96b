package com.velnevio.mydefaultpname.presenters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.Arrays;

/**
 * Narrows the boost speaker menu (menu JSON whose entries list their "roles", joined by "@@@")
 * to the entries of one role.
 */
public class BoostSpeakerRoleFilter {

    public BoostSpeakerRoleFilter(ConfigInfo config) {
    }

    /** The role's entries as menu JSON, or "" when the role has none. */
    public String filterRoles(String role, String roles) {
        JsonArray kept = new JsonArray();
        if (StringUtils.isNotEmpty(roles)) {
            for (JsonElement entry : JsonParser.parseString(roles).getAsJsonArray()) {
                JsonElement entryRoles = entry.getAsJsonObject().get("roles");
                if (entryRoles != null && Arrays.asList(entryRoles.getAsString().split("@@@")).contains(role)) {
                    kept.add(entry);
                }
            }
        }
        return kept.size() == 0 ? "" : kept.toString();
    }
}
