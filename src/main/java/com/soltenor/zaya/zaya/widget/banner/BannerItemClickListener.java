package com.soltenor.zaya.zaya.widget.banner;

/**
 * Told which banner item (0-based data index) was tapped.
 */
public interface BannerItemClickListener {
    void onBannerClick(int position);
}
