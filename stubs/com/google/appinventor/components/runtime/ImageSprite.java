/*
 * Stand-in for the component runtime's ImageSprite: a picture on a canvas, at X, Y and of the
 * size set or else its picture's own; Touched raises the event to the screens.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ImageSprite implements Component {
    private final Canvas canvas;
    Bitmap bitmap;
    boolean initialized;
    private String picture = "";
    private double x;
    private double y;
    private int width = -1;
    private int height = -1;
    private boolean visible = true;
    private boolean enabled = true;

    public ImageSprite(Canvas container) {
        canvas = container;
        container.sprites.add(this);
    }

    public void Initialize() {
        initialized = true;
        canvas.invalidate();
    }

    public void Picture(String asset) {
        picture = asset;
        bitmap = canvas.form.loadPicture(asset);
        canvas.invalidate();
    }

    public String Picture() {
        return picture;
    }

    public void X(double x) {
        this.x = x;
        canvas.invalidate();
    }

    public double X() {
        return x;
    }

    public void Y(double y) {
        this.y = y;
        canvas.invalidate();
    }

    public double Y() {
        return y;
    }

    public void Width(int width) {
        this.width = width;
        canvas.invalidate();
    }

    public int Width() {
        return width >= 0 ? width : bitmap == null ? 0 : bitmap.getWidth();
    }

    public void Height(int height) {
        this.height = height;
        canvas.invalidate();
    }

    public int Height() {
        return height >= 0 ? height : bitmap == null ? 0 : bitmap.getHeight();
    }

    public void Visible(boolean visible) {
        this.visible = visible;
        canvas.invalidate();
    }

    public boolean Visible() {
        return visible;
    }

    /**
     * Enabled only stores the flag in this stub; the library's sprite also starts or stops its
     * movement timer with it.
     */
    public void Enabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean Enabled() {
        return enabled;
    }

    public void Touched(float x, float y) {
        EventDispatcher.dispatchEvent(this, "Touched", x, y);
    }

    Rect bounds() {
        return new Rect((int) x, (int) y, (int) x + Width(), (int) y + Height());
    }
}
