package io.rong.imkit.widget;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Message text view whose links open on tap. A tap outside a link goes on to the row, so the row
 * still gets its click and long click.
 */
public class AutoLinkTextViewCopy extends TextView {

    public AutoLinkTextViewCopy(Context context) {
        super(context);
    }

    public AutoLinkTextViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextViewCopy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MovementMethod method = getMovementMethod();
        if (method != null && getText() instanceof android.text.Spannable && getLayout() != null) {
            return method.onTouchEvent(this, (android.text.Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }
}
