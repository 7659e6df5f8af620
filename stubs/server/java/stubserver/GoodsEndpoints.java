// Stand-in for the platform's servers (which can't be had) as the older home's course centre and the
// goods page of the web pages' bridge use them: the first-level categories and a category's goods
// (path B), a goods' detail (path A), from goods_cates.json and the goods tables.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.AReply;
import stubserver.StubServer.ARequest;
import stubserver.StubServer.BReply;
import stubserver.StubServer.BRequest;

/** Tables: goods_cates (id, cate_name, goods_ids: the goods filed under the category). */
final class GoodsEndpoints implements StubServer.Endpoints {
    /** Goods in one page of a category's list. */
    static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer server) {
        // models/choose/ui/fragment/ChooseCenterFragment, ChooseCenterItemFragment
        server.onPath("/goods-cate/get-one-level-cate/", this::categories);
        server.onPath("/goods/goods-list/", this::goodsList);
        // models/recommend/ui/activity/GoodsDetailActivity
        server.onKey("request_recommend_v2_goodsinfo", this::goodsInfo);
    }

    /** ChooseListItemTypeRequestModel → [{id, cate_name}]: the first-level categories. */
    private BReply categories(BRequest r) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : Store.rows(r.store.array("goods_cates"))) {
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("cate_name", c.get("cate_name"));
            rows.add(item);
        }
        return BReply.ok(rows);
    }

    /**
     * ChooseListRequestModel {cate_id, page (from 1), ...} → ChooseListResponse {list, pages}: the
     * goods filed under the category, PAGE_SIZE a page; an unknown category has none.
     */
    private BReply goodsList(BRequest r) {
        JsonObject cate = r.store.find("goods_cates", "id", r.str("cate_id"));
        List<JsonObject> rows = new ArrayList<>();
        if (cate != null) {
            cate.getAsJsonArray("goods_ids").forEach(id -> {
                JsonObject g = r.store.find("goods", "id", id.getAsString());
                JsonObject shop = r.store.find("shop_goods", "id", id.getAsString());
                JsonObject item = new JsonObject();
                item.add("id", g.get("id"));
                item.addProperty("name", Store.text(g, "name"));
                item.addProperty("picture", Store.text(g, "picture"));
                item.addProperty("goods_price", Math.round(g.get("goods_price").getAsDouble() * 100)); // the list shows fen
                item.addProperty("goods_type", shop != null && shop.has("goods_type") ? shop.get("goods_type").getAsInt() : 1);
                item.addProperty("buy_number", shop != null && shop.has("buy_number") ? shop.get("buy_number").getAsInt() : 0);
                rows.add(item);
            });
        }
        JsonObject page = Store.page(rows, r.integer("page", 1), PAGE_SIZE);
        JsonObject data = new JsonObject();
        data.add("list", page.get("list"));
        data.add("pages", page.get("page"));
        return BReply.ok(data);
    }

    /**
     * GoodsInfoReqModel {itemId, parents, uids ...} → GoodDetailBaseRespModel: the goods' page; parents is
     * the goods' product type (shop_goods "parents", else "6_1"); isBuy "1" for an owner.
     */
    private AReply goodsInfo(ARequest r) {
        JsonObject g = r.store.find("goods", "id", r.str("itemId"));
        if (g == null) {
            return AReply.fail(20, "商品不存在");
        }
        JsonObject shop = r.store.find("shop_goods", "id", r.str("itemId"));
        String parents = Store.text(shop, "parents");
        JsonObject resp = new JsonObject();
        resp.addProperty("itemId", Store.text(g, "id"));
        resp.addProperty("parents", parents.isEmpty() ? "6_1" : parents);
        resp.addProperty("title", Store.text(g, "name"));
        resp.addProperty("subTitle", Store.text(g, "subName"));
        resp.addProperty("price", Store.text(g, "goods_price"));
        resp.addProperty("smallImgUrl", Store.text(g, "picture"));
        resp.addProperty("courseDetails", Store.text(g, "goods_detail"));
        resp.addProperty("studyNum", Store.text(shop, "buy_number"));
        resp.addProperty("isBuy", g.has("owners") && g.getAsJsonArray("owners").contains(new JsonPrimitive(r.uids())) ? "1" : "0");
        return AReply.ok(resp);
    }
}
