// Part of the stand-in API server (see ApiServer): baby coins, earned by the tasks of shop.json
// and spent on orders; the coin mall's products (shop.json); delivery addresses and orders. Kept
// per user in the user's row: baby_coin, coin_records, tasks_done, addresses, orders, goods_shares.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;
import stubserver.Store.Row;

public class ShopApi {
    /** shop.json: tasks, products (goods), banner, module, customer_phone, regions. */
    static final Map<String, Object> REF = Store.load("shop");
    private static final String REGIONS = "v1/mine/address-list";
    private final Store store;

    ShopApi(Store store) {
        this.store = store;
        // the pictures shop.json names: a plain image of one colour per product (the banner's of its product)
        for (Map<String, Object> g : ref("goods")) {
            byte[] png = picture(g.get("good_id"));
            store.putObject((String) g.get("cover"), png);
            for (Object p : (List<?>) g.get("picture")) store.putObject((String) p, png);
            for (Object p : (List<?>) g.get("desc")) store.putObject((String) p, png);
        }
        for (Map<String, Object> b : ref("banner")) store.putObject((String) b.get("picture"), picture(b.get("good_id")));
        // the balance, today's coins and the tasks in shop.json's order, status 1 = done today;
        // opening it is the day's sign-in, as logging in is (UserApi)
        store.route("v1/baby-coin/mine", r -> {
            Row u = store.me(r);
            credit(u, "login");
            List<Row> tasks = new ArrayList<>();
            for (Map<String, Object> t : ref("tasks")) {
                boolean done = today().equals(done(u).s(t.get("task").toString()));
                tasks.add(new Row().with("coin", num(t.get("coin"))).with("status", done ? 1 : 0));
            }
            int today = 0;
            for (Row rec : coinRecords(u)) {
                if (rec.s("day").equals(today()) && rec.s("coin").startsWith("+")) today += Integer.parseInt(rec.s("coin").substring(1));
            }
            return new Row().with("baby_coin", String.valueOf(coins(u))).with("today_coin", String.valueOf(today)).with("lists", tasks);
        });
        store.route("v1/baby-coin/list", r -> {
            Row u = store.me(r);
            List<Row> newest = new ArrayList<>(coinRecords(u));
            Collections.reverse(newest);
            return Store.paged(newest, r).with("remain_gold", String.valueOf(coins(u)));
        });

        // the mall: a page of product cards with the banners and modules
        store.route("v1/goods/list", r -> {
            store.me(r);
            List<Row> cards = new ArrayList<>();
            for (Map<String, Object> g : ref("goods")) {
                cards.add(new Row().with("good_id", g.get("good_id")).with("good_name", g.get("good_name"))
                        .with("cover", store.media((String) g.get("cover"))).with("price", g.get("price"))
                        .with("old_price", g.get("old_price")));
            }
            return new Row().with("banner", ref("banner")).with("goods", Store.paged(cards, r).get("lists"))
                    .with("module", ref("module"));
        });
        store.route("v1/goods/detail", r -> {
            Row u = store.me(r);
            Map<String, Object> g = good(r.need("good_id"));
            List<String> pictures = new ArrayList<>();
            List<String> desc = new ArrayList<>();
            for (Object p : (List<?>) g.get("picture")) pictures.add(store.media((String) p));
            for (Object p : (List<?>) g.get("desc")) desc.add(store.media((String) p));
            return new Row().with("good_id", g.get("good_id")).with("good_name", g.get("good_name"))
                    .with("price", g.get("price")).with("old_price", g.get("old_price")).with("total_price", g.get("price"))
                    .with("cover", store.media((String) g.get("cover"))).with("picture", pictures).with("desc", desc)
                    .with("specs_list", g.get("specs_list")).with("baby_coin", String.valueOf(coins(u)))
                    .with("share_url", shareUrl(g)).with("shop_desc_url", store.url() + "h5/goods_desc?good_id=" + g.get("good_id"));
        });
        store.route("v1/goods/share", r -> {
            Row u = store.me(r);
            Map<String, Object> g = good(r.need("good_id"));
            rows(u, "goods_shares").add(new Row().with("good_id", g.get("good_id")).with("time", Store.now()));
            return new Row().with("title", g.get("good_name")).with("content", "我在宝宝币商城发现了" + g.get("good_name") + "，快来看看吧")
                    .with("picture", store.media((String) g.get("cover"))).with("share_url", shareUrl(g));
        });

        // delivery addresses: city_code is the code of an area (the third level of the regions)
        store.route("v1/address/list", r -> new ArrayList<>(addresses(store.me(r))));
        store.route("v1/address/add", r -> {
            Row u = store.me(r);
            Row a = new Row().with("address_id", store.newId());
            fill(a, r);
            addresses(u).add(a);
            setDefault(u, a, "1".equals(r.str("is_default")) || addresses(u).size() == 1);
            return new Row();
        });
        store.route("v1/address/save", r -> {
            Row u = store.me(r);
            Row a = address(u, r.need("address_id"));
            fill(a, r);
            setDefault(u, a, "1".equals(r.str("is_default")));
            return new Row();
        });
        Store.Handler delete = r -> {
            Row u = store.me(r);
            addresses(u).remove(address(u, r.need("address_id")));
            return new Row();
        };
        store.route("v1/address/delete", delete);
        store.route("address/delete-address", delete);
        // the regions, unless the mine area serves them
        try {
            store.call(REGIONS, new Req(new HashMap<>(), null, "POST"));
        } catch (ApiError e) {
            if (e.code == 404) store.route(REGIONS, this::regions);
        }

        // orders: made unpaid, then paid with coins (gold-convert)
        store.route("v1/order/create", r -> {
            Row u = store.me(r);
            Map<String, Object> g = good(r.need("good_id"));
            Map<String, Object> spec = null;
            for (Object o : (List<?>) g.get("specs_list")) {
                if (((Map<?, ?>) o).get("specs_id").equals(r.str("specs_id"))) spec = (Map<String, Object>) o;
            }
            if (spec == null) throw new ApiError(400, "请选择商品规格");
            int num = r.num("goods_num", 0);
            if (num < 1) throw new ApiError(400, "兑换数量有误");
            Row a = address(u, r.need("address_id"));
            BigDecimal total = new BigDecimal(g.get("price").toString()).multiply(BigDecimal.valueOf(num));
            checkCoins(u, total);
            String id = store.newId();
            Row o = new Row().with("order_id", id).with("sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id)
                    .with("create_at", time()).with("pay_time", "").with("remarks", r.str("remarks"))
                    .with("name", a.s("name")).with("contact_phone", a.s("contact_phone"))
                    .with("address", a.s("address_name") + " " + a.s("address_detail"))
                    .with("total_price", total.toPlainString()).with("post_status", "0").with("post_num", "")
                    .with("customer_phone", REF.get("customer_phone")).with("good_id", g.get("good_id"))
                    .with("good_name", g.get("good_name")).with("cover", store.media((String) g.get("cover")))
                    .with("price", g.get("price")).with("num", String.valueOf(num)).with("specs_id", spec.get("specs_id"))
                    .with("specs_name", spec.get("specs_name")).with("paid", false);
            orders(u).add(o);
            return new Row().with("order_id", id);
        });
        store.route("v1/order/gold-convert", r -> {
            Row u = store.me(r);
            Row o = order(u, r.need("order_id"));
            if (Boolean.TRUE.equals(o.get("paid"))) throw new ApiError(400, "该订单已兑换");
            BigDecimal total = new BigDecimal(o.s("total_price"));
            checkCoins(u, total);
            u.put("baby_coin", coins(u) - total.intValue());
            record(u, "-" + total.toPlainString(), "兑换商品：" + o.s("good_name"));
            o.with("paid", true).with("pay_time", time());
            return new Row().with("order_id", o.s("order_id"));
        });
        store.route("v1/order/order-info", r -> {
            Row detail = new Row();
            detail.putAll(order(store.me(r), r.need("order_id")));
            detail.remove("paid");
            return detail;
        });
        // the exchange records: paid orders, newest first
        store.route("v1/order/order-list", r -> {
            List<Row> paid = new ArrayList<>();
            for (Row o : orders(store.me(r))) {
                if (!Boolean.TRUE.equals(o.get("paid"))) continue;
                Row rec = new Row();
                for (String k : new String[]{"order_id", "sn", "create_at", "cover", "good_name", "specs_name", "price", "num", "total_price", "post_status"}) {
                    rec.put(k, o.get(k));
                }
                paid.add(0, rec);
            }
            return Store.paged(paid, r);
        });
    }

    /**
     * Credits a coin task of shop.json ("login", "publish", "invite", "read") to the user, once a
     * day: adds its coins and a record. False when it was already done today. The areas where a
     * user does a task call this.
     */
    public static boolean credit(Row user, String task) {
        synchronized (user) {
            for (Map<String, Object> t : ref("tasks")) {
                if (!t.get("task").equals(task)) continue;
                if (today().equals(done(user).s(task))) return false;
                done(user).put(task, today());
                int coin = Integer.parseInt(num(t.get("coin")));
                user.put("baby_coin", coins(user) + coin);
                record(user, "+" + coin, t.get("name").toString());
                return true;
            }
            throw new IllegalArgumentException("no such task: " + task);
        }
    }

    /** The user's coin records, oldest first: coin ("+5", "-120"), task_description, create_at, day. */
    public static List<Row> coinRecords(Row user) {
        return rows(user, "coin_records");
    }

    /** The user's delivery addresses: address_id, name, contact_phone, city_code, address_name, address_detail, is_default. */
    public static List<Row> addresses(Row user) {
        return rows(user, "addresses");
    }

    /** The user's orders, oldest first, as order-info answers them, with paid (true once paid with coins). */
    public static List<Row> orders(Row user) {
        return rows(user, "orders");
    }

    public static int coins(Row user) {
        String c = user.s("baby_coin");
        return c.isEmpty() ? 0 : new BigDecimal(c).intValue();
    }

    private static void checkCoins(Row user, BigDecimal total) {
        if (BigDecimal.valueOf(coins(user)).compareTo(total) < 0) throw new ApiError(400, "宝宝币余额不足");
    }

    private static void record(Row user, String coin, String description) {
        coinRecords(user).add(new Row().with("coin", coin).with("task_description", description)
                .with("create_at", time()).with("day", today()));
    }

    @SuppressWarnings("unchecked")
    private static List<Row> rows(Row user, String key) {
        return (List<Row>) user.computeIfAbsent(key, k -> new ArrayList<Row>());
    }

    private static Row done(Row user) {
        return (Row) user.computeIfAbsent("tasks_done", k -> new Row());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> ref(String key) {
        return (List<Map<String, Object>>) REF.get(key);
    }

    /** A JSON number of shop.json as the app's strings hold it: 5.0 → "5". */
    private static String num(Object n) {
        return new BigDecimal(n.toString()).stripTrailingZeros().toPlainString();
    }

    /** A 240 px square PNG of one colour (RGB, 8 bits, rows unfiltered), the colour by the product's id. */
    private static byte[] picture(Object goodId) {
        int[] colours = {0xF2A6A6, 0xA6D8F2, 0xB8F2A6, 0xF2E0A6, 0xD2A6F2};
        int rgb = colours[Integer.parseInt(goodId.toString()) % colours.length];
        int stride = 1 + 240 * 3;
        byte[] rows = new byte[240 * stride];
        for (int i = 0; i < rows.length; i++) {
            int x = i % stride;
            if (x > 0) rows[i] = (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(240).putInt(240).put((byte) 8).put((byte) 2).array());
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(data)) {
                z.write(rows);
            }
            chunk(out, "IDAT", data.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private Map<String, Object> good(String id) {
        for (Map<String, Object> g : ref("goods")) {
            if (g.get("good_id").equals(id)) return g;
        }
        throw new ApiError(400, "商品不存在或已下架");
    }

    private String shareUrl(Map<String, Object> g) {
        return store.url() + "h5/goods?good_id=" + g.get("good_id");
    }

    private Row address(Row user, String id) {
        for (Row a : addresses(user)) {
            if (a.s("address_id").equals(id)) return a;
        }
        throw new ApiError(400, "收货地址不存在");
    }

    private Row order(Row user, String id) {
        for (Row o : orders(user)) {
            if (o.s("order_id").equals(id)) return o;
        }
        throw new ApiError(400, "订单不存在");
    }

    /** Takes an address's fields from an add or save request, refusing what the server would. */
    private void fill(Row a, Req r) {
        if (r.str("name").trim().isEmpty()) throw new ApiError(400, "请输入收货人姓名");
        if (!r.str("contact_phone").matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        String region = regionName(r.str("city_code"));
        if (region == null) throw new ApiError(400, "请选择所在地区");
        if (r.str("address_detail").trim().isEmpty()) throw new ApiError(400, "请输入详细地址");
        a.with("name", r.str("name").trim()).with("contact_phone", r.str("contact_phone"))
                .with("city_code", r.str("city_code")).with("address_name", region)
                .with("address_detail", r.str("address_detail").trim());
    }

    /** One default address at most: making one the default clears the others. */
    private static void setDefault(Row user, Row a, boolean isDefault) {
        if (isDefault) {
            for (Row other : addresses(user)) other.put("is_default", "0");
        }
        a.put("is_default", isDefault ? "1" : "0");
    }

    /**
     * "广东省 深圳市 南山区" for an area's code (province, city and area codes share their leading
     * digits), from the regions v1/mine/address-list serves; null when it names no area.
     */
    private String regionName(String code) {
        if (!code.matches("\\d{6}") || code.endsWith("00")) return null;
        String[] path = {null, code.substring(0, 2) + "0000", code.substring(0, 4) + "00", code};
        StringBuilder name = new StringBuilder();
        try {
            for (int level = 0; level < 3; level++) {
                Map<String, String> p = new HashMap<>();
                if (path[level] != null) p.put("city_code", path[level]);
                String found = null;
                for (Object o : (List<?>) store.call(REGIONS, new Req(p, null, "POST"))) {
                    Map<?, ?> region = (Map<?, ?>) o;
                    if (path[level + 1].equals(String.valueOf(region.get("city_code")))) found = String.valueOf(region.get("area_name"));
                }
                if (found == null) return null;
                name.append(level == 0 ? "" : " ").append(found);
            }
        } catch (ApiError e) {
            return null;
        }
        return name.toString();
    }

    /** The regions of shop.json one level at a time: the provinces, or the children of city_code. */
    private Object regions(Req r) {
        List<Map<String, Object>> level = ref("regions");
        String code = r.str("city_code");
        while (!code.isEmpty() && level != null) {
            List<Map<String, Object>> next = null;
            for (Map<String, Object> region : level) {
                if (code.equals(region.get("city_code"))) {
                    List<Map<String, Object>> children = (List<Map<String, Object>>) region.get("children");
                    return children == null ? new ArrayList<>() : answerRegions(children);
                }
                if (code.startsWith(region.get("city_code").toString().replaceAll("0+$", ""))) {
                    next = (List<Map<String, Object>>) region.get("children");
                }
            }
            level = next;
        }
        if (!code.isEmpty()) throw new ApiError(400, "没有这个地区");
        return answerRegions(level);
    }

    private static List<Row> answerRegions(List<Map<String, Object>> level) {
        List<Row> answer = new ArrayList<>();
        for (Map<String, Object> region : level) {
            answer.add(new Row().with("area_name", region.get("area_name")).with("city_code", region.get("city_code")));
        }
        return answer;
    }
}
