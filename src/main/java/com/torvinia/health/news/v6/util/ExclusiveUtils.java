/*
 * Loads the product catalog through ProductCatalogApi and parses its type list. The types with ids
 * 5, 6 and 7 are stored as the secondary, tertiary and quaternary types on that same instance. A
 * null or empty parse result changes nothing, and only the success callback is implemented here.
 */
package com.torvinia.health.news.v6.util;

import app.api.ProductCatalogApi;
import app.health.tag.JsonParseUtil;

import com.torvinia.health.news.v6.vo.TYPE_VO;

import java.util.List;

public final class ExclusiveUtils {
    public static final int $stable = 0;

    public static final Companion Companion = new Companion();

    /** Static forms of the Companion members that Kotlin callers reach as ExclusiveUtils.x(). */
    public static void initExclusiveRootType() {
        Companion.initExclusiveRootType();
    }


    public static final class Companion {
        private Companion() {
        }

        public final void initExclusiveRootType() {
            ProductCatalogApi.instance.loadCached(new ProductCatalogApi.CachedCallback() {
                @Override
                public void onSuccess(String result) {
                    List<TYPE_VO> types = JsonParseUtil.parseTypes(result);
                    // isListEmpty returns true when the list has elements, so the loop runs only
                    // for a non-empty list.
                    if (types != null && CommonUtil.isListEmpty(types)) {
                        for (TYPE_VO t : types) {
                            // Ids other than 5, 6 and 7 are skipped; if several types share an id,
                            // the last one wins.
                            switch (t.getId()) {
                                case 5:
                                    ProductCatalogApi.instance.setSecondaryType(t);
                                    break;
                                case 6:
                                    ProductCatalogApi.instance.setTertiaryType(t);
                                    break;
                                case 7:
                                    ProductCatalogApi.instance.setQuaternaryType(t);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }
}
