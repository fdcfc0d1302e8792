/*
 * Seed data of the backend stand-in: only what the app cannot create itself (server settings, banners,
 * competitions and an official notice of one, the phone-code, country and city lists). Competition dates
 * are days from today, so their status (preparing, sign-up, under way, over) stays meaningful; seeded
 * pictures are small solid PNGs.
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
                     "update_remark": "", "vip_price": 198.0, "trial_days": 7}],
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
         "comment": [{"id": "C1", "eventcode": "E1001", "commenttype": "1", "_by": "赛事组委会", "datetime": "2024-03-01 09:00",
                      "content": "竞赛规程已发布，请各参赛队伍按时报名。", "attachment": [{"filetype": "2",
                      "url": "fencing/E1001-rules.pdf", "filename": "竞赛规程.pdf"}]}],
         "phonecountry": [{"name": "中国", "phone_code": "86"}, {"name": "中国香港", "phone_code": "852"},
                          {"name": "美国", "phone_code": "1"}],
         "country": [{"name_chn": "中国", "code": "CHN", "ico": ""}, {"name_chn": "法国", "code": "FRA", "ico": ""},
                     {"name_chn": "意大利", "code": "ITA", "ico": ""}],
         "city": [{"label": "北京市", "value": "110000", "children": [{"label": "北京市", "value": "110100"}]},
                  {"label": "广东省", "value": "440000", "children": [{"label": "广州市", "value": "440100"},
                                                                      {"label": "深圳市", "value": "440300"}]}],
         "athlete": [{"regcode": "A5001", "registerCode": "A5001", "name": "张小剑", "sex": "M", "birthday": "2011-05-01",
                      "species": "F", "hand": "R", "height": "165", "weight": "50", "photoUrl": "", "usertype": "0",
                      "regtype": "1", "gradeNoPro": "2", "authstatus": "0", "delegationCode": "C1001",
                      "delegationName": "北京剑锋击剑俱乐部", "cityCode": "110100", "cityname": "北京市", "regionname": "北京市",
                      "country": {"code": "CHN", "name_chn": "中国", "ico": ""}},
                     {"regcode": "A5002", "registerCode": "A5002", "name": "李小锋", "sex": "M", "birthday": "2011-08-12",
                      "species": "F", "hand": "L", "height": "160", "weight": "48", "photoUrl": "", "usertype": "0",
                      "regtype": "1", "gradeNoPro": "3", "authstatus": "0", "delegationCode": "C1002",
                      "delegationName": "广州南粤击剑俱乐部", "cityCode": "440100", "cityname": "广州市", "regionname": "广东省",
                      "country": {"code": "CHN", "name_chn": "中国", "ico": ""}}],
         "result": [{"regcode": "A5001", "registerCode": "A5001", "year": "2025", "groupname": "U14", "eventshowrank": "1",
                     "points": 32, "ecode": "E1002-1",
                     "sportinfo": {"sportCode": "E1002", "sportName": "广州市击剑公开赛", "startDate": "2025-03-08",
                                   "endDate": "2025-03-09", "sportGrade": "B", "gradeDes": "B级"},
                     "projectinfo": {"eventName": "U14男子花剑个人", "eventCode": "E1002-1", "groupName": "U14", "eventId": 1},
                     "delegationinfo": {"registerCode": "C1001", "delegationName": "北京剑锋击剑俱乐部", "logoUrl": ""}},
                    {"regcode": "A5001", "registerCode": "A5001", "year": "2024", "groupname": "U12", "eventshowrank": "5",
                     "points": 12, "ecode": "E1003-2",
                     "sportinfo": {"sportCode": "E1003", "sportName": "深圳俱乐部联赛", "startDate": "2024-10-12",
                                   "endDate": "2024-10-13", "sportGrade": "C", "gradeDes": "C级"},
                     "projectinfo": {"eventName": "U12男子花剑个人", "eventCode": "E1003-2", "groupName": "U12", "eventId": 2},
                     "delegationinfo": {"registerCode": "C1001", "delegationName": "北京剑锋击剑俱乐部", "logoUrl": ""}}],
         "weekrank": [{"id": "W1", "regcode": "A5001", "groupname": "U14", "season": "2025", "week": "第11周",
                       "daterange": "第11周03.10-03.16", "points": "32", "rank": "3"},
                      {"id": "W2", "regcode": "A5001", "groupname": "U14", "season": "2025", "week": "第12周",
                       "daterange": "第12周03.17-03.23", "points": "32", "rank": "4"}],
         "bout": [{"regcodeA": "A5001", "nameA": "张小剑", "regcodeB": "A5002", "nameB": "李小锋", "pointA": "15", "pointB": "12",
                   "eventname": "U14男子花剑个人", "sportname": "广州市击剑公开赛", "sporttime": "2025-03-08"},
                  {"regcodeA": "A5002", "nameA": "李小锋", "regcodeB": "A5001", "nameB": "张小剑", "pointA": "5", "pointB": "3",
                   "eventname": "U12男子花剑个人", "sportname": "深圳俱乐部联赛", "sporttime": "2024-10-12"}]}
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
