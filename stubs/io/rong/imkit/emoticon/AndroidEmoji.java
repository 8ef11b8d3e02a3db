// Stand-in for the RongCloud IMKit (emoji text pass; the system font draws emoji, so the text is kept as is).
package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return new SpannableStringBuilder(input == null ? "" : input);
    }
}
