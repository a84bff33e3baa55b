// Part of the stand-in API server (see ApiServer): a baby's vaccines. The standard schedule and the
// spare (optional) vaccines come from vaccine.json; a baby's records (Store.vaccines) keep what was
// done and when, what was removed from the list, and the baby's own custom vaccines.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;
import stubserver.Store.Row;

class VaccineApi {
    private final Store store;
    private final Map<String, Object> ref = Store.load("vaccine");

    VaccineApi(Store store) {
        this.store = store;
        // the schedule by the baby's birthday (less what was removed), the spares and custom
        // vaccines added, by date
        store.route("v1/vaccine/lists", r -> {
            Row baby = baby(r, 1);
            List<Row> list = new ArrayList<>();
            for (Map<String, Object> v : reference("schedule")) {
                Row rec = record(baby, id(v));
                if (rec == null || !deleted(rec)) list.add(bean(baby, v, rec));
            }
            for (Map<String, Object> v : reference("spare")) {
                Row rec = record(baby, id(v));
                if (rec != null && !deleted(rec)) list.add(bean(baby, v, rec));
            }
            for (Row rec : store.vaccines) {
                if (custom(rec) && rec.s("baby_id").equals(baby.s("baby_id"))) list.add(bean(baby, rec, rec));
            }
            list.sort(Comparator.comparing(b -> b.s("vaccine_date")));
            return new Row().with("lists", list);
        });
        // what may be added: the spares not in the list, and schedule vaccines removed from it
        store.route("v1/vaccine/spare", r -> {
            Row baby = baby(r, 1);
            List<Row> list = new ArrayList<>();
            for (Map<String, Object> v : reference("spare")) {
                Row rec = record(baby, id(v));
                if (rec == null || deleted(rec)) list.add(bean(baby, v, null));
            }
            for (Map<String, Object> v : reference("schedule")) {
                Row rec = record(baby, id(v));
                if (rec != null && deleted(rec)) list.add(bean(baby, v, null));
            }
            return new Row().with("lists", list);
        });
        store.route("v1/vaccine/detail", r -> {
            Row baby = baby(r, 1);
            Map<String, Object> v = vaccine(baby, r.need("vaccine_id"));
            return bean(baby, v, record(r, baby));
        });
        // marks done or not and when; the first change of a vaccine makes its record (a spare, or
        // a removed one, joins the list)
        store.route("v1/vaccine/modify", r -> {
            Row baby = baby(r, 2);
            Map<String, Object> v = vaccine(baby, r.need("vaccine_id"));
            Row rec = record(r, baby);
            if (rec == null) {
                rec = new Row().with("record_id", store.newId()).with("baby_id", baby.s("baby_id"))
                        .with("vaccine_id", id(v)).with("vaccine_date", "");
                store.vaccines.add(rec);
            }
            rec.with("status", status(r)).with("deleted", false).with("user_id", store.me(r).s("userId"));
            if (!r.str("vaccine_date").isEmpty()) rec.put("vaccine_date", date(r));
            if (custom(rec) && !r.str("vaccine_name").trim().isEmpty()) rec.put("vaccine_name", r.str("vaccine_name").trim());
            if (custom(rec) && r.params.containsKey("desc")) rec.put("desc", r.str("desc"));
            return null;
        });
        // a schedule vaccine stays removed from the list; a spare or custom one's record goes
        store.route("v1/vaccine/del", r -> {
            Row baby = baby(r, 2);
            Map<String, Object> v = vaccine(baby, r.need("vaccine_id"));
            Row rec = record(r, baby);
            if (schedule(id(v))) {
                if (rec == null) {
                    rec = new Row().with("record_id", store.newId()).with("baby_id", baby.s("baby_id"))
                            .with("vaccine_id", id(v)).with("status", 0).with("vaccine_date", "");
                    store.vaccines.add(rec);
                }
                rec.put("deleted", true);
            } else {
                if (rec == null) throw new ApiError(404, "这个疫苗不在宝宝的列表中");
                store.vaccines.remove(rec);
            }
            return null;
        });
        store.route("v1/vaccine/add", r -> {
            Row baby = baby(r, 2);
            String name = r.need("vaccine_name");
            r.need("vaccine_date");
            String id = store.newId();
            store.vaccines.add(new Row().with("record_id", id).with("baby_id", baby.s("baby_id")).with("vaccine_id", id)
                    .with("custom", true).with("vaccine_name", name).with("desc", r.str("desc"))
                    .with("status", status(r)).with("vaccine_date", date(r)).with("deleted", false)
                    .with("user_id", store.me(r).s("userId")));
            return null;
        });
    }

