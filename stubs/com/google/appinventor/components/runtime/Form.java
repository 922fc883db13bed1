/*
 * Stand-in for the component runtime's Form: a screen is an Activity whose content view holds its
 * components. onCreate makes it the active form (as onResume does again) and has it define itself;
 * the screen's properties are set through the methods named after them, and another screen is
 * opened by its name.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public abstract class Form extends Activity implements Component, HandlesEventDispatching {
    private static final long TOAST_INTERVAL_MILLIS = 1000;
    private static Form activeForm;

    LinearLayout componentLayout;
    private long lastToastMillis;
    private int backgroundColor;
    private String backgroundImage = "";

    public static Form getActiveForm() {
        return activeForm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentLayout = new LinearLayout(this);
        componentLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(componentLayout);
        activeForm = this;
        $define();
    }

    /** The screen the user comes back to is the active form again. */
    @Override
    protected void onResume() {
        super.onResume();
        activeForm = this;
    }

    public abstract void $define();

    /**
     * Calls the component's Initialize(), if it has one.
     */
    public void callInitialize(Object component) throws ReflectiveOperationException {
        try {
            component.getClass().getMethod("Initialize").invoke(component);
        } catch (NoSuchMethodException e) {
            // a component without Initialize has nothing to do
        }
    }

    /**
     * Allows one toast a second.
     */
    public boolean toastAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastToastMillis < TOAST_INTERVAL_MILLIS) {
            return false;
        }
        lastToastMillis = now;
        return true;
    }

    public void BackgroundColor(int color) {
        backgroundColor = color;
        componentLayout.setBackgroundColor(color);
    }

    public int BackgroundColor() {
        return backgroundColor;
    }

    public void BackgroundImage(String asset) {
        backgroundImage = asset;
        componentLayout.setBackground(new BitmapDrawable(getResources(), loadPicture(asset)));
    }

    public String BackgroundImage() {
        return backgroundImage;
    }

    public void ScreenOrientation(String orientation) {
        setRequestedOrientation(orientation.equals("landscape") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : orientation.equals("portrait") ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void Title(String title) {
        setTitle(title);
    }

    /**
     * Starts the screen of that name in this screen's package.
     */
    public void openScreen(String name) {
        startActivity(new Intent().setClassName(this, getClass().getPackage().getName() + "." + name));
    }

    /**
     * The picture of an asset, or null when there is none.
     */
    Bitmap loadPicture(String asset) {
        try (InputStream in = getAssets().open(asset)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
