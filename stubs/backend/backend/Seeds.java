/*
 * Seed data of the backend stand-in: only what the app cannot create itself (server settings, banners,
 * competitions, the phone-code, country and city lists). Competition dates are days from today, so their
 * status (preparing, sign-up, under way, over) stays meaningful; seeded pictures are small solid PNGs.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class Seeds {
    private static final String SEEDS = """
        {"config": [{"hide": "0", "version": "1.2.7", "update_flag": "0", "update_type": "1",
                     "update_remark": "", "vip_price": 198.0, "trial_days": 7,
                     "space_prices": [{"size": "10", "price": 30.0}, {"size": "50", "price": 98.0}, {"size": "100", "price": 168.0}]}],
         "banner": [{"fullScreen": "0", "imgurl": "banner/1.png", "weburl": "https://app.example/fencing/club-ranking/"},
                    {"fullScreen": "1", "imgurl": "banner/2.png", "weburl": "https://app.example/fencing/points-ranking/"}],
         "event": [{"sportCode": "E1001", "sportName": "全国青少年击剑锦标赛", "photoUrl": "event/E1001.png",
                    "provinceCode": "110000", "provinceName": "北京市", "cityCode": "110100", "cityName": "北京市",
                    "sportType": "0", "typeDes": "全国赛", "sportGrade": "A1", "gradeDes": "A1级", "suportsignup": "1",
                    "signStartDate": -5, "signEndDate": 10, "startDate": 20, "endDate": 22, "_hot": "1"},
                   {"sportCode": "E1002", "sportName": "广州市击剑公开赛", "photoUrl": "event/E1002.png",
                    "provinceCode": "440000", "provinceName": "广东省", "cityCode": "440100", "cityName": "广州市",
                    "sportType": "1", "typeDes": "公开赛", "sportGrade": "B", "gradeDes": "B级", "suportsignup": "0",
                    "signStartDate": -30, "signEndDate": -10, "startDate": -1, "endDate": 1, "_hot": "1"},
                   {"sportCode": "E1003", "sportName": "深圳俱乐部联赛", "photoUrl": "event/E1003.png",
                    "provinceCode": "440000", "provinceName": "广东省", "cityCode": "440300", "cityName": "深圳市",
                    "sportType": "1", "typeDes": "联赛", "sportGrade": "C", "gradeDes": "C级", "suportsignup": "0",
                    "signStartDate": -60, "signEndDate": -40, "startDate": -30, "endDate": -28, "_hot": "0"}],
         "phonecountry": [{"name": "中国", "phone_code": "86"}, {"name": "中国香港", "phone_code": "852"},
                          {"name": "美国", "phone_code": "1"}],
         "country": [{"name_chn": "中国", "code": "CHN", "ico": ""}, {"name_chn": "法国", "code": "FRA", "ico": ""},
                     {"name_chn": "意大利", "code": "ITA", "ico": ""}],
         "city": [{"label": "北京市", "value": "110000", "children": [{"label": "北京市", "value": "110100"}]},
                  {"label": "广东省", "value": "440000", "children": [{"label": "广州市", "value": "440100"},
                                                                      {"label": "深圳市", "value": "440300"}]}]}
        """;

    static void load(Store store, Map<String, byte[]> files) {
        JsonParser.parseString(SEEDS).getAsJsonObject().entrySet().forEach(kind -> kind.getValue().getAsJsonArray()
                .forEach(r -> store.add(kind.getKey(), r.getAsJsonObject())));
        for (JsonObject event : store.all("event")) {
            for (String f : new String[] {"signStartDate", "signEndDate", "startDate", "endDate"}) {
                event.addProperty(f, Store.today(event.get(f).getAsInt()));
            }
            files.put("mp/" + Store.s(event, "photoUrl"), png(0x29ab97));
        }
        for (JsonObject banner : store.all("banner")) {
            files.put("mp/" + Store.s(banner, "imgurl"), png(0x1f6fd1));
        }
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
