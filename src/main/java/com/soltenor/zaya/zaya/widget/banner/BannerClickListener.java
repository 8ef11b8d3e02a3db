package com.soltenor.zaya.zaya.widget.banner;

/**
 * Told which banner page was tapped.
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
