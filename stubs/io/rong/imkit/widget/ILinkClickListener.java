// Stand-in for the RongCloud IMKit (callback for a tapped link in message text).
package io.rong.imkit.widget;

public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
