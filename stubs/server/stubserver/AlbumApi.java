// Part of the stand-in API server (see ApiServer): a baby's cloud album, made of the media of the
// dynamics the member may see (SpaceApi's rule), newest recording first.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;
import stubserver.Store.Row;

class AlbumApi {
    /** The album of all photos and the one of all videos (their tags), as the app asks for them. */
    static final String PHOTOS = "image", VIDEOS = "video";

    private final Store store;
    private final SpaceApi space;

    AlbumApi(Store store, SpaceApi space) {
        this.store = store;
        this.space = space;
        // the albums: one per month (tag yyyy-MM), under its year; on top the all-photos and
        // all-videos shortcuts while there are any
        store.route("v1/album/lists", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            List<Item> items = items(member);
            Map<String, List<Item>> months = new LinkedHashMap<>();
            List<Item> photos = new ArrayList<>(), videos = new ArrayList<>();
            for (Item i : items) {
                months.computeIfAbsent(i.day.toString().substring(0, 7), k -> new ArrayList<>()).add(i);
                (i.video ? videos : photos).add(i);
            }
            Row baby = store.babies.get(member.s("baby_id"));
            List<Row> top = new ArrayList<>();
            if (!photos.isEmpty()) top.add(album("所有照片", PHOTOS, photos, baby).with("remark", "共" + photos.size() + "张").with("sub_title", ""));
            if (!videos.isEmpty()) top.add(album("所有视频", VIDEOS, videos, baby).with("remark", "共" + videos.size() + "个").with("sub_title", ""));
            List<Row> lists = new ArrayList<>();
            for (Map.Entry<String, List<Item>> e : months.entrySet()) {
                String m = e.getKey();
                lists.add(album(m.substring(0, 4) + "年" + Integer.parseInt(m.substring(5)) + "月", m, e.getValue(), baby));
            }
            return Store.paged(lists, r).with("top", top);
        });
        // one album's media, grouped by day (title)
        store.route("v1/album/detail", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            String tag = r.need("tag");
            if (!tag.equals(PHOTOS) && !tag.equals(VIDEOS) && !tag.matches("\\d{4}-\\d{2}")) throw new ApiError(404, "相册不存在");
            List<Row> list = new ArrayList<>();
            for (Item i : items(member)) {
                if (tag.equals(PHOTOS) ? i.video : tag.equals(VIDEOS) ? !i.video : !i.day.toString().startsWith(tag)) continue;
                long seconds = i.s("duration").matches("\\d+") ? Long.parseLong(i.s("duration")) : 0;
                list.add(new Row().with("id", id(i.media)).with("dynamic_id", i.dynamic.s("relation_id"))
                        .with("cover", store.media(i.video ? i.s("cover") : i.s("url")))
                        .with("visit_url", store.media(i.s("url"))).with("is_video", i.video ? 1 : 0)
                        .with("duration", i.video ? String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60) : "")
                        .with("title", i.day.toString())
                        .with("is_myself", i.dynamic.s("user_id").equals(member.s("user_id")) ? 1 : 0));
            }
            return Store.paged(list, r);
        });
        // the dynamics whose text holds the words: all kinds (type 0) or one kind (3: text only)
        store.route("v1/album/search", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            String name = r.need("name").toLowerCase(Locale.ROOT);
            int type = r.num("type", 0);
            List<Row> list = new ArrayList<>();
            for (Row d : space.visible(member)) {
                if (SpaceApi.num(d, "category") != 1 || type != 0 && SpaceApi.num(d, "type") != type) continue;
                if ((d.s("content") + "\n" + d.s("event_name")).toLowerCase(Locale.ROOT).contains(name)) list.add(space.bean(d, member));
            }
            return Store.paged(list, r);
        });
        // takes one photo or video out of its dynamic (its author or an admin); a dynamic left with
        // nothing to show goes, one left with its text becomes a text dynamic
        store.route("v1/album/del", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            String id = r.need("img_id");
            for (Item i : items(member)) {
                if (!String.valueOf(id(i.media)).equals(id)) continue;
                if (!SpaceApi.mayModify(i.dynamic, member)) throw new ApiError(403, "没有权限删除这张照片");
                List<?> media = (List<?>) i.dynamic.get("picture");
                media.remove(i.media);
                if (media.isEmpty() && i.dynamic.s("content").isEmpty()) store.dynamics.remove(i.dynamic.s("relation_id"));
                else if (media.isEmpty()) i.dynamic.put("type", 3);
                return "删除成功";
            }
            throw new ApiError(404, "照片不存在或已被删除");
        });
        // the MD5s of the uploaded media (of their paths on the phone they came from)
        store.route("v1/album/all", r -> {
            Row member = store.member(r.need("baby_id"), store.me(r));
            List<String> md5 = new ArrayList<>();
            for (Item i : items(member)) {
                if (!i.s("md5").isEmpty()) md5.add(i.s("md5"));
            }
            return new Row().with("lists", md5);
        });
    }

    /** One photo or video of a dynamic. */
    private static class Item {
        Row dynamic;
        Map<String, Object> media;
        LocalDate day;
        boolean video;

        String s(String key) {
            Object v = media.get(key);
            return v == null ? "" : String.valueOf(v);
        }
    }

    /** The media of the dynamics the member sees, newest recording first, in their order within one. */
    @SuppressWarnings("unchecked")
    private List<Item> items(Row member) {
        List<Item> items = new ArrayList<>();
        for (Row d : space.visible(member)) {
            for (Object o : (List<?>) d.get("picture")) {
                Item i = new Item();
                i.dynamic = d;
                i.media = (Map<String, Object>) o;
                i.day = SpaceApi.day(d);
                i.video = "true".equals(i.s("video"));
                items.add(i);
            }
        }
        return items;
    }

    /** An album row: its newest media as the cover, the baby's age then, the year it is listed under. */
    private Row album(String title, String tag, List<Item> items, Row baby) {
        Item latest = items.get(0);
        int photos = 0;
        for (Item i : items) photos += i.video ? 0 : 1;
        int videos = items.size() - photos;
        String remark = photos > 0 && videos > 0 ? photos + "张照片，" + videos + "个视频" : photos > 0 ? photos + "张照片" : videos + "个视频";
        return new Row().with("title", title).with("tag", tag)
                .with("cover", store.media(latest.video ? latest.s("cover") : latest.s("url")))
                .with("is_video", latest.video ? 1 : 0).with("remark", remark)
                .with("sub_title", SpaceApi.age(SpaceApi.birthday(baby), latest.day))
                .with("time", latest.day.getYear() + "年");
    }

    /** A media's id, given the first time the album lists it. */
    private int id(Map<String, Object> media) {
        if (!media.containsKey("img_id")) media.put("img_id", Integer.parseInt(store.newId()));
        return ((Number) media.get("img_id")).intValue();
    }
}
