package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.Part;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;

/**
 * The endpoint table of the backend stand-in: each path ApiImpl calls (relative to
 * AppContext.SERVER_HEADER) mapped to a list, page, detail, create, update, delete or action over
 * the records of {@link Store}. Generic operations come from the small factories below; the few
 * endpoints that need more (login and account, uploads, status changes, counts, trees) have their
 * logic written out.
 */
final class Routes {

    private final BackendServer srv;
    private final Store db;
    private final Random random = new Random();
    /** Last SMS code sent per phone number (cellphone -> code). */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Live sessions (token -> user id) and the tokens ended by logout. */
    private final Map<String, Integer> sessions = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Set<String> ended = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Password-reset tickets from codeVerify/verifyPassword (uuId -> cellphone). */
    private final Map<String, String> tickets = new LinkedHashMap<>();

    private Routes(BackendServer srv) {
        this.srv = srv;
        this.db = srv.store;
    }

    static void install(BackendServer srv) {
        new Routes(srv).table();
    }

    // ================================================================ table

    private void table() {
        account();
        houses();
        houseParts();
        estates();
        customers();
        contacts();
        messages();
        misc();
    }

    private void account() {
        // ---- login, register, password (public)
        post("v2/mobile/fm/login/public/verifyCode", r -> {
            String phone = need(r, "cellphone");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.err.println("[backend] SMS code for " + phone + ": " + code);
            return null;
        });
        post("v1/fm/login/loginVerifyCode", r -> {
            String phone = need(r, "cellphone");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.err.println("[backend] SMS code for " + phone + ": " + code);
            return null;
        });
        post("v2/mobile/fm/login/public/login/app", r -> {
            JsonObject u = db.find("users", "cellphone", need(r, "cellphone"));
            if (u == null) {
                throw new Fail(10010001, "该手机号尚未注册");
            }
            if ("1".equals(r.s("loginType"))) {
                checkCode(u.get("cellphone").getAsString(), r.s("verifyCode"));
            } else if (!r.s("pwd").equals(Store.str(u.get("password")))) {
                throw new Fail(10010002, "密码错误");
            }
            return login(u);
        });
        post("v1/fm/login/login", r -> {
            JsonObject u = db.find("users", "cellphone", need(r, "cellphone"));
            if (u == null) {
                throw new Fail(10010001, "该手机号尚未注册");
            }
            checkCode(u.get("cellphone").getAsString(), r.s("verifyCode"));
            return login(u);
        });
        post("v2/mobile/fm/login/public/check/account", r -> {
            JsonObject u = db.find("users", "cellphone", need(r, "cellphone"));
            if (u == null) {
                throw new Fail(10010001, "该手机号尚未注册");
            }
            return userOut(u);
        });
        post("v2/mobile/fm/login/public/register", r -> {
            String phone = need(r, "cellphone");
            checkCode(phone, r.s("code"));
            if (db.find("users", "cellphone", phone) != null) {
                throw new Fail(10010004, "手机号已注册");
            }
            return login(newUser(phone));
        });
        post("v2/mobile/fm/login/public/check/code", r -> {
            String phone = need(r, "cellphone");
            checkCode(phone, r.s("code"));
            JsonObject o = new JsonObject();
            o.addProperty("uuId", ticket(phone));
            return o;
        });
        post("v2/mobile/fm/login/public/find/password", r -> {
            String phone = need(r, "cellphone");
            JsonObject u = db.find("users", "cellphone", phone);
            if (u == null) {
                throw new Fail(10010001, "该手机号尚未注册");
            }
            checkTicketOrCode(phone, r.s("code"));
            u.addProperty("password", need(r, "password"));
            return null;
        });
        post("v2/mobile/fm/login/public/login/app/wechat1", r -> {
            JsonObject u = db.find("users", "wechatCode", need(r, "code"));
            if (u == null) {
                // bound on a first WeChat login (wechat2 keeps the openId answered below)
                u = db.find("users", "openId", "openid-" + r.s("code"));
            }
            if (u != null) {
                return login(u);
            }
            JsonObject o = new JsonObject();
            o.addProperty("loginResult", 3);
            JsonObject wx = weChatProfile(r.s("code"));
            wx.addProperty("avatarPath", "/files/seed-avatar.png");
            wx.addProperty("gender", 1);
            o.add("wechatInfo", wx);
            return o;
        });
        post("v2/mobile/fm/login/public/login/app/wechat2", r -> {
            String phone = need(r, "cellphone");
            checkCode(phone, r.s("code"));
            JsonObject u = db.find("users", "cellphone", phone);
            if (u == null) {
                u = newUser(phone);
            }
            // bound only once the login lets the user through: a locked user stays unbound
            String token = login(u).get("token").getAsString();
            u.addProperty("wechatBinded", true);
            u.addProperty("openId", r.s("openId"));
            JsonObject wx = new JsonObject();
            for (String k : new String[]{"openId", "unionId", "nickName", "avatarPath"}) {
                wx.addProperty(k, r.s(k));
            }
            u.add("wechatInfo", wx);
            JsonObject o = userOut(u);
            o.addProperty("token", token);
            return o;
        });
        post("v1/fm/login/public/version", r -> {
            List<JsonObject> v = db.all("appVersion");
            JsonObject o = new JsonObject();
            o.add("android", v.isEmpty() ? new JsonObject() : v.get(v.size() - 1));
            return o;
        });
        // ---- the logged-in user
        post("v1/fm/login/getLoginUserInfo", r -> withToken(userOut(me(r)), r));
        get("v2/mobile/fm/user/center/info", r -> withToken(userOut(me(r)), r));
        get("v1/fm/user/{userId}", r -> userOut(must(db.find("users", "id", r.s("userId")), "用户不存在")));
        post("v1/fm/login/logout", r -> {
            me(r);
            String token = r.header("token").isEmpty() ? r.s("token") : r.header("token");
            sessions.remove(token);
            ended.add(token);
            return null;
        });
        post("v2/mobile/fm/user/center/account/del", r -> {
            JsonObject u = me(r);
            db.remove("users", "id", id(u));
            return null;
        });
        post("v1/fm/login/editAvatar", r -> {
            me(r).addProperty("avatarPath", need(r, "avatarPath"));
            return null;
        });
        post("v2/mobile/fm/user/center/set/info", r -> {
            JsonObject u = me(r);
            // the app sends "" for what it leaves unchanged (a name edit must not clear the password)
            for (String k : new String[]{"avatarPath", "password"}) {
                if (r.has(k)) {
                    u.addProperty(k, r.s(k));
                }
            }
            if (r.has("name")) {
                u.addProperty("realName", r.s("name"));
                u.addProperty("name", r.s("name"));
            }
            return null;
        });
        post("v2/mobile/fm/user/center/validate/password", r -> {
            JsonObject u = me(r);
            if (!r.s("password").equals(Store.str(u.get("password")))) {
                throw new Fail(1, "原密码错误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("uuId", ticket(Store.str(u.get("cellphone"))));
            return o;
        });
        post("v2/mobile/fm/user/center/set/password2", r -> {
            String phone = tickets.remove(r.s("uuId"));
            if (phone == null) {
                throw new Fail(10010003, "验证已过期，请重新验证");
            }
            must(db.find("users", "cellphone", phone), "用户不存在").addProperty("password", need(r, "password"));
            return null;
        });
        post("v2/mobile/fm/user/center/set/password1", r -> {
            JsonObject u = me(r);
            String phone = r.has("cellphone") ? r.s("cellphone") : Store.str(u.get("cellphone"));
            checkTicketOrCode(phone, r.s("code"));
            u.addProperty("password", need(r, "password"));
            return null;
        });
        post("v2/mobile/fm/user/center/set/phone", r -> {
            String phone = need(r, "cellphone");
            checkCode(phone, r.s("code"));
            if (db.find("users", "cellphone", phone) != null) {
                throw new Fail(10010004, "该手机号已被使用");
            }
            me(r).addProperty("cellphone", phone);
            return null;
        });
        post("v2/mobile/fm/user/center/wechat/binding", r -> {
            JsonObject u = me(r);
            u.addProperty("wechatCode", need(r, "code"));
            u.addProperty("wechatBinded", true);
            // the WeChat profile that MyPersonInfoFragment hands BindWXActivity (as wechat1 answers it)
            u.add("wechatInfo", weChatProfile(r.s("code")));
            return withToken(userOut(u), r);
        });
        post("v2/mobile/fm/user/center/wechat/unbinding", r -> {
            JsonObject u = me(r);
            u.addProperty("wechatBinded", false);
            u.remove("wechatCode");
            u.remove("wechatInfo");
            return null;
        });
        // ---- companies and sites
        get("v2/mobile/fm/user/center/companylist", r -> {
            JsonObject u = me(r);
            JsonArray out = new JsonArray();
            for (JsonElement cid : arrOf(u, "companies")) {
                JsonObject c = db.find("companies", "id", cid.getAsInt());
                if (c == null) {
                    continue;
                }
                JsonObject o = c.deepCopy();
                o.addProperty("main", num(u, "mainCompanyId") == cid.getAsInt());
                o.addProperty("status", 1);
                o.addProperty("companyManage", bool(u, "manager"));
                o.addProperty("unDoCunt", db.where("undos", "userId", id(u)).size());
                o.addProperty("unReadCount", unread(u));
                JsonObject ui = userOut(u);
                ui.addProperty("status", 1);
                ui.addProperty("id", id(u) + "-" + cid.getAsInt()); // the user's own record in this company
                o.add("userInfo", ui);
                out.add(o);
            }
            return out;
        });
        get("v2/mobile/fm/user/center/company/set/{companyId}", r -> {
            JsonObject u = me(r);
            u.addProperty("mainCompanyId", id(myCompany(u, r)));
            return true;
        });
        get("v2/mobile/fm/user/center/login/company/change", r -> switchCompany(r));
        post("v1/mobile/fm/company/join", r -> {
            JsonObject c = db.find("companies", "invitationCode", need(r, "invitationCode"));
            if (c == null) {
                throw new Fail(20010001, "邀请码无效");
            }
            JsonObject u = me(r);
            JsonObject j = new JsonObject();
            j.addProperty("companyId", id(c));
            j.addProperty("userId", id(u));
            j.addProperty("name", r.s("name"));
            j.addProperty("phone", r.s("phone"));
            j.addProperty("invitationUserId", r.s("invitationUserId"));
            j.addProperty("status", "ADOPT");
            j.addProperty("inDate", now());
            db.add("companyJoins", j);
            // an invitation code admits the user at once; the first company becomes the main one and the current one
            JsonArray mine = arrOf(u, "companies");
            if (!Store.eq(mine, id(c))) {
                mine.add(id(c));
                u.add("companies", mine);
            }
            if (num(u, "companyId") == 0) {
                u.addProperty("mainCompanyId", id(c));
                u.addProperty("companyId", id(c));
                u.addProperty("companyName", Store.str(c.get("companyName")));
                u.addProperty("companyLogo", Store.str(c.get("companyLogo")));
            }
            if (Store.str(u.get("realName")).isEmpty() && r.has("name")) {
                u.addProperty("realName", r.s("name"));
                u.addProperty("name", r.s("name"));
            }
            return null;
        });
        get("v1/fm/company/detail/{companyId}", r -> myCompany(me(r), r));
        get("v1/fm/user/site", r -> {
            JsonObject u = me(r);
            JsonArray out = new JsonArray();
            for (JsonElement s : arrOf(u, "sites")) {
                JsonObject o = s.getAsJsonObject().deepCopy();
                o.addProperty("unDoCount", db.where("undos", "userId", id(u)).size());
                o.addProperty("totalSHDealCount", 0);
                o.addProperty("totalCHDealCount", 0);
                out.add(o);
            }
            return out;
        });
        get("v1/mobile/fm/personal/{personalId}", r -> {
            // the personal entry (departmentType 3 among the joined ones) whose own id the companies tab passes, and its user
            JsonObject p = must(db.find("companies", "id", r.s("personalId")), "个人信息不存在");
            JsonObject u = must(num(p, "departmentType") == 3 ? db.find("users", "id", num(p, "userId")) : null, "个人信息不存在");
            JsonObject o = userOut(u);
            o.addProperty("logoUrl", Store.str(p.get("companyLogo")));
            o.addProperty("companyName", Store.str(p.get("companyName")));
            o.addProperty("status", 1);
            o.addProperty("contacterName", Store.str(u.get("realName")));
            o.addProperty("contacterPhone", Store.str(u.get("cellphone")));
            JsonObject store = db.find("org", "nodeId", Store.str(u.get("storeTreeNodeId")));
            o.addProperty("id", id(p));
            o.addProperty("storeAddress", store == null ? "" : Store.str(store.get("address")));
            o.addProperty("serviceYear", num(p, "serviceYear"));
            o.add("regionList", new JsonArray());
            o.add("otherServiceList", new JsonArray());
            return o;
        });
        get("v1/mobile/fm/company/app/permission", r -> {
            JsonObject u = me(r);
            JsonObject o = new JsonObject();
            o.addProperty("applicationCode", r.s("applicationCode"));
            o.addProperty("value", String.valueOf(bool(u, "manager") || bool(u, "isAdmin")));
            return o;
        });
        get("v1/fm/login/app/menus", r -> list("menus").handle(r));
        get("v1/fm/login/app/toolbar", r -> {
            // the home tabs' tools (TabHomeMenuResponse), those of the positions asked for
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.all("toolbar")) {
                if (("," + r.s("positionList") + ",").contains("," + Store.str(t.get("toolPosition")) + ",")) {
                    // an H5 tool's page is answered under the server, as the other H5 links are
                    JsonObject o = t.deepCopy();
                    if (!Store.str(t.get("h5Url")).isEmpty()) {
                        o.addProperty("h5Url", base(r) + Store.str(t.get("h5Url")));
                    }
                    out.add(o);
                }
            }
            return Store.arr(out);
        });
    }

    private void houses() {
        // ---- lists and search
        // the rental lists ask this path too, with houseSellType 2
        post("v1/fm/house/sell/getHouseSellList", r -> page(houseFilter(r, r.i("houseSellType", 1) == 2 ? 2 : 1), r));
        post("v1/fm/house/lease/getHouseLeaseList", r -> page(houseFilter(r, 2), r));
        post("v1/fm/house/sell/all/list", r -> Store.arr(houseFilter(r, r.i("houseSellType", 0))));
        post("v1/fm/house/sell/community/list", r -> page(houseFilter(r, r.i("houseSellType", 0)), r));
        post("v1/fm/house/sell/community/region/group", r -> regionGroup(houseFilter(r, r.i("houseSellType", 0))));
        post("v1/fm/house/sell/location/center", r -> center("communities"));
        get("v1/fm/house/search/estate/community/area", r -> {
            // SearchHouseResponse.data: matches by name among communities, estates, areas and metro
            String kw = r.s("keyword").trim();
            JsonObject o = new JsonObject();
            JsonArray comms = new JsonArray();
            for (JsonObject c : db.all("communities")) {
                if (Store.str(c.get("communityName")).contains(kw)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("communityId", String.valueOf(id(c)));
                    x.add("communityName", c.get("communityName"));
                    x.add("areaName", c.get("areaName"));
                    x.add("regionName", c.get("regionName"));
                    x.add("regionAreaId", c.get("areaId"));
                    x.addProperty("houseCount", searchCount(r, "communityId", id(c)));
                    comms.add(x);
                }
            }
            o.add("communityResultList", comms);
            JsonArray ests = new JsonArray();
            for (JsonObject e : db.all("estates")) {
                if (Store.str(e.get("estateName")).contains(kw)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("estateId", String.valueOf(id(e)));
                    for (String f : new String[]{"estateName", "areaName", "regionName", "houseAreaFrom", "houseAreaTo", "distribution"}) {
                        x.addProperty(f, Store.str(e.get(f)));
                    }
                    x.addProperty("propertyType", String.join(",", strings(arrOf(e, "propertyType"))));
                    x.add("regionAreaId", e.get("areaId"));
                    ests.add(x);
                }
            }
            o.add("esateResultList", ests);
            JsonArray areas = new JsonArray();
            JsonArray regions = new JsonArray();
            for (JsonObject a : db.all("areas")) {
                int n = searchCount(r, "areaName", Store.str(a.get("name")));
                if (Store.str(a.get("name")).contains(kw)) {
                    JsonObject x = new JsonObject();
                    x.add("areaName", a.get("name"));
                    x.addProperty("regionAreaId", String.valueOf(id(a)));
                    x.addProperty("regionName", "");
                    x.addProperty("houseCount", n);
                    areas.add(x);
                }
                for (JsonElement ce : arrOf(a, "children")) {
                    JsonObject c = ce.getAsJsonObject();
                    if (Store.str(c.get("name")).contains(kw)) {
                        JsonObject x = new JsonObject();
                        x.add("regionName", c.get("name"));
                        x.addProperty("regionAreaId", String.valueOf(num(c, "id")));
                        x.add("areaName", a.get("name"));
                        x.addProperty("houseCount", searchCount(r, "regionName", Store.str(c.get("name"))));
                        regions.add(x);
                    }
                }
            }
            o.add("areaResultList", areas);
            o.add("regionResultList", regions);
            JsonArray lines = new JsonArray();
            JsonArray stations = new JsonArray();
            for (JsonObject l : db.all("metro")) {
                if (Store.str(l.get("name")).contains(kw)) {
                    JsonObject x = new JsonObject();
                    x.add("name", l.get("name"));
                    x.addProperty("lineId", String.valueOf(id(l)));
                    x.addProperty("houseCount", 0);
                    lines.add(x);
                }
                for (JsonElement se : arrOf(l, "children")) {
                    JsonObject st = se.getAsJsonObject();
                    if (Store.str(st.get("name")).contains(kw)) {
                        JsonObject x = new JsonObject();
                        x.add("name", st.get("name"));
                        x.addProperty("metroId", String.valueOf(num(st, "id")));
                        x.add("lineNames", l.get("name"));
                        x.addProperty("houseCount", 0);
                        stations.add(x);
                    }
                }
            }
            o.add("metroLineResultList", lines);
            o.add("metroResultList", stations);
            return o;
        });
        // ---- detail
        post("v1/fm/house/sell/app/detail/{houseId}/v2", r -> houseDetail(r, r.s("houseId")));
        post("v1/fm/house/sell/app/detail/{houseId}", r -> oldHouseDetail(r, r.s("houseId")));
        post("v1/fm/house/lease/getHouseLeaseDetail", r -> houseDetail(r, r.s("id")));
        get("v1/fm/house/sell/{houseId}/share/info", r -> {
            JsonObject h = house(r.s("houseId"));
            JsonObject o = new JsonObject();
            o.add("houseInfo", h.deepCopy());
            o.getAsJsonObject("houseInfo").addProperty("sharePcUrl", base(r) + "share/house/" + id(h));
            o.add("aiCard", shareCard(me(r)));
            o.add("companyInfo", db.find("companies", "id", num(me(r), "companyId")));
            o.addProperty("shareUrl", base(r) + "share/house/" + id(h));
            o.addProperty("shareH5Url", base(r) + "h5/#/pages/house/share?houseId=" + id(h));
            o.add("app", h.get("miniAppsInfo"));
            return o;
        });
        get("v2/mobile/fm/house/sell/recommend/list/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : db.all("houses")) {
                if (id(x) != id(h) && num(x, "houseSellType") == num(h, "houseSellType")
                        && (num(x, "communityId") == num(h, "communityId") || "1".equals(r.s("tabType")))) {
                    out.add(houseListItem(x, r));
                }
            }
            return page(out, r);
        });
        get("v1/fm/house/sell/{houseId}/near/list", r -> {
            JsonObject h = house(r.s("houseId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : db.all("houses")) {
                if (id(x) != id(h) && num(x, "houseSellType") == num(h, "houseSellType")) {
                    out.add(houseListItem(x, r));
                }
            }
            return page(out, r);
        });
        post("v1/fm/house/sell/same/list/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : db.where("houses", "communityId", num(h, "communityId"))) {
                if (id(x) != id(h)) {
                    out.add(houseListItem(x, r));
                }
            }
            return Store.arr(out);
        });
        // ---- status, audit, delete
        post("v1/fm/house/status/{houseId}/valid", r -> {
            JsonObject h = house(r.s("houseId"));
            h.addProperty("status", 1);
            h.addProperty("statusReason", 0);
            h.addProperty("houseStatus", num(h, "houseSellType") == 1 ? "在售" : "在租");
            if (r.has("sellRentPlate")) {
                h.addProperty("sellRentPlate", r.i("sellRentPlate", 1));
            }
            if (r.has("maintainerId")) {
                setRole(id(h), "1", r.i("maintainerId", 0));
            }
            return null;
        });
        post("v1/fm/house/status/{houseId}/invalid", r -> {
            JsonObject h = house(r.s("houseId"));
            // the detail screens read status 0 as invalid (转为有效, 重新放盘)
            h.addProperty("status", 0);
            h.addProperty("invalidFromShelvesStatus", num(h, "shelvesStatus"));
            h.addProperty("statusReason", r.i("reason", 0));
            h.addProperty("statusReasonRemark", r.s("remark"));
            h.addProperty("houseStatus", "无效");
            return null;
        });
        post("v1/fm/house/status/{houseId}/seal/on", r -> {
            JsonObject h = house(r.s("houseId"));
            h.addProperty("isSeal", true);
            h.addProperty("sealReason", r.s("reason"));
            // the seal's end (lockTime, a date; none: unsealed by hand): the answers count the days left from it (unSealDay)
            h.addProperty("sealEnd", r.s("lockTime"));
            h.addProperty("houseStatus", "封盘");
            return null;
        });
        post("v1/fm/house/status/{houseId}/seal/off", r -> {
            JsonObject h = house(r.s("houseId"));
            h.addProperty("isSeal", false);
            h.addProperty("sealEnd", "");
            h.addProperty("houseStatus", num(h, "houseSellType") == 1 ? "在售" : "在租");
            return null;
        });
        post("v1/fm/house/sell/audit", r -> {
            JsonObject h = house(need(r, "id"));
            h.addProperty("communityStatus", r.i("communityStatus", 1));
            h.addProperty("auditStatus", r.i("communityStatus", 1));
            // the detail screens show the outcome by shelvesStatus: 2 listed, 3 rejected
            h.addProperty("shelvesStatus", r.i("communityStatus", 1) == 1 ? "2" : "3");
            h.addProperty("rejectReason", r.s("rejectReason"));
            h.addProperty("canAudit", false);
            return true;
        });
        post("v1/fm/house/sell/submitAudit", r -> {
            JsonObject h = house(need(r, "id"));
            h.addProperty("auditStatus", 0);
            h.addProperty("shelvesStatus", "1");
            h.addProperty("canAudit", true);
            JsonObject u = me(r);
            for (JsonObject boss : approvers()) {
                JsonObject todo = new JsonObject();
                todo.addProperty("userId", id(boss));
                todo.addProperty("type", num(h, "houseSellType") == 1 ? 50 : 51);
                todo.addProperty("applyUserId", id(u));
                todo.addProperty("title", num(h, "houseSellType") == 1 ? "二手房挂牌审核" : "租房挂牌审核");
                todo.addProperty("houseName", Store.str(h.get("title")));
                todo.addProperty("houseId", id(h));
                todo.addProperty("dataId", id(h));
                JsonArray kv = new JsonArray();
                JsonObject e = new JsonObject();
                e.addProperty("k", "提交人");
                e.addProperty("v", Store.str(u.get("realName")));
                kv.add(e);
                todo.add("content", kv);
                todo.addProperty("status", 1);
                todo.addProperty("canAdopt", true);
                todo.addProperty("date", today());
                todo.addProperty("dateDesc", "今天");
                todo.addProperty("inDate", now());
                todo.addProperty("dealUserName", Store.str(u.get("realName")));
                todo.addProperty("endUserName", Store.str(boss.get("realName")));
                todo.addProperty("endUserAvatar", Store.str(boss.get("avatarPath")));
                todo.add("totalPrice", h.get("listingPrice"));
                db.add("undos", todo);
                todo.addProperty("adoptId", id(todo));
            }
            return true;
        });
        delete("v1/fm/house/sell/delete", r -> {
            house(need(r, "id"));
            db.remove("houses", "id", r.s("id"));
            return true;
        });
        post("v2/mobile/fm/house/sell/{houseId}/reon", r -> {
            // 重新放盘 (both detail screens): the invalid house is listed again, 在售 if it was listed, else for audit
            JsonObject h = house(r.s("houseId"));
            h.addProperty("status", 1);
            h.addProperty("shelvesStatus", num(h, "invalidFromShelvesStatus") == 2 ? "2" : "1");
            h.addProperty("houseStatus", num(h, "houseSellType") == 1 ? "在售" : "在租");
            h.addProperty("plate", r.s("plate"));
            if (r.has("mantainUserId")) {
                setRole(id(h), "1", r.i("mantainUserId", 0));
            }
            return null;
        });
        // ---- outside portals
        post("v1/fm/house/sell/outsite/enbale/{houseId}", r -> setField("houses", r.s("houseId"), "outSite", true));
        post("v1/fm/house/sell/outsite/disable/{houseId}", r -> setField("houses", r.s("houseId"), "outSite", false));
        get("v1/fm/house/sell/outsite/on/{houseId}/info", r -> {
            JsonObject h = house(r.s("houseId"));
            JsonObject o = new JsonObject();
            o.addProperty("houseId", id(h));
            o.addProperty("title", Store.str(h.get("outSiteTitle")).isEmpty() ? Store.str(h.get("title")) : Store.str(h.get("outSiteTitle")));
            o.add("houseDesc", h.get("houseDesc"));
            o.add("descList", h.getAsJsonObject("houseDesc").get("descList"));
            o.addProperty("outSiteName", Store.str(h.get("outSiteName")));
            o.addProperty("outSiteOnDate", Store.str(h.get("outSiteOnDate")));
            o.add("miniAppsInfo", h.get("miniAppsInfo"));
            List<JsonObject> sv = db.where("surveys", "houseId", id(h));
            // ApplySheetDialogFragment: 2 survey done (approved), 1 survey under audit, 0 none
            o.addProperty("surveyStatus", sv.isEmpty() ? 0 : num(sv.get(sv.size() - 1), "status") == 1 ? 2 : 1);
            return o;
        });
        post("v1/fm/house/sell/outsite/info/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            if (r.has("title")) {
                h.addProperty("outSiteTitle", r.s("title"));
                h.addProperty("title", r.s("title"));
            }
            JsonElement list = r.p.has("descList") ? r.p.get("descList") : r.p.get("houseDesc");
            if (list != null && list.isJsonArray()) {
                h.getAsJsonObject("houseDesc").add("descList", list);
            }
            return true;
        });
        post("v1/fm/house/sell/outsite/on/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            h.addProperty("outSiteOn", true);
            h.addProperty("outSiteName", "安居官网");
            h.addProperty("outSiteOnDate", now());
            if ("true".equals(r.s("syncToShop"))) {
                h.addProperty("isShoped", true);
            }
            return true;
        });
        post("v1/fm/house/sell/outsite/off/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            h.addProperty("outSiteOn", false);
            h.addProperty("outSiteName", "");
            h.addProperty("outSiteOnDate", "");
            return null;
        });
        // ---- trends
        get("v1/fm/house/trend/public/updateTime", r -> updateTimes());
        post("v1/fm/house/trend/public/lineChart", r -> priceSeries(r));
        post("v1/fm/house/trend/public/linkRatio", r -> linkRatio(r));
        post("v1/fm/house/trend/public/latestLinkRatio", r -> linkRatio(r));
        // ---- surroundings: the map proxy's AMap place/around answer (MapTrafficeInfoResponse, not enveloped)
        get("v1/fxb/httpProxy/requestProxy", r -> around(r.s("url")));
        // ---- focus and micro-shop
        post("v1/fm/community/focus", r -> {
            JsonObject u = me(r);
            String type = r.s("focusType");
            String target = need(r, "id");
            boolean on = !"false".equals(r.s("focusFlag")) && !"0".equals(r.s("focusFlag"));
            for (JsonObject f : db.where("focus", "userId", id(u))) {
                if (Store.eq(f.get("targetId"), target) && Store.eq(f.get("focusType"), type)) {
                    db.remove("focus", "id", id(f));
                }
            }
            if (on) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", id(u));
                f.addProperty("focusType", type);
                f.addProperty("targetId", target);
                db.add("focus", f);
            }
            return null;
        });
        post("v1/pick/shop/estate/insert", r -> shop(r, true));
        post("v1/pick/shop/estate/remove", r -> shop(r, false));
        get("v1/pick/shop/estate/list", r -> {
            JsonObject u = me(r);
            List<JsonObject> rows = db.where("shopEstates", "userId", id(u));
            rows.sort(Comparator.comparingDouble(x -> num(x, "sort")));
            JsonArray out = new JsonArray();
            for (JsonObject s : rows) {
                if (!r.has("usedType") || Store.eq(s.get("usedType"), used(r))) {
                    JsonObject e = "2".equals(Store.str(s.get("usedType"))) ? db.find("houses", "id", Store.str(s.get("estateId")))
                            : db.find("estates", "id", Store.str(s.get("estateId")));
                    if (e != null) {
                        JsonObject o = e.deepCopy();
                        o.addProperty("estateId", id(e));
                        if ("2".equals(Store.str(s.get("usedType")))) {
                            // the shop's second-hand cards show priceInfoList (else 价格待定)
                            JsonArray price = new JsonArray();
                            price.add(Store.str(e.get("listingPrice")) + (num(e, "houseSellType") == 1 ? "万" : "元/月"));
                            o.add("priceInfoList", price);
                        }
                        out.add(o);
                    }
                }
            }
            return out;
        });
        post("v1/pick/shop/estate/sort/update", r -> {
            JsonObject u = me(r);
            int i = 0;
            for (JsonElement e : arr(r, "estateIdList")) {
                for (JsonObject s : db.where("shopEstates", "userId", id(u))) {
                    if (Store.eq(s.get("estateId"), Store.str(e))) {
                        s.addProperty("sort", ++i);
                    }
                }
            }
            return null;
        });
        post("v1/pick/shop/map/estate/list", r -> {
            List<JsonObject> rows = "2".equals(used(r)) ? db.all("houses") : db.all("estates");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : keyword(rows, r.s("estateName"))) {
                if ("2".equals(used(r)) && num(e, "houseSellType") != 1) {
                    continue; // second-hand: the houses for sale
                }
                JsonObject o = e.deepCopy();
                o.addProperty("estateId", id(e));
                // the rows (PcikShopMapEstateListResponse) read the price and the types under these names
                o.add("priceInfo", o.remove("priceInfoList"));
                o.add("propertyTypeList", o.remove("propertyTypeStrList"));
                if (!o.has("estateName")) {
                    o.add("estateName", e.get("communityName"));
                }
                if (!o.has("desc")) {
                    o.addProperty("desc", Store.str(e.get("areaName")) + " " + Store.str(e.get("regionName")) + " | " + Store.str(e.get("areaInfo")));
                }
                o.addProperty("isShoped", shopHas(me(r), used(r), id(e)));
                out.add(o);
            }
            return page(out, r);
        });
        get("v1/customer/auth/list", r -> {
            JsonObject u = me(r);
            JsonArray out = new JsonArray();
            if (num(u, "customerAuthId") > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(u, "customerAuthId"));
                o.addProperty("customerAuthId", num(u, "customerAuthId"));
                o.addProperty("userId", id(u));
                o.addProperty("shopName", Store.str(u.get("realName")) + "的微铺");
                JsonObject p = db.all("platforms").isEmpty() ? null : db.all("platforms").get(0);
                o.addProperty("platformId", p == null ? 0 : id(p));
                o.addProperty("platformName", p == null ? "" : Store.str(p.get("platformName")));
                o.addProperty("pickHouseCodeUrl", "/files/seed-logo.png");
                o.addProperty("sort", 1);
                o.addProperty("pcnUserId", id(u));
                JsonObject app = new JsonObject();
                app.addProperty("appName", p == null ? "微铺" : Store.str(p.get("platformName")) + "微铺");
                app.addProperty("appId", "");
                app.addProperty("appNativeId", "");
                app.addProperty("appPage", "pages/shop/index?customerAuthId=" + num(u, "customerAuthId"));
                app.addProperty("appCodeUrl", "/files/seed-logo.png");
                app.addProperty("platformId", p == null ? 0 : id(p));
                app.addProperty("applicationId", 1);
                app.addProperty("applicationAppId", "");
                o.add("app", app);
                out.add(o);
            }
            return out;
        });
        // ---- my pick lists
        post("v1/mobile/fm/pick/house/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.where("picks", "userId", id(me(r)))) {
                if (!r.has("bizType") || Store.eq(p.get("bizType"), r.s("bizType"))) {
                    out.add(p);
                }
            }
            return Store.arr(out);
        });
        post("v1/mobile/fm/pick/house/manager/single", r -> {
            JsonObject p = db.find("picks", "id", need(r, "id"));
            if (p == null) {
                throw new Fail(40010001, "挑房单不存在");
            }
            JsonArray info = p.has("estateInfo") && p.get("estateInfo").isJsonArray() ? p.getAsJsonArray("estateInfo") : new JsonArray();
            JsonElement item = r.p.get("estateInfo");
            for (JsonElement held : info) {
                if (item != null && item.isJsonObject() && Store.eq(held.getAsJsonObject().get("houseId"), Store.str(item.getAsJsonObject().get("houseId")))) {
                    item = null; // the house is on the list already
                }
            }
            if (item != null && !item.isJsonNull()) {
                info.add(item);
            }
            p.add("estateInfo", info);
            p.addProperty("houseCount", info.size());
            p.addProperty("lastEditDate", now());
            return true;
        });
    }

    private void houseParts() {
        // ---- address, buildings, door numbers
        get("v1/fm/house/address/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"houseId", "communityId", "communityName", "buildingName", "unitName", "houseNo", "floorNumber", "totalFloorNumber", "address"}) {
                o.add(k, h.get(k));
            }
            o.addProperty("floorNo", num(h, "floorNumber"));
            // HouseBuildingAddressResponse: the door's floor node and the door in the building tree's idStr scheme
            for (JsonObject d : db.where("doors", "communityId", num(h, "communityId"))) {
                if (Store.eq(d.get("buildingName"), Store.str(h.get("buildingName"))) && Store.eq(d.get("unitName"), Store.str(h.get("unitName")))
                        && num(d, "floorNo") == num(h, "floorNumber") && Store.eq(d.get("houseNo"), Store.str(h.get("houseNo")))) {
                    o.addProperty("floorId", floorIdStr(d));
                    o.addProperty("houseNoId", String.valueOf(id(d)));
                }
            }
            o.addProperty("houseAddress", Store.str(h.get("communityName")) + " " + Store.str(h.get("buildingName"))
                    + Store.str(h.get("unitName")) + Store.str(h.get("houseNo")));
            JsonObject log = new JsonObject();
            log.addProperty("houseId", id(h));
            log.addProperty("userId", id(me(r)));
            log.addProperty("action", "view");
            log.addProperty("inDate", now());
            db.add("addressLogs", log);
            return o;
        });
        put("v1/fm/house/address/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            // the door by its id within the house's community
            JsonObject door = null;
            for (JsonObject d : db.where("doors", "communityId", num(h, "communityId"))) {
                if (Store.eq(d.get("id"), need(r, "houseNoId"))) {
                    door = d;
                }
            }
            must(door, "门牌号不存在");
            h.addProperty("buildingName", Store.str(door.get("buildingName")));
            h.addProperty("unitName", Store.str(door.get("unitName")));
            h.addProperty("houseNo", Store.str(door.get("houseNo")));
            h.addProperty("floorNumber", num(door, "floorNo"));
            // the detail screens read the door from moreInfo.baseInfo
            JsonObject base = h.getAsJsonObject("moreInfo").getAsJsonObject("baseInfo");
            base.addProperty("buildingName", Store.str(door.get("buildingName")));
            base.addProperty("unitName", Store.str(door.get("unitName")));
            base.addProperty("houseNo", Store.str(door.get("houseNo")));
            base.addProperty("floorNo", num(door, "floorNo"));
            door.addProperty("houseId", id(h));
            return null;
        });
        post("v1/fm/house/owner/log/{houseId}", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("houseId", r.i("houseId", 0));
            log.addProperty("userId", id(me(r)));
            log.addProperty("action", "owner");
            log.addProperty("inDate", now());
            db.add("addressLogs", log);
            return null;
        });
        get("v1/fm/community/buliding/list/{communityId}", r -> Store.arr(db.where("buildings", "communityId", r.s("communityId"))));
        get("v1/fm/community/buliding/search/{communityId}", r -> {
            // BuildingeSearchResponse.data: the community's buildings whose name holds matchKey
            JsonArray out = new JsonArray();
            for (JsonObject b : db.where("buildings", "communityId", r.s("communityId"))) {
                if (Store.str(b.get("buildingName")).contains(r.s("matchKey"))) {
                    JsonObject o = new JsonObject();
                    o.add("name", b.get("buildingName"));
                    out.add(o);
                }
            }
            return out;
        });
        get("v1/fm/community/buliding/door/search/{communityId}", r -> {
            // units of a building (building) or by name (door); doors of a building's unit (building + door)
            // or by number (unit); belongsTo names the level above, asm the floor
            String building = r.s("building"), door = r.s("door"), unit = r.s("unit");
            boolean units = unit.isEmpty() && (building.isEmpty() || door.isEmpty());
            JsonArray out = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonObject d : db.where("doors", "communityId", r.s("communityId"))) {
                String b = Store.str(d.get("buildingName")), u = Store.str(d.get("unitName")), no = Store.str(d.get("houseNo"));
                boolean hit = units ? (building.isEmpty() ? u.contains(door) : b.equals(building))
                        : (unit.isEmpty() ? b.equals(building) && u.equals(door) : no.contains(unit));
                if (hit && (!units || seen.add(b + "/" + u))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("belongsTo", units ? b : u);
                    o.addProperty("name", units ? u : no);
                    if (!units) {
                        o.add("asm", d.get("floorNo"));
                    }
                    out.add(o);
                }
            }
            return out;
        });
        get("v1/fm/community/buliding/houses/{estatesId}", r -> {
            // HouseBulidingNumberResponse.data: buildings -> units -> floors -> door numbers, each node with a unique idStr
            // (a door's is its id, as the address edit sends it); childrenType 1 building, 2 unit, 0 floor; doors have no children
            JsonArray out = new JsonArray();
            for (JsonObject b : db.where("buildings", "communityId", r.s("estatesId"))) {
                JsonObject o = node(id(b), "b" + id(b), "building", Store.str(b.get("buildingName")));
                o.addProperty("idStr", "b" + id(b));
                o.addProperty("childrenType", 1);
                o.add("totalFloor", b.get("totalFloor"));
                JsonArray units = new JsonArray();
                for (JsonElement ue : arrOf(b, "unitList")) {
                    JsonObject unit = ue.getAsJsonObject();
                    JsonObject u = node(num(unit, "id"), "u" + num(unit, "id"), "unit", Store.str(unit.get("unitName")));
                    u.addProperty("idStr", "u" + num(unit, "id"));
                    u.addProperty("childrenType", 2);
                    Map<Integer, JsonObject> floors = new java.util.TreeMap<>();
                    for (JsonObject d : db.where("doors", "buildingId", id(b))) {
                        if (Store.eq(d.get("unitName"), Store.str(unit.get("unitName")))) {
                            JsonObject f = floors.get(num(d, "floorNo"));
                            if (f == null) {
                                f = node(num(d, "floorNo"), floorIdStr(d), "floor", num(d, "floorNo") + "层");
                                f.addProperty("idStr", floorIdStr(d));
                                f.addProperty("childrenType", 0);
                                floors.put(num(d, "floorNo"), f);
                            }
                            JsonObject x = d.deepCopy();
                            x.addProperty("idStr", String.valueOf(id(d)));
                            x.addProperty("type", "door");
                            f.getAsJsonArray("children").add(x);
                        }
                    }
                    u.add("children", Store.arr(new ArrayList<>(floors.values())));
                    // a unit without doors is left out: the pickers read the first child of a level with children
                    if (!floors.isEmpty()) {
                        units.add(u);
                    }
                }
                o.add("children", units);
                // a building left with no units is left out the same way
                if (units.size() > 0) {
                    out.add(o);
                }
            }
            return out;
        });
        post("v1/fm/community/buliding/h5/check/house/{ownerId}", r -> {
            // the door record when registered; a record without id when it is not
            JsonObject d = door(r, r.s("ownerId"));
            return d != null ? d : doorEcho(r);
        });
        post("v1/fm/community/buliding/h5/check/house/add/{ownerId}", r -> {
            // "true" while no house of this sale/rent type sits on the door number
            JsonObject d = door(r, r.s("ownerId"));
            boolean free = true;
            if (d != null) {
                for (JsonObject h : db.where("houses", "communityId", r.s("ownerId"))) {
                    if (Store.eq(h.get("houseNo"), Store.str(d.get("houseNo"))) && Store.eq(h.get("buildingName"), Store.str(d.get("buildingName")))
                            && Store.eq(h.get("unitName"), Store.str(d.get("unitName"))) && num(h, "floorNumber") == num(d, "floorNo") && (!r.has("houseSellType") || Store.eq(h.get("houseSellType"), r.s("houseSellType")))) {
                        free = false;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("value", String.valueOf(free));
            return o;
        });
        post("v1/fm/community/buliding/h5/add/house/{ownerId}", r -> {
            JsonObject d = door(r, r.s("ownerId"));
            if (d == null) {
                JsonObject b = null;
                for (JsonObject x : db.where("buildings", "communityId", r.s("ownerId"))) {
                    if (Store.eq(x.get("buildingName"), r.s("buildingName"))) {
                        b = x;
                    }
                }
                d = doorEcho(r);
                d.remove("id");
                d.addProperty("buildingId", b == null ? 0 : id(b));
                d.addProperty("houseId", 0);
                d.addProperty("status", 1);
                d.addProperty("isActive", true);
                d.addProperty("inUser", id(me(r)));
                d.addProperty("inDate", now());
                db.add("doors", d);
                d.addProperty("idStr", String.valueOf(id(d)));
            }
            return d;
        });
        // ---- owners
        get("v1/fm/house/owner/{houseId}", r -> {
            house(r.s("houseId"));
            return Store.arr(db.where("owners", "houseId", r.s("houseId")));
        });
        post("v1/fm/house/owner/{houseId}", r -> {
            house(r.s("houseId"));
            JsonArray added = new JsonArray();
            for (JsonElement e : arr(r, "owners")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("id");
                o.addProperty("houseId", r.i("houseId", 0));
                added.add(db.add("owners", o));
            }
            return added.size();
        });
        post("v1/fm/house/owner/{houseId}/edit", r -> {
            JsonObject o = must(db.find("owners", "id", need(r, "id")), "业主不存在");
            copy(r, o, "cellphone", "gender", "ownerName");
            return true;
        });
        post("v1/fm/house/owner/{houseId}/delete", r -> {
            for (JsonElement e : arr(r, "idList")) {
                db.remove("owners", "id", Store.str(e));
            }
            return true;
        });
        // ---- roles
        get("v1/fm/house/operator/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            JsonObject u = me(r);
            JsonArray out = new JsonArray();
            List<String> held = new ArrayList<>();
            for (JsonObject op : db.where("operators", "houseId", id(h))) {
                out.add(role(op, u));
                held.add(Store.str(op.get("roleType")));
            }
            // a role nobody holds is a slot with userId 0, taken by creating its part (create: maintainer, agreement, survey, key)
            String[] names = {"录入人", "维护人", "委托人", "实勘人", "钥匙人"};
            for (int t : new int[]{1, 4, 3, 2}) {
                if (!held.contains(String.valueOf(t))) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("houseId", id(h));
                    slot.addProperty("roleType", t);
                    slot.addProperty("roleTypeName", names[t]);
                    // the keeper of the house's key is its 钥匙人 until the key goes back to the owner
                    List<JsonObject> keys = t == 4 ? heldKeys(id(h)) : new ArrayList<>();
                    slot.addProperty("userId", keys.isEmpty() ? 0 : num(keys.get(0), "keyUserId"));
                    slot.addProperty("create", keys.isEmpty());
                    out.add(role(slot, u));
                }
            }
            return out;
        });
        post("v1/fm/house/operator/{houseId}/change", r -> {
            house(r.s("houseId"));
            // without toUserId (分享 on the details, the shared option of HouseEsfChangeRoleActivity) the role is shared:
            // nobody holds it and anyone may become it
            if (!r.has("toUserId")) {
                for (JsonObject op : db.where("operators", "houseId", r.s("houseId"))) {
                    if (need(r, "roleType").equals(Store.str(op.get("roleType")))) {
                        op.addProperty("userId", 0);
                    }
                }
                return null;
            }
            setRole(r.i("houseId", 0), need(r, "roleType"), r.i("toUserId", 0));
            return null;
        });
        post("v1/fm/house/operator/{houseId}/to/maintainer", r -> {
            house(r.s("houseId"));
            setRole(r.i("houseId", 0), "1", r.has("userId") ? r.i("userId", 0) : id(me(r)));
            return null;
        });
        post("v1/fm/house/operator/{jurisdictionUserId}/to/role", r -> {
            // the path carries the house whose role is asked for
            house(r.s("jurisdictionUserId"));
            setRole(r.i("jurisdictionUserId", 0), need(r, "roleType"), r.has("toUserId") && r.i("toUserId", 0) > 0 ? r.i("toUserId", 0) : id(me(r)));
            return null;
        });
        get("v1/fm/house/operator/{houseId}/buttons", r -> {
            JsonObject h = house(r.s("houseId"));
            JsonObject o = new JsonObject();
            JsonArray b = new JsonArray();
            // the older details' 更多 sheet branches on these codes; the sale and rent screens number the last three apart
            boolean sale = num(h, "houseSellType") == 1;
            String[][] names = {{"1", "房源地址"}, {"3", "关联业主"}, bool(h, "isSeal") ? new String[]{"7", "解封"} : new String[]{"6", "我要封盘"},
                    num(h, "status") == 1 ? new String[]{"9", "转为无效"} : new String[]{"8", "转为有效"}, {"10", "编辑房源"}, {"13", "委托记录"}, {"14", "实勘"},
                    {sale ? "15" : "16", "编辑标题描述"}, heldKeys(id(h)).isEmpty() ? null : new String[]{sale ? "11" : "15", "钥匙管理"},
                    bool(h, "outSite") ? new String[]{sale ? "16" : "11", "外网下架"} : null};
            for (String[] n : names) {
                if (n == null) {
                    continue;
                }
                JsonObject x = new JsonObject();
                x.addProperty("button", n[0]);
                x.addProperty("buttonName", n[1]);
                x.addProperty("value", n[1]);
                x.addProperty("icon", "");
                x.addProperty("desc", "");
                x.addProperty("check", true);
                b.add(x);
            }
            o.add("buttons", b);
            o.addProperty("houseId", id(h));
            return o;
        });
        get("v1/fm/house/operator/{houseId}/buttons/permissions", r -> house(r.s("houseId")).get("permissionList"));
        // ---- keys
        post("v1/fm/house/key/create", r -> {
            JsonObject h = house(need(r, "houseId"));
            JsonObject k = new JsonObject();
            copy(r, k, "houseId", "keyCode", "keyType", "remarkContent", "files");
            k.addProperty("houseId", id(h));
            keyDefaults(k, me(r));
            db.add("keys", k);
            return k;
        });
        put("v1/fm/house/key/update", r -> {
            JsonObject k = must(db.find("keys", "id", need(r, "id")), "钥匙不存在");
            copy(r, k, "keyCode", "keyType", "remarkContent", "files");
            k.addProperty("keyTypeStr", keyTypeName(Store.str(k.get("keyType"))));
            return k;
        });
        get("v1/fm/house/key/detail/{keyMessageId}", r -> {
            JsonObject k = must(db.find("keys", "id", r.has("keyId") ? r.s("keyId") : r.s("keyMessageId")), "钥匙不存在");
            if (num(k, "keyStatus") == 4) {
                return JsonNull.INSTANCE; // cleared back to its owner: no key, as KeyManagerActivity reads it
            }
            JsonObject o = k.deepCopy();
            // the history lists the requests lent out: a waiting or refused one never left the store
            List<JsonObject> lent = new ArrayList<>();
            for (JsonObject b : db.where("keyBorrows", "keyId", id(k))) {
                if ("BORROWED".equals(Store.str(b.get("status"))) || "RETURNED".equals(Store.str(b.get("status")))) {
                    lent.add(b);
                }
            }
            o.add("borrowHistory", Store.arr(lent));
            return o;
        });
        post("v1/fm/house/key/borrowApply", r -> {
            JsonObject k = must(db.find("keys", "id", need(r, "keyId")), "钥匙不存在");
            JsonObject u = me(r);
            JsonObject b = new JsonObject();
            b.addProperty("keyId", id(k));
            b.addProperty("houseId", num(k, "houseId"));
            b.addProperty("userId", id(u));
            b.addProperty("userName", Store.str(u.get("realName")));
            b.addProperty("storeName", Store.str(u.get("storeName")));
            b.addProperty("groupName", Store.str(u.get("groupName")));
            b.addProperty("borrowReason", r.s("borrowReason"));
            b.addProperty("borrowRemark", r.s("borrowReason"));
            b.addProperty("borrowDate", now());
            b.addProperty("returnDate", "");
            b.addProperty("status", "WAIT_APPROVAL");
            db.add("keyBorrows", b);
            JsonObject h = db.find("houses", "id", num(k, "houseId"));
            String title = "钥匙借用审批";
            String text = Store.str(u.get("realName")) + "申请借用钥匙 " + Store.str(k.get("keyCode"))
                    + (h == null ? "" : "（" + Store.str(h.get("communityName")) + "）");
            for (JsonObject boss : approvers()) {
                JsonObject c = new JsonObject();
                c.addProperty("approvalType", "KEY_APPROVAL");
                c.addProperty("approvalState", "WAIT_APPROVAL");
                c.addProperty("reason", r.s("borrowReason"));
                c.addProperty("detailsStr", text);
                JsonObject res = new JsonObject();
                res.addProperty("keyId", String.valueOf(id(k)));
                res.addProperty("houseId", String.valueOf(num(k, "houseId")));
                res.addProperty("borrowId", String.valueOf(id(b)));
                res.addProperty("applyUserId", String.valueOf(id(u)));
                c.add("resourceMap", res);
                // who applies, what for, and the approval steps, as the approval screens show them
                c.add("auditee", approvalStep(u, "SENDER", now()));
                JsonArray details = new JsonArray();
                for (String[] p : new String[][]{{"钥匙", Store.str(k.get("keyCode"))}, {"借用原因", r.s("borrowReason")}}) {
                    JsonObject e = new JsonObject();
                    e.addProperty("k", p[0]);
                    e.addProperty("v", p[1]);
                    details.add(e);
                }
                c.add("details", details);
                JsonArray steps = new JsonArray();
                steps.add(approvalStep(u, "SENDER", now()));
                steps.add(approvalStep(boss, "REVIEWER", ""));
                c.add("approvalItemList", steps);
                message(id(boss), "APPROVAL", title, c);
                JsonObject todo = new JsonObject();
                todo.addProperty("userId", id(boss));
                todo.addProperty("type", 52);
                JsonArray kv = new JsonArray();
                for (String[] p : new String[][]{{"申请人", Store.str(u.get("realName"))}, {"钥匙", Store.str(k.get("keyCode"))}, {"借用原因", r.s("borrowReason")}}) {
                    JsonObject e = new JsonObject();
                    e.addProperty("k", p[0]);
                    e.addProperty("v", p[1]);
                    kv.add(e);
                }
                todo.add("content", kv);
                todo.addProperty("applyUserId", id(u));
                todo.addProperty("title", title);
                todo.addProperty("houseName", h == null ? "" : Store.str(h.get("title")));
                todo.addProperty("status", 1);
                todo.addProperty("canAdopt", true);
                todo.addProperty("select", false);
                todo.addProperty("keyId", id(k));
                todo.addProperty("borrowId", id(b));
                todo.addProperty("dataId", id(k));
                todo.addProperty("date", today());
                todo.addProperty("dateDesc", "今天");
                todo.addProperty("inDate", now());
                todo.addProperty("dealUserName", Store.str(u.get("realName")));
                todo.addProperty("endUserName", Store.str(boss.get("realName")));
                todo.addProperty("endUserAvatar", Store.str(boss.get("avatarPath")));
                db.add("undos", todo);
                todo.addProperty("adoptId", id(todo));
            }
            return null;
        });
        get("v1/fm/house/key/{keyMessageId}/borrow/undo", r -> {
            // the open borrow request on this key, if any
            String keyId = r.has("keyId") ? r.s("keyId") : r.s("keyMessageId");
            for (JsonObject t : db.where("undos", "keyId", keyId)) {
                if (num(t, "status") == 1) {
                    JsonObject o = t.deepCopy();
                    o.addProperty("adoptId", id(t));
                    return o;
                }
            }
            return JsonNull.INSTANCE;
        });
        post("v1/fm/house/key/returnKey", r -> returnKey(r, "在店"));
        post("v1/fm/house/key/returnKey/owner", r -> returnKey(r, "已还业主"));
        // ---- entrust and spare files
        post("v1/fm/house/entrust/create", r -> {
            JsonObject h = house(need(r, "houseId"));
            JsonObject e = new JsonObject();
            copy(r, e, "agreementCode", "agreementExpiredDate", "files");
            e.addProperty("houseId", id(h));
            // the spare-documents screen's type 1 is the written entrust agreement (2 title, 3 owner ID)
            e.addProperty("fileType", 1);
            e.addProperty("fileTypeName", "委托协议");
            stamp(e, me(r));
            db.add("entrusts", e);
            return e;
        });
        put("v1/fm/house/entrust/update", r -> {
            JsonObject e = must(db.find("entrusts", "id", need(r, "id")), "委托不存在");
            copy(r, e, "agreementCode", "agreementExpiredDate", "files");
            e.addProperty("auditStatus", 0);
            return e;
        });
        get("v1/fm/house/entrust/{keyMessageId}", r -> {
            String houseId = r.has("houseId") ? r.s("houseId") : r.s("keyMessageId");
            return Store.arr(db.where("entrusts", "houseId", houseId));
        });
        post("v1/fm/house/entrust/delete/{id}", r -> {
            if (!db.remove("entrusts", "id", r.s("id"))) {
                throw new Fail(40040001, "委托不存在");
            }
            return true;
        });
        get("v1/fm/house/entrust/{keyMessageId}/entrust/files", r -> {
            String houseId = r.has("houseId") ? r.s("houseId") : r.s("keyMessageId");
            // one entry per document type 1-5, as the spare-documents screen lists them: the stored one, else id 0, not uploaded
            List<JsonObject> stored = new ArrayList<>(db.where("entrusts", "houseId", houseId));
            stored.addAll(db.where("entrustFiles", "houseId", houseId));
            JsonArray out = new JsonArray();
            for (int t = 1; t <= 5; t++) {
                JsonObject f = null;
                for (JsonObject x : stored) {
                    f = num(x, "fileType") == t ? x.deepCopy() : f;
                }
                if (f == null) {
                    f = new JsonObject();
                    f.addProperty("id", 0);
                    f.addProperty("fileType", t);
                    f.addProperty("fileTypeName", dictName(3, "entrust", String.valueOf(t), "备件"));
                }
                f.addProperty("uploaded", num(f, "id") > 0);
                out.add(f);
            }
            return out;
        });
        post("v1/fm/house/entrust/create/{keyMessageId}/file", r -> {
            String houseId = r.has("houseId") ? r.s("houseId") : r.s("keyMessageId");
            JsonObject h = house(houseId);
            JsonObject f = null;
            for (JsonObject x : db.where("entrustFiles", "houseId", id(h))) {
                if (Store.eq(x.get("fileType"), r.s("fileType"))) {
                    f = x;
                }
            }
            if (f == null) {
                f = new JsonObject();
                f.addProperty("houseId", id(h));
                f.addProperty("fileType", r.i("fileType", 0));
                f.addProperty("fileTypeName", dictName(3, "entrust", r.s("fileType"), "备件"));
                f.addProperty("agreementCode", "");
                f.addProperty("agreementExpiredDate", "");
                db.add("entrustFiles", f);
            }
            f.add("files", r.p.has("files") ? r.p.get("files") : new JsonArray());
            stamp(f, me(r));
            return f;
        });
        get("v1/fm/house/entrust/delete/{houseId}/file", r -> {
            for (JsonObject x : db.where("entrustFiles", "houseId", r.s("houseId"))) {
                if (Store.eq(x.get("fileType"), r.s("fileType"))) {
                    db.remove("entrustFiles", "id", id(x));
                }
            }
            return true;
        });
        // ---- surveys
        get("v1/fm/house/survey/{houseId}/list", r -> Store.arr(db.where("surveys", "houseId", r.s("houseId"))));
        get("v1/fm/house/survey/{houseId}", r -> {
            List<JsonObject> s = db.where("surveys", "houseId", r.s("houseId"));
            return s.isEmpty() ? JsonNull.INSTANCE : s.get(s.size() - 1);
        });
        get("v1/fm/house/survey/{houseId}/{id}/info2", r -> surveyOut(must(db.find("surveys", "id", r.s("id")), "实勘不存在")));
        get("v1/fm/house/survey/audited/image/{surveyId}", r -> {
            // the new detail screens pass the house id, the old ones a survey id
            List<JsonObject> list = db.where("surveys", "houseId", r.s("surveyId"));
            JsonObject x = null;
            for (JsonObject c : list) {
                if (num(c, "status") == 1) {
                    x = c;
                }
            }
            if (x == null && !list.isEmpty()) {
                // none approved yet: the one under review
                x = list.get(list.size() - 1);
            }
            if (x == null) {
                x = db.find("surveys", "id", r.s("surveyId"));
            }
            if (x == null) {
                return JsonNull.INSTANCE;
            }
            JsonObject o = surveyOut(x);
            JsonObject me = me(r);
            o.addProperty("recorderOrMaintainer", isRecorderOrMaintainer(num(x, "houseId"), id(me)));
            o.addProperty("hasSurveyPermission", true);
            o.addProperty("oneDay", false);
            JsonObject h = db.find("houses", "id", num(x, "houseId"));
            String daysLeft = h == null ? "" : unSealDay(h);
            o.addProperty("sealLockTime", daysLeft.isEmpty() ? 0 : Integer.parseInt(daysLeft));
            return o;
        });
        post("v1/fm/house/survey/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            JsonObject s = survey(new JsonObject(), r);
            s.addProperty("houseId", id(h));
            for (String f : new String[]{"bedRoomQuantity", "livingRoomQuantity", "restRoomQuantity", "balconyQuantity", "buildingArea"}) {
                s.add(f, h.get(f)); // the house's rooms and area, as the seeded surveys carry them (维护实勘's rows)
            }
            stamp(s, me(r));
            db.add("surveys", s);
            return s;
        });
        put("v1/fm/house/survey/{houseId}/{id}", r -> {
            JsonObject s = must(db.find("surveys", "id", r.s("id")), "实勘不存在");
            if (num(s, "status") == 1) {
                // the approved survey stays as it is: the edit is a new one under review
                s = s.deepCopy();
                s.remove("id");
                db.add("surveys", s);
            }
            s.remove("description");
            survey(s, r);
            return s;
        });
        post("v1/fm/house/survey/delete/{houseId}/{id}", r -> {
            if (!db.remove("surveys", "id", r.s("id"))) {
                throw new Fail(40050001, "实勘不存在");
            }
            return true;
        });
        get("v1/fm/house/image/lib/{houseId}", r -> {
            List<JsonObject> out = new ArrayList<>(db.where("imageLib", "houseId", r.s("houseId")));
            for (JsonObject s : db.where("surveys", "houseId", r.s("houseId"))) {
                for (JsonElement it : arrOf(s, "itemList")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", 1000 + num(it.getAsJsonObject(), "id"));
                    o.addProperty("houseId", id(s));
                    o.add("filePath", it.getAsJsonObject().get("filePath"));
                    o.add("fileUrl", it.getAsJsonObject().get("filePath"));
                    o.add("surveyName", it.getAsJsonObject().get("surveyName"));
                    o.add("inDate", s.get("inDate"));
                    o.addProperty("check", false);
                    out.add(o);
                }
            }
            return Store.arr(out);
        });
        // ---- house follow-ups and viewings
        get("v1/fm/follow/house/{houseId}", r -> page(follows("houseId", r.s("houseId")), r));
        get("v1/fm/follow/house/{houseId}/count", r -> counts(follows("houseId", r.s("houseId")), "inDate"));
        get("v1/fm/follow/house/price/list", r -> Store.arr(db.where("priceChanges", "houseId", r.s("houseId"))));
        post("v1/fm/follow/house/create/{houseId}", r -> {
            JsonObject h = house(r.s("houseId"));
            JsonObject f = follow(new JsonObject(), r, me(r));
            f.addProperty("bizType", "house");
            f.addProperty("houseId", id(h));
            f.addProperty("customerId", 0);
            db.add("follows", f);
            h.addProperty("maintainDate", today());
            return null;
        });
        post("v1/fm/follow/house/{id}/edit", r -> {
            JsonObject f = must(db.find("follows", "id", r.s("id")), "跟进不存在");
            // ApiImpl sends the follow-up's id as houseId too: the record keeps its house
            r.p.remove("houseId");
            follow(f, r, null);
            return null;
        });
        post("v1/fm/follow/top/{id}", r -> setField("follows", r.s("id"), "isTop", true));
        post("v1/fm/follow/top/cancel/{id}", r -> setField("follows", r.s("id"), "isTop", false));
        post("v1/fm/follow/recordDelete/{id}", r -> {
            if (!db.remove("follows", "id", r.s("id"))) {
                throw new Fail(40060001, "跟进不存在");
            }
            return true;
        });
        post("v1/fm/take/record/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.all("takes")) {
                if ((!r.has("houseId") || Store.eq(t.get("houseId"), r.s("houseId")))
                        && (!r.has("customerId") || Store.eq(t.get("customerId"), r.s("customerId")))) {
                    out.add(t);
                }
            }
            return page(newestFirst(out, "takeDate"), r);
        });
        get("v1/fm/take/record/house/{houseId}/count", r -> counts(db.where("takes", "houseId", r.s("houseId")), "takeDate"));
        post("v1/fm/take/record/{recordId}/delete", r -> {
            if (!db.remove("takes", "id", r.s("recordId"))) {
                throw new Fail(40070001, "带看记录不存在");
            }
            return true;
        });
    }

    private void estates() {
        post("v1/fm/house/estate/getEstatePage", r -> page(estateFilter(r), r));
        post("v1/fm/house/estate/list/all", r -> Store.arr(estateFilter(r)));
        post("v1/fm/house/estate/region/group", r -> regionGroup(db.all("estates")));
        post("v1/fm/house/estate/location/center", r -> center("estates"));
        get("v1/fm/house/estate/app/index", r -> Store.arr(estateFilter(r)));
        get("v1/fm/house/estate/community", r -> {
            // estates (type 1) and communities (type 2) whose name holds the keyword
            String kw = r.s("keyword");
            List<JsonObject> rows = new ArrayList<>();
            int estates = 0;
            int comms = 0;
            for (JsonObject e : db.all("estates")) {
                if (Store.str(e.get("estateName")).contains(kw)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("estateId", String.valueOf(id(e)));
                    x.addProperty("estateName", Store.str(e.get("estateName")));
                    x.addProperty("regionName", Store.str(e.get("regionName")));
                    x.addProperty("areaName", Store.str(e.get("areaName")));
                    x.addProperty("houseAreaFrom", Store.str(e.get("houseAreaFrom")));
                    x.addProperty("houseAreaTo", Store.str(e.get("houseAreaTo")));
                    x.addProperty("coverImage", Store.str(e.get("estateLogo")));
                    x.addProperty("averagePrice", Store.str(e.get("averagePrice")));
                    x.addProperty("propertyTypeStr", String.join(",", strings(arrOf(e, "propertyType"))));
                    x.add("labels", arrOf(e, "labels"));
                    x.addProperty("type", "1");
                    x.addProperty("check", false);
                    rows.add(x);
                    estates++;
                }
            }
            for (JsonObject c : db.all("communities")) {
                if (Store.str(c.get("communityName")).contains(kw)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("estateId", String.valueOf(id(c)));
                    x.addProperty("estateName", Store.str(c.get("communityName")));
                    x.addProperty("regionName", Store.str(c.get("regionName")));
                    x.addProperty("areaName", Store.str(c.get("areaName")));
                    x.addProperty("averagePrice", Store.str(c.get("houseSellAveragePrice")));
                    DoubleSummaryStatistics areas = db.where("houses", "communityId", id(c)).stream().mapToDouble(h -> Store.num(h.get("buildingArea"))).summaryStatistics();
                    x.addProperty("houseAreaFrom", areas.getCount() == 0 ? "" : String.valueOf((int) Math.floor(areas.getMin())));
                    x.addProperty("houseAreaTo", areas.getCount() == 0 ? "" : String.valueOf((int) Math.ceil(areas.getMax())));
                    x.addProperty("coverImage", "/files/seed-house.png");
                    x.addProperty("type", "2");
                    x.addProperty("check", false);
                    rows.add(x);
                    comms++;
                }
            }
            JsonObject o = page(rows, r);
            o.addProperty("estateCount", String.valueOf(estates));
            o.addProperty("communityCount", String.valueOf(comms));
            return o;
        });
        post("v1/fm/house/estate/app/detail", r -> estateDetail(r, r.s("id")));
        post("v1/fm/house/estate/getEstateBaseInfo", r -> estate(r.s("id")).get("baseInfo"));
        get("v1/fm/house/estate/{houseId}", r -> estate(r.s("houseId")));
        get("v1/fm/house/estate/{houseId}/share/info", r -> {
            JsonObject o = new JsonObject();
            // EstateShareDialogUtil reads the estate's price bands and picture under these names
            JsonObject e = estate(r.s("houseId")).deepCopy();
            e.add("unitPriceList", e.get("priceList"));
            e.add("estateCoverImage", e.get("estateLogo"));
            o.add("estateInfo", e);
            o.add("aiCard", shareCard(me(r)));
            o.addProperty("shareUrl", base(r) + "share/estate/" + r.s("houseId"));
            return o;
        });
        post("v1/fm/house/estate/getEstateCommonRule", r -> {
            // EstateRuleResponse.data: the estate's distribution rules, commissions joined into one text
            JsonElement rule = estate(need(r, "estateId")).get("distributionRule");
            JsonObject d = rule != null && rule.isJsonObject() ? rule.getAsJsonObject() : new JsonObject();
            JsonObject o = new JsonObject();
            List<String> commissions = new ArrayList<>();
            for (JsonElement c : arrOf(d, "commissionList")) {
                commissions.add(Store.str(c.getAsJsonObject().get("ruleName")) + "：" + Store.str(c.getAsJsonObject().get("commissionDesc")));
            }
            if (!commissions.isEmpty()) {
                o.addProperty("commissionRule", String.join("\n", commissions));
            }
            for (String f : new String[]{"visitRule", "applyRule", "clearingRule", "salesGuide", "awardApply", "awardDeal"}) {
                if (d.has(f)) {
                    o.add(f, d.get(f));
                }
            }
            return o;
        });
        post("v1/fm/house/estate/getEstateTrendsPage", r -> page(newestFirst(db.where("estateTrends", "estateId", r.s("estateId")), "inDate"), r));
        post("v1/fm/house/estate/getHouseTypeList", r -> estateDetail(r, r.s("id")).get("houseTypeList"));
        post("v1/fm/house/estate/getEstateHousePlaneImage", r -> estateDetail(r, r.s("id")).get("housePlaneImage"));
        post("v1/fm/house/estate/getEstateUnitList", r -> Store.arr(db.where("estateUnits", "estateId", r.s("id"))));
        post("v1/fm/house/estate/getEstateHouseList", r -> {
            // sales control: the building/unit's houses by floor, filtered by status
            Map<String, JsonArray> floors = new java.util.TreeMap<>();
            JsonArray wanted = arr(r, "status");
            for (JsonObject h : db.where("estateHouses", "estateId", r.s("estateId"))) {
                if ((r.has("buildingNo") && !Store.eq(h.get("buildingNo"), r.s("buildingNo"))) || (r.has("unitNo") && !Store.eq(h.get("unitNo"), r.s("unitNo")))
                        || (wanted.size() > 0 && !Store.eq(wanted, Store.str(h.get("status"))))) {
                    continue;
                }
                String f = Store.str(h.get("floorNo"));
                if (!floors.containsKey(f)) {
                    floors.put(f, new JsonArray());
                }
                floors.get(f).add(h);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : floors.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("floorNo", e.getKey());
                o.add("houses", e.getValue());
                out.add(o);
            }
            return out;
        });
        post("v1/fm/house/estate/getHouseDetail", r -> {
            // EstateHouseDetailResponse.status is the name the dialog shows; the list keeps the code its colours follow
            JsonObject h = must(db.find("estateHouses", "id", r.s("id")), "房号不存在").deepCopy();
            h.addProperty("status", new String[]{"", "可售", "已订", "已售", "已签约", "不可售"}[num(h, "status")]);
            return h;
        });
        // ---- estate comments (AppContext.FYB_SERVER_HEADER): the estate's (bizId) comments, with the praises of this customer
        get("v1/platform/comment/estate/review/page", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(db.where("estateComments", "bizId", r.s("bizId")), "inDateStr")) {
                JsonObject o = c.deepCopy();
                JsonArray by = o.remove("praisedBy").getAsJsonArray();
                o.addProperty("interaction", Store.eq(by, r.s("customerId")));
                o.addProperty("interactionCount", by.size());
                out.add(o);
            }
            return page(out, r);
        });
        post("v1/platform/comment/commentPraise", r -> {
            JsonArray by = must(db.find("estateComments", "id", need(r, "id")), "评论不存在").getAsJsonArray("praisedBy");
            by.remove(new JsonPrimitive(r.s("customerId")));
            if ("true".equals(r.s("praiseStatus"))) {
                by.add(r.s("customerId"));
            }
            return true;
        });
    }

    private void customers() {
        post("v1/fm/customer/customer/getCustomerPage", r -> {
            List<JsonObject> out = new ArrayList<>();
            // RequestCustomerListBean: customerArea 1 mine (0 all), or nodeIds of the chosen staff; the sources of a
            // parent (customerSourceType) or the chosen ones; ranges, property types, followed within days, valid;
            // queryType is the requirement (1 二手房, 2 新房)
            JsonArray nodes = arr(r, "nodeIds");
            List<Integer> staff = briefingUsers(me(r), nodes);
            JsonArray sources = arr(r, "customerSourceList");
            JsonArray types = arr(r, "propertyTypeList");
            String since = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - r.i("followDays", 0) * 86400000L));
            for (JsonObject c : keyword(db.all("customers"), r.s("keyword"))) {
                List<JsonObject> buys = db.where("customerBuys", "customerId", id(c));
                JsonObject buy = buys.isEmpty() ? new JsonObject() : buys.get(buys.size() - 1);
                JsonObject[] src = customerSource(num(c, "customerSource"));
                if ((!r.has("customerLevel") || Store.eq(c.get("customerLevel"), r.s("customerLevel")))
                        && (!"1".equals(r.s("customerArea")) || num(c, "maintainUser") == id(me(r)))
                        && staff.contains(num(c, "maintainUser"))
                        && (!r.has("customerSource") || Store.eq(c.get("customerSource"), r.s("customerSource")))
                        && (sources.size() == 0 || Store.eq(sources, Store.str(c.get("customerSource"))))
                        && (!r.has("customerSourceType") || (src != null && Store.eq(src[0].get("id"), r.s("customerSourceType"))))
                        && inRanges(arr(r, "totalBudgetRange"), buy, "totalBudget") && inRanges(arr(r, "areaRequirementRange"), buy, "areaRequirement")
                        && (types.size() == 0 || anyIn(types, arrOf(buy, "propertyTypeList")))
                        && (!r.has("followDays") || !dateOf(Store.str(c.get("lastMaitainDate"))).isBefore(dateOf(since)))
                        && (!r.has("queryType") || Store.eq(c.get("customerRequirement"), r.s("queryType")))
                        && (!r.has("valid") || bool(c, "valid") == "true".equals(r.s("valid")))) {
                    out.add(customerListItem(c));
                }
            }
            return page(newestFirst(out, "2".equals(r.s("sortType")) ? "lastMaitainDate" : "inDate"), r);
        });
        post("v1/fm/customer/customer/{id}", r -> customerOut(customer(r.s("id"))));
        post("v1/fm/customer/customer/editCustomerBaseInfo", r -> {
            // RequestEditCustomerBean names the customer being edited customerId
            String cid = r.i("customerId", 0) > 0 ? r.s("customerId") : r.s("id");
            JsonObject c = !cid.isEmpty() && !"0".equals(cid) ? customer(cid) : null;
            boolean created = c == null;
            if (created) {
                c = new JsonObject();
                JsonObject u = me(r);
                c.addProperty("maintainUser", id(u));
                c.addProperty("maintainUserName", Store.str(u.get("realName")));
                c.addProperty("inUserName", Store.str(u.get("realName")));
                c.addProperty("inDate", now());
                c.addProperty("status", "1");
                c.addProperty("valid", true);
                c.addProperty("scope", 1);
                c.add("customerLabel", new JsonArray());
                c.add("spareCellphones", new JsonArray());
                // not followed up yet: the detail reads 暂无, the list an empty date
                c.addProperty("lastMaitainDate", "");
            }
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
                if (!isCommon(e.getKey()) && !"id".equals(e.getKey())) {
                    c.add(e.getKey(), e.getValue());
                }
            }
            if (c.has("customerName")) {
                c.add("name", c.get("customerName"));
            }
            if (c.has("customerCellphone")) {
                c.add("cellphone", c.get("customerCellphone"));
            }
            // the requirements' words, in the order the codes are sent (codes 1 二手房, 2 新房, 3 租房)
            JsonArray names = new JsonArray();
            for (String code : strings(arrOf(c, "customerRequirement"))) {
                names.add(new String[]{"", "二手房", "新房", "租房"}[Integer.parseInt(code)]);
            }
            c.add("customerRequirementNameList", names);
            JsonObject[] src = customerSource(num(c, "customerSource"));
            if (src != null) {
                c.add("customerSourceName", src[1].get("name"));
            }
            if (created) {
                db.add("customers", c);
            }
            return id(c);
        });
        // the detail sends this one request to set a customer valid or invalid (it offers only the other state)
        post("v1/fm/customer/customer/{customerId}/valid", r -> {
            JsonObject c = customer(r.s("customerId"));
            return setField("customers", c, "valid", !bool(c, "valid"));
        });
        post("v1/fm/customer/customer/{customerId}/transfer", r -> {
            JsonObject c = customer(r.s("customerId"));
            String nodeId = need(r, "nodeId");
            JsonObject to = db.find("users", "id", nodeId.substring(nodeId.lastIndexOf('-') + 1));
            must(to, "接收人不存在");
            c.addProperty("maintainUser", id(to));
            c.addProperty("maintainUserName", Store.str(to.get("realName")));
            return null;
        });
        post("v1/fm/customer/customer/{customerId}/buy", r -> {
            customer(r.s("customerId"));
            JsonObject b = new JsonObject();
            copyAll(r, b);
            b.addProperty("customerId", r.i("customerId", 0));
            buyNames(b);
            db.add("customerBuys", b);
            return id(b);
        });
        post("v1/fm/customer/customer/{customerId}/{buyId}/buy", r -> {
            JsonObject b = must(db.find("customerBuys", "id", r.s("buyId")), "购房需求不存在");
            copyAll(r, b);
            buyNames(b);
            return id(b);
        });
        post("v2/mobile/fm/customer/{customerId}/star", r -> {
            JsonObject c = customer(r.s("customerId"));
            boolean star = !bool(c, "isStar");
            c.addProperty("isStar", star);
            c.addProperty("star", star);
            // TabContactsMyCustomerDetailActivity takes an empty message as success here
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("message", "");
            o.addProperty("success", true);
            o.addProperty("data", star);
            return new Raw("application/json;charset=utf-8", o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // ---- customer follow-ups
        get("v1/fm/follow/customer/{id}", r -> page(follows("customerId", r.has("customerId") ? r.s("customerId") : r.s("id")), r));
        get("v1/fm/follow/customer/latest/{customerId}", r -> {
            List<JsonObject> f = follows("customerId", r.s("customerId"));
            JsonObject o = new JsonObject();
            o.addProperty("totalCount", f.size());
            o.addProperty("count", f.size());
            o.add("list", Store.arr(f.subList(0, Math.min(3, f.size()))));
            return o;
        });
        post("v1/fm/follow/customer/create/{customerId}", r -> {
            JsonObject c = customer(r.s("customerId"));
            JsonObject f = follow(new JsonObject(), r, me(r));
            f.addProperty("bizType", "customer");
            f.addProperty("customerId", id(c));
            f.addProperty("houseId", 0);
            db.add("follows", f);
            c.addProperty("lastMaitainDate", today());
            return null;
        });
        post("v1/fm/follow/customer/{id}/edit", r -> {
            JsonObject f = must(db.find("follows", "id", r.s("id")), "跟进不存在");
            follow(f, r, null);
            return null;
        });
        // ---- report visits, entrusts, micro-shop visitors, appointments
        get("v1/fm/request/visit/customerRegisterVisit", r -> page(db.where("requestVisits", "customerId", r.s("customerId")), r));
        get("v1/fm/request/visit/wait/approve", r -> page(db.where("requestVisits", "currentState", "1"), r));
        get("v1/fm/request/commissioner/{requestId}", r -> must(db.find("requestVisits", "id", r.s("requestId")), "报备不存在"));
        post("v1/fm/request/visit/customerRegisterVisit", r -> {
            // RequestCommitResponse.data: files a customer's visit report to an estate
            JsonObject c = customer(need(r, "customerId"));
            JsonObject e = estate(need(r, "estateId"));
            JsonObject u = me(r);
            String date = r.s("visitDate");
            JsonObject v = new JsonObject();
            v.addProperty("customerId", id(c));
            v.addProperty("registrarId", id(u));
            v.addProperty("registrarName", Store.str(u.get("realName")));
            v.addProperty("registrarDepartment", Store.str(u.get("departmentName")));
            v.addProperty("storeId", r.i("storeId", 0));
            v.addProperty("estateId", id(e));
            v.addProperty("estateName", Store.str(e.get("estateName")));
            v.addProperty("customerName", Store.str(c.get("customerName")));
            v.addProperty("customerPhone", r.has("cellphone") ? r.s("cellphone") : Store.str(c.get("customerCellphone")));
            v.addProperty("estimateVisitDate", date);
            v.addProperty("visitMemo", r.s("visitMemo"));
            v.addProperty("registerVisitDate", today());
            v.addProperty("inDate", now());
            v.addProperty("currentState", "1");
            v.addProperty("currentStateDesc", "待带看");
            v.addProperty("registerVisitDesc", "待审核");
            v.addProperty("estimateVisitDateDesc", date.length() >= 10 ? date.substring(5, 10) : r.s("visitMemo"));
            v.addProperty("registerVisitDateDesc", today().substring(5));
            v.addProperty("approval", false);
            v.add("visitedInfo", JsonNull.INSTANCE);
            v.addProperty("visiteStr", "未带看");
            v.addProperty("approve", "wait");
            db.add("requestVisits", v);
            v.addProperty("registerVisitId", id(v));
            JsonObject o = new JsonObject();
            o.addProperty("customerName", Store.str(v.get("customerName")));
            o.addProperty("customerPhone", Store.str(v.get("customerPhone")));
            o.addProperty("requestCount", String.valueOf(db.where("requestVisits", "estateId", id(e)).size()));
            o.addProperty("visitDate", date);
            o.addProperty("visitMemo", r.s("visitMemo"));
            o.addProperty("channelName", requestChannel(v));
            return o;
        });
        post("v1/fm/request/visit/getVisitRequestPage", r -> {
            // RequestVisitListResponse.data: reports by store, group, reporter, estate, audit status and report date
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : db.all("requestVisits")) {
                JsonObject u = db.find("users", "id", Store.str(v.get("registrarId")));
                String day = Store.str(v.get("registerVisitDate"));
                if ((!r.has("storeId") || Store.eq(num(v, "storeId") > 0 ? v.get("storeId") : u == null ? null : u.get("storeId"), r.s("storeId")))
                        && (!r.has("groupId") || u != null && Store.eq(u.get("storeGroupId"), r.s("groupId")))
                        && (!r.has("requestUserId") || Store.eq(v.get("registrarId"), r.s("requestUserId")))
                        && (!r.has("estateId") || Store.eq(v.get("estateId"), r.s("estateId")))
                        && (!r.has("status") || Store.eq(new JsonPrimitive(auditStatus(v)), r.s("status")))
                        && (!r.has("startDate") || !dateOf(day).isBefore(dateOf(r.s("startDate"))))
                        && (!r.has("endDate") || !dateOf(day).isAfter(dateOf(r.s("endDate"))))) {
                    out.add(requestVisitOut(v));
                }
            }
            return page(newestFirst(out, "requestTimeForApp"), r);
        });
        get("v1/fm/request/visit/order/{id}", r -> {
            // RequestVisitDetailResponse.data: the report and, once the visit took place, its record
            JsonObject v = must(db.find("requestVisits", "id", r.s("id")), "报备不存在");
            JsonObject q = requestVisitOut(v);
            q.addProperty("requestCode", String.format("BB%06d", id(v)));
            q.addProperty("isValid", String.valueOf(bool(q, "isValid")));
            q.addProperty("requestUserName", Store.str(v.get("registrarName")));
            q.addProperty("channelName", requestChannel(v));
            q.addProperty("inDate", v.has("inDate") ? Store.str(v.get("inDate")) : Store.str(v.get("registerVisitDate")));
            q.addProperty("visitDate", Store.str(v.get("estimateVisitDate")));
            q.addProperty("visitMemo", Store.str(v.get("visitMemo")));
            JsonObject o = new JsonObject();
            o.add("requestDetail", q);
            JsonElement vi = v.get("visitedInfo");
            if (vi != null && vi.isJsonObject()) {
                JsonObject i = vi.getAsJsonObject();
                JsonObject a = new JsonObject();
                a.addProperty("applyDate", Store.str(i.get("visitDate")));
                a.addProperty("isValid", q.get("isValid").getAsString());
                a.addProperty("consultantName", Store.str(v.get("registrarName")));
                a.addProperty("requestUserName", Store.str(v.get("registrarName")));
                JsonArray together = new JsonArray();
                for (JsonElement x : arrOf(i, "entourageVisitor")) {
                    JsonObject t = new JsonObject();
                    t.addProperty("name", Store.str(x.getAsJsonObject().get("name")));
                    t.addProperty("phone", Store.str(x.getAsJsonObject().get("phone")));
                    together.add(t);
                }
                a.add("together", together);
                a.addProperty("memo", i.has("description") ? Store.str(i.get("description")) : Store.str(i.get("feedback")));
                a.add("applyImage", arrOf(i, "images"));
                o.add("applyDetail", a);
            }
            return o;
        });
        get("v1/fm/request/visit/estate/list", r -> {
            // RequestEstateListResponse.data: the estates open to distribution, which take reports
            JsonArray out = new JsonArray();
            for (JsonObject e : db.all("estates")) {
                if (bool(e, "distribution")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id(e));
                    o.addProperty("name", Store.str(e.get("estateName")));
                    o.addProperty("check", false);
                    out.add(o);
                }
            }
            return out;
        });
        get("v1/fm/entrust/analystEntrusts", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : db.all("analystEntrusts")) {
                if (!r.has("customerId") || Store.eq(e.get("customerId"), r.s("customerId"))) {
                    out.add(e);
                }
            }
            return out;
        });
        post("v1/fm/entrust/recommend", r -> {
            JsonObject e = must(db.find("analystEntrusts", "id", need(r, "entrustId")), "委托不存在");
            JsonArray ids = new JsonArray();
            for (JsonElement x : arr(r, "recommendEstates")) {
                JsonElement eid = x.isJsonObject() ? x.getAsJsonObject().get("estateId") : x;
                if (eid != null && !ids.contains(eid)) {
                    ids.add(eid);
                }
            }
            e.add("estateIdList", ids);
            e.add("recommendEstates", r.p.get("recommendEstates"));
            e.addProperty("status", 2);
            return null;
        });
        get("v1/fm/entrust/recommendList", r -> {
            JsonObject e = must(db.find("analystEntrusts", "id", need(r, "entrustId")), "委托不存在");
            JsonArray out = new JsonArray();
            for (JsonElement id : arrOf(e, "estateIdList")) {
                JsonObject est = db.find("estates", "id", Store.str(id));
                if (est != null) {
                    est = est.deepCopy();
                    for (JsonElement x : arrOf(e, "recommendEstates")) {
                        if (x.isJsonObject() && Store.eq(x.getAsJsonObject().get("estateId"), Store.str(id)) && x.getAsJsonObject().has("recommendReason")) {
                            est.add("recommendReason", x.getAsJsonObject().get("recommendReason"));
                        }
                    }
                    out.add(est);
                }
            }
            return out;
        });
        get("v1/pick/house/visit/count", r -> {
            List<JsonObject> v = visits(r);
            JsonObject o = new JsonObject();
            o.addProperty("total", v.size());
            o.addProperty("visitCount", v.size());
            o.addProperty("customerCount", v.size());
            o.addProperty("count", v.size());
            int phones = 0;
            int mine = 0;
            for (JsonObject x : v) {
                if (bool(x, "myCustomer")) {
                    mine++;
                }
                if (!Store.str(x.get("cellphone")).isEmpty()) {
                    phones++;
                }
            }
            o.addProperty("cellphoneCount", phones);
            o.addProperty("myCustomerCount", mine);
            int views = 0;
            for (JsonObject x : v) {
                views += num(x, "browseCount");
            }
            o.addProperty("browseCount", views);
            return o;
        });
        get("v1/pick/house/visit/list", r -> page(newestFirst(visits(r), "inDate"), r));
        get("v1/pick/house/visit/{customerId}/detail", r -> {
            JsonObject v = db.find("visits", "customerId", r.s("customerId"));
            if (v == null) {
                JsonObject c = customer(r.s("customerId"));
                v = new JsonObject();
                v.addProperty("customerId", id(c));
                v.add("customerName", c.get("customerName"));
                v.add("historyList", new JsonArray());
            }
            return v;
        });
        get("v1/pick/house/aicard/info", r -> aiCard(me(r)));
        post("v1/pick/house/aicard/info", r -> {
            JsonObject u = me(r);
            copy(r, u, "wechatNo", "wechatQrCode");
            return aiCard(u);
        });
        post("v1/pick/house/customer/auth/create", r -> {
            JsonObject u = me(r);
            if (num(u, "customerAuthId") == 0) {
                u.addProperty("customerAuthId", id(u));
            }
            copy(r, u, "wechatNo", "wechatQrCode");
            return num(u, "customerAuthId");
        });
        get("v1/pick/house/count", r -> db.where("picks", "userId", id(me(r))).size());
        get("v1/pick/house/opened/users", r -> Store.arr(db.where("visits", "customerAuthId", num(me(r), "customerAuthId"))));
        get("v1/message/shop/visitor", r -> Store.arr(db.where("visits", "customerAuthId", num(me(r), "customerAuthId"))));
        get("v1/pick/house/mini/apps", r -> new JsonArray());
        get("v1/platform/appointment/list", r -> {
            // scope 1: orders still to grab, their phone masked (the app shows it as sent); 2: the ones I grabbed
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.all("appointments")) {
                if (r.i("scope", 1) == 2) {
                    if (Store.eq(a.get("grabUserId"), id(me(r)))) {
                        out.add(a);
                    }
                } else if (num(a, "status") == 0) {
                    JsonObject o = a.deepCopy();
                    o.addProperty("customerPhone", Store.str(a.get("customerPhone")).replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2"));
                    out.add(o);
                }
            }
            return page(newestFirst(out, "appointDate"), r);
        });
        post("v1/platform/appointment/unread/count", r -> {
            int n = 0;
            for (JsonObject a : db.all("appointments")) {
                if (!bool(a, "read")) {
                    n++;
                }
            }
            return n;
        });
        post("v1/platform/appointment/grab/{id}", r -> {
            JsonObject a = must(db.find("appointments", "id", r.s("id")), "预约不存在");
            if (num(a, "status") != 0) {
                throw new Fail(40080001, "已被抢单");
            }
            JsonObject u = me(r);
            a.addProperty("status", 1);
            a.addProperty("statusName", "已抢单");
            a.addProperty("read", true);
            a.addProperty("grabUserId", id(u));
            a.addProperty("grabUserName", Store.str(u.get("realName")));
            return null;
        });
    }

    private void contacts() {
        get("v1/mobile/fm/concats/concats/store", r -> storeTree());
        get("v1/mobile/fm/concats/concats/department", r -> departmentTree());
        get("v1/mobile/fm/concats/store/org", r -> filterTree(storeTree(), r.s("keyword")));
        get("v1/fm/store/concats/app", r -> filterTree(storeTree(), r.s("keyword")));
        get("v1/fm/store/store/org", r -> filterTree(storeTree(), r.s("keyword")));
        get("v1/fm/store/department/org", r -> filterTree(departmentTree(), r.s("keyword")));
        get("v1/mobile/fm/concats/platform/list", r -> Store.arr(db.all("platforms")));
        get("v1/mobile/fm/concats/concats/partner", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.all("partners")) {
                if (!r.has("partnerId") || Store.eq(p.get("platformId"), r.s("partnerId")) || Store.eq(p.get("partnerId"), r.s("partnerId"))) {
                    JsonObject n = node(id(p), "partner-" + id(p), "partner", Store.str(p.get("name")));
                    n.addProperty("avatarPath", Store.str(p.get("companyLogo")));
                    JsonArray ch = new JsonArray();
                    JsonObject who = node(id(p), "userpartner-" + id(p), "userpartner", Store.str(p.get("authName")));
                    who.addProperty("avatarPath", Store.str(p.get("authAvatarPath")));
                    who.addProperty("positionName", Store.str(p.get("authSlaveTypeName")));
                    ch.add(who);
                    n.add("children", ch);
                    n.addProperty("userCount", 1);
                    out.add(n);
                }
            }
            return out;
        });
        get("v1/mobile/fm/concats/concats/customer/v2", r -> customerTree(me(r), r.s("scope")));
        get("v1/mobile/fm/concats/concats/customer", r -> customerTree(me(r), "1"));
        get("v1/mobile/fm/concats/concats/search", r -> {
            String kw = r.s("keyword");
            // scope 1: customers (customerScope 1 mine, 2 all), 2: partner contacts, 3: department staff,
            // 4: store staff, 5: departments (组织架构), 6: stores (门店组别)
            String scope = r.s("scope");
            JsonObject me = me(r);
            List<JsonObject> out = new ArrayList<>();
            if (scope.isEmpty() || "1".equals(scope)) {
                for (JsonObject c : db.all("customers")) {
                    // the hint's fields: 姓名、PCN号 (the card's customer number)、手机号
                    String text = Store.str(c.get("customerName")) + "\n" + customerNumber(c) + "\n" + Store.str(c.get("customerCellphone"));
                    if (text.contains(kw.trim()) && ("2".equals(r.s("customerScope")) || num(c, "maintainUser") == id(me))) {
                        out.add(customerNode(c));
                    }
                }
            }
            if (scope.isEmpty() || "2".equals(scope)) {
                for (JsonObject p : keyword(db.all("partners"), kw)) {
                    if (r.i("partnerId", 0) == 0 || num(p, "platformId") == r.i("partnerId", 0) || id(p) == r.i("partnerId", 0)) {
                        JsonObject n = node(id(p), "userpartner-" + id(p), "userpartner", Store.str(p.get("authName")));
                        n.add("avatarPath", p.get("authAvatarPath"));
                        n.add("positionName", p.get("authSlaveTypeName"));
                        n.add("groupName", p.get("name"));
                        out.add(n);
                    }
                }
            }
            for (JsonObject u : keyword(db.all("users"), kw)) {
                if (num(u, "companyId") != num(me, "companyId")) {
                    continue;
                }
                boolean dept = Store.str(u.get("parentNodeId")).startsWith("department-");
                if (scope.isEmpty() || (("3".equals(scope) || "5".equals(scope)) && dept) || (("4".equals(scope) || "6".equals(scope)) && !dept)) {
                    out.add(userNode(u, dept ? "departmentuser" : "user"));
                }
            }
            return Store.arr(out);
        });
        get("v1/mobile/fm/concats/concats/detail", r -> {
            String nodeId = need(r, "nodeId");
            JsonObject o = new JsonObject();
            o.addProperty("nodeId", nodeId);
            // node ids are "<type>-<id>": user-, departmentuser-, customer-, usercustomer-, partner-, userpartner-
            String kind = nodeId.contains("-") ? nodeId.substring(0, nodeId.lastIndexOf('-')) : "";
            String ref = nodeId.substring(nodeId.lastIndexOf('-') + 1);
            JsonObject u = kind.endsWith("user") && !kind.equals("userpartner") && !kind.equals("usercustomer") ? db.find("users", "id", ref) : null;
            JsonObject c = kind.endsWith("customer") ? db.find("customers", "id", ref) : null;
            JsonObject p = kind.endsWith("partner") ? db.find("partners", "id", ref) : null;
            if (u != null) {
                o.addProperty("id", id(u));
                o.addProperty("type", 1);
                JsonObject d = userOut(u);
                JsonArray deps = new JsonArray();
                JsonObject dep = new JsonObject();
                dep.add("name", u.get("departmentName"));
                dep.add("storeName", u.get("storeName"));
                dep.add("groupName", u.get("groupName"));
                dep.add("nodeId", u.get("parentNodeId"));
                if (Store.str(u.get("parentNodeId")).startsWith("department-")) {
                    deps.add(dep);
                }
                d.add("departmentList", deps);
                d.add("platformList", Store.arr(db.all("platforms")));
                o.add("data", d);
            } else if (c != null) {
                o.addProperty("id", id(c));
                o.addProperty("type", 3);
                JsonObject d = customerOut(c);
                d.add("mainCustomer", customerOut(c));
                o.add("data", d);
            } else if (p != null) {
                o.addProperty("id", id(p));
                o.addProperty("type", 2);
                JsonObject d = p.deepCopy();
                d.add("estateList", Store.arr(db.all("estates")));
                o.add("data", d);
            } else {
                throw new Fail(40090001, "联系人不存在");
            }
            return o;
        });
        post("v1/fm/store/userstore", r -> {
            // the caller's own store, by the storeId the reports are filed under (as the store tree's nodes)
            JsonArray out = new JsonArray();
            for (JsonObject s : db.where("org", "storeId", Store.str(me(r).get("storeId")))) {
                if (!"store".equals(Store.str(s.get("type")))) {
                    continue;
                }
                JsonObject o = s.deepCopy();
                o.addProperty("id", num(s, "storeId"));
                o.addProperty("storeName", Store.str(s.get("name")));
                out.add(o);
            }
            return out;
        });
        post("v1/fm/store/storegrouptree/v2", r -> storeTree());
        get("v1/fm/store/statistics/my/data", r -> myStats(me(r)));
        get("v1/fm/store/statistics/overview", r -> myStats(me(r)));
    }

    private void messages() {
        // the seeded approvals' steps answer costTime from their times, as new ones do
        for (JsonObject m : db.where("messages", "messageType", "APPROVAL")) {
            JsonObject c = m.getAsJsonObject("content");
            c.getAsJsonObject("auditee").addProperty("costTime", cost(c.getAsJsonObject("auditee")));
            for (JsonElement step : c.getAsJsonArray("approvalItemList")) {
                step.getAsJsonObject().addProperty("costTime", cost(step.getAsJsonObject()));
            }
        }
        get("v2/mobile/message/count", r -> {
            JsonObject u = me(r);
            JsonObject o = new JsonObject();
            o.addProperty("unDoCount", undos(u, "1").size());
            o.addProperty("unReadCount", unread(u));
            o.addProperty("count", undos(u, "1").size() + unread(u));
            return o;
        });
        get("v1/message/count", r -> {
            JsonObject u = me(r);
            int n = 0;
            for (JsonObject m : db.where("messages", "userId", id(u))) {
                if (!r.has("readState") || String.valueOf(bool(m, "hasRead")).equals(r.s("readState")) || ("0".equals(r.s("readState")) && !bool(m, "hasRead"))) {
                    n++;
                }
            }
            return n;
        });
        get("v1/message/count/approval", r -> typeCounts(me(r)));
        get("v1/message/group/count", r -> typeCounts(me(r)));
        get("v1/message/countNotReadWithFistData", r -> latestPerType(me(r)));
        get("v2/mobile/message/latest", r -> latestPerType(me(r)));
        get("v1/message/app/latest", r -> latestPerType(me(r)));
        get("v1/message/message", r -> {
            JsonObject u = me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.where("messages", "userId", id(u))) {
                if ((!r.has("messageType") || Store.eq(m.get("messageType"), r.s("messageType")))
                        && (!r.has("hasRead") || String.valueOf(bool(m, "hasRead")).equals(r.s("hasRead")))) {
                    out.add(m);
                }
            }
            List<JsonObject> res = before(out, r.s("ltMessageId"), r.i("limit", 20));
            for (JsonObject m : res) {
                m.addProperty("hasRead", true);
            }
            return Store.arr(res);
        });
        get("v1/message/triggeredApprovalMessage", r -> {
            JsonObject u = me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.where("messages", "messageType", "APPROVAL")) {
                JsonObject res = m.getAsJsonObject("content").getAsJsonObject("resourceMap");
                if (res != null && Store.eq(res.get("applyUserId"), id(u))) {
                    out.add(m);
                }
            }
            return Store.arr(before(out, r.s("ltMessageId"), r.i("limit", 20)));
        });
        post("v1/message/read/{icId}", r -> setField("messages", r.s("icId"), "hasRead", true));
        post("v1/message/order/read", r -> {
            for (String id : r.s("receiveIds").split(",")) {
                JsonObject m = db.find("messages", "id", id.trim());
                if (m != null) {
                    m.addProperty("hasRead", true);
                }
            }
            return true;
        });
        get("v1/message/order", r -> {
            JsonObject u = me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.where("messages", "userId", id(u))) {
                if ("ORDER_HELPER".equals(Store.str(m.get("messageType")))) {
                    // a row of HomeOrderCheckResponse: the message with its content's fields
                    JsonObject row = m.deepCopy();
                    m.getAsJsonObject("content").entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                    out.add(row);
                }
            }
            return page(out, r);
        });
        get("v1/message/neworder/unread/list", r -> {
            JsonObject u = me(r);
            JsonArray out = new JsonArray();
            for (JsonObject m : db.where("messages", "userId", id(u))) {
                if ("NEW_ORDER_NOTICE".equals(Store.str(m.get("messageType"))) && !bool(m, "hasRead")) {
                    // the home tabs show the unread notices' pictures (ResultListDataResponse<String>)
                    out.add(m.getAsJsonObject("content").get("noticeAttach"));
                }
            }
            return out;
        });
        get("v1/message/hosuesell", r -> {
            // the houses of both kinds waiting to be listed, with the count of each kind
            List<JsonObject> waiting = db.where("houses", "shelvesStatus", "1");
            JsonObject o = page(waiting, r);
            o.addProperty("sellCount", waiting.stream().filter(h -> num(h, "houseSellType") == 1).count());
            o.addProperty("rentCount", waiting.stream().filter(h -> num(h, "houseSellType") == 2).count());
            return o;
        });
        get("v1/message/estate/request", r -> page(db.all("requestVisits"), r));
        post("v1/fm/approval/handle", r -> {
            JsonObject m = must(db.find("messages", "id", need(r, "notifyId")), "审批不存在");
            String action = need(r, "approvalAction");
            JsonObject c = m.getAsJsonObject("content");
            if (c == null || !"WAIT_APPROVAL".equals(Store.str(c.get("approvalState")))) {
                throw new Fail(40100001, "该审批已处理");
            }
            handled(c, action);
            c.addProperty("handleReason", r.s("reason"));
            m.addProperty("hasRead", true);
            JsonObject res = c.has("resourceMap") ? c.getAsJsonObject("resourceMap") : null;
            if (res != null && res.has("borrowId")) {
                approveBorrow(Store.str(res.get("borrowId")), "ADOPT".equals(action));
            }
            return null;
        });
        post("v1/fm/approval/handle/v2", r -> {
            // ApprovalHandleReqVo: id is the action (1 agree, 2 reject), dataId the message, msg the reason
            JsonObject m = must(db.find("messages", "id", need(r, "dataId")), "工单不存在");
            JsonObject c = m.getAsJsonObject("content");
            String action = "2".equals(r.s("id")) ? "REJECT" : "ADOPT";
            c.addProperty("approvalState", action);
            c.addProperty("currentUserApprovalState", action);
            c.addProperty("currentUserAdoptAble", false);
            c.addProperty("currentUserAdoptDate", now());
            c.addProperty("adoptDate", now());
            c.addProperty("handleReason", r.s("msg"));
            m.addProperty("hasRead", true);
            JsonObject o = new JsonObject();
            o.addProperty("state", action);
            return o;
        });
        // ---- to-do
        get("v2/mobile/message/undo/count", r -> {
            JsonObject u = me(r);
            JsonArray out = new JsonArray();
            String[] names = {"", "待我处理", "已处理的", "我发起的"};
            for (int k = 1; k < names.length; k++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", k);
                o.addProperty("name", names[k]);
                o.addProperty("value", undos(u, String.valueOf(k)).size());
                o.addProperty("image", 0);
                o.addProperty("imaged", 0);
                o.addProperty("check", false);
                out.add(o);
            }
            return out;
        });
        get("v2/mobile/message/undo/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : keyword(undos(me(r), r.s("doType")), r.s("keyword"))) {
                if (!r.has("type") || undoTab(t) == r.i("type", 0)) {
                    // a row opens its listing or report by id (adoptId is the to-do's own); only its handler may adopt it
                    JsonObject row = t.deepCopy();
                    row.add("id", t.get("dataId"));
                    row.addProperty("canAdopt", bool(t, "canAdopt") && num(t, "userId") == id(me(r)));
                    out.add(row);
                }
            }
            return page(newestFirst(out, "inDate"), r);
        });
        get("v1/message/undo/list", r -> Store.arr(undos(me(r), "1")));
        post("v2/mobile/message/undo/adopt", r -> {
            boolean adopt = !"REJECT".equalsIgnoreCase(r.s("action")) && !"2".equals(r.s("action")) && !"reject".equals(r.s("action"));
            int n = 0;
            for (JsonElement e : arr(r, "adoptIdList")) {
                JsonObject t = db.find("undos", "id", Store.str(e));
                if (t == null || num(t, "status") != 1 || num(t, "userId") != id(me(r))) {
                    continue;
                }
                t.addProperty("status", adopt ? 2 : 3);
                t.addProperty("reason", r.s("reason"));
                t.addProperty("endDate", now());
                if (adopt && (num(t, "type") == 50 || num(t, "type") == 51)) {
                    JsonObject h = db.find("houses", "id", num(t, "houseId"));
                    if (h != null) {
                        h.addProperty("auditStatus", 1);
                        h.addProperty("canAudit", false);
                    }
                }
                t.addProperty("canAdopt", false);
                if (t.has("borrowId")) {
                    approveBorrow(Store.str(t.get("borrowId")), adopt);
                }
                n++;
            }
            if (n == 0) {
                throw new Fail(40110001, "没有可处理的待办");
            }
            return n;
        });
        // ---- service window
        get("v2/mobile/message/mass/list", r -> {
            JsonObject u = me(r);
            JsonObject last = db.find("massPosts", "id", r.s("lastId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.all("partners")) {
                if (r.has("partnerCompanyId") && !Store.eq(p.get("id"), r.s("partnerCompanyId"))) {
                    continue;
                }
                if (bool(p, "ignore" + id(u)) && !r.has("partnerCompanyId")) {
                    continue;
                }
                for (JsonObject m : db.where("massPosts", "partnerId", id(p))) {
                    // lastId: the newest post the app holds; only newer ones are sent
                    if (!bool(m, "cleared" + id(u)) && (last == null || Store.str(m.get("inDate")).compareTo(Store.str(last.get("inDate"))) > 0)) {
                        JsonObject o = m.deepCopy();
                        o.addProperty("top", num(p, "top" + id(u)));
                        o.addProperty("ids", id(m));
                        o.addProperty("recordId", id(m));
                        out.add(o);
                    }
                }
            }
            newestFirst(out, "inDate");
            return page(out, r);
        });
        get("v2/mobile/message/mass/partner/detail/{partnerId}", r -> {
            JsonObject p = partner(r.s("partnerId"));
            JsonObject o = p.deepCopy();
            o.addProperty("name", Store.str(p.get("companyName")));
            // pinning, muting and clearing are each user's own
            o.addProperty("top", num(p, "top" + id(me(r))));
            o.addProperty("ignore", num(p, "ignore" + id(me(r))));
            return o;
        });
        post("v2/mobile/message/mass/top/{partnerId}", r -> setField("partners", partner(r.s("partnerId")), "top" + id(me(r)), flag(r.s("value"))));
        post("v2/mobile/message/mass/ingore/{partnerId}", r -> setField("partners", partner(r.s("partnerId")), "ignore" + id(me(r)), flag(r.s("value"))));
        post("v2/mobile/message/mass/clear/{partnerId}", r -> {
            partner(r.s("partnerId"));
            for (JsonObject m : db.where("massPosts", "partnerId", r.s("partnerId"))) {
                m.addProperty("cleared" + id(me(r)), true);
            }
            return true;
        });
        // ---- articles (AppContext.FYB_SERVER_HEADER)
        post("v1/platform/article/getArticleContentById", r -> must(db.find("articles", "id", need(r, "id")), "文章不存在"));
    }

    private void misc() {
        // ---- dictionaries and areas
        post("v1/fm/dic/getDictList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : db.where("dicts", "dicttype", r.i("dicttype", 0))) {
                if (r.i("dicttype", 0) != 3 || Store.eq(d.get("subType"), r.s("subType"))) {
                    out.add(d);
                }
            }
            return Store.arr(out);
        });
        post("v1/fm/dic/areas", r -> areaTree(Store.arr(db.all("areas"))));
        post("v1/fyb/dict/areas", r -> areaTree(Store.arr(db.all("areas"))));
        get("v1/fm/metro/line", r -> Store.arr(db.all("metro")));
        // ---- statistics for the old home
        get("v1/fm/common/statistic/lastUpdateTime", r -> now());
        post("v1/fm/common/statistic/briefing", r -> briefing(r, briefingUsers(me(r), r.p.get("nodeIds")), r.s("startDate"), r.s("endDate")));
        post("v1/fm/common/statistic/appIndexTagData", r -> {
            // MyDataStatisticsV2Response: the caller's own figures, all told and this month
            JsonObject o = new JsonObject();
            o.addProperty("updateTime", now());
            JsonArray tags = new JsonArray();
            for (String[] t : new String[][]{{"累计", "", ""}, {"本月", today().substring(0, 8) + "01", today()}}) {
                JsonObject g = new JsonObject();
                g.addProperty("tagName", t[0]);
                g.addProperty("startDate", t[1]);
                g.addProperty("endDate", t[2]);
                g.addProperty("showBusinessCode", "mainBriefing");
                g.add("data", briefing(r, Collections.singletonList(id(me(r))), t[1], t[2]));
                tags.add(g);
            }
            o.add("tags", tags);
            return o;
        });
        // ---- uploads
        post("v1/upload/file", r -> uploads(r));
        post("v1/upload/mulit", r -> uploads(r));
        get("v1/upload/public/oss/token", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("uploadUrl", base(r) + "api/v1/upload/file");
            o.addProperty("expire", System.currentTimeMillis() / 1000 + 3600);
            return o;
        });
        get("files/{name}", r -> {
            Object[] f;
            synchronized (srv.files) {
                f = srv.files.get(r.s("name"));
            }
            if (f == null && r.s("name").startsWith("seed-")) {
                return new Raw("image/png", Placeholder.png(r.s("name")));
            }
            if (f == null) {
                throw new java.io.FileNotFoundException(r.s("name"));
            }
            return new Raw((String) f[0], (byte[]) f[1]);
        });
        // a developer aid for tests: the last SMS code sent to a phone
        get("dev/sms/{cellphone}", r -> smsCodes.get(r.s("cellphone")));
    }

    // ================================================================ generic operations

    private void get(String path, Handler h) {
        srv.on("GET", path, h);
    }

    private void post(String path, Handler h) {
        srv.on("POST", path, h);
    }

    private void put(String path, Handler h) {
        srv.on("PUT", path, h);
    }

    private void delete(String path, Handler h) {
        srv.on("DELETE", path, h);
    }

    private Handler list(String res) {
        return r -> Store.arr(db.all(res));
    }

    /** Pages a list by pageNum (or pageIndex) and pageSize (or limit): {total,pageNum,pageSize,pages,list}. */
    static JsonObject page(List<JsonObject> rows, Req r) {
        int size = Math.max(1, r.i("pageSize", r.i("limit", 10)));
        int num = Math.max(1, r.i("pageNum", r.i("pageIndex", 1)));
        int from = Math.min(rows.size(), (num - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.addProperty("pageNum", num);
        o.addProperty("pageSize", size);
        o.addProperty("pages", (rows.size() + size - 1) / size);
        o.addProperty("hasNextPage", to < rows.size());
        o.addProperty("isLastPage", to >= rows.size());
        o.add("list", Store.arr(rows.subList(from, to)));
        return o;
    }

    private Object setField(String res, String id, String field, Object value) {
        return setField(res, must(db.find(res, "id", id), "记录不存在"), field, value);
    }

    private Object setField(String res, JsonObject rec, String field, Object value) {
        rec.add(field, Store.prim(value));
        return true;
    }

    private static void copy(Req r, JsonObject to, String... keys) {
        for (String k : keys) {
            if (r.p.has(k)) {
                to.add(k, r.p.get(k));
            }
        }
    }

    private static void copyAll(Req r, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
            if (!isCommon(e.getKey()) && !"id".equals(e.getKey())) {
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    /** 1 for "true"/"1", else 0. */
    private static int flag(String v) {
        return "true".equalsIgnoreCase(v) || "1".equals(v) ? 1 : 0;
    }

    private static boolean isCommon(String k) {
        return "token".equals(k) || "userId".equals(k) || "siteId".equals(k) || "pageSize".equals(k);
    }

    private static String need(Req r, String k) {
        if (!r.has(k)) {
            throw new Fail(400, "缺少参数 " + k);
        }
        return r.s(k);
    }

    private static JsonObject must(JsonObject o, String msg) {
        if (o == null) {
            throw new Fail(404, msg);
        }
        return o;
    }

    private static JsonArray arr(Req r, String k) {
        JsonElement e = r.p.get(k);
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        for (String s : Store.str(e).split(",")) {
            if (!s.trim().isEmpty()) {
                a.add(s.trim());
            }
        }
        return a;
    }

    private static JsonArray arrOf(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static int id(JsonObject o) {
        return (int) Store.num(o.get("id"));
    }

    static int num(JsonObject o, String k) {
        return (int) Store.num(o.get(k));
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && ("true".equals(Store.str(e)) || "1".equals(Store.str(e)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return now().substring(0, 10);
    }

    /** The day of a date as sent or stored, y-M-d with or without zeros (2025-3-01, 2025-03-10 10:00:00); blank is the earliest. */
    private static java.time.LocalDate dateOf(String date) {
        return date.trim().isEmpty() ? java.time.LocalDate.MIN
                : java.time.LocalDate.parse(date.trim().split(" ")[0], java.time.format.DateTimeFormatter.ofPattern("y-M-d"));
    }

    private static String base(Req r) {
        String host = r.header("Host");
        return "http://" + (host.isEmpty() ? "127.0.0.1" : host) + "/";
    }

    /** Records whose text fields contain the keyword (all records when it is empty). */
    private static List<JsonObject> keyword(List<JsonObject> rows, String kw) {
        if (kw == null || kw.trim().isEmpty()) {
            return rows;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().contains(kw.trim())) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        rows.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.str(b.get(field)).compareTo(Store.str(a.get(field)));
            }
        });
        return rows;
    }

    /** Newest first, only ids below the given one (when given), at most limit records. */
    private static List<JsonObject> before(List<JsonObject> rows, String ltId, int limit) {
        rows.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return id(b) - id(a);
            }
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            if ((ltId.isEmpty() || "0".equals(ltId) || id(o) < Double.parseDouble(ltId)) && out.size() < Math.max(1, limit)) {
                out.add(o);
            }
        }
        return out;
    }

    // ================================================================ users and login

    /** The caller, by the token header (or body token) of a login in this run. */
    private JsonObject me(Req r) {
        String token = r.header("token");
        if (token.isEmpty()) {
            token = r.s("token");
        }
        if (!token.isEmpty()) {
            Integer uid = sessions.get(token);
            if (uid == null && !ended.contains(token) && !r.header("userId").isEmpty()) {
                // a token from an earlier run of the stand-in (the app keeps its login across
                // restarts): adopt it for the user the app names
                JsonObject u = db.find("users", "id", r.header("userId"));
                if (u != null) {
                    sessions.put(token, id(u));
                    uid = id(u);
                }
            }
            JsonObject u = uid == null ? null : db.find("users", "id", uid);
            if (u != null) {
                return u;
            }
        }
        throw new Fail(401, "登录已失效，请重新登录");
    }

    /** The user answer with the session token the request came with. */
    private static JsonObject withToken(JsonObject o, Req r) {
        o.addProperty("token", r.header("token").isEmpty() ? r.s("token") : r.header("token"));
        return o;
    }

    private JsonObject login(JsonObject u) {
        if (bool(u, "locked")) {
            throw new Fail(1001006, "账号已被锁定，请联系管理员");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, id(u));
        JsonObject o = userOut(u);
        o.addProperty("token", token);
        return o;
    }

    /** A house's picture as imageList holds it: its survey type, its file, and that file as its one-page filePathList. */
    private static JsonObject image(JsonElement surveyType, JsonElement path) {
        JsonObject img = new JsonObject();
        img.add("surveyType", surveyType);
        img.add("filePath", path);
        JsonArray paths = new JsonArray();
        paths.add(path);
        img.add("filePathList", paths);
        return img;
    }

    /** The sharing user's card on a poster (aiCard): the user, named as the poster reads it. */
    private JsonObject shareCard(JsonObject u) {
        JsonObject o = userOut(u);
        o.addProperty("customerName", Store.str(u.get("realName")));
        return o;
    }

    /** The user as LoginResponse.data / UserInfoBean, with loginResult computed from the record. */
    private JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("wechatCode");
        o.addProperty("userId", id(u));
        int result = 0;
        if (num(u, "companyId") == 0) {
            result = 2;
        } else if (Store.str(u.get("realName")).isEmpty()) {
            result = 1;
        }
        o.addProperty("loginResult", result);
        o.addProperty("passwordSet", !Store.str(u.get("password")).isEmpty());
        return o;
    }

    private JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("cellphone", phone);
        u.addProperty("realName", "");
        u.addProperty("name", "");
        u.addProperty("password", "");
        u.addProperty("companyId", 0);
        u.addProperty("companyName", "");
        u.addProperty("workingStatus", 1);
        u.addProperty("canRequest", true);
        u.addProperty("avatarPath", "/files/seed-avatar.png");
        u.add("companies", new JsonArray());
        JsonArray sites = new JsonArray();
        for (JsonObject s : db.all("sites")) {
            sites.add(s);
        }
        u.add("sites", sites);
        db.add("users", u);
        u.addProperty("userId", id(u));
        u.addProperty("accountId", 1000 + id(u));
        u.addProperty("accountCode", 1000 + id(u));
        u.addProperty("nodeId", "user-" + id(u));
        return u;
    }

    private void checkCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (code == null || code.isEmpty() || sent == null || !sent.equals(code)) {
            throw new Fail(10010005, "验证码错误");
        }
    }

    /** The app sends the uuId that check/code answered (FindPasswordSetActivity), or an SMS code. */
    private void checkTicketOrCode(String phone, String code) {
        if (phone.equals(tickets.get(code))) {
            tickets.remove(code);
        } else {
            checkCode(phone, code);
        }
    }

    /** The WeChat profile of an auth code, as wechat1 answers it. */
    private static JsonObject weChatProfile(String code) {
        JsonObject wx = new JsonObject();
        wx.addProperty("openId", "openid-" + code);
        wx.addProperty("unionId", "unionid-" + code);
        wx.addProperty("nickName", "微信用户");
        return wx;
    }

    private String ticket(String phone) {
        String t = UUID.randomUUID().toString();
        tickets.put(t, phone);
        return t;
    }

    private Object switchCompany(Req r) {
        JsonObject u = me(r);
        JsonObject c = myCompany(u, r);
        u.addProperty("companyId", id(c));
        u.addProperty("companyName", Store.str(c.get("companyName")));
        u.addProperty("companyLogo", Store.str(c.get("companyLogo")));
        u.addProperty("departmentType", num(c, "departmentType"));
        return true;
    }

    /** The company the request names, one the user has joined. */
    private JsonObject myCompany(JsonObject u, Req r) {
        String cid = need(r, "companyId");
        JsonObject c = must(db.find("companies", "id", cid), "公司不存在");
        if (!Store.eq(u.get("companies"), cid)) {
            throw new Fail(20010002, "你不在该公司");
        }
        return c;
    }

    private List<JsonObject> approvers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : db.all("users")) {
            if (bool(u, "manager")) {
                out.add(u);
            }
        }
        return out;
    }

    private int unread(JsonObject u) {
        int n = 0;
        for (JsonObject m : db.where("messages", "userId", id(u))) {
            if (!bool(m, "hasRead")) {
                n++;
            }
        }
        return n;
    }

    /** The caller's to-dos by doType: 1 waiting for me, 2 handled by me, 3 sent by me, "" all of these. */
    private List<JsonObject> undos(JsonObject u, String doType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.all("undos")) {
            boolean mine = num(t, "userId") == id(u), open = num(t, "status") == 1, sent = num(t, "applyUserId") == id(u);
            if ("1".equals(doType) ? mine && open : "2".equals(doType) ? mine && !open : "3".equals(doType) ? sent : mine || sent) {
                out.add(t);
            }
        }
        return out;
    }

    /** The tab a to-do's type belongs to (the list's type): 1 合同订单 (deals 1-3), 2 新房报备 (4), 3 房源管理 (listings, keys). */
    private static int undoTab(JsonObject t) {
        int type = num(t, "type");
        return type == 4 ? 2 : type <= 3 ? 1 : 3;
    }

    private JsonObject typeCounts(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String t : new String[]{"APPROVAL", "NOTIFY", "FOLLOWED", "ORDER_HELPER", "COMPANY_MASS", "VISIT_NOTICE"}) {
            o.addProperty(t, 0);
        }
        for (JsonObject m : db.where("messages", "userId", id(u))) {
            if (!bool(m, "hasRead")) {
                String t = Store.str(m.get("messageType"));
                o.addProperty(t, (o.has(t) ? o.get(t).getAsInt() : 0) + 1);
            }
        }
        // the approval tabs' badges: what still waits for me, and what I asked for that still waits
        int receive = 0;
        int submit = 0;
        for (JsonObject m : db.where("messages", "messageType", "APPROVAL")) {
            JsonObject c = m.getAsJsonObject("content");
            if ("WAIT_APPROVAL".equals(Store.str(c.get("approvalState")))) {
                receive += num(m, "userId") == id(u) ? 1 : 0;
                submit += Store.eq(c.getAsJsonObject("resourceMap").get("applyUserId"), id(u)) ? 1 : 0;
            }
        }
        o.addProperty("countMySubmit", submit);
        o.addProperty("countMyReceive", receive);
        return o;
    }

    private JsonObject latestPerType(JsonObject u) {
        JsonObject o = new JsonObject();
        List<JsonObject> all = newestFirst(db.where("messages", "userId", id(u)), "publishTime");
        for (JsonObject m : all) {
            String t = Store.str(m.get("messageType"));
            JsonObject slot = o.has(t) ? o.getAsJsonObject(t) : null;
            if (slot == null) {
                slot = new JsonObject();
                slot.addProperty("count", 0);
                slot.addProperty("k", 0);
                slot.add("v", m);
                slot.add("message", m);
                o.add(t, slot);
            }
            if (!bool(m, "hasRead")) {
                // k: the unread count of the kind, v: its latest message
                slot.addProperty("count", slot.get("count").getAsInt() + 1);
                slot.addProperty("k", slot.get("count").getAsInt());
            }
        }
        // every group answers, an empty one with k 0 and no message
        for (String t : new String[]{"NOTIFY", "ORDER_HELPER", "NEW_ORDER_NOTICE", "APPROVAL", "FOLLOWED"}) {
            if (!o.has(t)) {
                JsonObject empty = new JsonObject();
                empty.addProperty("k", 0);
                o.add(t, empty);
            }
        }
        return o;
    }

    private void message(int userId, String type, String title, JsonObject content) {
        JsonObject m = new JsonObject();
        String when = now();
        m.addProperty("userId", userId);
        m.addProperty("messageType", type);
        m.addProperty("title", title);
        m.addProperty("publishTime", when);
        m.addProperty("publishTimeStr", when.substring(5, 16));
        m.addProperty("date", when.substring(0, 10));
        m.addProperty("hasRead", false);
        m.addProperty("receiverType", 1);
        m.addProperty("messageSource", "SYSTEM");
        m.add("content", content);
        db.add("messages", m);
    }

    private JsonObject myStats(JsonObject u) {
        JsonObject o = new JsonObject();
        int houses = 0;
        for (JsonObject op : db.where("operators", "userId", id(u))) {
            if ("1".equals(Store.str(op.get("roleType")))) {
                houses++;
            }
        }
        int customers = db.where("customers", "maintainUser", id(u)).size();
        int follows = db.where("follows", "inUserId", id(u)).size();
        o.addProperty("houseCount", houses);
        o.addProperty("customerCount", customers);
        o.addProperty("followCount", follows);
        o.addProperty("takeCount", db.all("takes").size());
        o.addProperty("updateTime", now());
        JsonArray tags = new JsonArray();
        String[][] t = {{"维护房源", String.valueOf(houses)}, {"我的客户", String.valueOf(customers)}, {"跟进", String.valueOf(follows)}};
        for (String[] x : t) {
            JsonObject g = new JsonObject();
            g.addProperty("name", x[0]);
            g.addProperty("value", x[1]);
            tags.add(g);
        }
        o.add("tags", tags);
        return o;
    }

    /** The users a briefing counts: those of the nodes asked for (user, group or store), else the caller's whole company. */
    private List<Integer> briefingUsers(JsonObject me, JsonElement nodeIds) {
        boolean all = nodeIds == null || !nodeIds.isJsonArray() || nodeIds.getAsJsonArray().size() == 0;
        List<Integer> out = new ArrayList<>();
        for (JsonObject u : db.where("users", "companyId", num(me, "companyId"))) {
            if (all || Store.eq(nodeIds, Store.str(u.get("nodeId"))) || Store.eq(nodeIds, Store.str(u.get("storeGroupTreeNodeId")))
                    || Store.eq(nodeIds, Store.str(u.get("storeTreeNodeId")))) {
                out.add(id(u));
            }
        }
        return out;
    }

    /** The home figures of the users between the dates (yyyy-MM-dd, "" for open): {targetName "name(unit)", targetCode, value, url of its H5 detail}. */
    private JsonArray briefing(Req r, List<Integer> users, String from, String to) {
        int[] n = new int[4];
        for (JsonObject op : db.where("operators", "roleType", "1")) {
            JsonObject h = db.find("houses", "id", num(op, "houseId"));
            n[0] += users.contains(num(op, "userId")) && h != null && num(h, "status") == 1 ? 1 : 0;
        }
        for (JsonObject f : db.all("follows")) {
            n[1] += users.contains(num(f, "inUserId")) && within(f.get("inDate"), from, to) ? 1 : 0;
        }
        for (JsonObject t : db.all("takes")) {
            JsonElement by = t.get("inUserInfo");
            n[2] += by != null && by.isJsonObject() && users.contains(num(by.getAsJsonObject(), "id")) && within(t.get("takeDate"), from, to) ? 1 : 0;
        }
        for (JsonObject v : db.all("requestVisits")) {
            n[3] += users.contains(num(v, "registrarId")) && within(v.get("inDate"), from, to) ? 1 : 0;
        }
        String[][] names = {{"维护房源(套)", "totalValid", "house"}, {"跟进(次)", "followRecordCount", "follow"}, {"带看(次)", "takeLookTotal", "visit"},
                {"报备(组)", "CurrentRegisterCount", "visit"}};
        JsonArray out = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject x = new JsonObject();
            x.addProperty("targetName", names[i][0]);
            x.addProperty("targetCode", names[i][1]);
            x.addProperty("value", n[i]);
            x.addProperty("url", base(r) + "h5/#/pages/commonStatistic/detail/" + names[i][2] + "?data=");
            out.add(x);
        }
        return out;
    }

    private static boolean within(JsonElement date, String from, String to) {
        java.time.LocalDate d = dateOf(Store.str(date));
        return (from.isEmpty() || !d.isBefore(dateOf(from))) && (to.isEmpty() || !d.isAfter(dateOf(to)));
    }

    private JsonObject aiCard(JsonObject u) {
        JsonObject o = userOut(u);
        o.addProperty("wechatNo", Store.str(u.get("wechatNo")));
        o.addProperty("wechatQrCode", Store.str(u.get("wechatQrCode")));
        o.addProperty("customerAuthId", num(u, "customerAuthId"));
        return o;
    }

    // ================================================================ houses

    private JsonObject house(String id) {
        return must(db.find("houses", "id", id), "房源不存在");
    }

    /** The search's counts by its type: 3 (new homes) counts estates, 1 and 2 the houses for sale or for rent. */
    private int searchCount(Req r, String field, Object value) {
        List<JsonObject> rows = db.where("3".equals(r.s("type")) ? "estates" : "houses", field, value);
        rows.removeIf(h -> !"3".equals(r.s("type")) && !Store.eq(h.get("houseSellType"), r.s("type")));
        return rows.size();
    }

    /** Houses of one plate (1 sale, 2 rent, 0 both) filtered by the list request's fields. */
    private List<JsonObject> houseFilter(Req r, int plate) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject u = null;
        for (JsonObject h : keyword(db.all("houses"), r.has("keyword") ? r.s("keyword") : r.s("keyWord"))) {
            if (plate != 0 && num(h, "houseSellType") != plate) {
                continue;
            }
            if (!matches(h, "communityId", r.p.get("communityId")) || !matches(h, "communityId", r.p.get("communityIds"))
                    || !matches(h, "areaId", r.p.get("areaId")) || !matches(h, "areaId", r.p.get("areaIds"))) {
                continue;
            }
            if (!matches(h, "status", r.p.get("status")) || !matches(h, "bedRoomQuantity", r.p.get("bedRoomQuantity"))
                    || (r.i("regionId", 0) > 0 && !Store.eq(h.get("regionId"), r.s("regionId")))) {
                continue;
            }
            if (r.has("priceFrom") && Store.num(h.get("listingPrice")) < Store.num(r.p.get("priceFrom"))) {
                continue;
            }
            if (r.has("priceTo") && Store.num(r.p.get("priceTo")) > 0 && Store.num(h.get("listingPrice")) > Store.num(r.p.get("priceTo"))) {
                continue;
            }
            if (!inPriceLimit(h, r.p.get("priceLimit")) || !hasLabels(h, r.p.get("houseLabel"))) {
                continue;
            }
            // scope 1 is the list's 我的关注
            if ("true".equals(r.s("isFocus")) || "true".equals(r.s("focus")) || "1".equals(r.s("scope"))) {
                if (u == null) {
                    u = me(r);
                }
                if (!focused(u, "2", id(h))) {
                    continue;
                }
            }
            // scope 2 我的房源 (its recorder or maintainer), 3 我的角色 (any of its roles)
            if ("2".equals(r.s("scope")) || "3".equals(r.s("scope"))) {
                if (u == null) {
                    u = me(r);
                }
                int mine = id(u);
                if ("2".equals(r.s("scope")) ? !isRecorderOrMaintainer(id(h), mine)
                        : db.where("operators", "userId", mine).stream().noneMatch(op -> num(op, "houseId") == id(h))) {
                    continue;
                }
            }
            out.add(houseListItem(h, r));
        }
        // the lists' 排序: orderField 1 price, 2 unit price, 3 area, 4 listing date; orderType ASC or DESC
        int order = r.i("orderField", 0);
        if (order > 0 && order < 5) {
            String f = new String[]{"", "listingPrice", "unitPrice", "buildingArea", "listingTime"}[order];
            Comparator<JsonObject> by = order == 4 ? Comparator.comparing((JsonObject o) -> Store.str(o.get(f)))
                    : Comparator.comparingDouble((JsonObject o) -> Store.num(o.get(f)));
            out.sort("DESC".equals(r.s("orderType")) ? by.reversed() : by);
        }
        return out;
    }

    /** The lists' houseLabel quick filters: 有钥匙 is a key held for the house, the others its labels. */
    private boolean hasLabels(JsonObject h, JsonElement labels) {
        for (JsonElement l : labels != null && labels.isJsonArray() ? labels.getAsJsonArray() : new JsonArray()) {
            if ("有钥匙".equals(Store.str(l)) ? heldKeys(id(h)).isEmpty() : !Store.eq(h.get("houseLabels"), Store.str(l))) {
                return false;
            }
        }
        return true;
    }

    /** The list screens' priceLimit [{min, max}] (万 for sale, 元 for rent; "" or 0 leaves a side open): the price is in one of the ranges. */
    private static boolean inPriceLimit(JsonObject h, JsonElement limits) {
        if (limits == null || !limits.isJsonArray() || limits.getAsJsonArray().size() == 0) {
            return true;
        }
        double price = Store.num(h.get("listingPrice"));
        for (JsonElement l : limits.getAsJsonArray()) {
            double min = Store.num(l.getAsJsonObject().get("min"));
            double max = Store.num(l.getAsJsonObject().get("max"));
            if (price >= min && (max <= 0 || price <= max)) {
                return true;
            }
        }
        return false;
    }

    /** A list request's value or list of values for a field (the app sends lists, empty for "any"). */
    private static boolean matches(JsonObject h, String field, JsonElement want) {
        if (want == null || want.isJsonNull() || (want.isJsonArray() && want.getAsJsonArray().size() == 0) || Store.str(want).isEmpty()) {
            return true;
        }
        for (JsonElement w : want.isJsonArray() ? want.getAsJsonArray() : Collections.singletonList(want)) {
            if (Store.eq(h.get(field), Store.str(w))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject houseListItem(JsonObject h, Req r) {
        JsonObject o = h.deepCopy();
        o.remove("moreInfo");
        JsonObject me = null;
        try {
            me = me(r);
        } catch (Fail notLoggedIn) {
            // lists are also asked for by the map before login: no per-user marks then
        }
        o.addProperty("isFocus", me != null && focused(me, "2", id(h)));
        o.addProperty("siteId", 1);
        o.addProperty("shortDesc", Store.str(h.get("communityName")) + " " + num(h, "bedRoomQuantity") + "室" + num(h, "livingRoomQuantity") + "厅 " + Store.str(h.get("buildingArea")) + "㎡");
        o.addProperty("payType", num(h, "houseSellType") == 1 ? 1 : 2);
        o.addProperty("hosueViewTime", Store.str(h.get("routineHouseViewShortTime")));
        JsonArray ss = new JsonArray();
        ss.add(num(h, "status"));
        o.add("searchStatus", ss);
        int recent = 0;
        String since = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 30L * 86400000L));
        for (JsonObject t : db.where("takes", "houseId", id(h))) {
            if (!dateOf(Store.str(t.get("takeDate"))).isBefore(dateOf(since))) {
                recent++;
            }
        }
        o.addProperty("takeCountPreThirty", String.valueOf(recent));
        o.addProperty("avgCost", Store.str(h.get("unitPrice")));
        if (num(h, "houseSellType") == 2) {
            o.addProperty("leasePrice", (int) Store.num(h.get("listingPrice")));
            o.addProperty("leaseType", "整租");
            o.addProperty("liveInTakeNothing", true);
        }
        JsonObject maint = maintainer(id(h));
        o.addProperty("maintainUser", maint == null ? "" : Store.str(maint.get("realName")));
        o.addProperty("inUserName", maint == null ? "" : Store.str(maint.get("realName")));
        o.addProperty("takeCount", db.where("takes", "houseId", id(h)).size());
        o.addProperty("focusCount", focusCount("2", id(h)));
        return o;
    }

    /** HouseSellEsfDetailResponse.data: the house record with its parts put together. */
    private JsonObject houseDetail(Req r, String houseId) {
        JsonObject h = house(houseId);
        JsonObject u = me(r);
        JsonObject o = h.deepCopy();
        o.addProperty("houseId", id(h));
        o.addProperty("unSealDay", unSealDay(h));
        // the detail screens look up an entry for every permission type they gate (first { permissionType == n }):
        // the ones the record lacks go to its recorder and maintainer and to managers
        JsonArray perms = o.has("permissionList") ? o.getAsJsonArray("permissionList") : new JsonArray();
        for (int t : new int[]{1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 31, 32, 33, 34, 35, 36, 37, 38}) {
            boolean has = false;
            for (JsonElement p : perms) {
                has |= num(p.getAsJsonObject(), "permissionType") == t;
            }
            if (!has) {
                JsonObject p = new JsonObject();
                p.addProperty("permissionType", t);
                // while the house is not listed, 更多 offers 楼栋门牌 (34, the door) to all; 实勘管理 (14) needs a survey;
                // of each pair the one the house's state allows: 封盘 6 / 解封 7, 有效 8 / 无效 9, 外网访问 31 / 关闭外网 32; 取消收录 16 once included
                p.addProperty("permission", t == 34 && !("2".equals(Store.str(h.get("shelvesStatus"))) && num(h, "status") == 1)
                        || (bool(u, "manager") || isRecorderOrMaintainer(id(h), id(u))) && (t != 14 || !db.where("surveys", "houseId", id(h)).isEmpty())
                        && (t != 6 && t != 7 || bool(h, "isSeal") == (t == 7)) && (t != 8 && t != 9 || (num(h, "status") == 1) == (t == 9))
                        && (t != 31 && t != 32 || bool(h, "outSite") == (t == 32)) && (t != 16 || bool(h, "outSiteOn")));
                perms.add(p);
            }
        }
        o.add("permissionList", perms);
        // the 更多 sheet sets these as text: a house entered without them answers ""
        JsonObject base = o.getAsJsonObject("moreInfo").getAsJsonObject("baseInfo");
        JsonObject property = o.getAsJsonObject("moreInfo").getAsJsonObject("propertyInfo");
        for (String f : new String[]{"houseSource", "recentHouseViewTime", "routineHouseViewShortTime", "buildingTypeStr"}) {
            base.addProperty(f, Store.str(base.get(f)));
        }
        for (String f : new String[]{"liftHouseholdsRatio", "propertyRightTypeName"}) {
            property.addProperty(f, Store.str(property.get(f)));
        }
        List<JsonObject> keys = heldKeys(id(h));
        o.addProperty("hasKey", !keys.isEmpty());
        if (!keys.isEmpty()) {
            JsonObject k = keys.get(0);
            JsonObject ki = new JsonObject();
            for (String f : new String[]{"id", "keyCode", "keyStatus", "keyStatusName", "keyType", "keyTypeStr", "keyUserId", "keyUserName", "keyUserPhone",
                    "storeName", "groupName", "departmentName"}) {
                ki.add(f, k.get(f));
            }
            ki.addProperty("keyUserInfo", Store.str(k.get("keyUserName")) + " " + Store.str(k.get("storeName")));
            JsonObject lent = null;
            for (JsonObject b : db.where("keyBorrows", "keyId", id(k))) {
                if ("BORROWED".equals(Store.str(b.get("status")))) {
                    lent = b;
                }
            }
            ki.addProperty("borrowDate", lent == null ? "" : Store.str(lent.get("borrowDate")));
            ki.addProperty("borrowInfo", lent == null ? "" : Store.str(lent.get("userName")) + "借用中");
            ki.addProperty("oneDay", false);
            ki.addProperty("hasSurveyPermission", true);
            ki.addProperty("recorderOrMaintainer", isRecorderOrMaintainer(id(h), id(u)));
            o.add("keyInfo", ki);
        } else {
            // the older details read keyInfo without a key too (oneDay, recorderOrMaintainer, id 0)
            JsonObject ki = new JsonObject();
            ki.addProperty("oneDay", false);
            ki.addProperty("recorderOrMaintainer", isRecorderOrMaintainer(id(h), id(u)));
            o.add("keyInfo", ki);
        }
        List<JsonObject> ent = db.where("entrusts", "houseId", id(h));
        JsonObject e = new JsonObject();
        e.addProperty("entrustInfo", ent.isEmpty() ? "" : "委托编号 " + Store.str(ent.get(0).get("agreementCode")) + "，" + Store.str(ent.get(0).get("agreementExpiredDate")) + " 到期");
        int parts = db.where("entrustFiles", "houseId", id(h)).size();
        e.addProperty("partInfo", parts == 0 ? "" : "已上传备件 " + parts + " 类");
        e.addProperty("desc", ent.isEmpty() ? "去上传" : "查看");
        e.addProperty("redirectType", ent.isEmpty() ? 1 : 2);
        o.add("entrust", e);
        List<JsonObject> fl = follows("houseId", String.valueOf(id(h)));
        JsonObject fr = new JsonObject();
        fr.addProperty("totalCount", fl.size());
        fr.addProperty("laterCount", Math.max(0, fl.size() - 3));
        fr.add("list", Store.arr(fl.subList(0, Math.min(3, fl.size()))));
        o.add("followRecord", fr);
        JsonObject maint = maintainer(id(h));
        if (maint != null) {
            JsonObject m = new JsonObject();
            for (String f : new String[]{"avatarPath", "cellphone", "departmentName", "realName", "positionName", "storeGroupName", "storeName"}) {
                m.add(f, maint.get(f));
            }
            m.addProperty("id", id(maint));
            m.addProperty("shopOpened", num(maint, "customerAuthId") > 0);
            o.add("maintainUser", m);
            JsonObject desc = o.getAsJsonObject("houseDesc");
            if (desc != null) {
                desc.addProperty("userName", Store.str(maint.get("realName")));
            }
        }
        JsonObject rec = null;
        for (JsonObject op : db.where("operators", "houseId", id(h))) {
            if ("0".equals(Store.str(op.get("roleType")))) {
                rec = db.find("users", "id", num(op, "userId"));
            }
        }
        if (rec != null) {
            JsonObject in = new JsonObject();
            for (String f : new String[]{"cellphone", "realName", "avatarPath", "positionName", "storeName", "storeGroupName", "departmentName"}) {
                in.add(f, rec.get(f));
            }
            in.addProperty("id", id(rec));
            in.addProperty("date", Store.str(h.get("listingTime")));
            o.add("inUser", in);
        }
        o.addProperty("isFocus", focused(u, "2", id(h)));
        o.addProperty("isShoped", bool(h, "isShoped") || shopHas(u, "2", id(h)));
        JsonArray images = new JsonArray(); // the photos of its last survey, none without one: not the record's own imageList
        o.add("imageList", images);
        List<JsonObject> surveys = db.where("surveys", "houseId", id(h));
        if (!surveys.isEmpty()) {
            JsonObject survey = surveys.get(surveys.size() - 1);
            for (JsonElement it : arrOf(survey, "itemList")) {
                images.add(image(it.getAsJsonObject().get("surveyType"), it.getAsJsonObject().get("filePath")));
            }
            // the older details' banner counts the photos as its first pages, the plans after them: one entry a plan
            for (JsonElement p : arrOf(survey, "filePathList")) {
                images.add(image(new JsonPrimitive(0), p));
            }
            o.addProperty("surveyShortDesc", num(survey, "status") == 1 ? "已实勘" : "实勘审核中");
        } else {
            o.addProperty("surveyShortDesc", "未实勘");
        }
        o.addProperty("canAudit", bool(h, "canAudit") && bool(u, "manager"));
        return o;
    }

    /** HouseSellDetailResponse (the detail before v2): the more-info parts at the top, recorder and maintainer by name, the roles. */
    private JsonObject oldHouseDetail(Req r, String houseId) {
        JsonObject o = houseDetail(r, houseId);
        JsonObject more = o.getAsJsonObject("moreInfo");
        if (more != null) {
            for (String f : more.keySet()) {
                o.add(f, more.get(f));
            }
        }
        if (o.get("inUser") != null && o.get("inUser").isJsonObject()) {
            o.add("inUser", o.getAsJsonObject("inUser").get("realName"));
        }
        if (o.get("maintainUser") != null && o.get("maintainUser").isJsonObject()) {
            JsonObject m = o.getAsJsonObject("maintainUser");
            o.add("maintainUser", m.get("realName"));
            o.add("maintainUserAvatarPath", m.get("avatarPath"));
            o.add("maintainUserPhone", m.get("cellphone"));
        }
        JsonObject u = me(r);
        JsonArray roles = new JsonArray();
        for (JsonObject op : db.where("operators", "houseId", o.get("houseId").getAsInt())) {
            roles.add(role(op, u));
        }
        o.add("houseRoleList", roles);
        return o;
    }

    private JsonObject maintainer(int houseId) {
        for (JsonObject op : db.where("operators", "houseId", houseId)) {
            if ("1".equals(Store.str(op.get("roleType")))) {
                return db.find("users", "id", num(op, "userId"));
            }
        }
        return null;
    }

    private boolean isRecorderOrMaintainer(int houseId, int userId) {
        for (JsonObject op : db.where("operators", "houseId", houseId)) {
            String t = Store.str(op.get("roleType"));
            if (("0".equals(t) || "1".equals(t)) && num(op, "userId") == userId) {
                return true;
            }
        }
        return false;
    }

    /** HouseRoleListResponse item: the role with the holder's card. */
    private JsonObject role(JsonObject op, JsonObject me) {
        JsonObject o = op.deepCopy();
        JsonObject u = db.find("users", "id", num(op, "userId"));
        if (u != null) {
            o.add("userName", u.get("realName"));
            o.add("realName", u.get("realName"));
            o.add("userAvatarPath", u.get("avatarPath"));
            o.add("userPhone", u.get("cellphone"));
            o.add("storeName", u.get("storeName"));
            o.add("groupName", u.get("groupName"));
            o.addProperty("storeGroupStr", Store.str(u.get("storeName")) + " " + Store.str(u.get("groupName")));
            o.add("nodeId", u.get("nodeId"));
        }
        o.addProperty("recorderOrMaintainer", isRecorderOrMaintainer(num(op, "houseId"), id(me)));
        o.addProperty("isRecorderOrMaintainer", isRecorderOrMaintainer(num(op, "houseId"), id(me)));
        o.addProperty("hasChangeRolePermission", bool(me, "manager") || isRecorderOrMaintainer(num(op, "houseId"), id(me)));
        o.addProperty("permission", true);
        o.addProperty("oneDay", false);
        o.addProperty("autitStatus", 1);
        return o;
    }

    private void setRole(int houseId, String roleType, int userId) {
        if (db.find("users", "id", userId) == null) {
            throw new Fail(404, "员工不存在");
        }
        for (JsonObject op : db.where("operators", "houseId", houseId)) {
            if (roleType.equals(Store.str(op.get("roleType")))) {
                op.addProperty("userId", userId);
                return;
            }
        }
        // the app's numbering (HouseEsfRolesAdapter, CreateRoleMoreDialog): 0 录入人 1 维护人 2 委托人 3 实勘人 4 钥匙人
        String[] names = {"录入人", "维护人", "委托人", "实勘人", "钥匙人"};
        JsonObject op = new JsonObject();
        op.addProperty("houseId", houseId);
        op.addProperty("roleType", roleType);
        int t = -1;
        try {
            t = Integer.parseInt(roleType);
        } catch (NumberFormatException ignored) {
            // free-form role type: named as given
        }
        op.addProperty("roleTypeName", t >= 0 && t < names.length ? names[t] : roleType);
        op.addProperty("userId", userId);
        db.add("operators", op);
    }

    /** The unit (of its building's unitList) a door is in. */
    private JsonObject unitOf(JsonObject d) {
        JsonObject b = db.find("buildings", "id", num(d, "buildingId"));
        for (JsonElement ue : b == null ? new JsonArray() : arrOf(b, "unitList")) {
            if (Store.eq(d.get("unitName"), Store.str(ue.getAsJsonObject().get("unitName")))) {
                return ue.getAsJsonObject();
            }
        }
        return null;
    }

    /** The idStr of a door's floor node in the building tree: f<unit id>-<floor>. */
    private String floorIdStr(JsonObject d) {
        JsonObject u = unitOf(d);
        return "f" + (u == null ? 0 : num(u, "id")) + "-" + num(d, "floorNo");
    }

    private JsonObject door(Req r, String communityId) {
        for (JsonObject d : db.where("doors", "communityId", communityId)) {
            if (Store.eq(d.get("buildingName"), r.s("buildingName")) && Store.eq(d.get("unitName"), r.s("unitName"))
                    && num(d, "floorNo") == r.i("follorNo", 0) && Store.eq(d.get("houseNo"), r.s("houseNo"))) {
                return d;
            }
        }
        return null;
    }

    /** A door record built from the request (no id: not registered). */
    private static JsonObject doorEcho(Req r) {
        JsonObject d = new JsonObject();
        d.add("id", JsonNull.INSTANCE);
        d.addProperty("communityId", r.i("ownerId", 0));
        d.addProperty("buildingName", r.s("buildingName"));
        d.addProperty("unitName", r.s("unitName"));
        d.addProperty("floorNo", r.i("follorNo", 0));
        d.addProperty("totalFollor", r.i("totalFollor", 0));
        d.addProperty("houseNo", r.s("houseNo"));
        d.addProperty("name", r.s("houseNo"));
        return d;
    }

    private boolean focused(JsonObject u, String type, int id) {
        for (JsonObject f : db.where("focus", "userId", id(u))) {
            if (Store.eq(f.get("targetId"), id) && (type == null || Store.eq(f.get("focusType"), type))) {
                return true;
            }
        }
        return false;
    }

    private int focusCount(String type, int id) {
        int n = 0;
        for (JsonObject f : db.where("focus", "targetId", id)) {
            if (Store.eq(f.get("focusType"), type)) {
                n++;
            }
        }
        return n;
    }

    private boolean shopHas(JsonObject u, String usedType, int id) {
        for (JsonObject s : db.where("shopEstates", "userId", id(u))) {
            if (Store.eq(s.get("estateId"), id) && (usedType == null || usedType.isEmpty() || Store.eq(s.get("usedType"), usedType))) {
                return true;
            }
        }
        return false;
    }

    /** The app sends usedType as NEW_HOUSE / USED_HOUSE; the records keep 1 / 2. */
    private static String used(Req r) {
        String t = r.s("usedType");
        return "USED_HOUSE".equals(t) ? "2" : "NEW_HOUSE".equals(t) ? "1" : t;
    }

    private Object shop(Req r, boolean insert) {
        JsonObject u = me(r);
        String used = r.has("usedType") ? used(r) : "1";
        JsonArray ids = arr(r, "estateIdList");
        if (r.has("estateId")) {
            ids.add(r.s("estateId"));
        }
        for (JsonElement e : ids) {
            String eid = Store.str(e);
            boolean has = shopHas(u, used, (int) Double.parseDouble(eid));
            if (insert && !has) {
                JsonObject s = new JsonObject();
                s.addProperty("userId", id(u));
                s.addProperty("usedType", Integer.parseInt(used));
                s.addProperty("estateId", (int) Double.parseDouble(eid));
                s.addProperty("sort", db.where("shopEstates", "userId", id(u)).size() + 1);
                db.add("shopEstates", s);
            } else if (!insert) {
                for (JsonObject s : db.where("shopEstates", "userId", id(u))) {
                    if (Store.eq(s.get("estateId"), eid) && Store.eq(s.get("usedType"), used)) {
                        db.remove("shopEstates", "id", id(s));
                    }
                }
            }
            if ("2".equals(used)) {
                JsonObject h = db.find("houses", "id", eid);
                if (h != null) {
                    h.addProperty("isShoped", insert);
                }
            }
        }
        return null;
    }

    /** The house's keys the agency holds: one cleared back to its owner (keyStatus 4) is no longer among them. */
    private List<JsonObject> heldKeys(int houseId) {
        List<JsonObject> keys = db.where("keys", "houseId", houseId);
        keys.removeIf(k -> num(k, "keyStatus") == 4);
        return keys;
    }

    private void keyDefaults(JsonObject k, JsonObject u) {
        k.addProperty("keyTypeStr", keyTypeName(Store.str(k.get("keyType"))));
        k.addProperty("keyStatus", 1);
        k.addProperty("keyStatusName", "在店");
        k.addProperty("useStatus", 1);
        k.addProperty("useStatusName", "在店");
        k.addProperty("keyUserId", id(u));
        k.addProperty("keyUserName", Store.str(u.get("realName")));
        k.addProperty("keyUserPhone", Store.str(u.get("cellphone")));
        k.addProperty("storeName", Store.str(u.get("storeName")));
        k.addProperty("groupName", Store.str(u.get("groupName")));
        k.addProperty("departmentName", Store.str(u.get("departmentName")));
        k.addProperty("inDate", now());
        if (!k.has("files")) {
            k.add("files", new JsonArray());
        }
    }

    /** The days left until the seal's end, counted today (0 once it has passed); "" when it is lifted by hand (no end). */
    private static String unSealDay(JsonObject h) {
        String end = Store.str(h.get("sealEnd"));
        return end.isEmpty() ? "" : String.valueOf(Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), dateOf(end))));
    }

    private static String keyTypeName(String t) {
        return "2".equals(t) ? "电子钥匙" : "实体钥匙";
    }

    private Object returnKey(Req r, String state) throws java.text.ParseException {
        JsonObject k = must(db.find("keys", "id", need(r, "id")), "钥匙不存在");
        for (JsonObject b : db.where("keyBorrows", "keyId", id(k))) {
            if ("BORROWED".equals(Store.str(b.get("status")))) {
                b.addProperty("status", "RETURNED");
                String returned = now();
                b.addProperty("returnDate", returned);
                // whole hours from lending to return, bare: KeyManagerActivity appends 小时
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long lent = f.parse(returned).getTime() - f.parse(Store.str(b.get("borrowDate"))).getTime();
                b.addProperty("costHour", String.valueOf(lent / 3600000));
            }
        }
        // the app's useStatus: 1 在店, 2 锁定, 3 他借; a key back with its owner is none of them
        k.addProperty("keyStatus", "在店".equals(state) ? 1 : 4);
        k.addProperty("keyStatusName", state);
        k.addProperty("useStatus", "在店".equals(state) ? 1 : 4);
        k.addProperty("useStatusName", state);
        return true;
    }

    private void approveBorrow(String borrowId, boolean adopt) {
        JsonObject b = db.find("keyBorrows", "id", borrowId);
        if (b == null || !"WAIT_APPROVAL".equals(Store.str(b.get("status")))) {
            return;
        }
        b.addProperty("status", adopt ? "BORROWED" : "REJECTED");
        if (adopt) {
            b.addProperty("borrowDate", now());
            JsonObject k = db.find("keys", "id", num(b, "keyId"));
            if (k != null) {
                k.addProperty("keyStatus", 3);
                k.addProperty("keyStatusName", "他借");
                k.addProperty("useStatus", 3);
                k.addProperty("useStatusName", "他借");
            }
        }
        for (JsonObject t : db.where("undos", "borrowId", borrowId)) {
            if (num(t, "status") == 1) {
                t.addProperty("status", adopt ? 2 : 3);
                t.addProperty("canAdopt", false);
            }
        }
        for (JsonObject m : db.where("messages", "messageType", "APPROVAL")) {
            JsonObject c = m.getAsJsonObject("content");
            JsonObject res = c == null ? null : c.getAsJsonObject("resourceMap");
            if (res != null && Store.eq(res.get("borrowId"), borrowId) && "WAIT_APPROVAL".equals(Store.str(c.get("approvalState")))) {
                handled(c, adopt ? "ADOPT" : "REJECT");
            }
        }
        message(num(b, "userId"), "NOTIFY", adopt ? "钥匙借用已通过" : "钥匙借用被拒绝", notice("你申请借用的钥匙" + (adopt ? "已通过审批" : "被拒绝")));
    }

    /** An approval's state, and its reviewer's step as the detail's timeline shows it. */
    private static void handled(JsonObject approval, String state) {
        approval.addProperty("approvalState", state);
        for (JsonElement step : approval.getAsJsonArray("approvalItemList")) {
            if ("REVIEWER".equals(Store.str(step.getAsJsonObject().get("operatorType")))) {
                step.getAsJsonObject().addProperty("approvalState", state);
                step.getAsJsonObject().addProperty("endTime", now());
                step.getAsJsonObject().addProperty("costTime", cost(step.getAsJsonObject()));
            }
        }
    }

    /** A step that starts now and ends at endTime ("" while it waits). */
    private static JsonObject approvalStep(JsonObject u, String operatorType, String endTime) {
        JsonObject o = new JsonObject();
        o.addProperty("username", Store.str(u.get("realName")));
        o.addProperty("positionName", Store.str(u.get("positionName")));
        o.addProperty("storeName", Store.str(u.get("storeName")));
        o.addProperty("groupName", Store.str(u.get("groupName")));
        o.addProperty("portrait", Store.str(u.get("avatarPath")));
        o.addProperty("approvalState", "WAIT_APPROVAL");
        o.addProperty("startTime", now());
        o.addProperty("endTime", endTime);
        o.addProperty("costTime", cost(o));
        o.addProperty("operatorType", operatorType);
        return o;
    }

    /** A step's costTime as the timeline shows it (9 characters at most): how long it took from its start to its end, "" while it waits. */
    private static String cost(JsonObject step) {
        String end = Store.str(step.get("endTime"));
        if (end.isEmpty()) {
            return "";
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long m = (f.parse(end).getTime() - f.parse(Store.str(step.get("startTime"))).getTime()) / 60000;
            return m >= 1440 ? m / 1440 + "天" + m % 1440 / 60 + "小时" : m >= 60 ? m / 60 + "小时" + m % 60 + "分钟" : m + "分钟";
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject notice(String text) {
        JsonObject c = new JsonObject();
        c.addProperty("description", text);
        c.addProperty("detailed", text);
        c.addProperty("ignorant", "");
        c.addProperty("detailsStr", text);
        return c;
    }

    private static void stamp(JsonObject o, JsonObject u) {
        o.addProperty("auditStatus", 0);
        o.addProperty("inDate", now());
        o.addProperty("inUserName", Store.str(u.get("realName")));
        o.addProperty("storeName", Store.str(u.get("storeName")));
        o.addProperty("groupName", Store.str(u.get("groupName")));
    }

    private JsonObject survey(JsonObject s, Req r) {
        copyAll(r, s);
        JsonArray all = new JsonArray();
        JsonArray items = arrOf(s, "itemList");
        for (JsonElement it : items) {
            if (it.isJsonObject() && it.getAsJsonObject().has("filePath")) {
                all.add(it.getAsJsonObject().get("filePath"));
            }
        }
        if (s.has("filePath") && !s.get("filePath").isJsonNull() && !s.has("filePathList")) {
            all.add(s.get("filePath"));
        }
        all.addAll(arrOf(s, "filePathList")); // the survey screen's floor plans
        s.add("allFilePathList", all);
        s.addProperty("status", 0);
        s.addProperty("surveyStatus", 0);
        return s;
    }

    /** The kinds of survey picture as HouseSurveySubmitAndEditActivity numbers them: 0 the floor plans (filePathList), 1-11 the rooms (itemList). */
    private static final String[] SPACES = {"户型图", "客厅", "卧室", "卫生间", "阳台", "过道", "厨房", "储物间", "保姆间", "衣帽间", "门厅", "标准空间"};

    /** The names of a room's 朝向 codes, as house_esf_option.json's oriented_survey numbers them. */
    private static final String[] ORIENTATIONS = {"", "东", "南", "西", "北"};

    /** A survey with its pictures grouped by kind (SurveyImageBean). */
    private static JsonObject surveyOut(JsonObject s) {
        JsonObject o = s.deepCopy();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        JsonArray items = new JsonArray();
        for (JsonElement p : arrOf(s, "filePathList")) {
            JsonObject plan = new JsonObject();
            plan.addProperty("surveyType", 0);
            plan.addProperty("surveyName", SPACES[0]);
            plan.add("filePath", p);
            plan.addProperty("description", Store.str(s.get("description"))); // the survey screen sends one only when typed
            items.add(plan);
        }
        items.addAll(arrOf(s, "itemList"));
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String type = Store.str(it.get("surveyType"));
            JsonObject g = groups.get(type);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("imageType", type);
                g.addProperty("imageTypeName", SPACES[Integer.parseInt(type)]);
                g.add("imageList", new JsonArray());
                groups.put(type, g);
            }
            JsonObject img = new JsonObject();
            for (String f : new String[]{"id", "area", "orientationName", "window", "surveyName", "filePath", "surveyType", "description", "orientationList"}) {
                if (it.has(f)) {
                    img.add(f, it.get(f));
                }
            }
            JsonArray names = new JsonArray(); // the app sends the 朝向 codes and reads back their names
            for (JsonElement c : arrOf(it, "orientationList")) {
                names.add(ORIENTATIONS[c.getAsInt()]);
            }
            img.add("orientationStringList", names);
            if (!img.has("orientationName")) {
                img.addProperty("orientationName", String.join(",", strings(names)));
            }
            if (!img.has("area")) {
                img.addProperty("area", 0); // the survey screen sends a room's area only when typed: the app compares it with 0
            }
            img.addProperty("surveyName", SPACES[Integer.parseInt(type)]); // the app sends none: the space's name, as seeded
            g.getAsJsonArray("imageList").add(img);
        }
        JsonArray images = new JsonArray();
        for (JsonObject g : groups.values()) {
            g.addProperty("imageCount", g.getAsJsonArray("imageList").size());
            images.add(g);
        }
        o.add("imageList", images);
        o.addProperty("surveyStatus", num(s, "status"));
        return o;
    }

    private List<JsonObject> follows(String field, String id) {
        List<JsonObject> out = new ArrayList<>(db.where("follows", field, id));
        out.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int t = Boolean.compare(bool(b, "isTop"), bool(a, "isTop"));
                return t != 0 ? t : Store.str(b.get("inDate")).compareTo(Store.str(a.get("inDate")));
            }
        });
        List<JsonObject> shaped = new ArrayList<>();
        for (JsonObject f : out) {
            shaped.add(followOut(f));
        }
        return shaped;
    }

    /** FollowBean: the record with its writer's card, role on the house and attachments. */
    private JsonObject followOut(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("top", bool(f, "isTop"));
        o.addProperty("recordContent", Store.str(f.get("content")));
        o.addProperty("userName", Store.str(f.get("inUserName")));
        o.addProperty("followUpTime", Store.str(f.get(f.has("followUpTime") ? "followUpTime" : "inDate")));
        JsonObject u = db.find("users", "id", num(f, "inUserId"));
        JsonObject in = new JsonObject();
        in.addProperty("id", num(f, "inUserId"));
        in.addProperty("realName", Store.str(f.get("inUserName")));
        in.addProperty("avatarPath", u == null ? "" : Store.str(u.get("avatarPath")));
        in.addProperty("positionName", u == null ? "" : Store.str(u.get("positionName")));
        in.addProperty("storeName", u == null ? "" : Store.str(u.get("storeName")));
        in.addProperty("cellphone", u == null ? "" : Store.str(u.get("cellphone")));
        in.addProperty("companyType", 1);
        o.add("inUserInfo", in);
        String role = "";
        for (JsonObject op : db.where("operators", "houseId", num(f, "houseId"))) {
            if (num(op, "userId") == num(f, "inUserId")) {
                role = role.isEmpty() ? Store.str(op.get("roleTypeName")) : role + "/" + Store.str(op.get("roleTypeName"));
            }
        }
        o.addProperty("houseRole", role.isEmpty() ? "" : "(" + role + ")");
        JsonArray attach = new JsonArray();
        for (JsonElement e : arrOf(f, "files")) {
            attach.add(e.isJsonObject() ? e.getAsJsonObject().get("fileUrl") : e);
        }
        for (JsonElement e : arrOf(f, "attachList")) {
            attach.add(e);
        }
        o.add("attachList", attach);
        if (!f.has("contentList")) {
            o.add("contentList", new JsonArray());
        }
        return o;
    }

    private JsonObject follow(JsonObject f, Req r, JsonObject u) {
        copyAll(r, f);
        if (f.has("followContent") && !f.has("content")) {
            f.add("content", f.get("followContent"));
        } else if (r.p.has("followContent")) {
            f.add("content", r.p.get("followContent"));
        }
        if (r.p.has("content")) {
            f.add("followContent", r.p.get("content"));
        }
        // RequestFollowRecordBean (customer and house follow-ups) sends the text as recordContent
        if (r.p.has("recordContent")) {
            f.add("content", r.p.get("recordContent"));
            f.add("followContent", r.p.get("recordContent"));
        }
        if (u != null) {
            f.addProperty("inUserId", id(u));
            f.addProperty("inUserName", Store.str(u.get("realName")));
            f.addProperty("realName", Store.str(u.get("realName")));
            f.addProperty("avatarPath", Store.str(u.get("avatarPath")));
            f.addProperty("storeName", Store.str(u.get("storeName")));
            f.addProperty("inDate", now());
            f.addProperty("followDate", now());
            f.addProperty("isTop", bool(r.p, "isTop"));
        }
        if (f.has("followType")) {
            f.addProperty("followTypeName", dictName(3, "follow", Store.str(f.get("followType")), "跟进"));
        }
        return f;
    }

    private String dictName(int type, String kind, String value, String dflt) {
        String[] follow = {"", "带看规则", "报备规则", "结算规则", "销售指引", "其他"};
        String[] spare = {"", "委托协议", "房产证", "身份证", "核验报告", "契税票"};
        try {
            int v = Integer.parseInt(value);
            String[] names = "follow".equals(kind) ? follow : spare;
            return v > 0 && v < names.length ? names[v] : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** AearTreeResponse.data: the areas with their sub-areas as child and the name as originalName too. */
    private static JsonArray areaTree(JsonArray areas) {
        JsonArray out = new JsonArray();
        for (JsonElement e : areas) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.add("originalName", a.get("name"));
            a.add("child", areaTree(arrOf(a, "children")));
            a.remove("children");
            out.add(a);
        }
        return out;
    }

    /** LookAtCountResponse.data: [{value: last 7 days}, {value: last 30 days}]. */
    private static JsonArray counts(List<JsonObject> rows, String dateField) {
        JsonArray list = new JsonArray();
        for (int days : new int[]{7, 30}) {
            String since = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
            int n = 0;
            for (JsonObject o : rows) {
                if (!dateOf(Store.str(o.get(dateField))).isBefore(dateOf(since))) {
                    n++;
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("name", "近" + days + "天");
            a.addProperty("days", days);
            a.addProperty("value", String.valueOf(n));
            list.add(a);
        }
        return list;
    }

    /** Months "yyyy-MM" from start to end inclusive (at most 24). */
    private static List<String> months(String start, String end) {
        List<String> out = new ArrayList<>();
        String e = end.length() >= 7 ? end.substring(0, 7) : today().substring(0, 7);
        String m = start.length() >= 7 ? start.substring(0, 7) : e;
        while (m.compareTo(e) <= 0 && out.size() < 24) {
            out.add(m);
            int y = Integer.parseInt(m.substring(0, 4));
            int mo = Integer.parseInt(m.substring(5, 7)) + 1;
            m = mo > 12 ? String.format("%04d-01", y + 1) : String.format("%04d-%02d", y, mo);
        }
        return out;
    }

    /** Average unit price of the sale houses matching field=value listed by the given month (0 when none). */
    private double avgPrice(String field, String value, String month) {
        double sum = 0;
        int n = 0;
        for (JsonObject h : db.all("houses")) {
            // the area is a district (areaName) or, from the house detail, a business area (regionName)
            if (num(h, "houseSellType") == 1 && (field == null || value.isEmpty() || Store.eq(h.get(field), value) || Store.eq(h.get("regionName"), value))
                    && dateOf(Store.str(h.get("listingTime"))).isBefore(dateOf(month + "-1").plusMonths(1))) {
                sum += Store.num(h.get("unitPrice"));
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n);
    }

    /** HouseEsfDetailLinerDataResponse.data: months and two series (the area, the whole city). */
    private JsonObject priceSeries(Req r) {
        JsonArray x = new JsonArray();
        JsonArray area = new JsonArray();
        JsonArray city = new JsonArray();
        for (String m : months(r.s("startDate"), r.s("endDate"))) {
            x.add(m);
            area.add(avgPrice("areaName", r.s("area"), m));
            city.add(avgPrice(null, "", m));
        }
        JsonArray s = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("name", r.has("area") ? r.s("area") : "本区");
        a.add("series", area);
        a.add("data", area);
        JsonObject c = new JsonObject();
        c.addProperty("name", r.has("city") ? r.s("city") : "全市");
        c.add("series", city);
        c.add("data", city);
        s.add(a);
        s.add(c);
        JsonObject o = new JsonObject();
        o.add("xaxis", x);
        o.add("xAxis", x);
        o.add("series", s);
        return o;
    }

    /** BusinessDistrictResponse.data: the month's average price and its change on the month before. */
    private JsonArray linkRatio(Req r) {
        String month = r.has("date") ? r.s("date") : today();
        month = month.length() >= 7 ? month.substring(0, 7) : today().substring(0, 7);
        int y = Integer.parseInt(month.substring(0, 4));
        int mo = Integer.parseInt(month.substring(5, 7)) - 1;
        String prev = mo < 1 ? String.format("%04d-12", y - 1) : String.format("%04d-%02d", y, mo);
        double now = avgPrice("areaName", r.s("area"), month);
        double before = avgPrice("areaName", r.s("area"), prev);
        JsonObject o = new JsonObject();
        o.addProperty("city", r.s("city"));
        o.addProperty("area", r.s("area"));
        o.addProperty("date", month);
        o.addProperty("price", now);
        o.addProperty("averagePrice", now);
        String ratio = before == 0 || now == before ? "-" : String.format("%+.2f%%", (now - before) * 100 / before);
        o.addProperty("monthUpRatio", ratio);
        o.addProperty("linkRatio", ratio);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** HouseEsfDetailUpdateTimeResponse.data: [{type, time}] per data kind; 2 is second-hand prices. */
    /** The seeded points of interest of the AMap types within the radius of the location, nearest first, one page. */
    private Raw around(String url) {
        JsonObject q = new JsonObject();
        for (String kv : url.substring(url.indexOf('?') + 1).split("&")) {
            q.addProperty(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        // the detail screens write the location latitude first
        String[] at = q.get("location").getAsString().split(",");
        double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
        String type = q.get("types").getAsString().replaceAll("(00)+$", "");
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject p : db.all("pois")) {
            double dy = (Store.num(p.get("latitude")) - lat) * 111320, dx = (Store.num(p.get("longitude")) - lng) * 111320 * Math.cos(Math.toRadians(lat));
            long d = Math.round(Math.sqrt(dx * dx + dy * dy));
            if (Store.str(p.get("type")).startsWith(type) && d <= q.get("radius").getAsInt()) {
                JsonObject o = p.deepCopy();
                o.addProperty("distance", String.valueOf(d));
                near.add(o);
            }
        }
        near.sort(Comparator.comparingLong(o -> o.get("distance").getAsLong()));
        int size = q.get("offset").getAsInt(), from = Math.min(near.size(), (q.get("page").getAsInt() - 1) * size);
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("count", String.valueOf(near.size()));
        o.add("pois", Store.arr(near.subList(from, Math.min(near.size(), from + size))));
        return new Raw("application/json;charset=utf-8", o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private JsonArray updateTimes() {
        String latest = "";
        for (JsonObject h : db.all("houses")) {
            String t = Store.str(h.get("listingTime"));
            if (t.compareTo(latest) > 0) {
                latest = t;
            }
        }
        String month = latest.length() >= 7 ? latest.substring(0, 7) : today().substring(0, 7);
        JsonArray out = new JsonArray();
        for (int t = 1; t <= 4; t++) {
            JsonObject o = new JsonObject();
            o.addProperty("type", t);
            o.addProperty("time", month);
            o.addProperty("updateTime", month);
            out.add(o);
        }
        return out;
    }

    private JsonArray regionGroup(List<JsonObject> rows) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (JsonObject h : rows) {
            String a = Store.str(h.get("areaName"));
            count.put(a, count.containsKey(a) ? count.get(a) + 1 : 1);
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : db.all("areas")) {
            String name = Store.str(a.get("name"));
            JsonObject o = new JsonObject();
            o.addProperty("id", id(a));
            o.addProperty("name", name);
            o.addProperty("regionName", name);
            o.addProperty("count", count.containsKey(name) ? count.get(name) : 0);
            double lat = 0, lng = 0;
            int n = 0;
            for (JsonObject c : db.where("communities", "areaName", name)) {
                lat += Store.num(c.get("latitude"));
                lng += Store.num(c.get("longitude"));
                n++;
            }
            o.addProperty("latitude", n == 0 ? 30.27 : lat / n);
            o.addProperty("longitude", n == 0 ? 120.15 : lng / n);
            out.add(o);
        }
        return out;
    }

    private JsonObject center(String res) {
        double lat = 0, lng = 0;
        int n = 0;
        for (JsonObject c : db.all(res)) {
            if (c.has("latitude")) {
                lat += Store.num(c.get("latitude"));
                lng += Store.num(c.get("longitude"));
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("latitude", n == 0 ? 30.27 : lat / n);
        o.addProperty("longitude", n == 0 ? 120.15 : lng / n);
        return o;
    }

    // ================================================================ estates and customers

    private JsonObject estate(String id) {
        return must(db.find("estates", "id", id), "楼盘不存在");
    }

    /** EstateDetailResponse.data: base info, sales detail, distribution rule, plan image, house types. */
    private JsonObject estateDetail(Req r, String id) {
        JsonObject e = estate(id);
        JsonObject o = new JsonObject();
        o.add("baseInfo", e.get("baseInfo"));
        o.add("distributionRule", e.get("distributionRule"));
        JsonObject d = new JsonObject();
        for (String f : new String[]{"characteristics", "contactPhone", "distribution", "estateAddress", "estateId", "estateName", "houseAreaFrom", "houseAreaTo",
                "openStatus", "openDate", "sellingNum", "viewPersonNum", "shelvesStatus", "priceList", "labels", "saleStatus"}) {
            d.add(f, e.get(f));
        }
        d.addProperty("averagePrice", Store.str(e.get("averagePrice")));
        d.addProperty("estateCoverImage", Store.str(e.get("estateLogo")));
        d.addProperty("estateImageCount", 1);
        d.addProperty("isFocus", focused(me(r), "3", id(e)));
        d.addProperty("latitude", Store.num(e.get("latitude")));
        d.addProperty("longitude", Store.num(e.get("longitude")));
        d.addProperty("openTime", Store.str(e.get("openDate")));
        d.addProperty("propertyTypeStr", String.join(",", strings(arrOf(e, "propertyType"))));
        d.add("propertyTypes", e.get("propertyType"));
        d.addProperty("requestCount", db.where("requestVisits", "estateId", id(e)).size());
        d.addProperty("marketPhone", Store.str(e.get("contactPhone")));
        // the estate's pictures, one group (EstateImagesBean): its cover, as estateImageCount says
        JsonObject pictures = new JsonObject();
        pictures.addProperty("imageType", "效果图");
        pictures.addProperty("imageCount", "1");
        JsonArray paths = new JsonArray();
        paths.add(Store.str(e.get("estateLogo")));
        pictures.add("imagePath", paths);
        JsonArray images = new JsonArray();
        images.add(pictures);
        d.add("images", images);
        d.add("requestCommissionerList", new JsonArray());
        // the current opening; id 0 when the estate has none (the screen then shows its own area range)
        d.add("openRecord", e.has("openRecord") ? e.get("openRecord") : new JsonObject());
        o.add("detail", d);
        JsonObject plane = new JsonObject();
        plane.addProperty("estateId", id(e));
        plane.addProperty("imagePath", Store.str(e.get("estateLogo")));
        JsonArray blds = new JsonArray();
        int i = 0;
        for (JsonObject u : db.where("estateUnits", "estateId", id(e))) {
            JsonObject b = new JsonObject();
            b.addProperty("buildingId", id(u));
            b.addProperty("name", Store.str(u.get("name")));
            b.addProperty("coordinateLeft", 20 + 20 * i);
            b.addProperty("coordinateTop", 30 + 10 * i++);
            blds.add(b);
        }
        plane.add("buildingList", blds);
        o.add("housePlaneImage", plane);
        JsonArray types = new JsonArray();
        for (JsonElement t : arrOf(e, "houseType")) {
            JsonObject x = new JsonObject();
            x.addProperty("description", Store.str(t));
            x.addProperty("buildingArea", Store.str(e.get("houseAreaFrom")));
            x.addProperty("bedRoomQuantity", Store.str(t).startsWith("四") ? 4 : Store.str(t).startsWith("两") ? 2 : 3);
            x.addProperty("livingRoomQuantity", 2);
            x.addProperty("restRoomQuantity", 2);
            x.addProperty("orientation", "南");
            x.addProperty("openRoom", false);
            JsonArray imgs = new JsonArray();
            imgs.add(Store.str(e.get("estateLogo")));
            x.add("houseTypeImagePaths", imgs);
            x.add("modelRoomImagePaths", new JsonArray());
            types.add(x);
        }
        o.add("houseTypeList", types);
        return o;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(Store.str(e));
        }
        return out;
    }

    private List<JsonObject> estateFilter(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : keyword(db.all("estates"), r.has("keyword") ? r.s("keyword") : r.s("estateName"))) {
            if ((!r.has("areaId") || Store.eq(e.get("areaId"), r.s("areaId"))) && (!r.has("saleStatus") || Store.eq(e.get("saleStatus"), r.s("saleStatus")))) {
                // the cards' "n组报备": the reports on file for the estate
                JsonObject o = e.deepCopy();
                o.addProperty("requestCount", db.where("requestVisits", "estateId", id(e)).size());
                out.add(o);
            }
        }
        return out;
    }

    /** 0 awaiting audit, 1 passed, 2 refused, as the report's approve state says. */
    private static int auditStatus(JsonObject v) {
        String a = Store.str(v.get("approve"));
        return "wait".equals(a) || a.isEmpty() ? 0 : "reject".equals(a) || "refuse".equals(a) ? 2 : 1;
    }

    /** The store the report was filed for, else the reporter's department. */
    private String requestChannel(JsonObject v) {
        for (JsonObject s : db.where("org", "storeId", Store.str(v.get("storeId")))) {
            if ("store".equals(Store.str(s.get("type")))) {
                return Store.str(s.get("name"));
            }
        }
        return Store.str(v.get("registrarDepartment"));
    }

    /** A report as RequestVisitListBean. */
    private static JsonObject requestVisitOut(JsonObject v) {
        JsonObject o = new JsonObject();
        JsonElement vi = v.get("visitedInfo");
        boolean applied = vi != null && vi.isJsonObject();
        o.addProperty("id", String.valueOf(id(v)));
        o.addProperty("requestTimeForApp", Store.str(v.get("registerVisitDate")));
        o.addProperty("customerCellphone", Store.str(v.get("customerPhone")));
        o.addProperty("customerName", Store.str(v.get("customerName")));
        o.addProperty("estateName", Store.str(v.get("estateName")));
        o.addProperty("auditStatus", auditStatus(v));
        o.addProperty("isApply", applied);
        o.addProperty("applyDate", applied ? Store.str(vi.getAsJsonObject().get("visitDate")) : "");
        o.addProperty("isValid", !v.has("valid") || bool(v, "valid"));
        o.addProperty("isDeal", bool(v, "deal"));
        o.addProperty("dealDate", Store.str(v.get("dealDate")));
        return o;
    }

    private JsonObject customer(String id) {
        return must(db.find("customers", "id", id), "客户不存在");
    }

    /** The number the customer's card shows (the search's PCN号). */
    private static String customerNumber(JsonObject c) {
        return String.format("KH%04d", id(c));
    }

    /** The customer as CustomerBean, with its latest buying requirement as buyInfo. */
    private JsonObject customerOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        List<JsonObject> buys = db.where("customerBuys", "customerId", id(c));
        o.add("buyInfo", buys.isEmpty() ? JsonNull.INSTANCE : buys.get(buys.size() - 1));
        o.add("buyInfoList", Store.arr(buys));
        o.addProperty("followCount", db.where("follows", "customerId", id(c)).size());
        o.addProperty("customerId", id(c));
        o.add("avatarUrl", c.get("avatarPath"));
        o.addProperty("customerNumber", customerNumber(c));
        o.addProperty("customerStatusName", bool(c, "valid") ? "有效" : "无效");
        String[] levels = {"", "A类", "B类", "C类"};
        int lv = num(c, "customerLevel");
        o.addProperty("customerLevelName", lv > 0 && lv < levels.length ? levels[lv] : "");
        o.addProperty("star", bool(c, "isStar"));
        return o;
    }

    /** CustomerListBean: the customer with its latest buying requirement flattened in. */
    private JsonObject customerListItem(JsonObject c) {
        JsonObject o = customerOut(c);
        JsonElement b = o.get("buyInfo");
        o.addProperty("maintainUserId", num(c, "maintainUser"));
        o.add("label", c.has("customerLabel") ? c.get("customerLabel") : new JsonArray());
        o.addProperty("requirementName", String.join(",", strings(arrOf(c, "customerRequirementNameList"))));
        o.addProperty("customerSchedule", bool(c, "valid") ? "跟进中" : "无效");
        JsonObject[] src = customerSource(num(c, "customerSource"));
        o.addProperty("customerSourceType", src == null ? 0 : num(src[0], "id"));
        o.addProperty("customerSourceTypeName", src == null ? "" : Store.str(src[0].get("name")));
        if (b != null && b.isJsonObject()) {
            JsonObject buy = b.getAsJsonObject();
            o.addProperty("buyId", id(buy));
            for (String f : new String[]{"totalBudgetFrom", "totalBudgetTo", "areaRequirementFrom", "areaRequirementTo", "purposeAreaList"}) {
                if (buy.has(f)) {
                    o.add(f, buy.get(f));
                }
            }
        }
        o.remove("buyInfo");
        o.remove("buyInfoList");
        return o;
    }

    /** The customer source dictionary (dicttype 2) parent and child whose id the customer's source is, or null. */
    private JsonObject[] customerSource(int source) {
        for (JsonObject d : db.where("dicts", "dicttype", 2)) {
            for (JsonElement ch : arrOf(d, "children")) {
                if (num(ch.getAsJsonObject(), "id") == source) {
                    return new JsonObject[]{d, ch.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** True when no ranges are sent, or the requirement's from-to overlaps one of the RangeBeans {min, max}. */
    private static boolean inRanges(JsonArray ranges, JsonObject buy, String field) {
        if (ranges.size() == 0) {
            return true;
        }
        for (JsonElement e : ranges) {
            JsonObject x = e.getAsJsonObject();
            if (buy.has(field + "From") && (!x.has("min") || num(buy, field + "To") >= num(x, "min"))
                    && (!x.has("max") || num(buy, field + "From") <= num(x, "max"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyIn(JsonArray wanted, JsonArray have) {
        for (JsonElement e : have) {
            if (Store.eq(wanted, Store.str(e))) {
                return true;
            }
        }
        return false;
    }

    /** The buying requirement's option names (the app's customer options) for its codes, as the detail shows them. */
    private static void buyNames(JsonObject b) {
        String[][] names = {{"propertyType", "", "住宅", "别墅", "商铺", "写字楼"}, {"purposeHouseType", "", "一室", "二室", "三室", "四室", "五室及以上"},
                {"purchasePurpose", "", "自住", "投资", "改善"}, {"decorationRequirement", "", "毛坯", "简装", "精装", "豪装"},
                {"orientationRequirement", "", "东", "南", "西", "北", "南北"}};
        for (String[] n : names) {
            JsonArray out = new JsonArray();
            for (JsonElement e : arrOf(b, n[0] + "List")) {
                int v = (int) Store.num(e);
                if (v > 0 && v + 1 < n.length) {
                    out.add(n[v + 1]);
                }
            }
            b.add(n[0] + "NameList", out);
        }
    }

    private List<JsonObject> visits(Req r) {
        // customerAuthId 0 (the push opens the list without one): the signed-in user's shop; type 1 all, 2 with a phone, 3 my customers
        int auth = r.i("customerAuthId", 0) > 0 ? r.i("customerAuthId", 0) : num(me(r), "customerAuthId");
        int type = r.i("type", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : db.all("visits")) {
            if (Store.eq(v.get("customerAuthId"), auth) && (type != 2 || !Store.str(v.get("cellphone")).isEmpty()) && (type != 3 || bool(v, "myCustomer"))) {
                out.add(v);
            }
        }
        return out;
    }

    private JsonObject partner(String id) {
        JsonObject p = db.find("partners", "id", id);
        if (p == null) {
            p = db.find("partners", "partnerId", id);
        }
        return must(p, "服务窗不存在");
    }

    // ================================================================ contacts trees

    private static JsonObject node(int id, String nodeId, String type, String name) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("nodeId", nodeId);
        n.addProperty("type", type);
        n.addProperty("name", name);
        n.addProperty("userCount", 0);
        n.addProperty("check", false);
        n.addProperty("status", 1);
        n.add("children", new JsonArray());
        return n;
    }

    private JsonObject userNode(JsonObject u, String type) {
        JsonObject n = node(id(u), "user-" + id(u), type, Store.str(u.get("realName")));
        for (String f : new String[]{"avatarPath", "positionName", "gender", "admin", "manager", "workingStatus", "storeName", "groupName", "cellphone"}) {
            if (u.has(f)) {
                n.add(f, u.get(f));
            }
        }
        n.addProperty("user", true);
        n.addProperty("userid", id(u));
        return n;
    }

    /** Stores -> groups -> staff, as StoreGroupTreeResponse.data. */
    private JsonArray storeTree() {
        JsonArray out = new JsonArray();
        for (JsonObject s : db.where("org", "type", "store")) {
            out.add(orgNode(s, "user"));
        }
        return out;
    }

    /** Departments -> staff, as StoreGroupTreeResponse.data. */
    private JsonArray departmentTree() {
        JsonArray out = new JsonArray();
        for (JsonObject d : db.where("org", "type", "department")) {
            out.add(orgNode(d, "departmentuser"));
        }
        return out;
    }

    private JsonObject orgNode(JsonObject org, String userType) {
        String nid = Store.str(org.get("nodeId"));
        JsonObject n = node(Integer.parseInt(nid.substring(nid.lastIndexOf('-') + 1)), nid, Store.str(org.get("type")), Store.str(org.get("name")));
        JsonArray children = new JsonArray();
        JsonArray staff = new JsonArray();
        JsonArray groups = new JsonArray();
        int count = 0;
        for (JsonObject sub : db.where("org", "parentNodeId", Store.str(org.get("nodeId")))) {
            JsonObject c = orgNode(sub, userType);
            children.add(c);
            groups.add(c);
            count += c.get("userCount").getAsInt();
        }
        for (JsonObject u : db.where("users", "parentNodeId", Store.str(org.get("nodeId")))) {
            JsonObject c = userNode(u, userType);
            children.add(c);
            staff.add(c);
            count++;
        }
        n.add("children", children);
        n.add("staff", staff);
        n.add("group", groups);
        n.add("allStaff", staff);
        n.addProperty("userCount", count);
        n.addProperty("customParentNodeId", Store.str(org.get("parentNodeId")));
        return n;
    }

    private JsonArray filterTree(JsonArray tree, String kw) {
        if (kw == null || kw.trim().isEmpty()) {
            return tree;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : tree) {
            JsonObject n = e.getAsJsonObject();
            if (Store.str(n.get("name")).contains(kw)) {
                out.add(n);
                continue;
            }
            JsonArray kids = filterTree(arrOf(n, "children"), kw);
            if (kids.size() > 0) {
                JsonObject c = n.deepCopy();
                c.add("children", kids);
                out.add(c);
            }
        }
        return out;
    }

    /**
     * Scope 1: my customers; scope 2: staff of my company, each with their customers. As the app reads the types,
     * a staff node is a "customer" (a level to drill into) and a customer is a "usercustomer" (opened or picked);
     * a customer's calLevel is its staff node's id, which the drill-down looks up.
     */
    private JsonArray customerTree(JsonObject me, String scope) {
        JsonArray out = new JsonArray();
        if ("2".equals(scope)) {
            for (JsonObject u : db.all("users")) {
                if (num(u, "companyId") != num(me, "companyId")) {
                    continue;
                }
                JsonObject n = userNode(u, "customer");
                JsonArray kids = new JsonArray();
                for (JsonObject c : db.where("customers", "maintainUser", id(u))) {
                    JsonObject k = customerNode(c);
                    k.addProperty("calLevel", id(u));
                    kids.add(k);
                }
                n.add("children", kids);
                n.add("customer", kids);
                n.addProperty("userCount", kids.size());
                out.add(n);
            }
            return out;
        }
        for (JsonObject c : db.where("customers", "maintainUser", id(me))) {
            out.add(customerNode(c));
        }
        return out;
    }

    private JsonObject customerNode(JsonObject c) {
        JsonObject n = node(id(c), "customer-" + id(c), "usercustomer", Store.str(c.get("customerName")));
        n.add("avatarPath", c.get("avatarPath"));
        n.add("gender", c.get("gender"));
        n.add("value", c.get("customerCellphone"));
        n.add("cellphone", c.get("customerCellphone"));
        n.addProperty("isTop", bool(c, "isStar"));
        return n;
    }

    // ================================================================ uploads

    /** Keeps each uploaded file and answers [{fileUrl,...}] in the order sent. */
    private JsonArray uploads(Req r) {
        if (r.parts.isEmpty()) {
            throw new Fail(400, "没有上传文件");
        }
        List<Part> parts = new ArrayList<>(r.parts);
        Collections.sort(parts, new Comparator<Part>() {
            @Override
            public int compare(Part a, Part b) {
                return order(a.name) - order(b.name);
            }
        });
        JsonArray out = new JsonArray();
        for (Part p : parts) {
            String ext = p.filename != null && p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : "";
            String name = UUID.randomUUID().toString().replace("-", "") + ext.replaceAll("[^.\\w]", "");
            synchronized (srv.files) {
                srv.files.put(name, new Object[]{p.type, p.bytes});
            }
            String url = base(r) + "files/" + name;
            JsonObject o = new JsonObject();
            o.addProperty("fileUrl", url);
            o.addProperty("url", url);
            o.addProperty("filePath", url);
            o.addProperty("path", "/files/" + name);
            o.addProperty("fileName", p.filename);
            o.addProperty("originalName", p.filename);
            o.addProperty("fileSize", p.bytes.length);
            o.addProperty("fileType", p.type);
            out.add(o);
        }
        return out;
    }

    private static int order(String partName) {
        String digits = partName.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits.length() > 6 ? digits.substring(0, 6) : digits);
    }

    /** Placeholder picture for the seed's image paths: a solid 64x48 PNG, colour by name. */
    static final class Placeholder {
        static byte[] png(String name) throws java.io.IOException {
            int rgb = name.contains("avatar") ? 0x4a90d9 : name.contains("logo") ? 0xd94a4a : 0x5aa469;
            int w = 64, h = 48;
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0, i = 0; y < h; y++) {
                raw[i++] = 0;
                for (int x = 0; x < w; x++) {
                    raw[i++] = (byte) (rgb >> 16);
                    raw[i++] = (byte) (rgb >> 8);
                    raw[i++] = (byte) rgb;
                }
            }
            java.util.zip.Deflater d = new java.util.zip.Deflater();
            d.setInput(raw);
            d.finish();
            byte[] buf = new byte[raw.length + 64];
            int n = d.deflate(buf);
            java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
            bo.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(bo, "IHDR", ihdr.array());
            chunk(bo, "IDAT", java.util.Arrays.copyOf(buf, n));
            chunk(bo, "IEND", new byte[0]);
            return bo.toByteArray();
        }

        private static void chunk(java.io.ByteArrayOutputStream bo, String type, byte[] data) throws java.io.IOException {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            crc.update(t);
            crc.update(data);
            bo.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
            bo.write(t);
            bo.write(data);
            bo.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
    }
}