    /** The baby of the request; refused unless the user follows it with at least this power. */
    private Row baby(Req r, int power) {
        Row member = store.member(r.need("baby_id"), store.me(r));
        if (SpaceApi.num(member, "power") < power) throw new ApiError(403, "你没有权限修改宝宝的疫苗记录");
        return store.babies.get(member.s("baby_id"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> reference(String name) {
        return (List<Map<String, Object>>) ref.get(name);
    }

    /** A vaccine of the schedule, a spare, or one of the baby's custom vaccines. */
    private Map<String, Object> vaccine(Row baby, String id) {
        for (String name : new String[]{"schedule", "spare"}) {
            for (Map<String, Object> v : reference(name)) {
                if (id(v).equals(id)) return v;
            }
        }
        for (Row rec : store.vaccines) {
            if (custom(rec) && rec.s("vaccine_id").equals(id) && rec.s("baby_id").equals(baby.s("baby_id"))) return rec;
        }
        throw new ApiError(404, "疫苗不存在");
    }

    private boolean schedule(String id) {
        for (Map<String, Object> v : reference("schedule")) {
            if (id(v).equals(id)) return true;
        }
        return false;
    }

    /** The baby's record of a vaccine, or null. */
    private Row record(Row baby, String vaccineId) {
        for (Row rec : store.vaccines) {
            if (rec.s("baby_id").equals(baby.s("baby_id")) && rec.s("vaccine_id").equals(vaccineId)) return rec;
        }
        return null;
    }

    /** The record a request names (record_id, "0" for none yet), else the baby's record of its vaccine. */
    private Row record(Req r, Row baby) {
        String id = r.str("record_id");
        Row rec = record(baby, r.need("vaccine_id"));
        if (!id.isEmpty() && !id.equals("0") && (rec == null || !rec.s("record_id").equals(id))) {
            throw new ApiError(404, "接种记录不存在");
        }
        return rec;
    }

    /** A vaccine as the app's VaccineBean reads it, with the baby's record of it (or none). */
    private Row bean(Row baby, Map<String, Object> v, Row rec) {
        boolean custom = v instanceof Row && custom((Row) v);
        int month = custom ? 0 : ((Number) v.get("month")).intValue();
        String monthText = custom ? "" : month == 0 ? "出生当天" : month < 24 || month % 12 != 0 ? month + "月龄" : month / 12 + "岁";
        LocalDate birthday = SpaceApi.birthday(baby);
        String date = rec != null && !rec.s("vaccine_date").isEmpty() ? rec.s("vaccine_date") : "";
        LocalDate day = !date.isEmpty() ? LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE)
                : birthday == null || custom ? null : birthday.plusMonths(month);
        int status = rec == null ? 0 : (int) SpaceApi.num(rec, "status");
        // 1 done (grey), 2 due now or late (the reminder), 3 not due yet
        int color = status == 1 ? 1 : day != null && !day.isAfter(LocalDate.now().plusDays(
                ((Number) ref.get("due_days")).intValue())) ? 2 : 3;
        boolean spare = !custom && !schedule(id(v));
        return new Row().with("id", id(v)).with("vaccine_id", id(v)).with("record_id", rec == null ? "0" : rec.s("record_id"))
                .with("vaccine_name", custom ? ((Row) v).s("vaccine_name") : v.get("name"))
                .with("vaccine_title", custom ? ref.get("custom_title") : monthText + " " + v.get("dose"))
                .with("vaccine_month", monthText).with("vaccine_date", day == null ? "" : day.toString())
                .with("status", status).with("color", color).with("is_spare", spare ? "1" : "0")
                .with("desc", custom ? ((Row) v).s("desc") : v.get("desc"));
    }

    private static String id(Map<String, Object> v) {
        return String.valueOf(v instanceof Row ? ((Row) v).s("vaccine_id") : v.get("id"));
    }

    private static boolean custom(Row rec) {
        return Boolean.TRUE.equals(rec.get("custom"));
    }

    private static boolean deleted(Row rec) {
        return Boolean.TRUE.equals(rec.get("deleted"));
    }

    private static int status(Req r) {
        int status = r.num("status", -1);
        if (status != 0 && status != 1) throw new ApiError(400, "请选择接种状态");
        return status;
    }

    /** The date as the app sends it (yyyyMMdd), checked. */
    private static String date(Req r) {
        String date = r.need("vaccine_date");
        try {
            return LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).format(DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "接种日期不正确");
        }
    }
}
