/* Stand-in for the AMap (高德) search SDK: its jars need AMap's servers, which are not available here, so this is a
 * plain replacement written from this project's callers (called members only). */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in's place table, in place of AMap's servers: a few well-known places in four cities (positions
 * rounded, ids made up for this table). Input tips search it, reverse geocoding picks the nearest entry.
 */
public final class PoiTable {
    /** One place of the table. */
    public static final class Entry {
        public final String id;
        public final String name;
        public final String city;
        public final String district;
        public final double latitude;
        public final double longitude;

        Entry(String id, String name, String city, String district, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.city = city;
            this.district = district;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** The place's address, as reverse geocoding and the device's position give it: district and name. */
        public String address() {
            return district + name;
        }
    }

    public static final List<Entry> ENTRIES = Collections.unmodifiableList(Arrays.asList(
            new Entry("B0SA000101", "天安门广场", "北京市", "北京市东城区", 39.90374, 116.39783),
            new Entry("B0SA000102", "故宫博物院", "北京市", "北京市东城区", 39.91635, 116.39716),
            new Entry("B0SA000103", "北京站", "北京市", "北京市东城区", 39.90290, 116.42700),
            new Entry("B0SA000104", "北京南站", "北京市", "北京市丰台区", 39.86520, 116.37855),
            new Entry("B0SA000105", "北京西站", "北京市", "北京市丰台区", 39.89492, 116.32159),
            new Entry("B0SA000106", "颐和园", "北京市", "北京市海淀区", 39.99998, 116.27546),
            new Entry("B0SA000107", "三里屯太古里", "北京市", "北京市朝阳区", 39.93350, 116.45480),
            new Entry("B0SA000108", "北京首都国际机场", "北京市", "北京市顺义区", 40.07986, 116.60311),
            new Entry("B0SB000201", "东方明珠广播电视塔", "上海市", "上海市浦东新区", 31.23970, 121.49976),
            new Entry("B0SB000202", "外滩", "上海市", "上海市黄浦区", 31.24000, 121.49000),
            new Entry("B0SB000203", "人民广场", "上海市", "上海市黄浦区", 31.23200, 121.47500),
            new Entry("B0SB000204", "上海虹桥站", "上海市", "上海市闵行区", 31.19400, 121.32000),
            new Entry("B0SB000205", "上海浦东国际机场", "上海市", "上海市浦东新区", 31.14300, 121.80500),
            new Entry("B0SC000301", "广州塔", "广州市", "广州市海珠区", 23.10600, 113.32400),
            new Entry("B0SC000302", "广州南站", "广州市", "广州市番禺区", 22.98900, 113.26900),
            new Entry("B0SC000303", "白云山风景名胜区", "广州市", "广州市白云区", 23.18300, 113.30000),
            new Entry("B0SC000304", "北京路步行街", "广州市", "广州市越秀区", 23.12500, 113.26900),
            new Entry("B0SD000401", "深圳北站", "深圳市", "深圳市龙华区", 22.60900, 114.02900),
            new Entry("B0SD000402", "世界之窗", "深圳市", "深圳市南山区", 22.53600, 113.97300),
            new Entry("B0SD000403", "深圳湾公园", "深圳市", "深圳市南山区", 22.51400, 113.95000),
            new Entry("B0SD000404", "华强北", "深圳市", "深圳市福田区", 22.54600, 114.08500)));

    private PoiTable() {
    }

    /** Tips for the places of every city whose name contains the keyword (as AMap's tips without a city limit). */
    public static List<Tip> search(String keyword) {
        List<Tip> tips = new ArrayList<>();
        for (Entry e : ENTRIES) {
            if (e.name.contains(keyword)) {
                tips.add(new Tip(e.id, e.name, e.district, new LatLonPoint(e.latitude, e.longitude)));
            }
        }
        return tips;
    }

    /** The entry nearest to the point (by squared degree distance, with longitude scaled by cos(latitude)). */
    public static Entry nearest(LatLonPoint point) {
        Entry best = null;
        double bestD = Double.MAX_VALUE;
        double k = Math.cos(Math.toRadians(point.getLatitude()));
        for (Entry e : ENTRIES) {
            double dLat = e.latitude - point.getLatitude();
            double dLng = (e.longitude - point.getLongitude()) * k;
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = e;
            }
        }
        return best;
    }
}
