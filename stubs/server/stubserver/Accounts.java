// Stand-in for the app's backend (not the real server): accounts. SMS codes it issues and checks,
// passwords (kept as the MD5 the app sends), logins that hand out the user and a session token,
// forgotten and changed passwords, phone changes, WeChat/QQ binding, member cards, profile, log-off.
// Codes (util/constant/CodeConstant, res/values/codes.xml): 100 ok, 201 token expired, 204 no such
// user / wrong account or password, 207 bad phone number, 208 phone bound to another account,
// 92001 code asked for too often, 92003 wrong code, 93007 card not the user's.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Accounts {
    private Accounts() {
    }

    /** WeChat OAuth access tokens this stand-in handed out: token -> openid. */
    private static final Map<String, String> WX_TOKENS = new HashMap<>();

    static void routes(StubServer s) {
        Store st = s.store;
        // ---- SMS codes ----
        // Login (also registers a new phone), the old open-login, and the newer captcha senders.
        for (String t : new String[]{"login/mobgetverifycodenew", "openlogin/mobgetopenverifycodenew", "xsdGzjk/login/sendCaptcha"}) {
            s.on(t, q -> send(q, st, false, false));
        }
        // Forgotten password: only for a phone that has an account.
        for (String t : new String[]{"login/mobgetpasswordverifycodenew", "login/password/forget/sendCaptcha"}) {
            s.on(t, q -> send(q, st, true, false));
        }
        // A new phone for the signed-in user: refused when another account has it.
        for (String t : new String[]{"login/mobbindphoneverifycode", "app/me/sendCaptcha"}) {
            s.on(t, q -> send(q, st, false, true));
        }

        // ---- logins ----
        for (String t : new String[]{"login/mobcheckverifycode", "login/captchaLogin"}) {
            s.on(t, q -> {
                String phone = q.any("phone", "account");
                if (!st.useCode(phone, q.p("code"))) return Reply.fail(q, "92003", "验证码错误");
                JsonObject u = st.userBy("userPhone", phone);
                if (u == null) u = st.newUser(phone);
                return Reply.ok(q, st.loginData(u));
            });
        }
        for (String t : new String[]{"login/mobcheckaccount", "xsdGzjk/login"}) {
            s.on(t, q -> {
                String account = q.any("account", "username", "phone");
                JsonObject u = st.userBy("userPhone", account);
                if (u == null) u = st.userBy("userName", account);
                if (!Store.passwordMatches(u, q.any("passcode", "password"))) return Reply.fail(q, "204", "账号或密码错误");
                return Reply.ok(q, st.loginData(u));
            });
        }
        // WeChat / QQ: a login for the account bound to the open id, else 204 (bind a phone first).
        s.on("openlogin/mobcheckwxopenid", q -> openLogin(q, st, "wxopenid"));
        s.on("login/wxLogin", q -> openLogin(q, st, "wxopenid"));
        s.on("openlogin/mobcheckqqopenid", q -> openLogin(q, st, "qqopenid"));
        // Code check with open ids: logs in (registering the phone if new) and binds the ids.
        s.on("openlogin/mobcheckopenverifycode", q -> {
            String phone = q.p("phone");
            if (!st.useCode(phone, q.p("code"))) return Reply.fail(q, "92003", "验证码错误");
            JsonObject u = st.userBy("userPhone", phone);
            if (u == null) u = st.newUser(phone);
            bind(st, u, q);
            return Reply.ok(q, st.loginData(u));
        });
        s.on("openlogin/mobbindopenid", q -> {
            bind(st, q.need(), q);
            return Reply.ok(q);
        });
        s.on("login/bindWx", q -> {
            JsonObject u = q.need();
            JsonObject other = st.userBy("wxopenid", q.any("wxopenid", "openid"));
            if (other != null && other != u) return Reply.fail(q, "208", "该微信已绑定其他账号");
            bind(st, u, q);
            return Reply.ok(q);
        });

        // ---- passwords ----
        // The code check of a forgotten password hands out a login (as a JSON string in data, which
        // ForgetPwdActiv stores before it opens the password screen).
        for (String t : new String[]{"login/mobcheckpasswordverifycode", "login/password/forget/verify"}) {
            s.on(t, q -> {
                String phone = q.p("phone");
                JsonObject u = st.userBy("userPhone", phone);
                if (u == null) return Reply.fail(q, "204", "该手机号未绑定用户");
                if (!st.useCode(phone, q.p("code"))) return Reply.fail(q, "92003", "验证码错误");
                return Reply.ok(q, Reply.GSON.toJson(st.loginData(u)));
            });
        }
        for (String t : new String[]{"login/mobsetpassword", "app/me/updatePassword"}) {
            s.on(t, q -> {
                JsonObject u = q.need();
                String pwd = q.any("password", "passcode");
                if (pwd.isEmpty()) return Reply.fail(q, "204", "密码不能为空");
                synchronized (st) {
                    u.addProperty("passcode", pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : Store.md5(pwd));
                }
                return Reply.ok(q);
            });
        }

        // ---- phone ----
        for (String t : new String[]{"login/mobcheckbindverifycode", "app/me/changeBindingPhone"}) {
            s.on(t, q -> {
                JsonObject u = q.need();
                String phone = q.p("phone");
                if (!st.useCode(phone, q.p("code"))) return Reply.fail(q, "92003", "验证码错误");
                JsonObject other = st.userBy("userPhone", phone);
                if (other != null && other != u) return Reply.fail(q, "208", "该手机号已绑定其他账号");
                synchronized (st) {
                    u.addProperty("userPhone", phone);
                }
                return Reply.ok(q);
            });
        }

        // ---- log-off: the account, its sessions and what it saved are gone ----
        for (String t : new String[]{"login/mobusercancelaccount", "login/userCancelAccount"}) {
            s.on(t, q -> {
                st.signOut(q.need(), true);
                return Reply.ok(q);
            });
        }

        // ---- profile ----
        s.on("login/mobsaveuserinfo", q -> {
            JsonObject u = q.need();
            set(st, u, q, "userName", "userSex", "userBirth", "userProvince", "userCity");
            // The address a login hands back (userHome): the saved region's names, as the old city picker joins them.
            for (JsonObject prov : Content.where(st.seed("regions"), "provinceCode", q.p("userProvince"))) {
                for (JsonElement c : prov.getAsJsonArray("cityList")) {
                    JsonObject city = c.getAsJsonObject();
                    if (!q.p("userCity").equals(Store.str(city, "cityCode"))) continue;
                    synchronized (st) {
                        u.addProperty("userHome", Store.str(prov, "province") + " " + Store.str(city, "cityName"));
                    }
                }
            }
            return Reply.ok(q, Store.str(u, "userPhoto"));
        });
        s.on("login/mobsaveuserpicture", q -> {
            JsonObject u = q.need();
            return Reply.ok(q, photo(q, st, u));
        });
        s.on("login/mobsaveusersteptarget", q -> {
            JsonObject u = q.need();
            synchronized (st) {
                u.addProperty("userStepTarget", q.p("target"));
            }
            return Reply.ok(q);
        });
        s.on("login/mobendfirstestimate", q -> {
            JsonObject u = q.need();
            synchronized (st) {
                u.addProperty("userFirstEstimate", "1");
            }
            return Reply.ok(q);
        });
        s.on("app/me/userInfo/update", q -> {
            JsonObject u = q.need();
            if (q.files.containsKey("myFile")) return Reply.ok(q, photo(q, st, u));
            set(st, u, q, "userName", "userSex", "userBirth", "height", "weight", "waistline");
            synchronized (st) {
                if (!q.p("province").isEmpty()) u.addProperty("userProvince", q.p("province"));
                if (!q.p("city").isEmpty()) u.addProperty("userCity", q.p("city"));
                // The new app shows and saves the address as "province city" (ProfileActiv splits it on the space).
                if (!q.p("province").isEmpty() && !q.p("city").isEmpty()) u.addProperty("userHome", q.p("province") + " " + q.p("city"));
            }
            return Reply.ok(q, st.loginData(u));
        });
        // Member cards: the card must exist (204) and be issued to the user's phone (93007).
        for (String t : new String[]{"login/mobbindusercard", "app/me/bindUserCard"}) {
            s.on(t, q -> {
                JsonObject u = q.need();
                String card = q.p("userCard");
                JsonObject found = null;
                for (JsonObject c : st.seed("memberCards")) if (card.equals(Store.str(c, "card"))) found = c;
                if (found == null) return Reply.fail(q, "204", "会员卡号无效");
                if (!Store.str(found, "phone").equals(Store.str(u, "userPhone"))) return Reply.fail(q, "93007", "会员卡与手机号不符");
                synchronized (st) {
                    u.addProperty("userCard", card);
                }
                return Reply.ok(q);
            });
        }
        // Regions (province -> cities) and the location of a city code.
        s.on("app/me/queryAreaList", q -> Reply.json(Reply.envelope(q, Reply.OK, "success", Store.array(st.seed("regions")))));
        // The old program's pickers: provinces, then the cities of one (provinceID), each as key (code) and value (name).
        s.on("province/mobctgetprovincelist", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject prov : st.seed("regions")) rows.add(keyValue(Store.str(prov, "provinceCode"), Store.str(prov, "province")));
            return Reply.listIn(q, rows);
        });
        s.on("province/mobctgetcityslist", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject prov : Content.where(st.seed("regions"), "provinceCode", q.p("provinceID"))) {
                for (JsonElement c : prov.getAsJsonArray("cityList")) rows.add(keyValue(Store.str(c.getAsJsonObject(), "cityCode"), Store.str(c.getAsJsonObject(), "cityName")));
            }
            return Reply.listIn(q, rows);
        });
        s.on("login/getuserlocation", q -> {
            String code = q.p("citycode");
            for (JsonObject prov : st.seed("regions")) {
                for (JsonElement c : prov.getAsJsonArray("cityList")) {
                    JsonObject city = c.getAsJsonObject();
                    if (!code.equals(Store.str(city, "cityCode"))) continue;
                    JsonObject data = new JsonObject();
                    data.addProperty("userProvince", Store.str(prov, "provinceCode"));
                    data.addProperty("userCity", code);
                    data.addProperty("userHome", Store.str(prov, "province") + Store.str(city, "cityName"));
                    JsonObject u = q.user();
                    if (u != null) set(st, u, data, "userProvince", "userCity", "userHome");
                    return Reply.ok(q, data);
                }
            }
            return Reply.fail(q, "204", "未知的城市编码");
        });

        // ---- WeChat OAuth (the WeChat server's part, for WXEntryActivity) ----
        s.on("sns/oauth2/access_token", q -> {
            String code = q.p("code");
            JsonObject o = new JsonObject();
            if (code.isEmpty()) {
                o.addProperty("errcode", 40029);
                o.addProperty("errmsg", "invalid code");
                return Reply.json(o);
            }
            String openid = "o" + Store.md5("wx:" + code).substring(0, 27);
            String token = Store.md5("at:" + openid + System.nanoTime());
            synchronized (WX_TOKENS) {
                WX_TOKENS.put(token, openid);
            }
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", Store.md5("rt:" + token));
            o.addProperty("openid", openid);
            o.addProperty("scope", q.any("scope").isEmpty() ? "snsapi_userinfo" : q.p("scope"));
            o.addProperty("unionid", "u" + openid.substring(1));
            return Reply.json(o);
        });
        s.on("sns/userinfo", q -> {
            String openid;
            synchronized (WX_TOKENS) {
                openid = WX_TOKENS.get(q.p("access_token"));
            }
            JsonObject o = new JsonObject();
            if (openid == null || !openid.equals(q.p("openid"))) {
                o.addProperty("errcode", 40001);
                o.addProperty("errmsg", "invalid access_token");
                return Reply.json(o);
            }
            o.addProperty("openid", openid);
            o.addProperty("unionid", "u" + openid.substring(1));
            o.addProperty("nickname", "微信用户" + openid.substring(1, 5));
            o.addProperty("headimgurl", "");
            return Reply.json(o);
        });
    }

    /** Sends a code to the phone: 207 bad number, 204 no account (forgot), 208 taken (new phone), 92001 too soon. */
    private static Reply send(Req q, Store st, boolean mustExist, boolean forChange) {
        String phone = q.any("phone", "account");
        if (!Store.validPhone(phone)) return Reply.fail(q, "207", "请输入正确的手机号码");
        if (forChange) {
            JsonObject u = q.need();
            JsonObject other = st.userBy("userPhone", phone);
            if (other != null && other != u) return Reply.fail(q, "208", "该手机号已绑定其他账号");
        }
        if (mustExist && st.userBy("userPhone", phone) == null) return Reply.fail(q, "204", "该手机号未绑定用户");
        if (st.issueCode(phone) == null) return Reply.fail(q, "92001", "验证码发送过于频繁");
        return Reply.ok(q);
    }

    private static Reply openLogin(Req q, Store st, String field) {
        String openid = q.any("openid", "wxopenid", "qqopenid");
        JsonObject u = st.userBy(field, openid);
        if (u == null) u = st.userBy("unionid", q.p("unionid"));
        if (u == null) return Reply.fail(q, "204", "该账号暂未绑定手机号");
        return Reply.ok(q, st.loginData(u));
    }

    private static void bind(Store st, JsonObject u, Req q) {
        synchronized (st) {
            String wx = q.any("wxopenid", "openid");
            if (!wx.isEmpty() && !q.path.contains("qq")) u.addProperty("wxopenid", wx);
            if (!q.p("qqopenid").isEmpty()) u.addProperty("qqopenid", q.p("qqopenid"));
            if (!q.p("unionid").isEmpty()) u.addProperty("unionid", q.p("unionid"));
        }
    }

    private static void set(Store st, JsonObject u, Req q, String... keys) {
        synchronized (st) {
            for (String k : keys) if (q.params.containsKey(k)) u.addProperty(k, q.p(k));
        }
    }

    private static void set(Store st, JsonObject u, JsonObject from, String... keys) {
        synchronized (st) {
            for (String k : keys) u.add(k, from.get(k));
        }
    }

    /** Keeps the uploaded picture (part myFile) and makes it the user's photo; returns its URL. */
    static String photo(Req q, Store st, JsonObject u) {
        String url = Services.keepFile(q, st, "myFile");
        synchronized (st) {
            u.addProperty("userPhoto", url);
        }
        return url;
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }
}
