/*
 * Immutable holder of three int ids for one banner: an image resource, a title and a content, all
 * fixed at construction and exposed only through getters.
 */
package com.obrodex.audiototext.data.items;

public class PayBannerItem {
    private final int bannerResId;
    private final int bannerTitleId;
    private final int bannerContentId;

    public PayBannerItem(int bannerResId, int bannerTitleId, int bannerContentId) {
        this.bannerResId = bannerResId;
        this.bannerTitleId = bannerTitleId;
        this.bannerContentId = bannerContentId;
    }

    public int getBannerResId() {
        return bannerResId;
    }

    public int getBannerTitleId() {
        return bannerTitleId;
    }

    public int getBannerContentId() {
        return bannerContentId;
    }
}
