/*
 * Keeps the player's state in five public fields that tests set or read directly. start, pause,
 * seekTo and setSpeed write those fields, and the getters read them back, so a control's effect
 * shows up as a field change.
 */
package testsupport;

import com.dradenor.sdk.player.controller.VideoView;

/** A player that only keeps what the controls set, for the player tests. */
public class FakeVideoView implements VideoView {
    public long duration;
    public long position;
    public boolean playing;
    /**
     * Starts at 1f, so a control that reads the speed before any setSpeed sees normal speed.
     */
    public float speed = 1f;
    public boolean fullScreen;

    @Override public void start() { playing = true; }
    @Override public void pause() { playing = false; }
    @Override public boolean isPlaying() { return playing; }
    @Override public long getDuration() { return duration; }
    @Override public long getCurrentPosition() { return position; }
    @Override public void seekTo(long pos) { position = pos; }
    @Override public float getSpeed() { return speed; }
    @Override public void setSpeed(float speed) { this.speed = speed; }
    /**
     * The remaining calls return fixed values or do nothing. fullScreen changes only when a test
     * sets it, because startFullScreen leaves it alone.
     */
    @Override public int getBufferedPercentage() { return 0; }
    @Override public boolean isMute() { return false; }
    @Override public void setMute(boolean isMute) { }
    @Override public void setVolume(float leftVolume, float rightVolume) { }
    @Override public int[] getVideoSize() { return new int[]{0, 0}; }
    @Override public void replay(boolean resetPosition) { }
    @Override public boolean isFullScreen() { return fullScreen; }
    @Override public void startFullScreen() { }
}
