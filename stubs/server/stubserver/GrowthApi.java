// Part of the stand-in API server (see ApiServer): a baby's growth records and curves. A record is
// a growth dynamic of the zone (category 2: height, weight, head_circum, explain, recording_time
// the measuring day), so the zone shows what is recorded here; the curves are the baby's records
// by age in days. Whether a value is normal comes from the reference bands of growth.json (the
// app's arrays.xml: -3 SD and +3 SD by age in days, for boys and girls).
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;
import stubserver.Store.Row;

class GrowthApi {
    /** The measures of a record, their names as the app shows them, and their reference key. */
    private static final String[] MEASURES = {"height", "weight", "head_circum"};
    private static final String[] NAMES = {"身高", "体重", "头围"};

    private final Store store;
    private final Map<String, Object> ref = Store.load("growth");

    GrowthApi(Store store) {
        this.store = store;
        store.route("v1/grow/lists", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            Row baby = store.babies.get(member.s("baby_id"));
            List<Row> list = new ArrayList<>();
            for (Row d : records(baby)) {
                LocalDate day = day(d);
                list.add(new Row().with("id", d.s("relation_id")).with("height", d.s("height"))
                        .with("weight", d.s("weight")).with("head_circum", d.s("head_circum"))
                        .with("title", day.toString()).with("sub_title", SpaceApi.age(SpaceApi.birthday(baby), day))
                        .with("remark", d.s("explain")).with("is_normal", abnormal(baby, d).isEmpty() ? 1 : 0)
                        .with("is_modify", mayModify(d, member) ? 1 : 0)
                        .with("is_myself", d.s("user_id").equals(member.s("user_id")) ? 1 : 0));
            }
            return Store.paged(list, r);
        });
        store.route("v1/grow/add", r -> {
            Row me = store.me(r);
            Row member = store.member(r.need("baby_id"), me);
            if (SpaceApi.num(member, "power") < 2) throw new ApiError(403, "你没有添加记录的权限");
            Row baby = store.babies.get(member.s("baby_id"));
            store.addDynamic(baby, me, fields(baby, r).with("category", 2));
            return "添加成功";
        });
        store.route("v1/grow/modify", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            Row d = record(member, r.need("id"));
            d.putAll(fields(store.babies.get(member.s("baby_id")), r));
            return "修改成功";
        });
        store.route("v1/grow/del", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            store.dynamics.remove(record(member, r.need("id")).s("relation_id"));
            return "删除成功";
        });
        store.route("v1/grow/height", r -> points(r, "height"));
        store.route("v1/grow/weight", r -> points(r, "weight"));
        store.route("v1/grow/headcircum", r -> points(r, "head_circum"));
    }

    /** The baby's growth records, the latest measuring day first. */
    private List<Row> records(Row baby) {
        List<Row> list = new ArrayList<>();
        for (Row d : store.dynamics.values()) {
            if (d.s("baby_id").equals(baby.s("baby_id")) && SpaceApi.num(d, "category") == 2) list.add(d);
        }
        list.sort((a, b) -> {
            int c = Long.compare(SpaceApi.num(b, "recording_time"), SpaceApi.num(a, "recording_time"));
            return c != 0 ? c : Long.compare(SpaceApi.num(b, "relation_id"), SpaceApi.num(a, "relation_id"));
        });
        return list;
    }

    /** A record of the member's baby that the member may change: its author or an admin. */
    private Row record(Row member, String id) {
        Row d = store.dynamics.get(id);
        if (d == null || SpaceApi.num(d, "category") != 2 || !d.s("baby_id").equals(member.s("baby_id"))) {
            throw new ApiError(404, "记录不存在或已被删除");
        }
        if (!mayModify(d, member)) throw new ApiError(403, "你没有修改这条记录的权限");
        return d;
    }

    private static boolean mayModify(Row d, Row member) {
        return d.s("user_id").equals(member.s("user_id")) || SpaceApi.num(member, "power") >= 3;
    }

    /** The measures and the day a request gives a record, with the explanation the zone shows; refused when wrong. */
    private Row fields(Row baby, Req r) {
        Row d = new Row();
        for (int i = 0; i < MEASURES.length; i++) {
            String value = r.need(MEASURES[i]);
            double v;
            try {
                v = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                v = 0;
            }
            if (!(v > 0)) throw new ApiError(400, "请输入正确的" + NAMES[i]);
            d.put(MEASURES[i], value);
        }
        LocalDate day;
        try {
            day = LocalDate.parse(r.need("date"), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "测量日期不正确");
        }
        if (day.isAfter(LocalDate.now())) throw new ApiError(400, "测量日期不能晚于今天");
        if (day.isBefore(SpaceApi.birthday(baby))) throw new ApiError(400, "测量日期不能早于宝宝的生日");
        d.put("recording_time", day.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        List<String> off = abnormal(baby, d);
        return d.with("explain", off.isEmpty() ? "各项指标都在正常范围内" : String.join("，", off) + "，请关注宝宝的生长发育");
    }

    /** The measures of a record outside the reference band at its age ("身高偏高"); empty when all are normal. */
    @SuppressWarnings("unchecked")
    private List<String> abnormal(Row baby, Row d) {
        List<String> off = new ArrayList<>();
        long age = ChronoUnit.DAYS.between(SpaceApi.birthday(baby), day(d));
        Map<String, Object> bands = (Map<String, Object>) ref.get("2".equals(baby.s("sex")) ? "girl" : "boy");
        for (int i = 0; i < MEASURES.length; i++) {
            List<Double> ages = (List<Double>) ref.get(i == 2 ? "head_days" : "days");
            Map<String, List<Double>> band = (Map<String, List<Double>>) bands.get(MEASURES[i]);
            if (age > ages.get(ages.size() - 1)) continue; // past the reference: nothing to compare
            double v = Double.parseDouble(d.s(MEASURES[i]));
            if (v < at(ages, band.get("nsd3"), age)) off.add(NAMES[i] + "偏低");
            else if (v > at(ages, band.get("psd3"), age)) off.add(NAMES[i] + "偏高");
        }
        return off;
    }

    /** A reference curve's value at an age in days, on the straight line between its two nearest ages. */
    static double at(List<Double> ages, List<Double> values, long age) {
        for (int i = 1; i < ages.size(); i++) {
            if (age <= ages.get(i)) {
                double a = ages.get(i - 1), b = ages.get(i);
                return values.get(i - 1) + (values.get(i) - values.get(i - 1)) * (age - a) / (b - a);
            }
        }
        return values.get(values.size() - 1);
    }

    /** One measure of the baby's records as chart points: x the age in days, y the value, by age. */
    private Row points(Req r, String measure) {
        Row member = store.member(r.need("baby_id"), store.me(r));
        Row baby = store.babies.get(member.s("baby_id"));
        List<Row> list = new ArrayList<>();
        for (Row d : records(baby)) {
            list.add(0, new Row().with("x", ChronoUnit.DAYS.between(SpaceApi.birthday(baby), day(d)))
                    .with("y", Double.parseDouble(d.s(measure))));
        }
        list.sort((a, b) -> Long.compare(SpaceApi.num(a, "x"), SpaceApi.num(b, "x")));
        return new Row().with("lists", list).with("total_count", list.size()).with("more", store.url() + "h5/growth_curve");
    }

    private static LocalDate day(Row d) {
        return Instant.ofEpochSecond(SpaceApi.num(d, "recording_time")).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
