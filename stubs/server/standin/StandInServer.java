/*
 * Stand-in server for the app's own backend and for the Rubika messenger API, neither of which can
 * be had here. One program on one port of this machine:
 *   POST /api/<name>           the backend: {"userToken", ...} -> {"success", "messages", ...data}
 *   POST /rubika/              Rubika: {"method", "auth", "input" | "data_enc"} -> {"status", "data" | "status_det"}
 *   GET  /rubika/messenger<dc>/ avatar files (stubs/avatar.png for every known file)
 * The state lives in memory, loaded from a seed file (stubs/seed.json); every answer is computed
 * from it. Login codes are made per request and printed on the console.
 */
package standin;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    /** The key the app's lucky wheel encrypts its gift request with. */
    static final String GIFT_KEY = "YOUR_AUTH_KEY";
    static final ObjectMapper MAPPER = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    public static class Avatar {
        public String file_id, dc_id, access_hash_rec;
    }

    public static class Account {
        public String phone, guid, first_name, last_name, auth, public_key;
        public Avatar avatar;
    }

    public static class Group {
        public String guid, link, title;
        public boolean channel;
        public long last_message_id;
        public Avatar avatar;
        public Set<String> members = new LinkedHashSet<>(), muted = new HashSet<>();
        public Map<String, Long> seen_up_to = new HashMap<>();
    }

    public static class User {
        public String guid, referral_code, referred_by, day = "";
        public int coins, total_joins, today_actions, consumed_chances, invited_count, referral_coins, last_offered;
        public Set<Integer> joined = new HashSet<>(), reported = new HashSet<>(), seen = new HashSet<>();
    }

    public static class Order {
        public int id, order_count, doned_count;
        public String owner, group, created_at;
        public List<String> error_reports = new ArrayList<>();
    }

    public static class SeenOrder {
        public int id, count, done;
        public String channel;
        public long min_id, max_id;
        public List<String> error_reports = new ArrayList<>();
    }

    public static class Package {
        public int id, coins;
        public String title, sku, price;
    }

    public static class State {
        public int join_rate_per_minute, per_action_chance, member_order_cost, referral_coins;
        public List<Account> accounts = new ArrayList<>();
        public List<Group> groups = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<SeenOrder> seen_orders = new ArrayList<>();
        public List<Package> wheel_packages = new ArrayList<>(), coin_packages = new ArrayList<>();
    }

    public final State state;
    private final byte[] avatarPng;
    private final Map<String, String[]> loginCodes = new HashMap<>();
    private final Map<String, Deque<Long>> joinTimes = new HashMap<>();
    private final Set<String> purchaseTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public StandInServer(File seed) throws IOException {
        state = MAPPER.readValue(seed, State.class);
        avatarPng = Files.readAllBytes(new File(seed.getParentFile(), "avatar.png").toPath());
    }

    /** Starts on the port (0: any free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last login code sent to the phone, as printed on the console. */
    public synchronized String lastCode(String phone) {
        return loginCodes.get(phone)[1];
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer(new File(args.length > 1 ? args[1] : "stubs/seed.json"));
        int port = standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ (backend /api/, Rubika /rubika/)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/rubika/messenger")) {
                String fileId = exchange.getRequestHeaders().getFirst("file-id");
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                answer = knownFile(fileId, exchange.getRequestHeaders().getFirst("access-hash-rec"))
                        || knownFile(param(query, "id"), param(query, "ach")) ? avatarPng : null;
                type = "image/png";
            } else {
                JsonNode body = MAPPER.readTree(exchange.getRequestBody());
                ObjectNode reply = path.startsWith("/api/") ? backend(path.substring(5), body) : rubika(body);
                answer = MAPPER.writeValueAsBytes(reply);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
        if (answer != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private boolean knownFile(String fileId, String hash) {
        for (Account a : state.accounts) {
            if (a.avatar != null && a.avatar.file_id.equals(fileId) && a.avatar.access_hash_rec.equals(hash)) {
                return true;
            }
        }
        for (Group g : state.groups) {
            if (g.avatar != null && g.avatar.file_id.equals(fileId) && g.avatar.access_hash_rec.equals(hash)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- Rubika

    ObjectNode rubika(JsonNode body) throws IOException {
        String method = body.path("method").asText();
        String auth = body.path("auth").asText(null);
        JsonNode input;
        try {
            input = body.has("data_enc") ? MAPPER.readTree(decrypt(body.get("data_enc").asText(), auth)) : body.path("input");
        } catch (Exception e) {
            return rubikaError("INVALID_INPUT");
        }
        if (method.equals("sendCode")) {
            String phone = input.path("phone_number").asText();
            if (account(a -> a.phone.equals(phone)) == null) {
                return rubikaError("INVALID_INPUT");
            }
            String code = String.valueOf(10000 + random.nextInt(90000));
            String hash = UUID.randomUUID().toString();
            loginCodes.put(phone, new String[]{hash, code});
            System.out.println("Rubika login code for " + phone + ": " + code);
            return rubikaOk(obj().put("phone_code_hash", hash));
        }
        if (method.equals("signIn")) {
            String phone = input.path("phone_number").asText();
            String[] sent = loginCodes.get(phone);
            if (sent == null || !sent[0].equals(input.path("phone_code_hash").asText())
                    || !sent[1].equals(input.path("phone_code").asText())) {
                return rubikaError("CODE_IS_INVALID");
            }
            loginCodes.remove(phone);
            Account account = account(a -> a.phone.equals(phone));
            account.auth = UUID.randomUUID().toString().replace("-", "");
            account.public_key = input.path("public_key").asText(null);
            return rubikaOk(obj().put("auth", account.auth).set("user", userInfo(account)));
        }
        Account account = account(a -> a.auth != null && a.auth.equals(auth));
        if (account == null) {
            return rubikaError("NOT_REGISTERED");
        }
        switch (method) {
            case "joinGroup": {
                Group group = group(g -> !g.channel && g.link.equals(input.path("link").asText()));
                if (group == null) {
                    return rubikaError("INVALID_INPUT");
                }
                Deque<Long> times = joinTimes.computeIfAbsent(account.guid, k -> new ArrayDeque<>());
                long now = System.currentTimeMillis();
                while (!times.isEmpty() && times.peekFirst() < now - 60_000) {
                    times.removeFirst();
                }
                if (times.size() >= state.join_rate_per_minute) {
                    return rubikaError("TOO_REQUESTS");
                }
                times.addLast(now);
                group.members.add(account.guid);
                return rubikaOk(obj().set("group", preview(group)));
            }
            case "groupPreviewByJoinLink": {
                Group group = group(g -> !g.channel && g.link.equals(input.path("link").asText()));
                if (group == null) {
                    return rubikaError("INVALID_INPUT");
                }
                return rubikaOk(obj().set("group", preview(group)));
            }
            case "setActionChat": {
                Group group = group(g -> g.guid.equals(input.path("object_guid").asText()));
                String action = input.path("action").asText();
                if (group == null || !group.members.contains(account.guid) || !Arrays.asList("Mute", "Unmute").contains(action)) {
                    return rubikaError("INVALID_INPUT");
                }
                if (action.equals("Mute")) {
                    group.muted.add(account.guid);
                } else {
                    group.muted.remove(account.guid);
                }
                return rubikaOk(obj().put("chat_update", action));
            }
            case "seenChannelMessages": {
                Group channel = group(g -> g.channel && g.guid.equals(input.path("channel_guid").asText()));
                long minId = input.path("min_id").asLong(), maxId = input.path("max_id").asLong();
                if (channel == null || minId > maxId || maxId > channel.last_message_id) {
                    return rubikaError("INVALID_INPUT");
                }
                channel.seen_up_to.merge(account.guid, maxId, Math::max);
                return rubikaOk(obj().put("channel_guid", channel.guid));
            }
            case "getUserInfo": {
                Account user = account(a -> a.guid.equals(input.path("user_guid").asText()));
                if (user == null) {
                    return rubikaError("INVALID_INPUT");
                }
                return rubikaOk(obj().set("user", userInfo(user)));
            }
            default:
                return rubikaError("INVALID_INPUT");
        }
    }

    private ObjectNode userInfo(Account account) {
        ObjectNode user = obj().put("user_guid", account.guid).put("first_name", account.first_name)
                .put("last_name", account.last_name).put("phone", account.phone);
        if (account.avatar != null) {
            user.set("avatar_thumbnail", MAPPER.valueToTree(account.avatar));
        }
        return user;
    }

    private ObjectNode preview(Group group) {
        return obj().put("group_guid", group.guid).put("group_title", group.title)
                .put("count_members", group.members.size());
    }

    private static ObjectNode obj() {
        return MAPPER.createObjectNode();
    }

    private static ObjectNode rubikaOk(JsonNode data) {
        return (ObjectNode) obj().put("status", "OK").set("data", data);
    }

    private ObjectNode rubikaError(String statusDet) {
        return obj().put("status", "ERROR").put("status_det", statusDet);
    }

    /** Reverses the app's EncryptionHelper.encryptAuth: Base64 of IV + AES/CBC with SHA-256 of the key. */
    static String decrypt(String data, String key) throws Exception {
        byte[] bytes = Base64.getDecoder().decode(data);
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(bytes, 0, 16));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- backend

    ObjectNode backend(String name, JsonNode body) throws IOException {
        String token = body.path("userToken").asText(null);
        Account account = account(a -> a.auth != null && a.auth.equals(token));
        if (account == null) {
            return fail("کاربر یافت نشد، دوباره وارد شوید");
        }
        User user = user(account.guid);
        switch (name) {
            case "afterLogin":
                return success("خوش آمدید");
            case "getCoins":
                return success(null).put("coins", user.coins);
            case "getNewChannelToJoin": {
                Order order = nextOrderToJoin(user);
                if (order == null) {
                    return fail("فعلا گروهی برای عضویت وجود ندارد");
                }
                user.last_offered = order.id;
                Group group = group(g -> g.guid.equals(order.group));
                ObjectNode toJoin = obj().put("id", String.valueOf(order.id)).put("guid", group.guid)
                        .put("link", group.link).put("title", group.title);
                if (group.avatar != null) {
                    toJoin.put("avatar_file_id", group.avatar.file_id).put("avatar_access_hash_rec", group.avatar.access_hash_rec)
                            .put("avatar_dc_id", group.avatar.dc_id);
                }
                return (ObjectNode) success(null).set("group_to_join", toJoin);
            }
            case "addNewJoinedChannel": {
                Order order = order(body.path("orderId").asInt());
                if (order == null || !order.group.equals(body.path("channelGuid").asText())) {
                    return fail("سفارش یافت نشد");
                }
                if (!group(g -> g.guid.equals(order.group)).members.contains(user.guid)) {
                    return fail("عضویت شما در این گروه دیده نشد");
                }
                if (user.joined.contains(order.id) || order.doned_count >= order.order_count) {
                    return fail("برای این گروه سکه‌ای داده نمی‌شود");
                }
                order.doned_count++;
                user.joined.add(order.id);
                user.coins++;
                user.total_joins++;
                today(user).today_actions++;
                return success("یک سکه به حساب شما اضافه شد").put("coins", user.coins);
            }
            case "reportMemberOrder": {
                Order order = order(body.path("orderId").asInt());
                if (order == null) {
                    return fail("سفارش یافت نشد");
                }
                user.reported.add(order.id);
                return success("گزارش ثبت شد");
            }
            case "addMemberOrderErrorReport":
            case "addSeenOrderErrorReport": {
                int id = body.path("orderId").asInt();
                List<String> reports = name.startsWith("addMember") ? (order(id) == null ? null : order(id).error_reports)
                        : (seenOrder(id) == null ? null : seenOrder(id).error_reports);
                if (reports == null) {
                    return fail("سفارش یافت نشد");
                }
                reports.add(user.guid + ": " + body.path("errorText").asText());
                return success("گزارش خطا ثبت شد");
            }
            case "getNewChannelToSeen": {
                for (SeenOrder seen : state.seen_orders) {
                    if (seen.done < seen.count && !user.seen.contains(seen.id)) {
                        return (ObjectNode) success(null).set("channel_to_seen", obj().put("id", String.valueOf(seen.id))
                                .put("guid", seen.channel).put("max_id", String.valueOf(seen.max_id)).put("min_id", String.valueOf(seen.min_id)));
                    }
                }
                return fail("فعلا کانالی برای بازدید وجود ندارد");
            }
            case "addNewChannelSeen": {
                SeenOrder seen = seenOrder(body.path("orderId").asInt());
                if (seen == null || user.seen.contains(seen.id) || seen.done >= seen.count) {
                    return fail("سفارش بازدید یافت نشد");
                }
                Long upTo = group(g -> g.guid.equals(seen.channel)).seen_up_to.get(user.guid);
                if (upTo == null || upTo < seen.max_id) {
                    return fail("بازدید شما دیده نشد");
                }
                seen.done++;
                user.seen.add(seen.id);
                return success("بازدید ثبت شد");
            }
            case "getLuckyWheel": {
                today(user);
                int allChances = user.today_actions / state.per_action_chance;
                ObjectNode reply = success(null).put("per_action_chance", state.per_action_chance)
                        .put("today_action_count", user.today_actions).put("today_all_chance_count", allChances)
                        .put("today_consumed_chance_count", user.consumed_chances)
                        .put("today_remain_chance_count", allChances - user.consumed_chances)
                        .put("today_remain_count_to_next_chance", state.per_action_chance - user.today_actions % state.per_action_chance);
                reply.set("packages", MAPPER.valueToTree(state.wheel_packages));
                return reply;
            }
            case "addLuckyWheelGift": {
                JsonNode gift;
                try {
                    gift = MAPPER.readTree(decrypt(body.path("data_enc").asText(), GIFT_KEY));
                } catch (Exception e) {
                    return fail("درخواست نامعتبر است");
                }
                Package won = null;
                for (Package p : state.wheel_packages) {
                    won = p.id == gift.path("winPackageId").asInt() ? p : won;
                }
                if (won == null || !token.equals(gift.path("userToken").asText())) {
                    return fail("درخواست نامعتبر است");
                }
                if (today(user).today_actions / state.per_action_chance <= user.consumed_chances) {
                    return fail("بلیتی برای گردونه شانس ندارید");
                }
                user.consumed_chances++;
                user.coins += won.coins;
                return success(won.coins > 0 ? won.coins + " سکه برنده شدید" : "پوچ! دفعه بعد");
            }
            case "getuserorderlist": {
                ArrayNode list = MAPPER.createArrayNode();
                for (Order order : state.orders) {
                    if (order.owner.equals(user.guid)) {
                        Group group = group(g -> g.guid.equals(order.group));
                        ObjectNode row = list.addObject().put("username", group.title).put("created_at", order.created_at)
                                .put("order_count", String.valueOf(order.order_count)).put("doned_count", String.valueOf(order.doned_count))
                                .put("status", order.doned_count >= order.order_count ? "تکمیل شده" : "در حال انجام");
                        if (group.avatar != null) {
                            row.put("avatar_file_id", group.avatar.file_id).put("avatar_access_hash_rec", group.avatar.access_hash_rec)
                                    .put("avatar_dc_id", group.avatar.dc_id);
                        }
                    }
                }
                return list.isEmpty() ? fail("هنوز سفارشی ثبت نکرده‌اید") : (ObjectNode) success(null).set("orders_list", list);
            }
            case "getReferral":
                return success(null).put("referral_code", user.referral_code).put("invited_count", user.invited_count)
                        .put("referral_coins", user.referral_coins).put("code_entered", user.referred_by != null);
            case "setReferralCode": {
                String code = body.path("referralCode").asText();
                User referrer = null;
                for (User other : state.users) {
                    referrer = code.equals(other.referral_code) ? other : referrer;
                }
                if (user.referred_by != null) {
                    return fail("شما قبلا کد معرف ثبت کرده‌اید");
                } else if (referrer == user) {
                    return fail("نمی‌توانید کد خودتان را وارد کنید");
                } else if (referrer == null) {
                    return fail("کد معرف معتبر نیست");
                }
                user.referred_by = referrer.guid;
                user.coins += state.referral_coins;
                referrer.coins += state.referral_coins;
                referrer.referral_coins += state.referral_coins;
                referrer.invited_count++;
                return success(state.referral_coins + " سکه هدیه گرفتید");
            }
            case "getBestUsers": {
                List<User> ranked = new ArrayList<>(state.users);
                ranked.sort((a, b) -> b.total_joins - a.total_joins);
                ArrayNode users = MAPPER.createArrayNode();
                for (User ranking : ranked.subList(0, Math.min(10, ranked.size()))) {
                    String phone = account(a -> a.guid.equals(ranking.guid)).phone;
                    users.addObject().put("phone_number", phone.substring(0, 4) + "****" + phone.substring(phone.length() - 3))
                            .put("joined_count", ranking.total_joins);
                }
                return (ObjectNode) success(null).set("users", users);
            }
            case "getCoinPackages":
                return (ObjectNode) success(null).set("packages", MAPPER.valueToTree(state.coin_packages));
            case "addCoinPurchase": {
                for (Package p : state.coin_packages) {
                    if (p.sku.equals(body.path("sku").asText())) {
                        if (!purchaseTokens.add(body.path("purchaseToken").asText())) {
                            return fail("این خرید قبلا ثبت شده است");
                        }
                        user.coins += p.coins;
                        return success(p.coins + " سکه به حساب شما اضافه شد");
                    }
                }
                return fail("بسته یافت نشد");
            }
            case "addMemberOrder": {
                Group group = group(g -> !g.channel && g.link.equals(body.path("link").asText().trim()));
                int count = body.path("orderCount").asInt();
                if (group == null) {
                    return fail("گروهی با این لینک یافت نشد");
                } else if (count <= 0) {
                    return fail("تعداد معتبر نیست");
                } else if (user.coins < count * state.member_order_cost) {
                    return fail("سکه کافی ندارید: برای این سفارش " + count * state.member_order_cost + " سکه لازم است");
                }
                user.coins -= count * state.member_order_cost;
                Order order = new Order();
                order.id = state.orders.stream().mapToInt(o -> o.id).max().orElse(0) + 1;
                order.owner = user.guid;
                order.group = group.guid;
                order.order_count = count;
                order.created_at = LocalDate.now().toString();
                state.orders.add(order);
                return success("سفارش شما ثبت شد");
            }
            default:
                return fail("درخواست ناشناخته");
        }
    }

    /** The next open order after the last one offered that the user has not joined, owned or reported. */
    private Order nextOrderToJoin(User user) {
        Order first = null;
        for (Order order : state.orders) {
            if (order.doned_count < order.order_count && !order.owner.equals(user.guid) && !user.joined.contains(order.id)
                    && !user.reported.contains(order.id) && !group(g -> g.guid.equals(order.group)).members.contains(user.guid)) {
                if (order.id > user.last_offered) {
                    return order;
                }
                first = first == null ? order : first;
            }
        }
        return first;
    }

    private User user(String guid) {
        for (User user : state.users) {
            if (user.guid.equals(guid)) {
                return user;
            }
        }
        User user = new User();
        user.guid = guid;
        user.referral_code = "R" + guid.toUpperCase() + random.nextInt(1000);
        state.users.add(user);
        return user;
    }

    /** Starts the user's daily counters afresh on a new day. */
    private User today(User user) {
        String day = LocalDate.now().toString();
        if (!day.equals(user.day)) {
            user.day = day;
            user.today_actions = 0;
            user.consumed_chances = 0;
        }
        return user;
    }

    private Order order(int id) {
        return state.orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    private SeenOrder seenOrder(int id) {
        return state.seen_orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    private Account account(java.util.function.Predicate<Account> test) {
        return state.accounts.stream().filter(test).findFirst().orElse(null);
    }

    private Group group(java.util.function.Predicate<Group> test) {
        return state.groups.stream().filter(test).findFirst().orElse(null);
    }

    private static ObjectNode success(String messages) {
        return obj().put("success", true).put("messages", messages);
    }

    private static ObjectNode fail(String messages) {
        return obj().put("success", false).put("messages", messages);
    }
}
