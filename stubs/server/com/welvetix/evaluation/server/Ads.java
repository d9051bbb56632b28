// Stands in for the app's server: ticket categories from site.json, and the tickets users save.
package com.welvetix.evaluation.server;

import com.welvetix.evaluation.server.Store.Category;
import com.welvetix.evaluation.server.Store.Held;
import com.welvetix.evaluation.server.Store.Ticket;
import com.welvetix.evaluation.server.Store.User;

import java.util.ArrayList;
import java.util.List;

import static com.welvetix.evaluation.server.Server.map;
import static com.welvetix.evaluation.server.Server.ok;
import static com.welvetix.evaluation.server.Server.reply;

class Ads {

    static void register(Server s) {
        s.get("ad/mobile/categories/{categoryId}/", r -> {
            User u = owner(r);
            for (Category c : Store.data.categories) {
                if (c.id == r.pathInt("categoryId")) {
                    List<Object> tickets = new ArrayList<>();
                    for (Ticket t : c.tickets) {
                        tickets.add(map("id", t.id, "logo", t.logo, "mine", u != null && u.tickets.containsKey(t.id),
                                "product_name", t.product_name, "product_detail", t.product_detail, "category", c.id,
                                "order", t.order, "online", t.online, "sms", t.sms, "url", t.url, "vendor_name", t.vendor_name));
                    }
                    return ok("ok", map("id", c.id, "name", c.name, "detail", c.detail, "parent", c.parent, "order", c.order,
                            "tickets", tickets));
                }
            }
            return reply(404, "分类不存在", null);
        });
        s.get("ad/mobile/save-ticket/{ticketId}/", r -> {
            User u = owner(r);
            if (u == null) {
                return reply(401, "登录已过期，请重新登录", null);
            }
            if (ticket(r.pathInt("ticketId")) == null) {
                return reply(404, "礼券不存在", null);
            }
            u.tickets.putIfAbsent(r.pathInt("ticketId"), new Held(r.pathInt("ticketId")));
            return ok("领取成功", null);
        });
        s.get("ad/mobile/my-tickets/", r -> {
            User u = r.auth();
            List<Object> list = new ArrayList<>();
            for (Held h : u.tickets.values()) {
                Ticket t = ticket(h.ticket);
                list.add(map("ticket", t.id, "product_name", t.product_name, "product_detail", t.product_detail, "code", h.code,
                        "logo", t.logo, "valid_thru", Store.iso(h.validThru), "url", t.url, "used", h.used,
                        "expired", h.validThru < System.currentTimeMillis()));
            }
            return ok("ok", list);
        });
    }

    /**
     * The app sends these two calls without a token: the user is the one the header names if there is one,
     * else the last one who called with a token from the same address.
     */
    private static User owner(Req r) {
        return r.user() != null ? r.user() : Store.lastUser.get(r.address);
    }

    private static Ticket ticket(int id) {
        for (Category c : Store.data.categories) {
            for (Ticket t : c.tickets) {
                if (t.id == id) {
                    return t;
                }
            }
        }
        return null;
    }
}
