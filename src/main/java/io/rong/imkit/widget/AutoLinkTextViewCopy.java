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
            android.text.Spannable buffer = (android.text.Spannable) getText();
            if (hasLinkAt(buffer, event)) {
                return method.onTouchEvent(this, buffer, event);
            }
            android.text.Selection.removeSelection(buffer);
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean hasLinkAt(android.text.Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        android.text.Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(off, off, android.text.style.ClickableSpan.class).length > 0;
    }
}
