// Stand-in backend replacement for tests and local runs: loads the seed data (banners,
// categories, the three service price lists, streets and communities per county, settings and
// seed images) from the class path (stubserver/...), else from stubs/server/data/stubserver/.
package com.garlatro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Seed {
    private static final String DIR = "stubserver/";
    private static final String FALLBACK = "stubs/server/data/";

    final JsonObject settings = json("settings.json").getAsJsonObject();
    final JsonArray banners = json("banners.json").getAsJsonArray();
    final JsonArray categories = json("categories.json").getAsJsonArray();
    final JsonArray vipServices = json("vip_services.json").getAsJsonArray();
    final JsonArray merchantServices = json("merchant_services.json").getAsJsonArray();
    final JsonArray stationServices = json("station_services.json").getAsJsonArray();
    /** area (county) code -> [{code, name, communities:[{code, name}]}] */
    final JsonObject streets = json("streets.json").getAsJsonObject();
    /** street code -> its communities */
    final Map<String, JsonArray> communities = new HashMap<>();

    Seed() {
        for (Map.Entry<String, JsonElement> area : streets.entrySet()) {
            for (JsonElement street : area.getValue().getAsJsonArray()) {
                JsonObject s = street.getAsJsonObject();
                communities.put(s.get("code").getAsString(), s.getAsJsonArray("communities"));
            }
        }
    }

    /** A seed file's bytes, or null when there is none (e.g. an unknown image path). */
    static byte[] bytes(String name) {
        if (name.contains("..")) {
            return null;
        }
        try (InputStream in = open(name)) {
            return in == null ? null : BackendServer.readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = Seed.class.getClassLoader().getResourceAsStream(DIR + name);
        if (in == null) {
            File file = new File(FALLBACK + DIR + name);
            in = file.isFile() ? new FileInputStream(file) : null;
        }
        return in;
    }

    private static JsonElement json(String name) {
        byte[] data = bytes(name);
        if (data == null) {
            throw new IllegalStateException("seed file missing: " + DIR + name);
        }
        return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), JsonElement.class);
    }
}
