// Small replacement for loading-button-android's CircularProgressButton (not served here): a
// Button usable from XML with three states that show: busy (startAnimation), done
// (doneLoadingAnimation) and back to normal (revertAnimation). getState() reads the state.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CircularProgressButton extends AppCompatButton {

    public enum State { IDLE, BUSY, DONE }

    private static final String BUSY_TEXT = "Please wait";

    private State state = State.IDLE;
    private CharSequence idleText;
    private Drawable idleBackground;
    private boolean idleEnabled;
    private Bitmap doneBitmap;
    private final Rect bitmapBounds = new Rect();

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Busy: the text reads "Please wait" on the usual background and the button takes no taps. */
    public void startAnimation() {
        keepIdleLook();
        state = State.BUSY;
        doneBitmap = null;
        setBackground(idleBackground);
        setText(BUSY_TEXT);
        setEnabled(false);
    }

    /** Back to the button as it was before startAnimation or doneLoadingAnimation. */
    public void revertAnimation() {
        if (state == State.IDLE) {
            return;
        }
        state = State.IDLE;
        doneBitmap = null;
        setBackground(idleBackground);
        setText(idleText);
        setEnabled(idleEnabled);
    }

    /** Done: the button is filled with fillColor (a colour value) and shows bitmap centred. */
    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        keepIdleLook();
        state = State.DONE;
        doneBitmap = bitmap;
        setBackground(new ColorDrawable(fillColor));
        setText("");
        setEnabled(false);
    }

    public State getState() {
        return state;
    }

    private void keepIdleLook() {
        if (state == State.IDLE) {
            idleText = getText();
            idleBackground = getBackground();
            idleEnabled = isEnabled();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.DONE && doneBitmap != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int width = getWidth() - left - getPaddingRight();
            int height = getHeight() - top - getPaddingBottom();
            float scale = Math.min(1f, Math.min((float) width / doneBitmap.getWidth(),
                    (float) height / doneBitmap.getHeight()));
            int w = Math.round(doneBitmap.getWidth() * scale);
            int h = Math.round(doneBitmap.getHeight() * scale);
            int x = getScrollX() + left + (width - w) / 2;
            int y = getScrollY() + top + (height - h) / 2;
            bitmapBounds.set(x, y, x + w, y + h);
            canvas.drawBitmap(doneBitmap, null, bitmapBounds, null);
        }
    }
}
