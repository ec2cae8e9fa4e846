/*
 * Plain holder for a view and the gesture and click measurements taken on it, passed from a load
 * result to AdCallback.onLoaded. Apart from setHandled, every setter stores its value, and every
 * getter returns the field unchanged, with no checks or conversions. The field types are mixed:
 * downX and pressure, scaleFactor and density are floats, while downY, upX, upY, distance,
 * velocity and downTime are doubles. Callers must therefore pass matching types, for example a
 * float to setDownX but a double to setDownY. Unset fields keep Java defaults: 0 for numbers,
 * false for flags and null for view and clickId.
 */
package com.lorradex.ads;

import android.view.View;

import com.lorradex.vqw.ClassMeta;

@ClassMeta({0, 1, 420, 330})
public class ViewMetrics {
    public View view;
    public double downTime;
    public double distance;
    public double velocity;
    public float downX;
    public double downY;
    public double upX;
    public double upY;
    public float pressure;
    public float scaleFactor;
    public float density;
    public int clickType;
    public int clickCount;
    public boolean clicked;
    // handled has no getter and can only be read through the public field.
    public boolean handled;
    public String clickId;

    public double getDistance() {
        return distance;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getDownX() {
        return downX;
    }

    public double getVelocity() {
        return velocity;
    }


    public double getUpX() {
        return upX;
    }

    public boolean isClicked() {
        return clicked;
    }

    public double getDownY() {
        return downY;
    }

    public View getView() {
        return view;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getClickType() {
        return clickType;
    }

    public float getPressure() {
        return pressure;
    }

    public double getUpY() {
        return upY;
    }

    public float getDensity() {
        return density;
    }

    public String getClickId() {
        return clickId;
    }

    public double getDownTime() {
        return downTime;
    }

    public void setVelocity(double velocity) {
        this.velocity = velocity;
    }

    public void setUpY(double upY) {
        this.upY = upY;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setDownY(double downY) {
        this.downY = downY;
    }

    public void setDownTime(double downTime) {
        this.downTime = downTime;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public void setUpX(double upX) {
        this.upX = upX;
    }

    public void setHandled(boolean handled) {
        // Once handled is true, it stays true. For example, setHandled(true) followed by
        // setHandled(false) leaves it true, while false followed by true sets it to true.
        if (this.handled) return;
        this.handled = handled;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

}
