// Stand-in for libGDX's Android backend (the engine's host side, not rebuilt here).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useGL20;
}
