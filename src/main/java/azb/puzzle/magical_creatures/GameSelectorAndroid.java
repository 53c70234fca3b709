package azb.puzzle.magical_creatures;

public class GameSelectorAndroid {
	/** The store that goToGame opens: 0 is Google Play's market scheme, 1 the amzn scheme. */
	public static int Market = 0;
}
