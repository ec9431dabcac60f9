// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the driver's side of a city-delivery order, which is another app (the driver app). A test or a run
// plays it with POST /stub/driver/* and the order moves through utils/OrderStatus as the server's
// rules allow; each step is pushed to the user as an ORDER websocket message:
//   accept {orderNo, phone}    a free driver of the order's vehicle type in its city takes it (RECEIVED;
//                              only the named driver when the user named one)
//   arrive {orderNo}           at the ship address (PICKUP)
//   pickup {orderNo}           goods loaded: DELIVERING, or REQUEST_PAY while the freight is unpaid
//                              (call it again once paid)
//   deliver {orderNo}          at the next receive address; after the last one FINISH
//   online {phone, latY, lngX} where the driver is now; a driver not known yet signs up with
//          {nickname, plateNo, vhType, city} too
//   extra {orderNo, name, fee} asks the user for an extra fee (元, whole yuan) once loaded
//   receipt {orderNo}          uploads a photo of the signed receipt
// The drivers' head photos, which the driver app uploaded, are in the public OSS bucket.
// Error codes: o1001 no such order, o1080 wrong state, o1081 driver can't take it, c0001 missing value.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;

public class HuodiDriverApi {

    static void register(StubServer s) {
        HuodiApi api = HuodiApi.of(s);
        for (HuodiApi.Driver d : api.drivers) {
            headShot(s, d);
        }
        s.on("/stub/driver/accept", r -> {
            HuodiApi.Order o = order(api, r, "PLACED");
            HuodiApi.Driver d = HuodiAfterApi.byPhone(api, r.need("phone", "司机手机号"));
            if (d == null || !d.vhType.equals(o.vhType) || !d.city.equals(FeeApi.cityOf(o.city))
                    || HuodiAfterApi.busy(api, d) != null || (o.assignDriver != null && !o.assignDriver.equals(d.plateNo))) {
                throw new Fail("o1081", "该司机不能接这一单");
            }
            o.driver = d;
            o.status = "RECEIVED";
            HuodiAfterApi.push(s, o, "司机已接单", d.nickname + "（" + d.plateNo + "）已接单，正在赶往发货地");
            return api.view(s, o);
        });
        s.on("/stub/driver/arrive", r -> {
            HuodiApi.Order o = order(api, r, "RECEIVED");
            double[] ship = FeeApi.point(o.ship);
            o.driver.latY = ship[0];
            o.driver.lngX = ship[1];
            o.status = "PICKUP";
            HuodiAfterApi.push(s, o, "司机已到达", "司机已到达发货地");
            return api.view(s, o);
        });
        s.on("/stub/driver/pickup", r -> {
            HuodiApi.Order o = order(api, r, "PICKUP", "REQUEST_PAY");
            if ("SUCCESS".equals(o.payment.status)) {
                o.status = "DELIVERING";
                HuodiAfterApi.push(s, o, "开始送货", "司机已装货，正在送货");
            } else {
                o.status = "REQUEST_PAY";
                HuodiAfterApi.push(s, o, "请支付运费", "司机已装货，请支付运费后送货");
            }
            return api.view(s, o);
        });
        s.on("/stub/driver/deliver", r -> {
            HuodiApi.Order o = order(api, r, "DELIVERING");
            JsonObject stop = null;
            for (JsonObject a : o.receives) {
                if (stop == null && !(a.has("done") && a.get("done").getAsBoolean())) {
                    stop = a;
                }
            }
            stop.addProperty("done", true);
            double[] at = FeeApi.point(stop);
            o.driver.latY = at[0];
            o.driver.lngX = at[1];
            if (o.receives.get(o.receives.size() - 1) == stop) {
                o.status = "FINISH";
                HuodiAfterApi.push(s, o, "货物已送达", "货物已送达，请确认收货");
            } else {
                HuodiAfterApi.push(s, o, "已送达一处", "货物已送达" + Request.str(stop, "mapAddress"));
            }
            return api.view(s, o);
        });
        s.on("/stub/driver/online", r -> {
            String phone = r.need("phone", "司机手机号");
            HuodiApi.Driver d = HuodiAfterApi.byPhone(api, phone);
            double[] at = HuodiApi.position(r);
            if (at == null) {
                throw new Fail("c0001", "请给出司机的位置");
            }
            if (d == null) {
                d = new HuodiApi.Driver(phone, r.need("nickname", "司机昵称"), r.need("plateNo", "车牌号"), r.need("vhType", "车型"),
                        FeeApi.cityOf(r.need("city", "城市")), at[0], at[1], 5.0, 0);
                headShot(s, d);
                api.drivers.add(d);
            }
            d.latY = at[0];
            d.lngX = at[1];
            return null;
        });
        s.on("/stub/driver/extra", r -> {
            HuodiApi.Order o = order(api, r, "DELIVERING", "ARRIVE", "FINISH", "DONE");
            long fee = (long) Double.parseDouble(r.need("fee", "金额")) * 100;
            if (fee <= 0) {
                throw new Fail("c0001", "金额不正确");
            }
            HuodiAfterApi.Extra e = new HuodiAfterApi.Extra(r.need("name", "费用名称"), fee, true);
            o.after.extras.add(e);
            HuodiAfterApi.push(s, o, "额外费用", "司机申请了" + e.name + FeeApi.money(fee) + "元");
            return api.view(s, o);
        });
        s.on("/stub/driver/receipt", r -> {
            HuodiApi.Order o = order(api, r, "DELIVERING", "ARRIVE", "FINISH", "DONE");
            String key = s.settings.oss("publicBucket") + "/orderReceipt/" + o.orderNo + "-" + (o.after.receipts.size() + 1) + ".png";
            s.state.objects.put(key, new State.Blob(image(200, 140, Color.WHITE, o.after.receipts.size()), "image/png"));
            o.after.receipts.add(s.url() + "/" + key);
            HuodiAfterApi.push(s, o, "回单", "司机已上传回单");
            return api.view(s, o);
        });
    }

    /** 司机 app 上传的头像 */
    private static void headShot(StubServer s, HuodiApi.Driver d) {
        String key = s.settings.oss("publicBucket") + "/headShot/driver/" + d.phone + ".png";
        s.state.objects.put(key, new State.Blob(image(96, 96, new Color(0x5B, 0x8D, 0xEF), d.phone.hashCode()), "image/png"));
        d.fullHeadShot = s.url() + "/" + key;
    }

    /** 处在这几种状态之一的订单（不管是谁的） */
    private static HuodiApi.Order order(HuodiApi api, Request r, String... states) {
        HuodiApi.Order o = api.orders.get(r.need("orderNo", "订单号"));
        if (o == null) {
            throw new Fail("o1001", "订单不存在");
        }
        if (!List.of(states).contains(o.status)) {
            throw new Fail("o1080", "订单当前为" + o.status + "，不能这样操作");
        }
        return o;
    }

    /** 一张 PNG 图片（头像、回单照片），mark 让每张不同 */
    private static byte[] image(int width, int height, Color background, int mark) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(8, 8, width - 16, height - 16);
        g.drawLine(20, height - 30, 20 + Math.floorMod(mark, width - 40), height - 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
