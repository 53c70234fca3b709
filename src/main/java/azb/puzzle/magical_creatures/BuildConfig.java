package azb.puzzle.magical_creatures;

public final class BuildConfig {
	public final static boolean DEBUG = false; // for real: set to false
}
