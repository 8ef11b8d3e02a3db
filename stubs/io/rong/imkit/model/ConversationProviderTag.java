// Stand-in for the RongCloud IMKit (annotation tying a conversation-row provider to a conversation type).
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    /** 1 = portrait on the left, 2 = on the right, 3 = none. */
    int portraitPosition() default 1;
}
