// Stand-in for libGDX's Android backend (the engine's host side and renderer, not rebuilt here).
// The game runs on the activity's main thread: a plain view hands its size and touches to the
// listener, a task on the view renders once a frame, and a GL20 that draws nothing takes the calls.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public class AndroidApplication extends Activity implements Application {
	private static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
			new Class<?>[] { GL20.class }, (proxy, method, args) -> {
				if (method.getName().equals("equals"))
					return proxy == args[0];
				if (method.getName().equals("hashCode"))
					return System.identityHashCode(proxy);
				// Every int-returning call and every IntBuffer query gives 1 in this stub, whereas
				// a real GL context reports actual ids, sizes and limits.
				if (args != null)
					for (Object arg : args)
						if (arg instanceof IntBuffer && ((IntBuffer) arg).hasRemaining())
							((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
				Class<?> type = method.getReturnType();
				return type == int.class ? (Object) 1 : type == boolean.class ? (Object) true
						: type == String.class ? "" : null;
			});

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private View view;
	private boolean created;
	private int logLevel = LOG_INFO;
	private ApplicationLogger logger;

	private final Files files = new HeadlessFiles();
	private final Audio audio = new MockAudio();
	private final MockGraphics graphics = new MockGraphics() {
		@Override
		public int getWidth() {
			return view.getWidth();
		}

		@Override
		public int getHeight() {
			return view.getHeight();
		}
	};
	private final Input input = new MockInput() {
		private InputProcessor processor;

		@Override
		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}
	};

	private final Runnable frame = new Runnable() {
		public void run() {
			if (created) {
				graphics.updateTime();
				listener.render();
				graphics.incrementFrameId();
			}
			view.postDelayed(this, 16);
		}
	};

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		GdxNativesLoader.load();
		this.listener = listener;
		graphics.setGL20(GL);
		view = new View(this) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				if (!created) {
					listener.create();
					created = true;
				}
				listener.resize(w, h);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				InputProcessor processor = input.getInputProcessor();
				if (processor == null)
					return false;
				// Only pointer 0 and button 0 are passed on, and cancel and multi-touch actions
				// are dropped, whereas libGDX's backend tracks each pointer.
				int x = (int) event.getX(), y = (int) event.getY();
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					return processor.touchDown(x, y, 0, 0);
				case MotionEvent.ACTION_MOVE:
					return processor.touchDragged(x, y, 0);
				case MotionEvent.ACTION_UP:
					return processor.touchUp(x, y, 0, 0);
				}
				return false;
			}
		};
		bind();
		return view;
	}

	/** Points the Gdx statics at this activity's application. */
	private void bind() {
		Gdx.app = this;
		Gdx.files = files;
		Gdx.audio = audio;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.gl = Gdx.gl20 = GL;
	}

	@Override
	protected void onResume() {
		super.onResume();
		bind();
		if (created)
			listener.resume();
		view.post(frame);
	}

	@Override
	protected void onPause() {
		view.removeCallbacks(frame);
		if (created)
			listener.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (created)
			listener.dispose();
		super.onDestroy();
	}

	public ApplicationListener getApplicationListener() {
		return listener;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public Audio getAudio() {
		return audio;
	}

	public Input getInput() {
		return input;
	}

	public Files getFiles() {
		return files;
	}

	/**
	 * Null in this stub; libGDX's Android backend returns a working Net.
	 */
	public Net getNet() {
		return null;
	}

	public void log(String tag, String message) {
		if (logLevel >= LOG_INFO)
			Log.i(tag, message);
	}

	public void log(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_INFO)
			Log.i(tag, message, exception);
	}

	public void error(String tag, String message) {
		if (logLevel >= LOG_ERROR)
			Log.e(tag, message);
	}

	public void error(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_ERROR)
			Log.e(tag, message, exception);
	}

	public void debug(String tag, String message) {
		if (logLevel >= LOG_DEBUG)
			Log.d(tag, message);
	}

	public void debug(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_DEBUG)
			Log.d(tag, message, exception);
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public int getLogLevel() {
		return logLevel;
	}

	public void setApplicationLogger(ApplicationLogger logger) {
		this.logger = logger;
	}

	public ApplicationLogger getApplicationLogger() {
		return logger;
	}

	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	public int getVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public long getJavaHeap() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	public long getNativeHeap() {
		return android.os.Debug.getNativeHeapAllocatedSize();
	}

	/**
	 * Null in this stub; libGDX returns preferences backed by the app's SharedPreferences.
	 */
	public Preferences getPreferences(String name) {
		return null;
	}

	public Clipboard getClipboard() {
		return null;
	}

	public void postRunnable(Runnable runnable) {
		handler.post(runnable);
	}

	public void exit() {
		finish();
	}

	/**
	 * This stub drops the listener, whereas libGDX keeps it and calls its pause, resume and
	 * dispose.
	 */
	public void addLifecycleListener(LifecycleListener listener) {
	}

	public void removeLifecycleListener(LifecycleListener listener) {
	}
}
