package com.h5g.math.util;

/**
 * Rows of values with weights. A draw in a row gives each value its weight's share of the row's total.
 */
public class WeightedTable {

	private int[][] values; // [row][entry]
	private int[][] weights; // [row][entry]

	/**
	 * Draws an index of weights, each with its weight's share of their total.
	 */
	public static int drawIndex(Rng rng, int[] weights) {
		int total = 0;
		for (int weight : weights) {
			total += weight;
		}
		int draw = rng.nextRangeLimitedInt(total);
		int index = 0;
		while (draw >= weights[index]) {
			draw -= weights[index];
			index++;
		}
		return index;
	}

	public int drawValue(int row, Rng rng) {
		return values[row][drawIndex(rng, weights[row])];
	}

	/**
	 * The weight of that value in the row, 0 if the row does not hold it.
	 */
	public int getWeight(int row, int value) {
		int weight = 0;
		for (int entry = 0; entry < values[row].length; entry++) {
			if (values[row][entry] == value) {
				weight += weights[row][entry];
			}
		}
		return weight;
	}

	/**
	 * Running totals of each row's weights; the last entry of a row is the row's total.
	 */
	public int[][] getCumulativeWeights() {
		int[][] cumulativeWeights = new int[weights.length][];
		for (int row = 0; row < weights.length; row++) {
			cumulativeWeights[row] = new int[weights[row].length];
			int runningTotal = 0;
			for (int entry = 0; entry < weights[row].length; entry++) {
				runningTotal += weights[row][entry];
				cumulativeWeights[row][entry] = runningTotal;
			}
		}
		return cumulativeWeights;
	}

	public int[][] getValues() {
		return values;
	}

	public void setValues(int[][] values) {
		this.values = values;
	}

	public void setWeights(int[][] weights) {
		this.weights = weights;
	}
}
