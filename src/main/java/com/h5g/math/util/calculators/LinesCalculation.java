package com.h5g.math.util.calculators;

import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.evaluators.LinesEvaluation;

import java.util.ArrayList;

public class LinesCalculation {

	/**
	 * Steps the positions like an odometer, positions[r] running over the indices of limits[r]; false once
	 * every combination has been visited and the positions are back at 0.
	 */
	public static boolean iterateStops(int[] positions, byte[][] limits) {
		for (int reel = positions.length - 1; reel >= 0; reel--) {
			positions[reel]++;
			if (positions[reel] < limits[reel].length) {
				return true;
			}
			positions[reel] = 0;
		}
		return false;
	}

	/**
	 * The exact chance that one payline of a free spin ends as each (symbol, count), indexed [symbol][count - 1];
	 * the cells sum to 1, those that pay nothing included. Each reel's cell shows each symbol with its share of
	 * the strip, and the marker startingRegionIndex shows the drawn schema's symbol after its perturb.
	 */
	public static double[][] calculateWithReplacement(int numberOfSymbols, int maxOfAKind, byte[][] strips, byte[][] schemas, int startingRegionIndex,
			EvalStruct[][][][][][] paytable, short[][][] perturbs, ArrayList<Integer> cumulativeSchemaWeights) {
		double[][] hits = new double[numberOfSymbols][maxOfAKind];
		byte[][] symbolLimits = new byte[strips.length][numberOfSymbols];
		int totalSchemaWeight = cumulativeSchemaWeights.get(cumulativeSchemaWeights.size() - 1);
		for (int schema = 0; schema < schemas.length; schema++) {
			double schemaProbability = (double) (cumulativeSchemaWeights.get(schema) - (schema > 0 ? cumulativeSchemaWeights.get(schema - 1) : 0)) / totalSchemaWeight;

			double[][] cellProbabilities = new double[strips.length][numberOfSymbols];
			for (int reel = 0; reel < strips.length; reel++) {
				short[] perturb = perturbs[reel][schemas[schema][reel]];
				int perturbTotal = 0;
				for (short weight : perturb) {
					perturbTotal += weight;
				}
				for (byte symbol : strips[reel]) {
					if (symbol == startingRegionIndex) {
						for (int newSymbol = 0; newSymbol < perturb.length; newSymbol++) {
							cellProbabilities[reel][newSymbol] += (double) perturb[newSymbol] / perturbTotal / strips[reel].length;
						}
					} else {
						cellProbabilities[reel][symbol] += 1.0 / strips[reel].length;
					}
				}
			}

			int[] line = new int[strips.length];
			do {
				double probability = schemaProbability;
				for (int reel = 0; reel < line.length; reel++) {
					probability *= cellProbabilities[reel][line[reel]];
				}
				if (probability > 0) {
					EvalStruct entry = LinesEvaluation.evaluateLine(line, paytable);
					hits[entry.getType()][entry.getCount() - 1] += probability;
				}
			} while (iterateStops(line, symbolLimits));
		}
		return hits;
	}
}
