// Stand-in for the app's servers (REST API, Volley host, photo storage), which can't be had: the in-memory state and every served path.
package com.evleto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

final class Api {
    static final List<String> QUESTIONS = Arrays.asList("sleep_time", "go_home_time", "work_time", "share_room", "visitation",
            "business_trip", "cook", "feed_pet", "smoke", "degree", "membership");
    static final List<String> ANSWERS = new ArrayList<>(QUESTIONS);
    static { ANSWERS.addAll(Arrays.asList("company", "major", "education")); }
    static final List<String> HABITS = Arrays.asList("share_room", "go_home_time", "work_time", "visitation", "feed_pet", "smoke");
    static final List<String> PROFILE = Arrays.asList("nickname", "occupation", "label", "picture", "sex", "age", "constellation", "hometown", "addition");
    static final List<String> NEED = Arrays.asList("state", "address", "lng", "lat", "city", "low_price", "high_price", "roommate_sex");
    static final Set<String> INTS = new HashSet<>(Arrays.asList("sex", "age", "state", "bedroom", "lounge", "toilet", "room_type"));
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("GET /v1/publicity", "GET /v1/publicity/shezhi", "GET /v1/rental_watermark",
            "GET /v1/users/shares", "POST /v1/statisticsShares", "POST /v1/users/feedback", "POST /v1/rentals/collect"));

    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> upTokens = new HashMap<>();
    private final JsonArray feedback = new JsonArray(), reports = new JsonArray(), applications = new JsonArray();
    private final SecureRandom random = new SecureRandom();
    private int seq;

    Api(JsonObject seed) {
        this.seed = seed;
        for (JsonElement u : seed.getAsJsonArray("users")) users.add(u.getAsJsonObject().deepCopy());
        seq = users.size();
    }

    String lastCode(String phone) { return codes.get(phone); }

    String upKey(String token) { return upTokens.get(token); }

    JsonArray held(String list) { return list.equals("feedback") ? feedback : list.equals("reports") ? reports : applications; }

    JsonObject call(String m, String path, Map<String, String> p, String token, boolean query) {
        String r = m + " " + path;
        switch (r) {
            case "GET /v1/version_control": return ok(seed.get("version"));
            case "POST /v1/users":
            case "POST /v1/fakeusers": { JsonObject o = login(p); if (!o.has("data")) o.add("data", new JsonObject()); return o; }
            case "GET /v1/users/shares/whatever": return ok(shares(null, p));
            case "GET /v1/users/shares/filter_pattern": return ok(seed.get("labels"));
            case "GET /v2/users/labels": return ok(seed.get("personalLabels"));
            case "POST /v1/captcha": return captcha(p.get("phone"));
        }
        boolean anonymous = token == null || token.isEmpty();
        JsonObject me = anonymous ? null : tokens.get(token);
        if (me == null && !(anonymous && OPEN.contains(r)))
            return res(401, anonymous ? "请先登录" : "登录已失效，请重新登录", null);
        switch (r) {
            case "GET /v1/publicity": return ok(banners(p.get("city")));
            case "GET /v1/publicity/shezhi": return ok(seed.get("messages"));
            case "GET /v1/rental_watermark": return ok(seed.get("watermark"));
            case "GET /v1/users/labels": return ok(seed.get("userLabels"));
            case "GET /v1/users/shares": return ok(shares(me, p));
            case "POST /v1/statisticsShares": return click(p.get("other_id"));
            case "POST /v1/users/feedback": return note(feedback, me, p, "content");
            case "POST /v1/rentals/collect": return note(applications, me, p, "cellphone", "name");
            case "POST /v1/users/report": return note(reports, me, p, "reason");
            case "DELETE /v1/logout": tokens.remove(token); me.remove("token"); return ok(null);
            case "PUT /v1/phone": return changePhone(me, p);
            case "GET /v1/users/share": return ok(userInfo(me));
            case "GET /v1/users/share/other": return other(p.get("easemob_id"), u -> { JsonObject o = userInfo(u); if (u != me) o.remove("phone"); return o; });
            case "GET /v1/users/shares/easemob": return other(p.get("easemob_id"), u -> { JsonArray a = new JsonArray(); a.add(mate(u, me)); return a; });
            case "POST /v1/users/share": return merge(me, p, PROFILE);
            case "PUT /v1/users/share": merge(me, p, PROFILE); return merge(me, p, NEED);
            case "DELETE /v1/users/share": return stopShare(me, query);
            case "POST /v1/users/shares/publish_share": return publish(me, "1".equals(p.get("hasHouse")));
            case "GET /v1/users/shares/follow": return ok(page(find(ids(me, "follows")), p, u -> mate(u, me)));
            case "PUT /v1/users/follow": return follow(me, p.get("other_id"), true);
            case "DELETE /v1/users/follow": return follow(me, p.get("other_id"), false);
            case "GET /v1/users/blacklist": return blacklist(me);
            case "POST /v1/users/blacklist": return block(me, p.get("easemob_id"), true);
            case "DELETE /v1/users/blacklist": return block(me, p.get("easemob_id"), false);
            case "GET /v1/questionnaires": return answers(me);
            case "POST /v1/questionnaires": return merge(obj(me, "answers"), p, ANSWERS);
            case "GET /v1/questionnairesExpectation": return ok(withIds(obj(me, "expect"), me));
            case "POST /v1/questionnairesExpectation": return merge(obj(me, "expect"), p, QUESTIONS);
            case "GET /v1/roommates": return ok(house(me));
            case "POST /v1/roommates": return saveHouse(me, p);
            case "DELETE /v1/roommates": return dropHouse(me, query);
            case "POST /v1/getPhotoToken": return photoToken(p.get("bucketname"));
        }
        return null;
    }

    static JsonObject res(int result, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) { return res(0, "OK", data == null ? new JsonObject() : data.deepCopy()); }

    private static JsonObject fail(String msg) { return res(1, msg, null); }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String k) {
        try { return Integer.parseInt(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    private static JsonObject obj(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    private static JsonArray ids(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static void set(JsonObject o, String k, String v) {
        if (!INTS.contains(k)) o.addProperty(k, v);
        else if (v.trim().matches("-?\\d+")) o.addProperty(k, Integer.parseInt(v.trim()));
    }

    private JsonObject user(String key, String value) {
        for (JsonObject u : users) if (value != null && value.equals(str(u, key))) return u;
        return null;
    }

    private List<JsonObject> find(JsonArray idList) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : idList) { JsonObject u = user("_id", e.getAsString()); if (u != null) l.add(u); }
        return l;
    }

    private static JsonArray labels(JsonObject u) {
        JsonArray a = new JsonArray();
        for (String s : str(u, "label").replaceAll("[\\[\\]\"]", "").split(",")) if (!s.trim().isEmpty()) a.add(s.trim());
        return a;
    }

    private static JsonArray page(List<JsonObject> l, Map<String, String> p, Function<JsonObject, JsonElement> f) {
        int limit = l.size(), page = 1;
        try { limit = Integer.parseInt(p.get("limit")); } catch (Exception ignored) { }
        try { page = Math.max(1, Integer.parseInt(p.get("page"))); } catch (Exception ignored) { }
        if (limit <= 0) limit = l.size();
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(l.size(), (long) page * limit); i++) a.add(f.apply(l.get(i)));
        return a;
    }

    private JsonObject captcha(String phone) {
        if (phone == null || phone.length() < 11) return fail("手机号码不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // The code is only printed to standard output here instead of being sent to the phone as
        // an SMS.
        System.out.println("stub server: SMS code for " + phone + " is " + code);
        return ok(null);
    }

    private JsonObject login(Map<String, String> p) {
        String phone = p.get("phone"), code = p.get("code");
        if (phone == null || phone.length() < 11) return fail("手机号码不正确");
        if (code == null || !code.equals(codes.get(phone))) return fail("验证码错误");
        JsonObject u = user("phone", phone);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("_id", "u" + (++seq));
            u.addProperty("phone", phone);
            u.addProperty("easemob_id", "im" + str(u, "_id"));
            u.addProperty("state", 0);
            for (String b : Arrays.asList("beizhu_jys", "beizhu_xx", "beizhu_xnr")) u.addProperty(b, true);
            users.add(u);
        }
        if (str(u, "token").isEmpty()) u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        tokens.put(str(u, "token"), u);
        JsonObject d = new JsonObject();
        for (String k : Arrays.asList("token", "easemob_id", "phone")) d.addProperty(k, str(u, k));
        d.addProperty("user_id", str(u, "_id"));
        return ok(d);
    }

    private JsonObject changePhone(JsonObject me, Map<String, String> p) {
        String phone = p.get("phone"), code = p.get("code");
        if (phone == null || phone.length() < 11) return fail("手机号码不正确");
        if (code == null || !code.equals(codes.get(phone))) return fail("验证码错误");
        JsonObject other = user("phone", phone);
        if (other != null && other != me) return fail("该手机号已注册");
        me.addProperty("phone", phone);
        return ok(null);
    }

    private JsonObject merge(JsonObject target, Map<String, String> p, List<String> keys) {
        for (Map.Entry<String, String> e : p.entrySet()) if (keys.contains(e.getKey())) set(target, e.getKey(), e.getValue());
        return ok(null);
    }

    private JsonObject note(JsonArray list, JsonObject me, Map<String, String> p, String... required) {
        for (String k : required) if (p.get(k) == null || p.get(k).trim().isEmpty()) return fail("请填写完整信息");
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals("check")) o.addProperty(e.getKey(), e.getValue());
        if (me != null) o.addProperty("user_id", str(me, "_id"));
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        list.add(o);
        return ok(null);
    }

    private JsonObject other(String easemobId, Function<JsonObject, JsonElement> f) {
        JsonObject u = user("easemob_id", easemobId);
        return u == null ? fail("用户不存在") : ok(f.apply(u));
    }

    private JsonObject click(String otherId) {
        JsonObject u = user("_id", otherId);
        if (u == null) return fail("用户不存在");
        u.addProperty("clicks", num(u, "clicks") + 1);
        return ok(null);
    }

    private JsonArray banners(String city) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners"))
            if (city == null || city.equalsIgnoreCase(str(e.getAsJsonObject(), "city"))) a.add(e);
        return a;
    }

    private static boolean hasHouse(JsonObject u) { return u.has("house") && "1".equals(str(u.getAsJsonObject("house"), "state")); }

    private JsonArray shares(JsonObject me, Map<String, String> p) {
        String city = p.get("city"), hasHouse = p.get("hasHouse"), pattern = p.get("filter_pattern");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : users) {
            if (u == me || num(u, "state") != 1) continue;
            if (city != null && !city.equalsIgnoreCase(str(u, "city"))) continue;
            if (hasHouse != null && hasHouse(u) != "1".equals(hasHouse)) continue;
            if (pattern != null && !pattern.isEmpty() && !labels(u).toString().contains(pattern)) continue;
            if (me != null && (has(ids(me, "blacklist"), str(u, "_id")) || has(ids(u, "blacklist"), str(me, "_id")))) continue;
            l.add(u);
        }
        l.sort(Comparator.comparingDouble((JsonObject u) -> -weight(me, u)).thenComparingInt(u -> -num(u, "clicks")));
        return page(l, p, u -> mate(u, me));
    }

    private static double weight(JsonObject viewer, JsonObject u) {
        if (viewer == null) return 0;
        JsonObject expect = obj(viewer, "expect"), answers = obj(u, "answers");
        int asked = 0, met = 0;
        for (String q : QUESTIONS) {
            String want = str(expect, q), got = str(answers, q);
            if (want.isEmpty() || got.isEmpty()) continue;
            asked++;
            if (Arrays.asList(want.split(",")).contains(got)) met++;
        }
        return asked == 0 ? 0 : Math.round(100.0 * met / asked);
    }

    private JsonObject mate(JsonObject u, JsonObject me) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", str(u, "_id"));
        for (String k : Arrays.asList("easemob_id", "nickname", "picture", "sex", "age", "constellation", "occupation", "addition",
                "address", "low_price", "high_price", "lat", "lng", "roommate_sex", "city"))
            if (u.has(k)) o.add(k, u.get(k));
        for (String k : Arrays.asList("lat", "lng")) if (!o.has(k) && hasHouse(u)) o.add(k, u.getAsJsonObject("house").get(k));
        if (labels(u).size() > 0) o.add("label", labels(u));
        o.addProperty("weight", weight(me, u));
        o.addProperty("following", me != null && has(ids(me, "follows"), str(u, "_id")) ? 1 : 0);
        JsonArray houses = new JsonArray();
        if (hasHouse(u)) houses.add(u.get("house").deepCopy());
        o.add("house_info", houses);
        JsonArray q = new JsonArray();
        if (obj(u, "answers").size() > 0) q.add(withIds(obj(u, "answers"), u));
        o.add("questionnaires_info", q);
        return o;
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet())
            if (!Arrays.asList("token", "answers", "expect", "house", "follows", "blacklist", "clicks").contains(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
        o.remove("label");
        if (labels(u).size() > 0) o.add("label", labels(u));
        o.addProperty("state", num(u, "state"));
        o.addProperty("house_id", u.has("house") ? str(u.getAsJsonObject("house"), "_id") : "");
        return o;
    }

    private static JsonObject withIds(JsonObject q, JsonObject u) {
        JsonObject o = q.deepCopy();
        o.addProperty("_id", "q" + str(u, "_id"));
        o.addProperty("user_id", str(u, "_id"));
        return o;
    }

    private JsonObject answers(JsonObject me) {
        JsonObject a = obj(me, "answers");
        for (String h : HABITS) if (str(a, h).isEmpty()) return res(0, "未填写", withIds(a, me));
        return ok(withIds(a, me));
    }

    private JsonObject stopShare(JsonObject me, boolean stopOnly) {
        me.addProperty("state", 0);
        if (!stopOnly) for (String k : NEED) if (!k.equals("state") && !k.equals("city")) me.remove(k);
        return ok(null);
    }

    private JsonObject publish(JsonObject me, boolean withHouse) {
        me.addProperty("state", 1);
        if (withHouse && me.has("house")) me.getAsJsonObject("house").addProperty("state", "1");
        return ok(null);
    }

    private JsonObject follow(JsonObject me, String otherId, boolean on) {
        JsonArray f = ids(me, "follows");
        if (!on && "all".equals(otherId)) { me.add("follows", new JsonArray()); return ok(null); }
        JsonObject u = user("_id", otherId);
        if (u == null || u == me) return fail("用户不存在");
        if (on && !has(f, otherId)) f.add(otherId);
        if (!on) for (int i = f.size() - 1; i >= 0; i--) if (f.get(i).getAsString().equals(otherId)) f.remove(i);
        return ok(null);
    }

    private JsonObject blacklist(JsonObject me) {
        JsonArray a = new JsonArray();
        for (JsonObject u : find(ids(me, "blacklist"))) {
            JsonObject b = new JsonObject();
            for (String k : Arrays.asList("easemob_id", "nickname", "picture")) b.addProperty(k, str(u, k));
            a.add(b);
        }
        JsonObject d = new JsonObject();
        d.add("blacklist", a);
        return ok(d);
    }

    private JsonObject block(JsonObject me, String easemobId, boolean on) {
        JsonObject u = user("easemob_id", easemobId);
        if (u == null || u == me) return fail("用户不存在");
        JsonArray b = ids(me, "blacklist");
        String id = str(u, "_id");
        if (on && !has(b, id)) b.add(id);
        if (!on) for (int i = b.size() - 1; i >= 0; i--) if (b.get(i).getAsString().equals(id)) b.remove(i);
        return ok(null);
    }

    // The user's room listing with its state (1 published); without one, state 0 while a need is published.
    private JsonObject house(JsonObject me) {
        if (me.has("house")) return me.getAsJsonObject("house");
        JsonObject h = new JsonObject();
        if (num(me, "state") == 1) h.addProperty("state", 0);
        return h;
    }

    private JsonObject saveHouse(JsonObject me, Map<String, String> p) {
        if (p.get("community") == null || p.get("community").trim().isEmpty() || p.get("price") == null) return fail("请填写完整的房源信息");
        JsonObject h = new JsonObject();
        h.addProperty("_id", me.has("house") ? str(me.getAsJsonObject("house"), "_id") : "h" + (++seq));
        for (String k : Arrays.asList("description", "roommate_sex", "price", "city", "district", "region", "community",
                "bedroom", "lounge", "toilet", "room_type", "type"))
            if (p.containsKey(k)) set(h, k, p.get(k));
        for (String k : Arrays.asList("picture", "other")) {
            JsonElement v;
            try { v = JsonParser.parseString(p.containsKey(k) ? p.get(k) : "[]"); } catch (Exception e) { v = new JsonArray(); }
            h.add(k, v.isJsonArray() ? v : new JsonArray());
        }
        String[] loc = p.containsKey("location") ? p.get("location").split(",") : new String[0];
        if (loc.length == 2) { h.addProperty("lng", loc[0].trim()); h.addProperty("lat", loc[1].trim()); }
        for (JsonElement e : h.getAsJsonArray("picture"))
            if (e.isJsonObject() && !h.has("cover") && "0".equals(str(e.getAsJsonObject(), "type"))) h.addProperty("cover", str(e.getAsJsonObject(), "url"));
        h.addProperty("state", "1");
        me.add("house", h);
        if (p.containsKey("city")) me.addProperty("city", p.get("city"));
        me.addProperty("state", 1);
        return ok(null);
    }

    private JsonObject dropHouse(JsonObject me, boolean stopOnly) {
        if (!me.has("house")) return ok(null);
        if (stopOnly) me.getAsJsonObject("house").addProperty("state", "0");
        else me.remove("house");
        return ok(null);
    }

    private JsonObject photoToken(String bucket) {
        if (!"users".equals(bucket) && !"rentals".equals(bucket)) return fail("bucket不存在");
        String key = bucket + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket + ":" + key);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String token = "stub:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        upTokens.put(token, key);
        JsonObject d = new JsonObject();
        d.addProperty("key", key);
        d.addProperty("token", token);
        return ok(d);
    }
}
