/*
 * Stand-in for the JSR-135 (MMAPI) type javax.microedition.media.control.VideoControl,
 * which no package served by the registries holds (MicroEmulator 2.0.4 has the audio
 * part of MMAPI only). It declares just the members the game calls, with the JSR-135
 * signatures; on a phone with video the phone's own VideoControl takes its place.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control
{
	/** Display mode: the video is drawn straight onto the given Canvas. */
	public static final int USE_DIRECT_VIDEO = 1;
	
	public abstract Object initDisplayMode(int mode, Object arg);
	
	public abstract void setDisplayLocation(int x, int y);
	
	public abstract void setDisplaySize(int width, int height) throws MediaException;
	
	public abstract void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;
	
	public abstract void setVisible(boolean visible);
	
	public abstract int getSourceWidth();
	
	public abstract int getSourceHeight();
}
