/*
 * Android side of MyHandler: it lets game code post work through one Handler, show toasts, open
 * the Puzzle activity, finish the activity, and open another app or its store page. Toasts, the
 * puzzle launch and finish are each wrapped in a Runnable and posted rather than run in place.
 * goToGame runs directly and chooses between launching an installed package and opening a store
 * link.
 */
package azb.puzzle.magical_creatures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import azb.puzzle.puzzle.MyHandler;

public class MyHandlerAndroid implements MyHandler {

	View myGameView = null;
	/**
	 * Bound to the Looper of the thread that constructs this object; both activities build it in
	 * onCreate, so posted work runs on the main thread.
	 */
	Handler mHandler = new Handler();
	Context myContext;
	RelativeLayout layout = null;

	/**
	 * appContext must be an Activity, because finish casts it to one.
	 */
	MyHandlerAndroid(Context appContext) {
		this.myContext = appContext;
	}

	@Override
	public void postDelayed(Runnable r, int delayMillis) {
		mHandler.postDelayed(r, delayMillis);
	}

	@Override
	public void removeCallbacks(Runnable r) {
		mHandler.removeCallbacks(r);
	}

	@Override
	public void post(Runnable r) {
		mHandler.post(r);
	}

	@Override
	public void showToast(final CharSequence s, final int toastDuration) {
		mHandler.post(new Runnable() {
			public void run() {
				// A duration of 0 gives a short toast, and any other value gives a long one.
				if (toastDuration == 0) {
					Toast toast = Toast.makeText(myContext, s,
							Toast.LENGTH_SHORT);
					toast.show();
				} else {
					Toast toast = Toast.makeText(myContext, s,
							Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}

	@Override
	public void startPuzzleActivity(final int animalIndex) {
		mHandler.post(new Runnable() {
			public void run() {
				Intent myIntent = new Intent(myContext, Puzzle.class);
				// Puzzle.onCreate reads this "key" extra and subtracts 2 from it to choose the
				// animal.
				myIntent.putExtra("key", animalIndex);
				myContext.startActivity(myIntent);
			}
		});
	}

	@Override
	public void finish() {
		mHandler.post(new Runnable() {
			public void run() {
				((Activity) myContext).finish();
			}
		});
	}

	@Override
	public void goToGame(String mPkgName) {
		// A null or empty package name is ignored, and nothing is started.
		if (mPkgName == null)
			return;
		if (mPkgName.length() == 0)
			return;
		if (isPackageInstalled(mPkgName)) {
			Intent intent = new Intent();
			// Uses the convention of package plus ".MainActivity", so "a.b" opens the component
			// "a.b.MainActivity".
			intent.setClassName(mPkgName, mPkgName + ".MainActivity");
			myContext.startActivity(intent);
			return;
		} else {
			String link_amazon = "amzn://apps/android?p=";
			link_amazon += mPkgName;
			String link_google = "market://details?id=";
			link_google += mPkgName;

			String link_open = "";
			if (GameSelectorAndroid.Market == 1) {
				link_open = link_amazon;
			} else {
				link_open = link_google;
			}

			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(link_open));
			myContext.startActivity(goToMarket);
			return;
		}

	}

	// helper for exists pkg
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = myContext.getPackageManager();
		boolean installed = false;
		try {
			// Throws NameNotFoundException when no package has that name, which is how a missing
			// app is detected.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
}
