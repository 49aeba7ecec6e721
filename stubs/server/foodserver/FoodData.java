// The app's API server stand-in: its data, seeded from data.json and kept in memory, and the rules
// of every call that app.api.ApiService declares. FoodServer carries the HTTP side.
package foodserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class FoodData {
    static final String[] HOURS = {"s1_1", "e1_1", "s2_1", "e2_1", "s1_2", "e1_2", "s2_2", "e2_2"};
    /** Sort keys of search.php, in the order of the averages that score() returns; "score" is the total. */
    static final String[] SCORES = {"score_food", "score_price", "score_decor", "score_collision", "score"};
    static final String BY_RESTAURANT = "تخفیف بر اساس رستوران", BY_FOOD = "تخفیف بر اساس غذا";
    static final double NEAR_KM = 5;
    static final long CODE_MILLIS = 120_000;

    static class Province { String name; List<City> cities; }
    static class City { int id; String name; }
    static class User { String user_id, phone, username, full_name, photo = "0", identifier = "0", res_id = "0"; int city_id; }
    static class Restaurant {
        String res_id, owner, end, res_name, phone, phone2, address, description, photo, type_res, type_food, type_poss,
                type_meal, discount_des, filme;
        int city_id;
        double latitude, longitude;
        String[] slides;
        Map<String, String> hours;
    }
    static class Menu { int id, price, discount; String res_id, menu_name, category, decc, photo; }
    static class Rating { String user_id, res_id; float food, price, decor, collision; }
    static class Comment { int id, rate; String kind, target, user_id, comment; boolean approved; }
    static class Otp { String code; long expires; boolean verified; }
    static class Upload {
        final String filename;
        final byte[] data;
        Upload(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    int version, page_size;
    List<Province> provinces;
    List<User> users;
    List<Restaurant> restaurants;
    List<Menu> menus;
    List<Rating> ratings;
    List<Comment> comments;
    List<String[]> favourites; // {user_id, res_id}
    List<String[]> likes; // {comment id, user_id}
    List<String> foods;
    /** The one-time code of an account kept for review, by phone: fixed, and sent by no SMS. */
    Map<String, String> fixed_codes;
    transient Map<String, Otp> otps = new HashMap<>();
    transient List<Map<String, String>> reports = new ArrayList<>(), suggestions = new ArrayList<>();
    transient Map<String, byte[]> images = new HashMap<>();
    transient int nextId = 1000;
    transient Random random = new Random();
    /** The server's own address as the app reached it, for absolute image URLs. */
    transient String base;

    static FoodData load(Path file) throws IOException {
        FoodData data;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, FoodData.class);
        }
        List<String> names = new ArrayList<>();
        data.users.forEach(u -> names.add(u.photo));
        data.menus.forEach(m -> names.add(m.photo));
        data.restaurants.forEach(r -> { names.add(r.photo); names.addAll(Arrays.asList(r.slides)); });
        for (String name : names) if (!"0".equals(name)) data.images.put(name, png(0x404040 + (name.hashCode() & 0x7f7f7f)));
        return data;
    }

    /** Answers one script; null when there is no such script. */
    Object call(String script, Map<String, String> p, Map<String, Upload> f) {
        switch (script) {
            case "home.php": return home(i(p, "city_id"), p.getOrDefault("user_id", "0"));
            case "resturant_page.php": return page(discountRestaurants(i(p, "city_id")), i(p, "page"), "discount_resturanet");
            case "discount_page.php": return page(discountFoods(i(p, "city_id")), i(p, "page"), "discount_food");
            case "special_page.php": return page(special(i(p, "city_id")), i(p, "page"), "special");
            case "search.php": return search(p);
            case "cities.php": return provinces.stream().map(v -> m("parent", v.name, "city", v.cities)).collect(Collectors.toList());
            case "restaurant.php": return details(p.get("res_id"), p.get("user_id"));
            case "interest.php": return interest(p);
            case "rating.php": return rate(p);
            case "report.php": reports.add(p); return ok();
            case "suggest.php": suggestions.add(p); return ok();
            case "comment.php": return comment(p);
            case "menu_res.php": case "menu.php": return menu(p.get("res_id"));
            case "add_menu.php": return editMenu(p, f.get("image"));
            case "search_food.php": return searchFood(p.getOrDefault("name", "").trim());
            case "otp.php": return otp(p);
            case "register.php": return register(p);
            case "upload.php": return m("link", url(store(need(f.get("photo")))));
            case "info.php": return info(p);
            case "user_dashboard.php": return userDashboard(p, f.get("photo"));
            case "res_dashboard.php": return resDashboard(p, f);
            default: return null;
        }
    }

    // Home and the paged lists of one city.

    Map<String, Object> home(int city, String userId) {
        User u = user(userId);
        Restaurant own = u == null ? null : restaurant(u.res_id);
        return m("version", version, "exist_status", u != null || "0".equals(userId) ? "1" : "-1",
                "expire_status", own != null && daysLeft(own) == 0 ? "1" : "0",
                "special", firstPage(special(city)), "discount_food", firstPage(discountFoods(city)),
                "discount_resturanet", firstPage(discountRestaurants(city)));
    }

    List<?> firstPage(List<?> all) {
        return all.subList(0, Math.min(all.size(), page_size));
    }

    List<Object> special(int city) {
        return inCity(city).sorted(Comparator.comparingDouble((Restaurant r) -> score(r, 4)).reversed())
                .map(r -> row(r, "total_score", totalScore(r))).collect(Collectors.toList());
    }

    List<Object> discountRestaurants(int city) {
        return inCity(city).filter(r -> restaurantDiscount(r) > 0)
                .sorted(Comparator.comparingInt(this::restaurantDiscount).reversed())
                .map(r -> row(r, "obj", String.valueOf(restaurantDiscount(r)))).collect(Collectors.toList());
    }

    List<Object> discountFoods(int city) {
        return inCity(city).filter(r -> foodDiscount(r) > 0).sorted(Comparator.comparingInt(this::foodDiscount).reversed())
                .map(r -> row(r, "obj", String.valueOf(foodDiscount(r)))).collect(Collectors.toList());
    }

    java.util.stream.Stream<Restaurant> inCity(int city) {
        return restaurants.stream().filter(r -> r.city_id == city);
    }

    Map<String, Object> row(Restaurant r, String scoreKey, Object score) {
        return m("resturanet_id", r.res_id, "restaurant_name", r.res_name, "address", r.address, "category", r.type_res,
                "photo", url(r.photo), scoreKey, score);
    }

    /** One page of a list; "pages" is the 0-based index of the last page. */
    Map<String, Object> page(List<?> all, int page, String key) {
        int from = Math.min(all.size(), page * page_size);
        return m("pages", Math.max(0, (all.size() + page_size - 1) / page_size - 1),
                key, all.subList(from, Math.min(all.size(), from + page_size)));
    }

    /** The restaurant's own discount: the first number of its discount text, 0 when it has none. */
    int restaurantDiscount(Restaurant r) {
        Matcher number = Pattern.compile("\\d+", Pattern.UNICODE_CHARACTER_CLASS).matcher(r.discount_des);
        return number.find() ? num(number.group()).intValue() : 0;
    }

    /** The largest discount of the restaurant's dishes, in percent. */
    int foodDiscount(Restaurant r) {
        return menus.stream().filter(m -> m.res_id.equals(r.res_id) && m.discount > 0 && m.discount < m.price)
                .mapToInt(m -> Math.round(100f * (m.price - m.discount) / m.price)).max().orElse(0);
    }

    // Search.

    Map<String, Object> search(Map<String, String> p) {
        double[] here = p.getOrDefault("lat", "").isEmpty() || p.getOrDefault("lng", "").isEmpty() ? null
                : new double[] {Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))};
        boolean near = here != null && "1".equals(p.get("near"));
        String city = p.getOrDefault("city", ""), name = p.getOrDefault("name", "").trim();
        List<Restaurant> found = restaurants.stream()
                .filter(r -> (near ? km(here, r) <= NEAR_KM : city.isEmpty() || city.equals(String.valueOf(r.city_id)))
                        && r.res_name.contains(name) && any(p.get("type"), r.type_res) && any(p.get("food"), r.type_food)
                        && any(p.get("meal"), r.type_meal) && any(p.get("position"), r.type_poss)
                        && discounted(p.get("discount"), r) && priced(p, r))
                .collect(Collectors.toList());
        if (here != null && "1".equals(p.get("dis"))) {
            found.sort(Comparator.comparingDouble(r -> km(here, r)));
        } else {
            int key = 4;
            for (int k = 0; k < 4; k++) if ("1".equals(p.get(SCORES[k]))) key = k;
            final int by = key;
            found.sort(Comparator.comparingDouble((Restaurant r) -> score(r, by)).reversed());
        }
        List<Object> rows = new ArrayList<>();
        for (Restaurant r : found) {
            Map<String, Object> row = row(r, "total_score", totalScore(r));
            row.putAll(m("latitude", r.latitude, "longitude", r.longitude, "DIS", here == null ? 0 : round1(km(here, r))));
            rows.add(row);
        }
        return page(rows, i(p, "page"), "list");
    }

    /** True when no item is asked for, or one of the asked items (joined with " - ") is among the restaurant's. */
    static boolean any(String asked, String has) {
        if (asked == null || asked.trim().isEmpty()) return true;
        List<String> items = Arrays.asList(String.valueOf(has).split(" - "));
        return Arrays.stream(asked.split(" - ")).anyMatch(x -> items.contains(x.trim()));
    }

    boolean discounted(String asked, Restaurant r) {
        if (asked == null || asked.trim().isEmpty()) return true;
        return Arrays.stream(asked.split(" - ")).anyMatch(x -> x.trim().equals(BY_RESTAURANT) ? restaurantDiscount(r) > 0
                : x.trim().equals(BY_FOOD) && foodDiscount(r) > 0);
    }

    /** A dish of the asked category whose price to pay lies in the asked range (an empty bound is open). */
    boolean priced(Map<String, String> p, Restaurant r) {
        String category = p.getOrDefault("category", "").trim();
        Long low = num(p.get("fprice")), high = num(p.get("lprice"));
        if (category.isEmpty() && low == null && high == null) return true;
        return menus.stream().anyMatch(m -> m.res_id.equals(r.res_id) && (category.isEmpty() || category.equals(m.category))
                && (low == null || pay(m) >= low) && (high == null || pay(m) <= high));
    }

    static int pay(Menu m) {
        return m.discount > 0 ? m.discount : m.price;
    }

    static double km(double[] from, Restaurant r) {
        double dLat = Math.toRadians(r.latitude - from[0]), dLng = Math.toRadians(r.longitude - from[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(r.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    // Restaurant page, favourites, ratings.

    /** The four averages (food, price, decor, collision), their mean and the number of raters. */
    double[] scores(String resId) {
        double[] s = new double[6];
        for (Rating v : ratings) {
            if (!v.res_id.equals(resId)) continue;
            s[0] += v.food; s[1] += v.price; s[2] += v.decor; s[3] += v.collision; s[5]++;
        }
        for (int k = 0; k < 4; k++) s[k] = s[5] == 0 ? 0 : round1(s[k] / s[5]);
        s[4] = round1((s[0] + s[1] + s[2] + s[3]) / 4);
        return s;
    }

    double score(Restaurant r, int key) {
        return scores(r.res_id)[key];
    }

    String totalScore(Restaurant r) {
        double[] s = scores(r.res_id);
        return s[5] == 0 ? "0" : String.format(Locale.US, "%.1f", s[4]);
    }

    Map<String, Object> details(String resId, String userId) {
        Restaurant r = need(restaurant(resId));
        double[] s = scores(resId);
        Rating own = ratings.stream().filter(v -> v.res_id.equals(resId) && v.user_id.equals(userId)).findFirst().orElse(null);
        Map<String, Object> res = m("total_score", totalScore(r), "number_score", String.valueOf((int) s[5]),
                "score_food", s[0], "score_price", s[1], "score_decor", s[2], "score_collision", s[3],
                "discount_des", r.discount_des, "descriptions", "0".equals(r.description) ? "" : r.description,
                "address", r.address, "phone_number", r.phone, "type_poss", r.type_poss, "filme", r.filme,
                "latitude", r.latitude, "longitude", r.longitude);
        for (int k = 0; k < 6; k++) res.put("slide" + (k + 1), url(r.slides[k]));
        res.putAll(r.hours);
        List<Object> shown = comments("res", resId, userId);
        return m("like", favourite(userId, resId) ? 1 : 0, "star", own == null ? 0 : 1,
                "score_food", own == null ? 0 : own.food, "score_price", own == null ? 0 : own.price,
                "score_decor", own == null ? 0 : own.decor, "score_collision", own == null ? 0 : own.collision,
                "comment", shown.subList(0, Math.min(6, shown.size())), "resturanet", res);
    }

    boolean favourite(String userId, String resId) {
        return favourites.stream().anyMatch(x -> x[0].equals(userId) && x[1].equals(resId));
    }

    Object interest(Map<String, String> p) {
        String userId = p.get("user_id"), resId = p.get("res_id");
        switch (p.getOrDefault("action", "")) {
            case "like":
                if (!favourite(userId, need(restaurant(resId)).res_id)) favourites.add(new String[] {userId, resId});
                return ok();
            case "dislike":
                favourites.removeIf(x -> x[0].equals(userId) && x[1].equals(resId));
                return ok();
            case "get":
                List<Object> rows = favourites.stream().filter(x -> x[0].equals(userId)).map(x -> restaurant(x[1]))
                        .map(r -> m("resturanet_id", r.res_id, "restaurant_name", r.res_name, "address", r.address,
                                "photo", url(r.photo), "total_score", totalScore(r), "type_resturant", r.type_res))
                        .collect(Collectors.toList());
                return page(rows, i(p, "page"), "list");
            default: throw new IllegalArgumentException("action");
        }
    }

    /** One rating per user and restaurant: a new vote replaces the user's earlier one. */
    Map<String, Object> rate(Map<String, String> p) {
        String resId = need(restaurant(p.get("res_id"))).res_id, userId = p.get("user_id");
        ratings.removeIf(v -> v.res_id.equals(resId) && v.user_id.equals(userId));
        Rating v = new Rating();
        v.res_id = resId; v.user_id = userId;
        v.food = f(p, "score_food"); v.price = f(p, "score_price"); v.decor = f(p, "score_decor"); v.collision = f(p, "score_collision");
        ratings.add(v);
        double[] s = scores(resId);
        return m("status", "successfull", "total_score", s[4], "number_score", s[5], "score_food", s[0],
                "score_price", s[1], "score_decor", s[2], "score_collision", s[3]);
    }

    // Comments: one per user on a restaurant or a dish, shown once approved.

    Object comment(Map<String, String> p) {
        String userId = p.get("user_id");
        switch (p.getOrDefault("action", "")) {
            case "res_get": return page(comments("res", p.get("res_id"), userId), i(p, "page"), "list");
            case "menu_get": return page(comments("menu", p.get("menu_id"), userId), i(p, "page"), "list");
            case "res_send": return send("res", need(restaurant(p.get("res_id"))).res_id, p);
            case "menu_send": return send("menu", String.valueOf(need(menu(i(p, "menu_id"))).id), p);
            case "res_like":
                if (!liked(i(p, "comment_id"), userId)) likes.add(new String[] {String.valueOf(need(comment(i(p, "comment_id"))).id), userId});
                return ok();
            case "res_dislike":
                likes.removeIf(x -> x[0].equals(String.valueOf(i(p, "comment_id"))) && x[1].equals(userId));
                return ok();
            default: throw new IllegalArgumentException("action");
        }
    }

    /** Approved comments on one restaurant or dish, newest first. */
    List<Object> comments(String kind, String target, String userId) {
        return comments.stream().filter(c -> c.approved && c.kind.equals(kind) && c.target.equals(target))
                .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed())
                .map(c -> {
                    User u = user(c.user_id);
                    return m("id", c.id, "full_name", u == null ? "" : u.full_name, "photo", url(u == null ? "0" : u.photo),
                            "comment", c.comment, "likes", likes.stream().filter(x -> x[0].equals(String.valueOf(c.id))).count(),
                            "like_status", liked(c.id, userId) ? 1 : 0);
                })
                .collect(Collectors.toList());
    }

    boolean liked(int commentId, String userId) {
        return likes.stream().anyMatch(x -> x[0].equals(String.valueOf(commentId)) && x[1].equals(userId));
    }

    Map<String, Object> send(String kind, String target, Map<String, String> p) {
        String userId = p.get("user_id");
        if (comments.stream().anyMatch(c -> c.kind.equals(kind) && c.target.equals(target) && c.user_id.equals(userId))) {
            return m("status", "you have a comment");
        }
        Comment c = new Comment();
        c.id = nextId++; c.kind = kind; c.target = target; c.user_id = userId;
        c.comment = p.getOrDefault("comment", ""); c.rate = p.containsKey("rate") ? i(p, "rate") : 0;
        comments.add(c);
        return ok();
    }

    void approveComments() {
        comments.forEach(c -> c.approved = true);
    }

    // Menus.

    List<List<Object>> menu(String resId) {
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (Menu item : menus) {
            if (!item.res_id.equals(resId)) continue;
            List<Comment> rated = comments.stream().filter(c -> c.approved && c.kind.equals("menu")
                    && c.target.equals(String.valueOf(item.id))).collect(Collectors.toList());
            double rating = rated.stream().filter(c -> c.rate > 0).mapToInt(c -> c.rate).average().orElse(0);
            byCategory.computeIfAbsent(item.category, k -> new ArrayList<>()).add(m("id", item.id, "menu_name", item.menu_name,
                    "category", item.category, "price", item.price, "discount", item.discount, "decc", item.decc,
                    "photo", url(item.photo), "score", rating == 0 ? "0" : String.format(Locale.US, "%.1f", rating),
                    "comment_number", String.valueOf(rated.size())));
        }
        return new ArrayList<>(byCategory.values());
    }

    Map<String, Object> editMenu(Map<String, String> p, Upload image) {
        Menu item;
        boolean insert = "insert".equals(p.get("action"));
        if (insert) {
            item = new Menu();
            item.res_id = need(restaurant(p.get("res_id"))).res_id;
            item.photo = "0";
        } else {
            item = need(menu(i(p, "menu_id")));
            if ("delete".equals(p.get("action"))) {
                menus.remove(item);
                return ok();
            }
        }
        item.menu_name = p.getOrDefault("name", item.menu_name);
        item.category = p.getOrDefault("category", item.category);
        item.price = need(num(p.get("main_price"))).intValue();
        Long discount = num(p.get("second_price"));
        item.discount = discount == null ? 0 : discount.intValue();
        item.decc = orZero(p.get("des"));
        if (image != null) item.photo = store(image);
        if (insert) {
            item.id = nextId++;
            menus.add(item);
        }
        return ok();
    }

    List<Object> searchFood(String name) {
        Set<String> names = new LinkedHashSet<>(foods);
        menus.forEach(item -> names.add(item.category));
        return names.stream().filter(x -> x.contains(name)).map(x -> m("name", x)).collect(Collectors.toList());
    }

    // Accounts: one-time codes, sign-up, profiles and restaurant panels.

    Map<String, Object> otp(Map<String, String> p) {
        String phone = p.get("phone");
        User u = users.stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
        if ("verify_otp".equals(p.get("action"))) {
            Otp code = otps.get(phone);
            if (fixed_codes.containsKey(phone)) {
                code = new Otp();
                code.code = fixed_codes.get(phone);
                code.expires = Long.MAX_VALUE;
            }
            if (code == null || !code.code.equals(p.get("code")) || System.currentTimeMillis() > code.expires) {
                return m("status", "wrong code");
            }
            code.verified = true;
            Map<String, Object> out = m("status", "Your mobile number is verified!");
            if (u != null) {
                out.putAll(m("user_id", u.user_id, "username", u.username, "photo", url(u.photo), "city_id", u.city_id,
                        "city_name", cityName(u.city_id), "res_id", u.res_id));
            }
            return out;
        }
        String type = p.getOrDefault("type", "");
        if (type.equals("login") && u == null) return m("status", "you are not register");
        if (!type.equals("login") && u != null) return m("status", "you are register before");
        Otp code = new Otp();
        code.code = String.valueOf(10000 + random.nextInt(90000));
        code.expires = System.currentTimeMillis() + CODE_MILLIS;
        otps.put(need(phone), code);
        // The SMS service is a stand-in: the code goes to the log.
        System.out.println("foodserver: one-time code for " + phone + ": " + code.code);
        return ok();
    }

    String lastCode(String phone) {
        Otp code = otps.get(phone);
        return code == null ? null : code.code;
    }

    /**
     * Sign-up of a user, or of a restaurant with its owner; the phone must have been verified by a code, unless
     * it is a registered user's (signed in with a code) who owns no restaurant yet and registers one.
     */
    Map<String, Object> register(Map<String, String> p) {
        String phone = p.get("phone");
        Otp code = otps.get(phone);
        User u = users.stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
        boolean signedIn = u != null && "res".equals(p.get("type"));
        if (!signedIn && (code == null || !code.verified)) return m("status", "phone not verified");
        if (u != null && (!signedIn || !"0".equals(u.res_id))) return m("status", "you are register before");
        String identifier = p.getOrDefault("identifier", "0");
        if (!"0".equals(identifier) && !validIdentifier(identifier)) return m("status", "identifier not valid");
        if (u == null) {
            u = new User();
            u.user_id = String.valueOf(nextId++);
            u.phone = phone; u.identifier = identifier;
        }
        u.city_id = i(p, "city");
        u.full_name = p.getOrDefault("name", ""); u.username = p.getOrDefault("username", "");
        if (!"res".equals(p.get("type"))) {
            users.add(u);
            otps.remove(phone);
            return m("status", "user register", "id", u.user_id, "res_id", u.res_id);
        }
        Restaurant r = new Restaurant();
        r.res_id = u.res_id = String.valueOf(nextId++);
        r.owner = u.user_id;
        // A new subscription starts unpaid: it ends today, and the payment page never extends it.
        r.end = LocalDate.now().toString();
        r.res_name = p.getOrDefault("res_name", ""); r.phone = phone; r.phone2 = p.getOrDefault("phone2", "");
        r.city_id = u.city_id; r.address = p.getOrDefault("address", ""); r.description = orZero(p.get("description"));
        r.latitude = Double.parseDouble(p.getOrDefault("latitude", "0"));
        r.longitude = Double.parseDouble(p.getOrDefault("longitude", "0"));
        r.photo = "0";
        r.slides = new String[] {imageName(p.get("slide1")), "0", "0", "0", "0", "0"};
        r.type_res = p.getOrDefault("type_res", ""); r.type_food = p.getOrDefault("type_food", "");
        r.type_poss = p.getOrDefault("type_poss", ""); r.type_meal = p.getOrDefault("type_meal", "");
        r.hours = new LinkedHashMap<>();
        for (String h : HOURS) r.hours.put(h, p.getOrDefault(h, "0"));
        r.discount_des = "0"; r.filme = "0";
        if (!signedIn) users.add(u);
        otps.remove(phone);
        restaurants.add(r);
        return m("status", "users register", "id", u.user_id, "res_id", r.res_id);
    }

    /** A referral code is the phone of a user or a restaurant that is already registered. */
    boolean validIdentifier(String identifier) {
        return users.stream().anyMatch(x -> x.phone.equals(identifier)) || restaurants.stream().anyMatch(x -> identifier.equals(x.phone));
    }

    /** Sets the referral code once: a code that is given anew must be valid, and a set one cannot change. */
    boolean setIdentifier(User u, String identifier) {
        if (identifier == null || identifier.trim().isEmpty() || identifier.equals("0") || identifier.equals(u.identifier)) return true;
        if (!"0".equals(u.identifier) || identifier.equals(u.phone) || !validIdentifier(identifier)) return false;
        u.identifier = identifier;
        return true;
    }

    Object info(Map<String, String> p) {
        if ("user".equals(p.get("type"))) {
            User u = need(user(p.get("user_id")));
            return m("info", m("full_name", u.full_name, "phone_number", u.phone, "username", u.username,
                    "name", cityName(u.city_id), "identifier", u.identifier, "city_id", u.city_id, "photo", url(u.photo)));
        }
        Restaurant r = need(restaurant(p.get("res_id")));
        User owner = need(user(r.owner));
        long days = daysLeft(r);
        Map<String, Object> info = m("expire_status", days == 0 ? "1" : "0", "date", String.valueOf(days),
                "address", r.address, "phone", r.phone, "phone2", r.phone2, "city_id", String.valueOf(r.city_id),
                "city_name", cityName(r.city_id), "res_name", r.res_name, "name", owner.full_name, "username", owner.username,
                "filme", r.filme, "type_res", r.type_res, "type_poss", r.type_poss, "type_meal", r.type_meal,
                "type_food", r.type_food, "discount_des", r.discount_des, "description", r.description,
                "identifier", owner.identifier, "photo", url(r.photo));
        info.putAll(r.hours);
        for (int k = 0; k < 6; k++) info.put("slide" + (k + 1), url(r.slides[k]));
        return m("infoRes", info);
    }

    Map<String, Object> userDashboard(Map<String, String> p, Upload photo) {
        User u = need(user(p.get("user_id")));
        if (!setIdentifier(u, p.get("identifier"))) return m("status", "identifier not valid");
        u.full_name = p.getOrDefault("name", u.full_name);
        u.username = p.getOrDefault("username", u.username);
        if (p.containsKey("city_id") && i(p, "city_id") != 0) u.city_id = i(p, "city_id");
        if (photo != null) u.photo = store(photo);
        return m("status", "successfull", "photo", url(u.photo));
    }

    Map<String, Object> resDashboard(Map<String, String> p, Map<String, Upload> f) {
        Restaurant r = need(restaurant(p.get("res_id")));
        User owner = need(user(r.owner));
        if (!setIdentifier(owner, p.get("identifier"))) return m("status", "identifier not valid");
        owner.full_name = p.getOrDefault("name", owner.full_name);
        owner.username = p.getOrDefault("username", owner.username);
        r.res_name = p.getOrDefault("res_name", r.res_name);
        r.phone2 = p.getOrDefault("phone2", r.phone2);
        r.type_res = p.getOrDefault("type_res", r.type_res); r.type_food = p.getOrDefault("type_food", r.type_food);
        r.type_poss = p.getOrDefault("type_poss", r.type_poss); r.type_meal = p.getOrDefault("type_meal", r.type_meal);
        if (p.containsKey("description")) r.description = orZero(p.get("description"));
        if (p.containsKey("discount_des")) r.discount_des = orZero(p.get("discount_des"));
        if (p.containsKey("filme")) r.filme = orZero(p.get("filme"));
        for (String h : HOURS) r.hours.put(h, p.getOrDefault(h, r.hours.get(h)));
        for (int k = 1; k <= 6; k++) {
            if ("1".equals(p.get("rmslide" + k))) r.slides[k - 1] = "0";
            if (f.containsKey("slide" + k)) r.slides[k - 1] = store(f.get("slide" + k));
        }
        if (f.containsKey("photo")) r.photo = store(f.get("photo"));
        return m("status", "successfull", "photo", url(r.photo));
    }

    /** The billing stand-in's page: payment is never made, so no subscription is extended. */
    String payPage(Map<String, String> p) {
        User u = user(p.get("user_id"));
        Restaurant r = u == null ? null : restaurant(u.res_id);
        return "<html><body dir=\"rtl\"><h3>پرداخت اشتراک</h3><p>پرداخت انجام نشد و اشتراک تمدید نشد.</p>"
                + (r == null ? "" : "<p>" + r.res_name + ": " + daysLeft(r) + " روز باقی مانده</p>") + "</body></html>";
    }

    long daysLeft(Restaurant r) {
        return r.end == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(r.end)));
    }

    // Lookups and small helpers.

    User user(String id) {
        return users.stream().filter(x -> x.user_id.equals(id)).findFirst().orElse(null);
    }

    Restaurant restaurant(String id) {
        return restaurants.stream().filter(x -> x.res_id.equals(id)).findFirst().orElse(null);
    }

    Menu menu(int id) {
        return menus.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    Comment comment(int id) {
        return comments.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    String cityName(int id) {
        return provinces.stream().flatMap(v -> v.cities.stream()).filter(c -> c.id == id).map(c -> c.name).findFirst().orElse("");
    }

    /** An image field: the absolute URL where this server serves it, or "0" for none. */
    String url(String name) {
        return name == null || "0".equals(name) ? "0" : base + "img/" + name;
    }

    /** The stored name of an image link that this server gave out. */
    static String imageName(String link) {
        if (link == null || link.trim().isEmpty()) return "0";
        return link.substring(link.lastIndexOf("/img/") < 0 ? 0 : link.lastIndexOf("/img/") + 5);
    }

    String store(Upload upload) {
        String name = "up" + nextId++ + (String.valueOf(upload.filename).toLowerCase(Locale.US).endsWith(".png") ? ".png" : ".jpg");
        images.put(name, upload.data);
        return name;
    }

    static <T> T need(T found) {
        if (found == null) throw new NoSuchElementException();
        return found;
    }

    static int i(Map<String, String> p, String key) {
        return Integer.parseInt(String.valueOf(p.get(key)).trim());
    }

    static float f(Map<String, String> p, String key) {
        return Float.parseFloat(String.valueOf(p.get(key)).trim());
    }

    /** The digits of a text (Persian ones too) as a number, null when it has none. */
    static Long num(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : String.valueOf(text).toCharArray()) if (Character.isDigit(c)) digits.append(Character.digit(c, 10));
        return digits.length() == 0 ? null : Long.parseLong(digits.toString());
    }

    static String orZero(String text) {
        return text == null || text.trim().isEmpty() ? "0" : text.trim();
    }

    static double round1(double x) {
        return Math.round(x * 10) / 10.0;
    }

    static Map<String, Object> ok() {
        return m("status", "successfull");
    }

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) map.put((String) keysAndValues[k], keysAndValues[k + 1]);
        return map;
    }

    /** A small PNG of one solid colour. */
    static byte[] png(int rgb) {
        int size = 16;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                out.write(0);
                for (int x = 0; x < size; x++) out.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        png.write(name, 0, 4);
        png.write(data, 0, data.length);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
