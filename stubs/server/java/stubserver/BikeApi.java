package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The bike search backend (app.api.IBasicAuthService): search, keyword search, counts, models,
 * makers, prefectures, detail and rider posts, all computed from data.json's "bikes".
 *
 * Search conditions (app's Squeeze.parameter()): maker_id, syasyu_id, type_id, stockbike_id,
 * client_id, color (bike "iro") and pref_c (bike "area_id") are comma lists; exhaust1/exhaust2,
 * price_low/price_high (万円, bike "price"), nenshiki1/nenshiki2, soukou_start/soukou_end are
 * ranges (an empty bound is open); a *_flag / *_flg parameter set to 1 keeps the bikes whose
 * field for it (FLAGS: the name and value under which the app reads it in a bike, else the same
 * name) holds 1 or the given value; phrase (keyword search) keeps the bikes whose names hold every
 * word.
 * sort (AppConst.SORT_VALUE_LIST): "" or 0 newest first ("koushin"), 1 price low, 2 price high,
 * 3 newest model year, 4 oldest model year, 5 shortest mileage, 6 smallest engine.
 * page (from 1) and limit (default 20) cut the page.
 */
final class BikeApi {

    static final int PAGE_SIZE = 20;

    private static final List<String> LISTS = Arrays.asList(
            "maker_id", "syasyu_id", "type_id", "stockbike_id", "client_id", "color", "pref_c");
    private static final Map<String, String> LIST_FIELDS = new LinkedHashMap<>();
    /** Search flags that the app reads under another field name, or as one value of a field. */
    private static final Map<String, String[]> FLAGS = new LinkedHashMap<>();
    private static final String[][] RANGES = {
            {"exhaust1", "exhaust2", "exhaust"},
            {"price_low", "price_high", "price"},
            {"nenshiki1", "nenshiki2", "nenshiki"},
            {"soukou_start", "soukou_end", "soukou"},
    };

    static {
        for (String name : LISTS) LIST_FIELDS.put(name, name);
        LIST_FIELDS.put("color", "iro");
        LIST_FIELDS.put("pref_c", "area_id");
        String[][] flags = {
                {"jba_flag", "jba_flg"}, {"navi_flag", "navi"}, {"audio_flag", "audio"},
                {"security_flag", "sqcurity"}, {"etc_flag", "etc"}, {"hid_flag", "hid"},
                {"normal_flag", "normal"}, {"fullcustum_flag", "fullcustum"},
                {"muffller_outoside_flag", "muffler_outside"}, {"meter_outside_flag", "meter_outside"},
                {"boaup_flag", "boaup"}, {"cell_ad_flag", "cell_ad"}, {"reimport_flag", "reimport"},
                {"one_owner_flag", "oneowner"}, {"maker_official_flag", "maker_official"},
                {"maker_guarantee_flag", "maker_guarantee"}, {"client_hoshou_flag", "hoshou"},
                {"remodel_official_flag", "remodel_official"}, {"seibi_flag", "seibi"},
                {"abs_flag", "abs"}, {"quality_flag", "quality"}, {"car_movie_flag", "movie_flag"},
                {"free_estimate_flag", "estimate_flag"}, {"online_shopping_flag", "mail_order"},
                {"coupon_flag", "goopon_flag"}, {"new_car_tenji_flag", "tenjisya_flag"},
                // the detail's option tags: mt_at_flag 1 MT, 2 AT; suto_flag 1 2-stroke, 2 4-stroke;
                // kyabu_fi_flag 1 carburettor, 2 fuel injection
                {"mt_flag", "mt_at_flag", "1"}, {"at_flag", "mt_at_flag", "2"},
                {"suto2_flag", "suto_flag", "1"}, {"suto4_flag", "suto_flag", "2"},
                {"kyabu_flag", "kyabu_fi_flag", "1"}, {"fi_flag", "kyabu_fi_flag", "2"},
        };
        for (String[] flag : flags) {
            FLAGS.put(flag[0], new String[]{flag[1], flag.length > 2 ? flag[2] : "1"});
        }
    }

    private BikeApi() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data();
        server.route("GET", "/bikes/search", r -> page(r, search(data, r.params, null), "Result"));
        server.route("GET", "/bikes/keyword", r -> page(r, search(data, r.params, null), "docs"));
        server.route("GET", "/bikes/count", r -> countAnswer(search(data, r.params, null).size()));
        server.route("GET", "/bikes/detail/{id}", r -> detail(data, r.vars.get("id")));
        server.route("GET", "/models/count", r -> models(data, search(data, r.params, null)));
        server.route("GET", "/makers", r -> makers(data));
        server.route("GET", "/makers/top", r -> topMakers(data));
        server.route("GET", "/body_types", r -> bodyTypes(data));
        server.route("GET", "/areas", r -> areas(data, r));
        server.route("GET", "/models/{id}/motocle", r -> motocle(data, r.vars.get("id")));
    }

    /** The bikes that match every condition in params, except the one named skip, sorted. */
    static List<JsonObject> search(JsonObject data, Map<String, String> params, String skip) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("bikes")) {
            JsonObject bike = element.getAsJsonObject();
            if (matches(bike, params, skip)) found.add(bike);
        }
        found.sort(order(params.get("sort")));
        return found;
    }

    static boolean matches(JsonObject bike, Map<String, String> params, String skip) {
        for (Map.Entry<String, String> condition : params.entrySet()) {
            String name = condition.getKey();
            String value = condition.getValue() == null ? "" : condition.getValue().trim();
            if (name.equals(skip) || value.isEmpty()) continue;
            if (LIST_FIELDS.containsKey(name)) {
                if (!Arrays.asList(value.split(",")).contains(text(bike, LIST_FIELDS.get(name)))) return false;
            } else if ((name.endsWith("_flag") || name.endsWith("_flg")) && value.equals("1")) {
                String[] field = FLAGS.getOrDefault(name, new String[]{name, "1"});
                if (!text(bike, field[0]).equals(field[1])) return false;
            } else if (name.equals("phrase")) {
                String names = (text(bike, "maker_name") + " " + text(bike, "syasyu_name") + " "
                        + text(bike, "type_name") + " " + text(bike, "client_name")).toLowerCase(Locale.ROOT);
                for (String word : value.toLowerCase(Locale.ROOT).split("[\\s\u3000]+")) {
                    if (!names.contains(word)) return false;
                }
            }
        }
        for (String[] range : RANGES) {
            if (range[2].equals(skip)) continue;
            double number = number(bike, range[2]);
            String low = params.get(range[0]);
            String high = params.get(range[1]);
            if (low != null && !low.trim().isEmpty() && number < Double.parseDouble(low.trim())) return false;
            if (high != null && !high.trim().isEmpty() && number > Double.parseDouble(high.trim())) return false;
        }
        return true;
    }

    private static Comparator<JsonObject> order(String sort) {
        switch (sort == null ? "" : sort.trim()) {
            case "1": return Comparator.comparingDouble(b -> number(b, "price"));
            case "2": return Comparator.comparingDouble((JsonObject b) -> number(b, "price")).reversed();
            case "3": return Comparator.comparingDouble((JsonObject b) -> number(b, "nenshiki")).reversed();
            case "4": return Comparator.comparingDouble(b -> number(b, "nenshiki"));
            case "5": return Comparator.comparingDouble(b -> number(b, "soukou"));
            case "6": return Comparator.comparingDouble(b -> number(b, "exhaust"));
            default: return Comparator.comparing((JsonObject b) -> text(b, "koushin")).reversed();
        }
    }

    /** One page of a search: the items under listKey, the total and the count shown so far. */
    private static JsonObject page(StubServer.Request r, List<JsonObject> found, String listKey) {
        int limit = r.param("limit").isEmpty() ? PAGE_SIZE : Integer.parseInt(r.param("limit"));
        int page = r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
        if (page < 1 || limit < 1) throw new StubServer.HttpError(400, "bad_page", "page and limit start at 1");
        int from = Math.min((page - 1) * limit, found.size());
        int to = Math.min(page * limit, found.size());
        JsonArray items = new JsonArray();
        for (JsonObject bike : found.subList(from, to)) items.add(bike);
        JsonObject answer = countAnswer(found.size());
        answer.addProperty("page", page);
        answer.addProperty("nowDispDataCnt", to);
        answer.addProperty("res_total", found.size());
        answer.add(listKey, items);
        return answer;
    }

    private static JsonObject countAnswer(int total) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", "");
        answer.addProperty("totalResultsAvailable", total);
        return answer;
    }

    /** A bike with its shop's and model's details. */
    private static JsonObject detail(JsonObject data, String id) {
        for (JsonElement element : data.getAsJsonArray("bikes")) {
            JsonObject bike = element.getAsJsonObject();
            if (!text(bike, "stockbike_id").equals(id)) continue;
            JsonObject answer = bike.deepCopy();
            JsonObject shop = find(data, "shops", "client_id", text(bike, "client_id"));
            if (shop != null) {
                answer.addProperty("client_name", text(shop, "client_nm"));
                answer.addProperty("client_tel", text(shop, "tel"));
                for (String key : new String[]{"zip", "shop_b_hours", "shop_reg_holiday"}) {
                    answer.add(key, shop.get(key));
                }
                // the address after the prefecture: the app puts the area name in front of it
                answer.add("address", shop.get("address1"));
                answer.add("ido", shop.get("latitude"));
                answer.add("keido", shop.get("longitude"));
            }
            JsonObject model = find(data, "models", "syasyu_id", text(bike, "syasyu_id"));
            if (model != null) answer.add("catalog_exhaust", model.get("exhaust"));
            answer.addProperty("status", "success");
            return answer;
        }
        throw new StubServer.HttpError(404, "stockbike_not_found", "no bike " + id);
    }

    /** Models of the matching bikes with their counts (cars_number_data). */
    private static JsonObject models(JsonObject data, List<JsonObject> found) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("models")) {
            JsonObject model = element.getAsJsonObject();
            int count = 0;
            for (JsonObject bike : found) {
                if (text(bike, "syasyu_id").equals(text(model, "syasyu_id"))) count++;
            }
            if (count == 0) continue;
            JsonObject item = new JsonObject();
            item.add("syasyu_id", model.get("syasyu_id"));
            item.add("syasyu_name", model.get("syasyu_name"));
            item.addProperty("maker_id", text(model, "maker_id"));
            item.addProperty("totalResultsAvailable", count);
            item.add("catalog_img", model.get("catalog_img"));
            list.add(item);
        }
        JsonObject answer = countAnswer(found.size());
        answer.add("cars_number_data", list);
        return answer;
    }

    /** Makers by country (country_brand) with their numbers of bikes. */
    private static JsonObject makers(JsonObject data) {
        JsonArray countries = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("countries")) {
            JsonObject country = c.getAsJsonObject();
            JsonArray brands = new JsonArray();
            for (JsonElement m : data.getAsJsonArray("makers")) {
                JsonObject maker = m.getAsJsonObject();
                if (!text(maker, "country_id").equals(text(country, "country_id"))) continue;
                int count = 0;
                for (JsonElement b : data.getAsJsonArray("bikes")) {
                    if (text(b.getAsJsonObject(), "maker_id").equals(text(maker, "maker_id"))) count++;
                }
                JsonObject brand = new JsonObject();
                brand.add("value", maker.get("maker_id"));
                brand.add("text", maker.get("maker_name"));
                brand.addProperty("count", count);
                brands.add(brand);
            }
            JsonObject item = new JsonObject();
            item.add("country_id", country.get("country_id"));
            item.add("name", country.get("name"));
            item.add("brands", brands);
            countries.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("country_brand", countries);
        return answer;
    }

    /** The makers that have bikes, each with the name of its logo among the app's drawables (makers). */
    private static JsonObject topMakers(JsonObject data) {
        JsonArray list = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("makers")) {
            JsonObject maker = m.getAsJsonObject();
            if (search(data, Collections.singletonMap("maker_id", text(maker, "maker_id")), null).isEmpty()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("value", text(maker, "maker_id"));
            item.add("text", maker.get("maker_name"));
            item.addProperty("image", "maker_" + text(maker, "maker_id"));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("makers", list);
        return answer;
    }

    /** The body types with their numbers of bikes and the names of their drawables (body_type). */
    private static JsonObject bodyTypes(JsonObject data) {
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("body_types")) {
            JsonObject type = t.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("value", text(type, "type_id"));
            item.add("text", type.get("type_name"));
            item.addProperty("image", "bodytype_" + text(type, "type_id"));
            item.addProperty("count", search(data, Collections.singletonMap("type_id", text(type, "type_id")), null).size());
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("body_type", list);
        return answer;
    }

    /** Number of matching bikes and of shops per prefecture (area_data); pref_c is ignored. */
    private static JsonObject areas(JsonObject data, StubServer.Request r) {
        List<JsonObject> found = search(data, r.params, "pref_c");
        JsonArray list = new JsonArray();
        // The list opens with the nationwide row (no region, code "00") that the area screens
        // show first.
        JsonObject all = new JsonObject();
        all.addProperty("area_name", "");
        all.addProperty("pref_id", "00");
        all.addProperty("pref_name", "全国");
        all.addProperty("count", found.size());
        all.addProperty("shop_count", data.getAsJsonArray("shops").size());
        list.add(all);
        for (JsonElement p : data.getAsJsonArray("prefectures")) {
            JsonObject pref = p.getAsJsonObject();
            int count = 0;
            for (JsonObject bike : found) {
                if (text(bike, "area_id").equals(text(pref, "pref_c"))) count++;
            }
            int shops = 0;
            for (JsonElement s : data.getAsJsonArray("shops")) {
                if (text(s.getAsJsonObject(), "prefecture_cd").equals(text(pref, "pref_c"))) shops++;
            }
            JsonObject item = new JsonObject();
            item.add("area_name", pref.get("area_name"));
            item.add("pref_id", pref.get("pref_c"));
            item.add("pref_name", pref.get("pref_name"));
            item.addProperty("count", count);
            item.addProperty("shop_count", shops);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("area_data", list);
        return answer;
    }

    /** Riders' posts about a model. */
    private static JsonObject motocle(JsonObject data, String syasyuId) {
        JsonObject model = find(data, "models", "syasyu_id", syasyuId);
        JsonArray posts = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("motocle_posts")) {
            if (text(p.getAsJsonObject(), "syasyu_id").equals(syasyuId)) posts.add(p);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", model != null && posts.size() > 0);
        if (model != null) {
            JsonObject info = new JsonObject();
            info.add("post_maker_bike_id", model.get("syasyu_id"));
            info.add("post_maker_bike_name", model.get("syasyu_name"));
            info.add("post_maker_uid", model.get("maker_id"));
            info.addProperty("post_search_bike_app", "{server}/motocle/bikes/" + syasyuId);
            JsonObject result = new JsonObject();
            result.add("post_bike_info", info);
            result.add("motocle_posts", posts);
            answer.add("result", result);
        }
        return answer;
    }

    static JsonObject find(JsonObject data, String list, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (text(element.getAsJsonObject(), key).equals(value)) return element.getAsJsonObject();
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static double number(JsonObject object, String key) {
        String value = text(object, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
