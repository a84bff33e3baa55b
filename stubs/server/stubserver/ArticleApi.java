// Part of the stand-in API server (see ApiServer): parenting articles by category, their search,
// pages and shares (articles.json: types, articles, share sources).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Page;
import stubserver.Store.Row;

class ArticleApi {
    private static final Map<String, Object> REF = Store.load("articles");

    private final Store store;

    ArticleApi(Store store) {
        this.store = store;
        store.route("v1/article/types", r -> {
            store.me(r);
            return Store.paged(rows("types"), r);
        });
        store.route("v1/article/lists", r -> {
            store.me(r);
            String type = r.need("type");
            boolean known = false;
            for (Row t : rows("types")) known |= t.s("id").equals(type);
            if (!known) throw new ApiError(404, "分类不存在");
            List<Row> list = new ArrayList<>();
            for (Row a : articles()) {
                if (a.s("type").equals(type)) list.add(card(a));
            }
            return Store.paged(list, r);
        });
        // the articles whose title holds the keyword (letters in any case)
        store.route("v1/article/search", r -> {
            store.me(r);
            String keyword = r.need("keyword").toLowerCase();
            List<Row> list = new ArrayList<>();
            for (Row a : articles()) {
                if (a.s("title").toLowerCase().contains(keyword)) list.add(card(a));
            }
            return Store.paged(list, r);
        });
        // the article page opens with this call: it is the day's "read an article" coin task
        store.route("v1/article/source", r -> {
            ShopApi.credit(store.me(r), "read");
            return Store.paged(rows("sources"), r);
        });
        store.route("v1/article/share", r -> {
            Row me = store.me(r);
            Row a = article(r.need("article_id"));
            shares(me).add(new Row().with("article_id", a.s("id")).with("created", Store.now()));
            return new Row().with("url", url(a)).with("title", a.s("title")).with("intro", a.s("intro"))
                    .with("image", store.media(a.s("image")));
        });
        // the article's H5 page, opened without a token
        store.route("v1/article/detail", r -> {
            Row a;
            try {
                a = article(r.need("article_id"));
            } catch (ApiError e) {
                return new Page("育儿", "<p>" + e.getMessage() + "</p>");
            }
            return new Page(a.s("title"), "<p>" + a.s("day") + "</p><p>" + a.s("content") + "</p>");
        });
    }

    /** The articles a user shared, oldest first: article_id, created. */
    @SuppressWarnings("unchecked")
    static List<Row> shares(Row user) {
        return (List<Row>) user.computeIfAbsent("article_shares", k -> new ArrayList<Row>());
    }

    /** The address of an article's page. */
    String url(Row a) {
        return store.url() + "v1/article/detail?article_id=" + a.s("id");
    }

    /** An article as the app's list rows read it: id, image, title, day. */
    private Row card(Row a) {
        return new Row().with("id", a.s("id")).with("image", store.media(a.s("image"))).with("title", a.s("title"))
                .with("day", a.s("day"));
    }

    private static Row article(String id) {
        for (Row a : articles()) {
            if (a.s("id").equals(id)) return a;
        }
        throw new ApiError(404, "文章不存在或已下架");
    }

    /** The articles, newest first. */
    private static List<Row> articles() {
        List<Row> list = rows("articles");
        list.sort((a, b) -> b.s("day").compareTo(a.s("day")));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Row> rows(String key) {
        List<Row> list = new ArrayList<>();
        for (Object o : (List<?>) REF.get(key)) {
            Row row = new Row();
            row.putAll((Map<String, Object>) o);
            list.add(row);
        }
        return list;
    }
}
