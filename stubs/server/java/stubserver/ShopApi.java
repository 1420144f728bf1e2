package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop (client) backend (app.api.IClientService): shop search and detail from data.json's
 * "shops", with each shop's stock counted from "bikes", and the record of contacts.
 *
 * Shop search: contract_option (comma list; 0 sales, 1 sales and maintenance, 2 maintenance),
 * prefecture_cd, city_cd and menu_cd (one of the shop's "menu_cds") filter; order
 * (AppConst.CLIENT_SORT_VALUE_LIST): "" or 7 the data's order, 1 most stock, 2 best review;
 * page (from 1) and limit (default 20).
 */
final class ShopApi {

    private ShopApi() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data();
        server.route("GET", "/clients", r -> search(data, r));
        server.route("GET", "/clients/cities", r -> cities(data, r));
        server.route("GET", "/clients/positions", r -> positions(data, r));
        server.route("GET", "/clients/detail", r -> withStock(data, shop(data, r.param("client_id"))));
        server.route("GET", "/reserve/calendar", r -> calendar(data, r));
        server.route("GET", "/reserve/times", r -> times(data, r));
        server.route("POST", "/clients/contact", r -> {
            if (r.param("client_id").isEmpty()) throw new StubServer.HttpError(400, "client_id_required", "client_id is required");
            shop(data, r.param("client_id"));
            return null;
        });
    }

    private static JsonObject search(JsonObject data, StubServer.Request r) {
        List<JsonObject> found = filter(data, r);
        if (r.param("order").equals("1")) {
            found.sort(Comparator.comparingDouble((JsonObject s) -> BikeApi.number(s, "stock_count")).reversed());
        } else if (r.param("order").equals("2")) {
            found.sort(Comparator.comparingDouble((JsonObject s) -> BikeApi.number(s, "review_point")).reversed());
        }
        int limit = r.param("limit").isEmpty() ? BikeApi.PAGE_SIZE : Integer.parseInt(r.param("limit"));
        int page = r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
        if (page < 1 || limit < 1) throw new StubServer.HttpError(400, "bad_page", "page and limit start at 1");
        JsonArray clients = new JsonArray();
        for (JsonObject shop : found.subList(Math.min((page - 1) * limit, found.size()), Math.min(page * limit, found.size()))) {
            shop.add("client_name", shop.get("client_nm"));
            shop.add("phone_number", shop.get("tel"));
            clients.add(shop);
        }
        JsonObject body = new JsonObject();
        body.add("clients", clients);
        body.addProperty("disp_count", String.valueOf(clients.size()));
        body.addProperty("total_results_available", String.valueOf(found.size()));
        body.addProperty("page", String.valueOf(page));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("body", body);
        return answer;
    }

    /** The shops of the search conditions, each a copy with its stock_count. */
    private static List<JsonObject> filter(JsonObject data, StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("shops")) {
            JsonObject shop = element.getAsJsonObject();
            if (!r.param("contract_option").isEmpty()
                    && !Arrays.asList(r.param("contract_option").split(",")).contains(BikeApi.text(shop, "contract_option"))) continue;
            if (!r.param("prefecture_cd").isEmpty() && !r.param("prefecture_cd").equals(BikeApi.text(shop, "prefecture_cd"))) continue;
            if (!r.param("city_cd").isEmpty() && !r.param("city_cd").equals(BikeApi.text(shop, "city_cd"))) continue;
            if (!r.param("menu_cd").isEmpty() && !hasMenu(shop, r.param("menu_cd"))) continue;
            found.add(withStock(data, shop));
        }
        return found;
    }

    /** The cities of the matching shops with their numbers of shops, in the shops' order. */
    private static JsonObject cities(JsonObject data, StubServer.Request r) {
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        for (JsonObject shop : filter(data, r)) {
            JsonObject count = cities.get(BikeApi.text(shop, "city_cd"));
            if (count == null) {
                JsonObject city = new JsonObject();
                city.add("city_cd", shop.get("city_cd"));
                city.add("city_name", shop.get("jititai_name"));
                count = new JsonObject();
                count.addProperty("count", 0);
                count.add("city", city);
                cities.put(BikeApi.text(shop, "city_cd"), count);
            }
            count.addProperty("count", count.get("count").getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        for (JsonObject count : cities.values()) list.add(count);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.add("cities", list);
        return answer;
    }

    /** The shops of client_id (a comma list; all shops when empty) that have the menu, if one is given. */
    private static JsonObject positions(JsonObject data, StubServer.Request r) {
        JsonArray clients = new JsonArray();
        String ids = r.param("client_id");
        // Without ids (the nearby-shops map) every shop that offers the menu is near: the stub
        // knows no position.
        if (ids.trim().isEmpty()) {
            List<String> all = new ArrayList<>();
            for (JsonElement shop : data.getAsJsonArray("shops")) all.add(BikeApi.text(shop.getAsJsonObject(), "client_id"));
            ids = String.join(",", all);
        }
        for (String clientId : ids.split(",")) {
            JsonObject shop = BikeApi.find(data, "shops", "client_id", clientId.trim());
            if (shop == null || (!r.param("menu").isEmpty() && !hasMenu(shop, r.param("menu")))) continue;
            JsonObject client = withStock(data, shop);
            client.add("client_name", shop.get("client_nm"));
            client.add("phone_number", shop.get("tel"));
            clients.add(client);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("clients", clients);
        return answer;
    }

    /**
     * A shop's reservation days from the first of this month to the end of the next: date
     * (yyyy-MM-dd), status (1 open, 2 closed: a closed weekday or a past day) and day_of_week
     * (1 Monday to 7 Sunday).
     */
    private static JsonObject calendar(JsonObject data, StubServer.Request r) {
        JsonObject reserve = shop(data, r.param("client_id")).getAsJsonObject("reserve");
        if (reserve == null) throw new StubServer.HttpError(404, "no_reservation", "shop takes no reservations");
        LocalDate today = LocalDate.now();
        JsonArray days = new JsonArray();
        for (LocalDate day = today.withDayOfMonth(1); day.isBefore(today.withDayOfMonth(1).plusMonths(2)); day = day.plusDays(1)) {
            boolean closed = day.isBefore(today);
            for (JsonElement weekday : reserve.getAsJsonArray("closed_weekdays")) {
                closed |= weekday.getAsInt() == day.getDayOfWeek().getValue();
            }
            JsonObject item = new JsonObject();
            item.addProperty("date", day.toString());
            item.addProperty("status", closed ? 2 : 1);
            item.addProperty("day_of_week", day.getDayOfWeek().getValue());
            days.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "000");
        answer.addProperty("holiday_display_type", 1);
        answer.add("dayinfo", days);
        return answer;
    }

    /**
     * The reservation times of a shop's day (yyyy-MM-dd) with their free places: its "reserve"
     * capacity less the "reservations" of that day and time; none on its closed weekdays
     * (1 Monday to 7 Sunday).
     */
    private static JsonObject times(JsonObject data, StubServer.Request r) {
        JsonObject reserve = shop(data, r.param("client_id")).getAsJsonObject("reserve");
        if (reserve == null) throw new StubServer.HttpError(404, "no_reservation", "shop takes no reservations");
        LocalDate day;
        try {
            day = LocalDate.parse(r.param("day"));
        } catch (DateTimeParseException e) {
            throw new StubServer.HttpError(400, "bad_day", "day is yyyy-MM-dd");
        }
        boolean closed = false;
        for (JsonElement weekday : reserve.getAsJsonArray("closed_weekdays")) {
            closed |= weekday.getAsInt() == day.getDayOfWeek().getValue();
        }
        JsonArray list = new JsonArray();
        for (JsonElement time : reserve.getAsJsonArray("times")) {
            int taken = 0;
            for (JsonElement booked : data.getAsJsonArray("reservations")) {
                JsonObject reservation = booked.getAsJsonObject();
                if (BikeApi.text(reservation, "client_id").equals(r.param("client_id"))
                        && BikeApi.text(reservation, "day").equals(r.param("day"))
                        && BikeApi.text(reservation, "time").equals(time.getAsString())) taken++;
            }
            JsonObject item = new JsonObject();
            item.add("time", time);
            item.addProperty("remainder_cnt", closed ? 0 : Math.max(0, reserve.get("capacity").getAsInt() - taken));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "000");
        answer.add("timeinfo", list);
        return answer;
    }

    private static boolean hasMenu(JsonObject shop, String menuCode) {
        for (JsonElement code : shop.getAsJsonArray("menu_cds")) {
            if (code.getAsString().equals(menuCode)) return true;
        }
        return false;
    }

    static JsonObject shop(JsonObject data, String clientId) {
        JsonObject shop = BikeApi.find(data, "shops", "client_id", clientId);
        if (shop == null) throw new StubServer.HttpError(404, "client_not_found", "no shop " + clientId);
        return shop;
    }

    /** A copy of the shop with stock_count, the number of its bikes. */
    private static JsonObject withStock(JsonObject data, JsonObject shop) {
        JsonObject copy = shop.deepCopy();
        int count = 0;
        for (JsonElement bike : data.getAsJsonArray("bikes")) {
            if (BikeApi.text(bike.getAsJsonObject(), "client_id").equals(BikeApi.text(shop, "client_id"))) count++;
        }
        copy.addProperty("stock_count", count);
        return copy;
    }
}
