// Stand-in backend replacement for tests and local runs: the state (users by role, SMS codes,
// token sessions, follows, posts, business posts, feedback, charges, stored files) and the rules
// of every ApiService endpoint and api/ocr/idcard. Success is code 1, failure code 0 with a msg.
// Its SMS gateway only logs "SMS <phone> <smsType> <code>"; its ID-card recognition answers the
// card fields from settings.json for any readable image (there is no OCR engine here).
package com.garlatro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Backend {
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D*(\\d{1,2})?\\D*(\\d{1,2})?");

    static final class StoredFile {
        final String type;
        final byte[] data;

        StoredFile(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    private static final class Req {
        final Map<String, String> params;
        final List<Multipart.Part> files;

        Req(Map<String, String> params, List<Multipart.Part> files) {
            this.params = params;
            this.files = files;
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        String opt(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String msg) {
            String v = opt(key);
            if (v.isEmpty()) {
                throw new Fail(msg);
            }
            return v;
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(opt(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static final class User {
        int id, role, sex;
        String phone, password, nickname, avatar = "", wechat = "", username = "", idcard = "", birthday = "";
        String gtCid = "", address = "", provinceCode = "", provinceName = "", cityCode = "", cityName = "";
        String areaCode = "", areaName = "", streetCode = "", streetName = "", communityCode = "", communityName = "";
        // role 1 (member)
        int matchmakerId, isAuth, education, marriage, house, extAge, extHeight, extSalary;
        long vipExpire, thxCents;
        float weight;
        String extVoice = "", height = "0", job = "", salary = "0", extProvinceCode = "", extEducation = "";
        // role 2: income from thanks money; roles 3 and 4: money paid for their services
        long moneyCents;
    }

    private static final class News {
        int id, userId, categoryId;
        String title, content, callname, mobile, address, created;
        List<String> images;
        boolean published = true;
    }

    private static final class Business {
        int id, userId;
        String content, created;
    }

    private final Seed seed;
    private final BackendServer server;
    private final int pageSize;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();   // phone -> {code, type, expiry}
    private final Map<Integer, Set<Integer>> following = new HashMap<>();
    private final List<News> news = new ArrayList<>();
    private final List<Business> business = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> charges = new ArrayList<>();
    private final Set<String> orders = new HashSet<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 1000;

    Backend(Seed seed, BackendServer server) {
        this.seed = seed;
        this.server = server;
        this.pageSize = seed.settings.get("pageSize").getAsInt();
        accountRoutes();
        listRoutes();
        socialRoutes();
        postRoutes();
        chargeRoutes();
        route("api/ocr/idcard", this::ocr);
    }

    /** The answer for path, or null when there is no such endpoint. */
    synchronized Object call(String path, Map<String, String> params, List<Multipart.Part> parts) {
        Function<Req, Object> route = routes.get(path);
        if (route == null) {
            return null;
        }
        try {
            return route.apply(new Req(params, parts));
        } catch (Fail f) {
            return result(0, f.getMessage(), null);
        }
    }

    synchronized StoredFile file(String path) {
        StoredFile file = files.get(path);
        if (file == null && path.startsWith("img/")) {
            byte[] data = Seed.bytes(path);
            file = data == null ? null : new StoredFile(contentType(path), data);
        }
        return file;
    }

    private void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    // ---- accounts: SMS codes, registration, login, sessions, profile ----

    private void accountRoutes() {
        route("api/user/getSmsCode", r -> {
            String phone = r.need("phone", "手机号不能为空");
            String type = r.need("smsType", "缺少短信类型");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail("手机号格式不正确");
            }
            if ("reg".equals(type) && byPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            if ("find".equals(type) && byPhone(phone) == null) {
                throw new Fail("该手机号未注册");
            }
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            long expiry = now() + 60L * seed.settings.get("smsCodeMinutes").getAsInt();
            smsCodes.put(phone, new String[]{code, type, String.valueOf(expiry)});
            server.log("SMS " + phone + " " + type + " " + code);
            return ok("验证码已发送", null);
        });
        route("api/user/verifySmsCode", r -> {
            checkCode(r.need("phone", "手机号不能为空"), r.need("smsCode", "验证码不能为空"));
            return ok("验证成功", null);
        });
        route("api/user/resetPassword", r -> {
            String phone = r.need("phone", "手机号不能为空");
            String code = r.need("smsCode", "验证码不能为空");
            String password = r.need("newPassword", "密码不能为空");
            User u = byPhone(phone);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            checkCode(phone, code);
            String old = u.password;
            u.password = password;
            return ok("重置成功", obj("oldPassword", old));
        });
        route("api/user/login", r -> {
            User u = byPhone(r.need("phone", "用户名不能为空"));
            if (u == null || !u.password.equals(r.need("password", "密码不能为空"))) {
                throw new Fail("用户名或密码错误");
            }
            u.gtCid = r.opt("gt_cid");
            return ok("登录成功", loginData(u, newSession(u)));
        });
        route("api/user/register", this::register);
        route("api/user/logout", r -> {
            if (sessions.remove(r.opt("token")) == null) {
                throw new Fail("登录已失效，请重新登录");
            }
            return ok("退出成功", null);
        });
        route("api/user/getMySelf", r -> ok("获取成功", profile(me(r))));
        route("api/user/update", this::update);
        route("api/user/uploadAvatar", r -> {
            User u = me(r);
            Multipart.Part image = r.files.isEmpty() ? null : r.files.get(0);
            if (image == null || image.data.length == 0) {
                throw new Fail("请选择图片");
            }
            u.avatar = store(image);
            return ok("上传成功", obj("avatar", u.avatar));
        });
    }

    private Object register(Req r) {
        String phone = r.need("phone", "手机号不能为空");
        String password = r.need("password", "密码不能为空");
        String code = r.need("smsCode", "验证码不能为空");
        String nickname = r.need("nickname", "昵称不能为空");
        int role = r.num("role_id", 0);
        if (role < 1 || role > 4) {
            throw new Fail("注册角色不正确");
        }
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode(phone, code);
        int matchmakerId = 0;
        if (role == 1 && !r.opt("matchmaker_id").isEmpty()) {
            User m = users.get(r.num("matchmaker_id", -1));
            if (m == null || m.role != 2) {
                throw new Fail("所选红娘不存在");
            }
            matchmakerId = m.id;
        }
        smsCodes.remove(phone);
        User u = new User();
        u.id = ++lastId;
        u.role = role;
        u.phone = phone;
        u.password = password;
        u.nickname = nickname;
        u.matchmakerId = matchmakerId;
        u.sex = r.num("sex", 0);
        u.username = r.opt("username");
        u.idcard = r.opt("idcard");
        u.birthday = r.opt("birthday");
        u.gtCid = r.opt("gt_cid");
        u.address = r.opt("detail_address");
        u.provinceCode = r.opt("provinceCode");
        u.provinceName = r.opt("provinceName");
        u.cityCode = r.opt("cityCode");
        u.cityName = r.opt("cityName");
        u.areaCode = r.opt("areaCode");
        u.areaName = r.opt("areaName");
        u.streetCode = r.opt("streetCode");
        u.streetName = r.opt("streetName");
        u.communityCode = r.opt("communityCode");
        u.communityName = r.opt("communityName");
        users.put(u.id, u);
        return ok("注册成功", loginData(u, newSession(u)));
    }

    /** Fields a screen sends as filler (null, -1, 0) stay unchanged. */
    private Object update(Req r) {
        User u = me(r);
        boolean edited = false;
        if (r.has("ext_voice")) {
            u.extVoice = r.opt("ext_voice");
            edited = true;
        }
        if (!r.opt("nickname").isEmpty()) {
            u.nickname = r.opt("nickname");
            edited = true;
        }
        if (r.has("height")) {
            u.height = r.opt("height");
            edited = true;
        }
        float weight = parseFloat(r.opt("weight"));
        if (weight != 0) {
            u.weight = weight;
            edited = true;
        }
        if (r.has("birthday")) {
            u.birthday = r.opt("birthday");
            edited = true;
        }
        if (r.num("education", -1) >= 0) {
            u.education = r.num("education", -1);
            edited = true;
        }
        if (r.has("job")) {
            u.job = r.opt("job");
            edited = true;
        }
        if (r.has("salary")) {
            u.salary = r.opt("salary");
            edited = true;
        }
        if (r.num("marriage", -1) >= 0) {
            u.marriage = r.num("marriage", -1);
            edited = true;
        }
        if (r.num("house", -1) >= 0) {
            u.house = r.num("house", -1);
            edited = true;
        }
        if (r.has("wechat")) {
            u.wechat = r.opt("wechat");
            edited = true;
        }
        if (r.has("ext_provinceCode")) {
            u.extProvinceCode = r.opt("ext_provinceCode");
            edited = true;
        }
        if (r.has("ext_education")) {
            u.extEducation = r.opt("ext_education");
            edited = true;
        }
        if (r.num("ext_age", 0) != 0) {
            u.extAge = r.num("ext_age", 0);
            edited = true;
        }
        if (r.num("ext_height", 0) != 0) {
            u.extHeight = r.num("ext_height", 0);
            edited = true;
        }
        if (r.num("ext_salary", 0) != 0) {
            u.extSalary = r.num("ext_salary", 0);
            edited = true;
        }
        // A request that changes nothing else is a "不选" choice: marriage 0, or (with marriage -1)
        // house 0, clears that field.
        if (!edited && r.num("marriage", -1) == 0) {
            u.marriage = 0;
        } else if (!edited && r.num("house", -1) == 0) {
            u.house = 0;
        } else if (!edited) {
            throw new Fail("没有要修改的内容");
        }
        return ok("修改成功", null);
    }

    // ---- lists: members, matchmakers, addresses, banners, categories, rankings ----

    private void listRoutes() {
        route("api/user/getVipUserList", r -> {
            int start = r.num("startAge", 0);
            int end = r.num("endAge", 0);
            int sex = r.num("sex", 0); // the viewer's own sex: the list shows the other one, 0 shows both
            String province = r.opt("provinceCode");
            List<User> found = new ArrayList<>();
            for (User u : users.values()) {
                int age = age(u.birthday);
                if (u.role == 1 && (sex == 0 || u.sex != sex)
                        && (province.isEmpty() || province.equals(u.provinceCode))
                        && (start == 0 && end == 0 || age >= start && age <= end)) {
                    found.add(0, u);
                }
            }
            return ok("获取成功", map(page(found, r), this::member));
        });
        route("api/user/getNearestMatchmakerList", r -> {
            String community = r.opt("communityCode");
            String street = r.opt("streetCode");
            String area = r.opt("areaCode");
            List<User> found = new ArrayList<>();
            for (User u : users.values()) {
                if (u.role == 2 && nearness(u, community, street, area) > 0) {
                    found.add(u);
                }
            }
            found.sort(Comparator.comparingInt((User u) -> -nearness(u, community, street, area)));
            return ok("获取成功", map(page(found, r), this::hn));
        });
        route("api/address/getStreetByArea", r -> {
            JsonArray out = new JsonArray();
            JsonElement streets = seed.streets.get(r.opt("areaCode"));
            if (streets != null) {
                for (JsonElement s : streets.getAsJsonArray()) {
                    JsonObject street = s.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("code", street.get("code"));
                    item.add("name", street.get("name"));
                    out.add(item);
                }
            }
            return out;
        });
        route("api/address/getCommunityByStreet", r -> {
            JsonArray communities = seed.communities.get(r.opt("streetCode"));
            return communities == null ? new JsonArray() : communities;
        });
        route("api/banner/getList", r -> ok("获取成功", seed.banners));
        route("api/info_category/getList", r -> ok("获取成功", seed.categories));
        route("api/vipuser/getVipserviceList", r -> ok("获取成功", seed.vipServices));
        route("api/merchanter_service/getServiceList", r -> ok("获取成功", seed.merchantServices));
        route("api/stationer_service/getServiceList", r -> ok("获取成功", seed.stationServices));
        route("api/rank/getVipuserThxMoneyList", r -> ranking(r, 1, "thx_money", u -> u.thxCents));
        route("api/rank/getMatchmakerIncomeList", r -> ranking(r, 2, "income", u -> u.moneyCents));
    }

    private Object ranking(Req r, int role, String key, Function<User, Long> amount) {
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (u.role == role && amount.apply(u) > 0) {
                found.add(u);
            }
        }
        found.sort(Comparator.comparing((User u) -> -amount.apply(u)));
        List<Object> out = new ArrayList<>();
        int rank = (Math.max(1, r.num("pageNum", 1)) - 1) * pageSize;
        for (User u : page(found, r)) {
            out.add(obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, key, money(amount.apply(u)),
                    "rank", ++rank));
        }
        return ok("获取成功", out);
    }

    // ---- follows, search, matchmakers and their members, station masters ----

    private void socialRoutes() {
        route("api/fans/follow", r -> {
            User u = me(r);
            User other = users.get(r.num("follow_user_id", -1));
            if (other == null) {
                throw new Fail("用户不存在");
            }
            if (other.id == u.id) {
                throw new Fail("不能关注自己");
            }
            if (!following(u).add(other.id)) {
                throw new Fail("已关注该用户");
            }
            return ok("关注成功", obj("is_both", Integer.parseInt(isBoth(u, other))));
        });
        route("api/fans/unFollow", r -> {
            if (!following(me(r)).remove(r.num("follow_user_id", -1))) {
                throw new Fail("尚未关注该用户");
            }
            return ok("已取消关注", null);
        });
        route("api/fans/getCount", r -> {
            User u = me(r);
            return ok("获取成功", obj("followCount", following(u).size(), "fansCount", fans(u).size()));
        });
        route("api/fans/getMyFansList", r -> {
            User u = me(r);
            return ok("获取成功", map(page(fans(u), r), f -> person(u, f)));
        });
        route("api/fans/getMyFollowList", r -> {
            User u = me(r);
            List<User> followed = new ArrayList<>();
            for (int id : following(u)) {
                followed.add(0, users.get(id));
            }
            return ok("获取成功", map(page(followed, r), f -> person(u, f)));
        });
        route("api/vipuser/search", r -> {
            User u = me(r);
            String name = r.opt("nickname");
            List<User> found = new ArrayList<>();
            for (User other : users.values()) {
                if (other.id != u.id && other.nickname.contains(name)) {
                    found.add(other);
                }
            }
            return ok("获取成功", map(page(found, r), f -> person(u, f)));
        });
        route("api/vipuser/getOne", r -> {
            User viewer = r.opt("token").isEmpty() ? null : me(r);
            User u = users.get(r.num("user_id", -1));
            if (u == null) {
                throw new Fail("用户不存在");
            }
            Map<String, Object> data = person(viewer, u);
            data.put("wechat", u.wechat);
            if (u.role == 1) {
                data.put("vipuser", vipuser(u));
            } else if (u.role == 2) {
                data.put("matchmaker", matchmaker(u));
            }
            return ok("获取成功", data);
        });
        route("api/vipuser/getMatchmakerInfo", r -> {
            User viewer = me(r);
            User m = users.get(r.num("user_id", -1));
            if (m == null || m.role != 2) {
                throw new Fail("红娘不存在");
            }
            Map<String, Object> data = hn(m);
            data.put("is_both", isBoth(viewer, m));
            data.put("is_auth", viewer.matchmakerId == m.id ? viewer.isAuth : 0);
            return ok("获取成功", data);
        });
        route("api/matchmaker/getMyVipuserList", r -> {
            User m = me(r, 2, "只有红娘可以查看");
            return ok("获取成功", map(page(membersOf(m), r), u -> person(m, u)));
        });
        route("api/matchmaker/authVipuser", r -> {
            User m = me(r, 2, "只有红娘可以审核");
            User u = users.get(r.num("user_id", -1));
            if (u == null || u.role != 1 || u.matchmakerId != m.id) {
                throw new Fail("该用户不是您的会员");
            }
            int auth = r.num("is_auth", -1);
            if (auth < 0 || auth > 2) {
                throw new Fail("审核状态不正确");
            }
            u.isAuth = auth;
            return ok("操作成功", null);
        });
        route("api/stationer/getMyMatcherList", r -> {
            User s = me(r, 4, "只有站长可以查看");
            List<User> found = new ArrayList<>();
            for (User u : users.values()) {
                if (u.role == 2 && (s.streetCode.isEmpty() ? u.areaCode.equals(s.areaCode)
                        : u.streetCode.equals(s.streetCode))) {
                    found.add(u);
                }
            }
            return ok("获取成功", map(page(found, r), this::hn));
        });
    }

    // ---- convenience posts, business posts, feedback ----

    private void postRoutes() {
        route("api/info_news/publish", r -> {
            User u = me(r);
            int category = r.num("category_id", -1);
            if (find(seed.categories, String.valueOf(category)) == null) {
                throw new Fail("信息分类不存在");
            }
            News n = new News();
            n.title = r.need("title", "请添加标题");
            n.content = r.need("content", "请添加详情描述");
            n.id = ++lastId;
            n.userId = u.id;
            n.categoryId = category;
            n.callname = r.opt("callname");
            n.mobile = r.opt("mobile");
            n.address = r.opt("company_address");
            n.created = timestamp();
            n.images = new ArrayList<>();
            for (Multipart.Part part : r.files) {
                if (part.data.length > 0) {
                    n.images.add(store(part));
                }
            }
            news.add(n);
            return ok("发布成功", null);
        });
        route("api/info_news/getList", r -> {
            int category = r.num("category_id", -1);
            return newsPage(r, n -> n.categoryId == category);
        });
        route("api/info_news/getMyList", r -> {
            User u = me(r);
            return newsPage(r, n -> n.userId == u.id);
        });
        route("api/info_news/getOne", r -> ok("获取成功", newsItem(publishedNews(r.num("news_id", -1)))));
        route("api/info_news/unPublish", r -> {
            User u = me(r);
            News n = publishedNews(r.num("news_id", -1));
            if (n.userId != u.id) {
                throw new Fail("只能删除自己发布的信息");
            }
            n.published = false;
            return ok("删除成功", null);
        });
        route("api/info_business/publish", r -> {
            User u = me(r);
            if (u.role != 2 && u.role != 4) {
                throw new Fail("只有红娘和站长才可以发布该信息");
            }
            Business b = new Business();
            b.content = r.need("content", "请输入要发布的内容");
            b.id = ++lastId;
            b.userId = u.id;
            b.created = timestamp();
            business.add(b);
            return ok("发布成功", null);
        });
        // Publishers (matchmakers, station masters) see their own posts; everyone else sees all.
        route("api/info_business/getAll", r -> {
            User u = me(r);
            boolean own = u.role == 2 || u.role == 4;
            List<Business> found = new ArrayList<>();
            for (Business b : business) {
                if (!own || b.userId == u.id) {
                    found.add(0, b);
                }
            }
            return ok("获取成功", map(page(found, r), b -> {
                User p = users.get(b.userId);
                return obj("id", b.id, "user_id", p.id, "nickname", p.nickname, "avatar", p.avatar,
                        "phone", p.phone, "content", b.content, "create_time", b.created);
            }));
        });
        route("api/info_business/delete", r -> {
            User u = me(r);
            int id = r.num("business_id", -1);
            if (!business.removeIf(b -> b.id == id && b.userId == u.id)) {
                throw new Fail("信息不存在或无权删除");
            }
            return ok("删除成功", null);
        });
        route("api/feedback/post", r -> {
            User u = me(r);
            String content = r.need("content", "请输入反馈内容");
            List<String> images = new ArrayList<>();
            for (Multipart.Part part : r.files) {
                if (part.data.length > 0) {
                    images.add(store(part));
                }
            }
            feedback.add(obj("user_id", u.id, "content", content, "contact", r.opt("contact"),
                    "image", images, "create_time", timestamp()));
            return ok("提交成功", null);
        });
    }

    private Object newsPage(Req r, java.util.function.Predicate<News> filter) {
        List<News> found = new ArrayList<>();
        for (News n : news) {
            if (n.published && filter.test(n)) {
                found.add(0, n);
            }
        }
        return ok("获取成功", map(page(found, r), this::newsItem));
    }

    private News publishedNews(int id) {
        for (News n : news) {
            if (n.id == id && n.published) {
                return n;
            }
        }
        throw new Fail("信息不存在");
    }

    // ---- charge reports of the three service price lists ----

    private void chargeRoutes() {
        route("api/vipuser/chargeSuccess", r -> {
            User u = me(r, 1, "只有会员可以购买该服务");
            JsonObject service = charge(r, seed.vipServices);
            if (service.get("type").getAsInt() != r.num("chargeType", -1)) {
                throw new Fail("服务类型不符");
            }
            long price = cents(service);
            if (r.num("chargeType", -1) == 2) {
                User m = users.get(u.matchmakerId);
                if (m == null) {
                    throw new Fail("您还没有红娘");
                }
                u.thxCents += price;
                m.moneyCents += price;
            } else {
                u.vipExpire = Math.max(u.vipExpire, now()) + 86400L * service.get("days").getAsLong();
            }
            return paid(r, u, service);
        });
        route("api/merchanter_service/chargeSuccess", r -> {
            User u = me(r, 3, "只有商家可以购买该服务");
            JsonObject service = charge(r, seed.merchantServices);
            u.moneyCents += cents(service);
            return paid(r, u, service);
        });
        route("api/stationer_service/chargeSuccess", r -> {
            User u = me(r, 4, "只有站长可以购买该服务");
            JsonObject service = charge(r, seed.stationServices);
            u.moneyCents += cents(service);
            return paid(r, u, service);
        });
    }

    private JsonObject charge(Req r, JsonArray services) {
        String order = r.need("orderNum", "缺少订单号");
        JsonObject service = find(services, r.need("serviceId", "缺少服务编号"));
        if (service == null) {
            throw new Fail("服务不存在");
        }
        if (orders.contains(order)) {
            throw new Fail("该订单已处理");
        }
        return service;
    }

    private Object paid(Req r, User u, JsonObject service) {
        orders.add(r.opt("orderNum"));
        charges.add(obj("user_id", u.id, "service", service, "payType", r.num("payType", 0),
                "chargeType", r.num("chargeType", 0), "orderNum", r.opt("orderNum"), "create_time", timestamp()));
        return ok("支付成功", null);
    }

    // ---- ID-card recognition stand-in ----

    private Object ocr(Req r) {
        Multipart.Part image = null;
        for (Multipart.Part part : r.files) {
            if (image == null || "idcard".equals(part.name)) {
                image = part;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (image == null || image.data.length == 0) {
            out.put("ret", 1);
            out.put("msg", "没有收到图片");
            out.put("data", new JsonObject());
        } else if (!readable(image.data)) {
            out.put("ret", 2);
            out.put("msg", "无法识别的图片");
            out.put("data", new JsonObject());
        } else {
            out.put("ret", 0);
            out.put("msg", "ok");
            out.put("data", seed.settings.get("1".equals(r.opt("cardType")) ? "ocrBack" : "ocrFront"));
        }
        return out;
    }

    private static boolean readable(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            return image != null && image.getWidth() > 0 && image.getHeight() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- JSON views of the state ----

    private Map<String, Object> loginData(User u, String token) {
        return obj("id", u.id, "phone", u.phone, "token", token, "nickname", u.nickname, "avatar", u.avatar,
                "role_id", u.role, "sex", u.sex, "vip_expire_time", (int) u.vipExpire);
    }

    private Map<String, Object> profile(User u) {
        Map<String, Object> data = obj("id", u.id, "phone", u.phone, "nickname", u.nickname, "avatar", u.avatar,
                "wechat", u.wechat, "role_id", u.role, "sex", u.sex);
        if (u.role == 1) {
            data.put("vipuser", vipuser(u));
        } else if (u.role == 2) {
            data.put("matchmaker", matchmaker(u));
        } else {
            Map<String, Object> sub = address(obj("user_id", u.id, "money", money(u.moneyCents)), u);
            data.put(u.role == 3 ? "merchanter" : "stationer", sub);
        }
        return data;
    }

    private Map<String, Object> vipuser(User u) {
        Map<String, Object> v = obj("user_id", u.id, "matchmaker_id", u.matchmakerId, "is_auth", u.isAuth,
                "is_vip", u.vipExpire > now() ? 1 : 0, "vip_expire_time", (int) u.vipExpire,
                "thx_money", money(u.thxCents), "ext_voice", u.extVoice, "sex", u.sex, "birthday", u.birthday,
                "age", age(u.birthday), "height", u.height, "weight", u.weight,
                "education", label("education", u.education), "job", u.job,
                "salary", label("salary", (int) parseFloat(u.salary)), "marriage", label("marriage", u.marriage),
                "house", label("house", u.house), "ext_provinceCode", u.extProvinceCode, "ext_age", u.extAge,
                "ext_height", u.extHeight, "ext_education", u.extEducation, "ext_salary", u.extSalary);
        address(v, u);
        v.put("provinceCode", (int) parseFloat(u.provinceCode));
        return v;
    }

    private Map<String, Object> matchmaker(User u) {
        return address(obj("user_id", u.id, "sex", u.sex, "income", money(u.moneyCents),
                "member_count", membersOf(u).size()), u);
    }

    private Map<String, Object> address(Map<String, Object> into, User u) {
        into.put("provinceCode", u.provinceCode);
        into.put("provinceName", u.provinceName);
        into.put("cityCode", u.cityCode);
        into.put("cityName", u.cityName);
        into.put("areaCode", u.areaCode);
        into.put("areaName", u.areaName);
        into.put("streetCode", u.streetCode);
        into.put("streetName", u.streetName);
        into.put("communityCode", u.communityCode);
        into.put("communityName", u.communityName);
        into.put("detail_address", u.address);
        return into;
    }

    /** A user as listed to viewer (search, follows, fans, a matchmaker's members). */
    private Map<String, Object> person(User viewer, User u) {
        return obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "phone", u.phone, "role_id", u.role,
                "sex", u.sex, "is_both", isBoth(viewer, u), "is_auth", u.role == 1 ? u.isAuth : 0);
    }

    /** A member on the home list. */
    private Map<String, Object> member(User u) {
        Map<String, Object> v = vipuser(u);
        v.put("id", u.id);
        v.put("nickname", u.nickname);
        v.put("avatar", u.avatar);
        return v;
    }

    /** A matchmaker in the nearest and station lists. */
    private Map<String, Object> hn(User u) {
        return obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "phone", u.phone, "wechat", u.wechat,
                "matchmaker", matchmaker(u));
    }

    private Map<String, Object> newsItem(News n) {
        User u = users.get(n.userId);
        JsonObject category = find(seed.categories, String.valueOf(n.categoryId));
        return obj("id", n.id, "user_id", n.userId, "category_id", n.categoryId,
                "category_name", category.get("name").getAsString(), "title", n.title, "content", n.content,
                "callname", n.callname, "mobile", n.mobile, "company_address", n.address, "image", n.images,
                "avatar", u.avatar, "nickname", u.nickname, "create_time", n.created);
    }

    // ---- helpers ----

    private User me(Req r) {
        Integer id = sessions.get(r.opt("token"));
        if (id == null) {
            throw new Fail("登录已失效，请重新登录");
        }
        return users.get(id);
    }

    private User me(Req r, int role, String otherwise) {
        User u = me(r);
        if (u.role != role) {
            throw new Fail(otherwise);
        }
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private String newSession(User u) {
        String token = Integer.toHexString(u.id) + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, u.id);
        return token;
    }

    private void checkCode(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            throw new Fail("验证码错误");
        }
        if (Long.parseLong(sent[2]) < now()) {
            throw new Fail("验证码已过期，请重新获取");
        }
    }

    private Set<Integer> following(User u) {
        return following.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
    }

    private List<User> fans(User u) {
        List<User> out = new ArrayList<>();
        for (User f : users.values()) {
            if (following(f).contains(u.id)) {
                out.add(f);
            }
        }
        return out;
    }

    /** "0" no follow, "1" viewer follows u, "2" both follow each other. */
    private String isBoth(User viewer, User u) {
        if (viewer == null || !following(viewer).contains(u.id)) {
            return "0";
        }
        return following(u).contains(viewer.id) ? "2" : "1";
    }

    private List<User> membersOf(User m) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.role == 1 && u.matchmakerId == m.id) {
                out.add(u);
            }
        }
        return out;
    }

    private static int nearness(User u, String community, String street, String area) {
        if (!community.isEmpty() && community.equals(u.communityCode)) {
            return 3;
        }
        if (!street.isEmpty() && street.equals(u.streetCode)) {
            return 2;
        }
        return !area.isEmpty() && area.equals(u.areaCode) ? 1 : 0;
    }

    private <T> List<T> page(List<T> all, Req r) {
        int from = (Math.max(1, r.num("pageNum", 1)) - 1) * pageSize;
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static <T> List<Object> map(List<T> items, Function<T, Object> view) {
        return items.stream().map(view).collect(Collectors.toList());
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String store(Multipart.Part part) {
        String name = part.filename == null ? "" : part.filename.toLowerCase(Locale.ROOT);
        String ext = name.matches(".*\\.[a-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.') + 1) : "jpg";
        String path = "uploads/" + (++lastId) + "_" + Integer.toHexString(random.nextInt(0xfffff)) + "." + ext;
        files.put(path, new StoredFile(contentType(path), part.data));
        return path;
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            default:
                return "application/octet-stream";
        }
    }

    private String label(String list, int index) {
        JsonArray labels = seed.settings.getAsJsonObject("labels").getAsJsonArray(list);
        return index > 0 && index < labels.size() ? labels.get(index).getAsString() : "";
    }

    private static int age(String birthday) {
        Matcher m = DATE.matcher(birthday == null ? "" : birthday);
        if (!m.find()) {
            return -1;
        }
        LocalDate today = LocalDate.now();
        int month = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
        int day = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
        int age = today.getYear() - Integer.parseInt(m.group(1));
        boolean before = today.getMonthValue() < month || today.getMonthValue() == month && today.getDayOfMonth() < day;
        return before ? age - 1 : age;
    }

    private static float parseFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long cents(JsonObject service) {
        return new BigDecimal(service.get("price").getAsString()).movePointRight(2).longValue();
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> out = obj("code", code, "msg", msg);
        if (data != null) {
            out.put("data", data);
        }
        return out;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return result(1, msg, data);
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }
}
