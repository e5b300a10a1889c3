package com.h5g.math.util.progressives;

import com.h5g.math.util.beans.Bet;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the live jackpot values that a jackpot server holds: each jackpot keeps the value it was given
 * and pays it whenever it is won.
 */
public class DummyProgressive implements ProgressiveInterface {

	private final Map<ProgressiveType, Integer> values = new EnumMap<>(ProgressiveType.class);

	public void addDummyValue(ProgressiveType type, int value) {
		values.put(type, value);
	}

	@Override
	public long awardProgressive(ProgressiveType type, Bet bet) {
		return values.get(type);
	}
}
