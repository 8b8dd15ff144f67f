package cn.hd.banner.listener;

/** Stand-in (cn.hd.banner fork of the youth banner 1.4, not served): a click on page position. */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
