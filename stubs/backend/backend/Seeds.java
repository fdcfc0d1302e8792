/*
 * Seed data of the backend stand-in: only what the app cannot create itself (server settings, banners,
 * competitions and an official notice of one, the phone-code, country and city lists, the clubs with their
 * medals, team results, coaches, referees and a club race). Competition dates are days from today, so their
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

/**
 * load parses the JSON text into store records by kind and replaces the day offsets of
 * competitions and club races with dates from Store.today. It stores a one-colour 64 by 32 PNG
 * under each referenced event, club and banner image path, then calls RaceOrders.seed and finally
 * stores the update package bytes. The club race dates are converted here before RaceOrders.seed
 * adds its own races, and that seed step rewrites only fields that are still numbers, so the club
 * race is not converted twice.
 */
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
         "club": [{"regcode": "C1001", "delegationName": "北京剑锋击剑俱乐部", "shortName": "剑锋", "regType": "3",
                   "authstatus": "0", "logoUrl": "club/C1001.png", "regionCode": "110000", "regionname": "北京市",
                   "cityCode": "110100", "cityname": "北京市", "postaddress": "北京市朝阳区体育路1号", "weapons": ["F", "E"],
                   "pisteNum": "8", "area": "600", "createTime": "2015-03-01",
                   "venueImglst": [{"name": "1", "url": "club/C1001_1.png"}]},
                  {"regcode": "C1002", "delegationName": "广州南粤击剑俱乐部", "shortName": "南粤", "regType": "3",
                   "authstatus": "1", "logoUrl": "club/C1002.png", "regionCode": "440000", "regionname": "广东省",
                   "cityCode": "440100", "cityname": "广州市", "postaddress": "广州市天河区体育西路2号", "weapons": ["S"],
                   "pisteNum": "6", "area": "450", "createTime": "2012-09-10", "venueImglst": []},
                  {"regcode": "C1003", "delegationName": "深圳市体育运动学校击剑队", "shortName": "深体校", "regType": "1",
                   "authstatus": "0", "logoUrl": "", "regionCode": "440000", "regionname": "广东省", "cityCode": "440300",
                   "cityname": "深圳市", "postaddress": "", "weapons": ["F", "E", "S"], "pisteNum": "", "area": "",
                   "venueImglst": []}],
         "clubmedal": [{"regcode": "C1001", "medal": "gold", "showrank": "1",
                        "projectinfo": {"eventCode": "E1002-1", "eventName": "U14男子花剑个人", "groupName": "U14男子花剑个人"},
                        "sportinfo": {"sportCode": "E1002", "sportName": "广州市击剑公开赛", "sportGrade": "B", "gradeDes": "B级"}},
                       {"regcode": "C1001", "medal": "bronze", "showrank": "3",
                        "projectinfo": {"eventCode": "E1003-2", "eventName": "U16女子重剑个人", "groupName": "U16女子重剑个人"},
                        "sportinfo": {"sportCode": "E1003", "sportName": "深圳俱乐部联赛", "sportGrade": "C", "gradeDes": "C级"}}],
         "clubrecord": [{"regcode": "C1001", "sportname": "广州市击剑公开赛", "groupname": "U14", "weaponcode": "F",
                         "sex": "M", "fencer": "北京剑锋A队", "showrank": "1"},
                        {"regcode": "C1001", "sportname": "深圳俱乐部联赛", "groupname": "U16", "weaponcode": "E",
                         "sex": "F", "fencer": "北京剑锋B队", "showrank": "3"}],
         "coach": [{"regcode": "T2001", "registerCode": "T2001", "name": "王剑", "photoUrl": "", "birthday": "1985-03-12", "teachingSword": "F",
                    "gradeCert": "1", "gradeStatus": "1", "delegationcode": "C1001"}],
         "referee": [{"regcode": "R3001", "registerCode": "R3001", "name": "李正", "photoUrl": "", "birthday": "1979-09-01", "mainSword": "E",
                      "grade": "2", "gradeidPro": "", "fieGrade": "", "delegationcode": "C1001"}],
         "localevent": [{"sportcode": "L4001", "sportname": "剑锋杯俱乐部邀请赛", "regno": "C1001",
                         "merchname": "北京剑锋击剑俱乐部", "provincename": "北京市", "cityname": "北京市", "species": "花剑",
                         "price": "200", "has_vipprice": "0", "vip_price": "", "event_tag": ["U12", "U14"],
                         "signstdate": -2, "signeddate": 10, "startdate": 15, "enddate": 16}],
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
        for (JsonObject race : store.all("localevent")) {
            for (String f : new String[] {"signstdate", "signeddate", "startdate", "enddate"}) {
                race.addProperty(f, Store.today(race.get(f).getAsInt()));
            }
            race.addProperty("sporttime", Store.s(race, "startdate") + " ~ " + Store.s(race, "enddate"));
        }
        for (JsonObject club : store.all("club")) {
            files.put("mp/club/" + Store.s(club, "regcode") + ".png", png(0x29ab97));
            files.put("mp/club/" + Store.s(club, "regcode") + "_1.png", png(0xe88a10));
        }
        for (JsonObject banner : store.all("banner")) {
            files.put("mp/" + Store.s(banner, "imgurl"), png(0x1f6fd1));
        }
        RaceOrders.seed(store, files);
        // The update package the upgrade dialog downloads (https://updates.example/download/fencing.apk).
        files.put("updates/download/fencing.apk", "PK stand-in update package".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static byte[] png(int rgb) {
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
