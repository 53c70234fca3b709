package azb.puzzle.puzzle;

/**
 * What the game code asks of the platform it runs on. MyHandlerAndroid answers it on Android.
 */
public interface MyHandler {

	void postDelayed(Runnable r, int delayMillis);

	void removeCallbacks(Runnable r);

	void post(Runnable r);

	void showToast(CharSequence s, int toastDuration);

	void startPuzzleActivity(int animalIndex);

	void finish();

	void goToGame(String mPkgName);
}
