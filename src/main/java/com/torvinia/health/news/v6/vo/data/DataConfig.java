/*
 * Keeps a built-in category list as a JSON string in a static field, which the nested Companion
 * reads and replaces. The string has the envelope of a server reply: a numeric code, an
 * errorMessage and a data array of category objects whose keys match TYPE_VO's fields. Because the
 * field is static and mutable, one setPoint_type_data call changes what every later
 * getPoint_type_data call returns across the process.
 */
package com.torvinia.health.news.v6.vo.data;

import kotlin.jvm.internal.Intrinsics;

public final class DataConfig {
    public static final int $stable = 0;

    /**
     * The single shared Companion instance. Its private constructor allows no other.
     */
    public static final Companion Companion = new Companion();

    // Built-in category list in the same JSON shape the server returns
    private static String point_type_data = "{\"code\":0,\"errorMessage\":null,\"data\":[{\"id\":2,\"parentId\":-1,\"name\":\"方案专区\",\"contentType\":\"solution\",\"img\":\"https://www.content-host.example/u/cms/www/vi/zoneCategory/fanganzhuanqu.png\",\"sort\":2,\"isDelete\":0,\"createDateTime\":\"2025-05-21 13:19:18\",\"updateDateTime\":\"2025-05-21 13:19:18\",\"children\":[]},{\"id\":3,\"parentId\":-1,\"name\":\"产品手册\",\"contentType\":\"product\",\"img\":\"https://www.content-host.example/u/cms/www/vi/zoneCategory/chanpinshouce.png\",\"sort\":3,\"isDelete\":0,\"createDateTime\":\"2025-05-21 13:19:18\",\"updateDateTime\":\"2025-05-21 13:19:18\",\"children\":[]},{\"id\":4,\"parentId\":-1,\"name\":\"设备操作\",\"contentType\":\"device\",\"img\":\"https://www.content-host.example/u/cms/www/vi/zoneCategory/shebeicaozuo.png\",\"sort\":4,\"isDelete\":0,\"createDateTime\":\"2025-05-21 13:19:18\",\"updateDateTime\":\"2025-05-21 13:19:18\",\"children\":[]},{\"id\":8,\"parentId\":-1,\"name\":\"品牌宣传\",\"contentType\":\"brand\",\"img\":\"https://www.content-host.example/u/cms/www/vi/zoneCategory/pinpaixuanchuan.png\",\"sort\":8,\"isDelete\":0,\"createDateTime\":\"2025-05-21 13:19:18\",\"updateDateTime\":\"2025-05-21 13:19:18\",\"children\":[]},{\"id\":123,\"parentId\":-1,\"name\":\"健康资讯\",\"contentType\":\"news\",\"img\":\"https://www.content-host.example/u/cms/www/vi/zoneCategory/pinpaixuanchuan.png\",\"sort\":8,\"isDelete\":0,\"createDateTime\":\"2025-05-21 13:19:18\",\"updateDateTime\":\"2025-05-21 13:19:18\",\"children\":[]},{\"id\":321,\"parentId\":-1,\"name\":\"精品优选\",\"contentType\":\"sbzx\",\"img\":\"https://www.content-host.example/u/cms/www/vi/zoneCategory/pinpaixuanchuan.png\",\"sort\":8,\"isDelete\":0,\"createDateTime\":\"2025-05-21 13:19:18\",\"updateDateTime\":\"2025-05-21 13:19:18\",\"children\":[]}]}";

    /**
     * Holds no state of its own. Both methods act directly on DataConfig.point_type_data.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the current string as it is. Turning it into TYPE_VO objects happens outside
         * this class.
         */
        public final String getPoint_type_data() {
            return DataConfig.point_type_data;
        }

        public final void setPoint_type_data(String pointTypeData) {
            // Throws NullPointerException on null before the field is touched, so the stored
            // string is never null. An empty or malformed string is still accepted.
            Intrinsics.checkNotNullParameter(pointTypeData, "<set-?>");
            DataConfig.point_type_data = pointTypeData;
        }
    }
}
