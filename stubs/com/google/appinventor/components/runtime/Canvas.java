/*
 * Stand-in for the component runtime's Canvas: a View in its form that draws its colour, its
 * background picture stretched over it and its sprites in the order they were made, and that
 * sends a tap to each visible, enabled sprite under the finger.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Canvas extends View implements Component {
    final Form form;
    final List<ImageSprite> sprites = new ArrayList<>();
    private int backgroundColor;
    private String backgroundImage = "";
    private Bitmap background;

    public Canvas(Form container) {
        super(container);
        form = container;
        container.componentLayout.addView(this, new LinearLayout.LayoutParams(size(-1), size(-1)));
    }

    public void BackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public int BackgroundColor() {
        return backgroundColor;
    }

    public void BackgroundImage(String asset) {
        backgroundImage = asset;
        background = form.loadPicture(asset);
        invalidate();
    }

    public String BackgroundImage() {
        return backgroundImage;
    }

    public void Height(int height) {
        getLayoutParams().height = size(height);
        requestLayout();
    }

    public void Width(int width) {
        getLayoutParams().width = size(width);
        requestLayout();
    }

    /**
     * A size in pixels as a layout takes it: -2 fills the parent, -1 is automatic.
     */
    private static int size(int pixels) {
        return pixels == -2 ? LinearLayout.LayoutParams.MATCH_PARENT : pixels == -1 ? LinearLayout.LayoutParams.WRAP_CONTENT : pixels;
    }

    @Override
    protected void onDraw(android.graphics.Canvas drawing) {
        drawing.drawColor(backgroundColor);
        if (background != null) {
            drawing.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        for (ImageSprite sprite : sprites) {
            if (sprite.initialized && sprite.Visible() && sprite.bitmap != null) {
                drawing.drawBitmap(sprite.bitmap, null, sprite.bounds(), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (ImageSprite sprite : new ArrayList<>(sprites)) {
                if (sprite.Visible() && sprite.Enabled() && sprite.bounds().contains((int) event.getX(), (int) event.getY())) {
                    sprite.Touched(event.getX(), event.getY());
                }
            }
        }
        return true;
    }
}
