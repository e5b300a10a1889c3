package com.h5g.math.util.beans.outcome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A pick game: the options offered and, in order, the indices of those picked.
 */
public class PickBonusOutcome extends Outcome {

	private final List<Integer> picks;
	private final List<Integer> options;

	public PickBonusOutcome(int[] picks, int[] options) {
		this(Arrays.stream(picks).boxed().toList(), Arrays.stream(options).boxed().toList());
	}

	public PickBonusOutcome(List<Integer> picks, List<Integer> options) {
		this.picks = new ArrayList<>(picks);
		this.options = new ArrayList<>(options);
	}

	public List<Integer> getPicks() {
		return picks;
	}

	public List<Integer> getOptions() {
		return options;
	}
}
