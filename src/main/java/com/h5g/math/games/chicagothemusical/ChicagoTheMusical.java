/*
 * Plays one wager on a reel-replacement slot and computes its line hit probabilities analytically.
 * initializeEngine must run first: it builds the line paytable, splits each schema row into reel
 * symbols, a cumulative weight and a feature tag, and sets up either live progressives or fixed
 * jackpot multipliers. doSpin starts every request by restoring the default weight tables with
 * revert, then lets an optional version config swap some of them. It then draws stops and
 * replacements, resolves the two pick bonuses, progressive wilds and one feature, scores lines,
 * and plays free spins. calculate reads the same fields to produce base, bonus and pick-game hit
 * tables.
 */
package com.h5g.math.games.chicagothemusical;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.Reels;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.UnfairCoin;
import com.h5g.math.util.beans.dynamicgameplay.DynamicGamePlay;
import com.h5g.math.util.beans.dynamicgameplay.VersionConfig;
import com.h5g.math.util.beans.outcome.BonusMajorOutcome;
import com.h5g.math.util.beans.outcome.PickBonusOutcome;
import com.h5g.math.util.beans.outcome.ScatterBucksOutcome;
import com.h5g.math.util.beans.outcome.ScatterOutcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;
import com.h5g.math.util.progressives.DummyProgressive;
import com.h5g.math.util.progressives.ProgressiveType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Defines how to evaluate a Chicago - The Musical spin.
 */
public class ChicagoTheMusical extends SlotEngine implements DynamicGamePlay {

	/**
	 * Gaffe option strings are split on commas into entries. Each entry is matched by whether it
	 * contains one of the letter constants below.
	 */
	private static final String MAIN_DELIMITER = ",";
	/**
	 * String.split takes a regular expression, so the dot is escaped. An entry such as "F.2.0"
	 * therefore splits into "F", "2" and "0".
	 */
	private static final String SUB_DELIMITER = "\\.";
	/**
	 * Entries are tested with contains, not equals. In the feature step, an entry holding both
	 * this letter and the random-wilds letter is taken as random wilds, because that letter is
	 * tested first.
	 */
	private static final String MYSTERY_STACKS_GAFFE_CONSTANT = "M";
	private static final String RANDOM_WILDS_GAFFE_CONSTANT = "R";
	/**
	 * Only the first comma entry containing this letter is parsed for the tiered pick game. Later
	 * matching entries are ignored.
	 */
	private static final String TIERED_PICK_BONUS_GAFFE_CONSTANT = "P";
	private static final String FREE_SPINS_LENGTH_PICK_BONUS_GAFFE_CONSTANT = "F";

	/**
	 * Indexed as [symbol][count - 1]. calculate only adds a hit when the entry here is greater
	 * than zero.
	 */
	private short[][] pays;
	private short[][][] bonusPerturbs; // [region][old symbol][new symbol]
	/**
	 * Each row holds numberOfReels symbol codes, then a relative weight, then a tag. The tag
	 * selects the featureWeights row in doSpin and the feature-probability slot in calculate.
	 */
	private int[][] schemasWithWeightsAndTags; // [schema index][reels, weight, feature index]
	/**
	 * An option below zero advances every sequence by one and ends the tier. Zero ends the game. A
	 * positive value k advances sequence k - 1, and picking continues in the same tier.
	 */
	private int[][] pickBonusOptions; // [tier][option within tier]
	/**
	 * A null table marks live progressives. Otherwise only row 0 is read, as per-wild multipliers
	 * of the total bet.
	 */
	private int[][] progressiveValues; // [option][progressive level]
	private byte[][] bonusSchemas;
	private WeightedTable featureWeights;
	private WeightedTable progressiveWeights;
	private WeightedTable mysteryStackWeights;
	/**
	 * doSpin and calculate only read column 0 of each reel's row.
	 */
	private UnfairCoin[][] randomWildWeights; // [reel][region]
	private ArrayList<Integer> bonusSchemaWeights;
	private ArrayList<Integer> version1SchemaWeights;
	private WeightedTable version1FeatureWeights;
	private UnfairCoin[][] version1RandomWildWeights;
	private Reels version2WeightedReels;
	private ArrayList<Integer> version2SchemaWeights;
	private Reels version3AllPickWinWeightedReels;

	private int numberOfReplacementRegionsPerReel;
	private int startingRegionIndex;
	private int randomWildsFeatureIndex;
	private int mysteryStackFeatureIndex;
	private int bonusSymbolType;
	private int numBonusToTrigger;
	private int numFreeSpinsLengthPicks;
	private int pickBonusSymbolIndex;
	private int numPickBonusSymbolsToTrigger;
	private int pickBonusNumSequences;
	private int numProgressiveWildsToTrigger;
	private int miniProgressiveResetValue;
	private int minorProgressiveResetValue;
	private int majorProgressiveResetValue;
	private int grandProgressiveResetValue;
	/**
	 * Passed to ScattersEvaluation.evaluateBonus, which decides how many extra free spins each
	 * bonus spin adds.
	 */
	private int[] bonusRetriggerAwards; // [scatter type]
	private int[] freeSpinsLengthPickBonusOptions;
	private int[] pickBonusSequence;
	private int[] progressiveReels;
	private int[] progressiveWilds;
	/**
	 * A flat list of reel, row pairs. Gaffe digit d selects the cell at entries 2d and 2d + 1.
	 */
	private int[] randomWildsGaffeHelper;
	private int[] mysteryStackEligibleSymbols;
	/**
	 * Scanned from index 0. The first threshold that the total bet reaches picks the progressive
	 * weight row.
	 */
	private int[] betLevels;

	private EvalStruct[][][][][][] paytable;
	private ProgressiveType[] progressives;
	private byte[][] schemas;
	private ArrayList<Integer> schemaWeights; // cumulative weights that don't rely on particular reel weights
	private int[] schemaFeatureLookup; // retains information about what feature a schema index should trigger

	/**
	 * Stays null when progressiveValues is null. doSpin only reads it on the fixed-multiplier
	 * path.
	 */
	private int[] jackpotValues = null; // dummy progressive values

	private ArrayList<Integer> defaultSchemaWeights;
	private WeightedTable defaultFeatureWeights;
	private UnfairCoin[][] defaultRandomWildWeights;
	private int[][] defaultReelWeights;
	private int[][] reelWeights;

	/**
	 * Initialize the engine and generate all critical constants for fast evaluation from the spin params.
	 */
	@Override
	public void initializeEngine() {

		// Built once here. evaluatePayline walks this table reel by reel, and both doSpin and
		// calculate score lines from it.
		paytable = LinesEvaluation.generatePaytable(getSymbols(), getPays(), getNumberOfReels(), getMaxOfAKind());

		schemas = new byte[getSchemasWithWeightsAndTags().length][];
		schemaWeights = new ArrayList<>();
		schemaFeatureLookup = new int[getSchemasWithWeightsAndTags().length];

		// The weights are stored as running totals for drawSchemaIndex. For example, raw weights
		// 5, 3 and 2 become 5, 8 and 10, and calculate recovers 0.5, 0.3 and 0.2 by differencing.
		int runningTotal = 0;
		for (int schema=0; schema<schemas.length; schema++) {
			schemas[schema] = new byte[getNumberOfReels()];
			for (int reel=0; reel<getNumberOfReels(); reel++) {
				schemas[schema][reel] = (byte) getSchemasWithWeightsAndTags()[schema][reel];
			}
			runningTotal += getSchemasWithWeightsAndTags()[schema][getNumberOfReels()];
			schemaWeights.add(runningTotal);

			// The tag sits in the column right after the weight. This is index numberOfReels + 1
			// of the row.
			schemaFeatureLookup[schema] = getSchemasWithWeightsAndTags()[schema][getNumberOfReels()+1];
		}

		// Without fixed values, jackpots come from a DummyProgressive seeded with the four reset
		// values. Wild index 0 to 3 is then mapped to MINI through GRAND. progressiveWilds must
		// have at least four entries, or the assignments below throw.
		if (getProgressiveValues() == null) {
			DummyProgressive progressive = new DummyProgressive();
			progressive.addDummyValue(ProgressiveType.MINI, getMiniProgressiveResetValue());
			progressive.addDummyValue(ProgressiveType.MINOR, getMinorProgressiveResetValue());
			progressive.addDummyValue(ProgressiveType.MAJOR, getMajorProgressiveResetValue());
			progressive.addDummyValue(ProgressiveType.GRAND, getGrandProgressiveResetValue());
			setProgressiveInterface(progressive);

			progressives = new ProgressiveType[getProgressiveWilds().length];
			progressives[0] = ProgressiveType.MINI;
			progressives[1] = ProgressiveType.MINOR;
			progressives[2] = ProgressiveType.MAJOR;
			progressives[3] = ProgressiveType.GRAND;
		} else {
			// Only row 0 is copied. The progressives array stays null here, and doSpin reads it
			// only when progressiveValues is null.
			jackpotValues = Arrays.copyOf(getProgressiveValues()[0], getProgressiveValues()[0].length);
		}

		// populate defaults with starting weights
		defaultSchemaWeights = schemaWeights;
		defaultFeatureWeights = featureWeights;
		defaultRandomWildWeights = randomWildWeights;
		// Base reel weights come from the ArrayHelper helper applied to the base strips.
		// setReelWeights may swap them per request, and revert puts these back.
		defaultReelWeights = ArrayHelper.generateEqualReelsWeights(getReelStrips());
		reelWeights = defaultReelWeights;
	}

	/* Change configuration methods */
	public void updateToTwoHundredRTP() {

		// Each table is applied only if it was configured. A missing one leaves the default that
		// revert restored at the start of the spin.
		if (version1FeatureWeights != null) {
			setFeatureWeights(getVersion1FeatureWeights());
		}
		if (version1RandomWildWeights != null) {
			setRandomWildWeights(getVersion1RandomWildWeights());
		}
		if (version1SchemaWeights != null) {
			setSchemaWeights(getVersion1SchemaWeights());
		}
	}

	public void updateToGuaranteedBonusTrigger() {

		// Only the stop weights of the configured reels are taken. The reel strips themselves stay
		// the same.
		if (version2WeightedReels != null) {
			setReelWeights(getVersion2WeightedReels().getStopWeights());
		}
		if (version2SchemaWeights != null) {
			setSchemaWeights(getVersion2SchemaWeights());
		}
	}

	/**
	 * Has no body, so selecting this configuration spins with the defaults.
	 */
	public void updateToLowVolatility() {
	}

	/**
	 * Restores the four swappable fields: reel weights, schema weights, random wild weights and
	 * feature weights. doSpin calls this first, so a version chosen for one request never carries
	 * into the next.
	 */
	public void revert() {

		setReelWeights(getDefaultReelWeights());
		setSchemaWeights(getDefaultSchemaWeights());
		setRandomWildWeights(getDefaultRandomWildWeights());
		setFeatureWeights(getDefaultFeatureWeights());
	}

	@Override
	public EngineResponse doSpin(EngineRequest request) {

		EngineResponse response = new EngineResponse();

		this.revert();
		if (request.getVersionConfig() != null) {
			// Applied after revert, so any configuration is layered on the default tables.
			VersionConfig.switchToTargetVersion(this, request.getVersionConfig());
		}

		boolean trueProgressive = getProgressiveValues() == null;
		int betLevel = 0;
		// The bet level only matters for live progressives and otherwise stays 0. For example,
		// with betLevels {500, 100, 0} and a total bet of 200, index 0 fails and index 1 matches.
		// If no threshold is met, the level stays 0.
		if (trueProgressive) {
			for (int betIndex = 0; betIndex < getBetLevels().length; betIndex++) {
				if (request.getBet().getTotalBet() >= getBetLevels()[betIndex]) {
					betLevel = betIndex;
					break;
				}
			}
		}

		// A gaffe fixes the base stops. Otherwise stops are drawn with the current reel weights,
		// which a version config may have changed.
		int[] stops = (request.getGaffe() != null) ?
				ReelStops.gaffeBaseStops(request.getGaffe(), getReelStrips()) :
				ReelStops.randomWeightedStops(getRng(), getNumberOfReels(), getReelWeights());
		byte[] replacement;
		// Remains -1 when the gaffe supplies the whole replacement. The feature draw below is then
		// skipped.
		int schemaIndex = -1;
		if (request.getGaffe() != null && request.getGaffe().getReplacement() != null) {
			replacement = request.getGaffe().getReplacement();
		} else {
			// The replacement is laid out as reel * regionsPerReel + region. For example, with 2
			// regions per reel, reel 3 region 1 sits at index 7.
			replacement = new byte[getNumberOfReels() * getNumberOfReplacementRegionsPerReel()];
			for (int region=0; region<getNumberOfReplacementRegionsPerReel(); region++) {
				if (region == 0) {
					// Region 0 takes one schema row across all reels. The drawn index is kept for
					// the feature draw.
					schemaIndex = Replacement.drawSchemaIndex(getRng(), schemaWeights, schemas);
					for (int reel=0; reel<schemas[schemaIndex].length; reel++) {
						replacement[reel * getNumberOfReplacementRegionsPerReel() + region] = schemas[schemaIndex][reel];
					}
				} else { // region >= 1, progressive locking wilds
					// Regions 1 and up are filled only on the progressive reels. Each value is
					// drawn from the progressiveWeights row chosen by betLevel, and all other
					// reels keep 0 there.
					for (int progReel=0; progReel<getProgressiveReels().length; progReel++) {
						replacement[getProgressiveReels()[progReel]*getNumberOfReplacementRegionsPerReel() + region] =
								(byte) getProgressiveWeights().drawValue(betLevel, getRng());
					}
				}
			}
		}
		byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, getReelStrips(), getNumberOfReels(), getNumberOfStops());
		// Replacement must follow window generation, because it rewrites the region symbols
		// already placed in the visible window.
		Replacement.performRegionReplacement(visibleWindow, replacement, getNumberOfReplacementRegionsPerReel(), getStartingRegionIndex());
		// The record keeps the stops and the replacement as drawn. Later feature changes are
		// applied to the window only.
		SpinRecord baseSpin = new SpinRecord(stops, replacement);

		/* bonus awards */
		if (VisibleWindow.countSymbolAppearances(visibleWindow, getBonusSymbolType()) >= getNumBonusToTrigger()) {
			int[] gaffedPicks = null;
			if (request.getGaffe() != null && request.getGaffe().getOption() != null) {
				// Non-integer tokens are dropped. For example, "F.2.0" yields gaffed picks {2, 0}.
				for (String s : request.getGaffe().getOption().split(MAIN_DELIMITER)) {
					if (s.contains(FREE_SPINS_LENGTH_PICK_BONUS_GAFFE_CONSTANT)) {
						List<Integer> gaffedIndices = new ArrayList<>();
						for (String ss : s.split(SUB_DELIMITER)) {
							if (Gaffe.isInteger(ss)) {
								gaffedIndices.add(Integer.parseInt(ss));
							}
						}
						gaffedPicks = new int[gaffedIndices.size()];
						for (int i=0; i<gaffedPicks.length; i++) {
							gaffedPicks[i] = gaffedIndices.get(i);
						}
						break;
					}
				}
			}
			int numSpinsAwarded = 0;
			int[] pickedList = new int[getNumFreeSpinsLengthPicks()];
			boolean[] pickedState = new boolean[getFreeSpinsLengthPickBonusOptions().length];
			for (int pick=0; pick<pickedList.length; pick++) {
				int currentPick;
				// A gaffed pick is used only if it is in range and not yet taken. Otherwise a
				// random unpicked option is drawn. numFreeSpinsLengthPicks must not exceed the
				// option count, or the redraw loop never ends.
				if (gaffedPicks != null && pick < gaffedPicks.length && gaffedPicks[pick] >= 0 && gaffedPicks[pick] < pickedState.length && !pickedState[gaffedPicks[pick]]) {
					currentPick = gaffedPicks[pick];
				} else {
					do {
						currentPick = getRng().nextRangeLimitedInt(getFreeSpinsLengthPickBonusOptions().length);
					} while (pickedState[currentPick]);
				}
				pickedList[pick] = currentPick;
				pickedState[currentPick] = true;
				// The award is the sum of the picked options. For example, with options {5, 8, 10,
				// 12} and picks 2 then 0, the award is 10 + 5 = 15 spins.
				numSpinsAwarded += getFreeSpinsLengthPickBonusOptions()[currentPick];
			}
			PickBonusOutcome pickBonus = new PickBonusOutcome(pickedList, getFreeSpinsLengthPickBonusOptions());
			pickBonus.setSpinsValue(numSpinsAwarded);
			baseSpin.addOutcome(pickBonus);
		}
		// This tiered pick game is independent of the free-spins pick above, and both can trigger
		// on the same spin.
		if (VisibleWindow.countSymbolAppearances(visibleWindow, getPickBonusSymbolIndex()) >= getNumPickBonusSymbolsToTrigger()) {

			int[] gaffedPicks = null;
			if (request.getGaffe() != null && request.getGaffe().getOption() != null) {
				for (String s : request.getGaffe().getOption().split(MAIN_DELIMITER)) {
					if (s.contains(TIERED_PICK_BONUS_GAFFE_CONSTANT)) {
						List<Integer> gaffedIndices = new ArrayList<>();
						for (String ss : s.split(SUB_DELIMITER)) {
							if (Gaffe.isInteger(ss)) {
								gaffedIndices.add(Integer.parseInt(ss));
							}
						}
						gaffedPicks = new int[gaffedIndices.size()];
						for (int i=0; i<gaffedPicks.length; i++) {
							gaffedPicks[i] = gaffedIndices.get(i);
						}
						break;
					}
				}
			}

			// pickedList stores indices flattened across tiers. optionsList concatenates the
			// options of every tier that was entered, so the two lists stay aligned.
			List<Integer> pickedList = new ArrayList<>();
			List<Integer> optionsList = new ArrayList<>();
			boolean hitWhammy = false;
			int[] sequencePositions = new int[getPickBonusNumSequences()];
			int pickedOffset = 0;
			int pickCounter = 0;
			// Tiers are entered in order until a whammy or a completed sequence stops the game.
			// Tiers after that are neither played nor listed.
			for (int[] tier : getPickBonusOptions()) {

				if (!keepPicking(sequencePositions, getPickBonusSequence().length, hitWhammy)) {
					break;
				}
				boolean[] pickedState = new boolean[tier.length];

				while (keepPicking(sequencePositions, getPickBonusSequence().length, hitWhammy)) {
					int currentPick;
					// pickCounter runs across all tiers. A gaffe therefore lists every pick of the
					// whole game in order.
					if (gaffedPicks != null && pickCounter < gaffedPicks.length && gaffedPicks[pickCounter] >= 0 && gaffedPicks[pickCounter] < pickedState.length && !pickedState[gaffedPicks[pickCounter]]) {
						currentPick = gaffedPicks[pickCounter];
					} else {
						do {
							currentPick = getRng().nextRangeLimitedInt(tier.length);
						} while (pickedState[currentPick]);
					}

					pickCounter++;
					// Flattens the pick by the sizes of earlier tiers. For example, with a first
					// tier of 6 options, pick 2 in the second tier is recorded as 8.
					pickedList.add(pickedOffset + currentPick);
					pickedState[currentPick] = true;

					if (tier[currentPick] < 0) {
						// pick an advancer
						for (int sequence = 0; sequence < sequencePositions.length; sequence++) {
							sequencePositions[sequence]++;
						}
						// An advancer moves play to the next tier without further picks in this
						// one.
						break;
					} else if (tier[currentPick] == 0) {
						// hit a whammy, break entirely
						hitWhammy = true;
						break;
					} else {
						sequencePositions[tier[currentPick] - 1]++;
					}
				}
				// The offset grows even when the tier ended early, so the flat indices still line
				// up with optionsList.
				pickedOffset += tier.length;

				for (int option : tier) {
					optionsList.add(option);
				}
			}

			long creditsWon = 0L;
			for (int position : sequencePositions) {
				if (position > 0) {
					// A position of p pays entry p - 1, capped at the last entry. For example,
					// with sequence {2, 5, 10}, position 2 pays 5 and position 4 pays 10, each
					// times the total bet.
					int multiplier = getPickBonusSequence()[(position > getPickBonusSequence().length) ? (getPickBonusSequence().length - 1) : (position - 1)];
					creditsWon += multiplier * request.getBet().getTotalBet();
				}
			}

			PickBonusOutcome pickBonus = new PickBonusOutcome(pickedList, optionsList);
			pickBonus.setCreditsValue(creditsWon);
			baseSpin.addOutcome(pickBonus);
		}

		/* progressive wilds */
		for (int progressive = 0; progressive < getProgressiveWilds().length; progressive++) {

			List<int[]> pairs = new ArrayList<>();
			for (int reel = 0; reel < visibleWindow.length; reel++) {
				for (int row = 0; row < visibleWindow[reel].length; row++) {
					if (visibleWindow[reel][row] == getProgressiveWilds()[progressive]) {
						pairs.add(new int[] {reel, row});
					}
				}
			}

			if (pairs.size() >= getNumProgressiveWildsToTrigger()) {
				ScatterOutcome progressiveWin = new ScatterOutcome(getProgressiveWilds()[progressive], pairs.size(), pairs);
				// Live progressives only tag the outcome with a level, and awardAllProgressives
				// settles it below. Fixed mode pays the multiplier times the total bet directly.
				if (trueProgressive) {
					progressiveWin.setProgressive(progressives[progressive]);
				} else {
					progressiveWin.setCreditsValue(jackpotValues[progressive] * request.getBet().getTotalBet());
				}
				baseSpin.addOutcome(progressiveWin);
			}
		}

		/* features */
		int featureIndex = 0;
		String randomWildGaffe = null;
		String mysteryStackGaffe = null;
		// With any gaffe, the feature comes only from option entries. The schema's tag is not
		// used, and the index stays 0 when no entry names a feature.
		if (request.getGaffe() != null) {
			if (request.getGaffe().getOption() != null) {
				for (String s : request.getGaffe().getOption().split(MAIN_DELIMITER)) {
					// When several entries name features, the last matching entry decides.
					if (s.contains(RANDOM_WILDS_GAFFE_CONSTANT)) {
						featureIndex = getRandomWildsFeatureIndex();
						randomWildGaffe = s;
					} else if (s.contains(MYSTERY_STACKS_GAFFE_CONSTANT)) {
						featureIndex = getMysteryStackFeatureIndex();
						mysteryStackGaffe = s;
					}
				}
			}
		} else {
			if (schemaIndex >= 0) { // only proceed if a schema was drawn
				// The drawn schema's tag chooses which featureWeights row supplies the feature
				// draw.
				featureIndex = getFeatureWeights().drawValue(schemaFeatureLookup[schemaIndex], getRng());
			}
		}
		if (featureIndex == getMysteryStackFeatureIndex()) {

			// find the most prominent eligible symbol in the reel replacement

			// pick the symbol with the highest count; if multiple symbols are tied, the earliest one wins.

			int mysteryStackIndex = -1;
			// The gaffe value is a bitmask of reels and is accepted only between 1 and 2^reels -
			// 1. For example, with 5 reels, "M.5" stacks reels 0 and 2.
			if (mysteryStackGaffe != null) {
				for (String s : mysteryStackGaffe.split(SUB_DELIMITER)) {
					if (Gaffe.isInteger(s)) {
						int gaffeVal = Integer.parseInt(s);
						if (gaffeVal > 0 && gaffeVal < Math.pow(2, getNumberOfReels())) {
							mysteryStackIndex = gaffeVal;
							break;
						}
					}
				}
			}
			if (mysteryStackIndex <= 0) {
				boolean[] whichReelsAreMysteryStacked = new boolean[getNumberOfReels()];
				int[] majorCounts = new int[getMysteryStackEligibleSymbols().length];

				byte[] schema = new byte[getNumberOfReels()];
				for (int reel = 0; reel < schema.length; reel++) {
					// Region 0 of each reel is the schema symbol drawn for that reel.
					schema[reel] = replacement[reel * getNumberOfReplacementRegionsPerReel()];
				}
				for (byte s : schema) {
					for (int major = 0; major < majorCounts.length; major++) {
						if (s == getMysteryStackEligibleSymbols()[major]) {
							majorCounts[major]++;
							break;
						}
					}
				}

				// Uses a strict greater-than, so on a tie the earlier eligible symbol keeps the
				// win.
				int winner = 0;
				for (int major = 1; major < majorCounts.length; major++) {
					if (majorCounts[major] > majorCounts[winner]) {
						winner = major;
					}
				}
				// The winner's count selects the row, whose value is how many reels to stack. The
				// value must not exceed the number of eligible reels, or the redraw loop below
				// never ends.
				int numToActivate = getMysteryStackWeights().drawValue(majorCounts[winner], getRng());
				boolean[] whichReelsAreEligible = new boolean[getNumberOfReels()];
				for (int reel = 0; reel < whichReelsAreEligible.length; reel++) {
					if (schema[reel] == getMysteryStackEligibleSymbols()[winner]) {
						whichReelsAreEligible[reel] = true;
					}
				}

				for (int i = 0; i < numToActivate; i++) {
					int reel;
					do {
						reel = getRng().nextRangeLimitedInt(getNumberOfReels());
					} while (whichReelsAreMysteryStacked[reel] || !whichReelsAreEligible[reel]);
					whichReelsAreMysteryStacked[reel] = true;
				}

				// The chosen reels are encoded as a bitmask. For example, reels 1 and 3 give 2 + 8
				// = 10, and the compound assignment narrows the double to int.
				mysteryStackIndex = 0;
				for (int reel = 0; reel < whichReelsAreMysteryStacked.length; reel++) {
					if (whichReelsAreMysteryStacked[reel]) {
						mysteryStackIndex += Math.pow(2, reel);
					}
				}
			}

			// A mask of 0, meaning no reel was chosen, adds no outcome.
			if (mysteryStackIndex > 0) {
				baseSpin.addOutcome(new BonusMajorOutcome(mysteryStackIndex));
			}
		} else if (featureIndex == getRandomWildsFeatureIndex()) {
			List<int[]> wildSpots = new ArrayList<>();

			if (randomWildGaffe != null) {

				// Each digit character in the entry is a helper index. Repeats and digits past the
				// helper's pair count are skipped. For example, "R.13" places wilds at helper
				// pairs 1 and 3.
				boolean[] triggeredSpots = new boolean[getRandomWildsGaffeHelper().length/2];
				for (char c : randomWildGaffe.toCharArray()) {
					if (Character.isDigit(c)) {
						int digit = Character.getNumericValue(c);
						if (digit < triggeredSpots.length && !triggeredSpots[digit]) {
							triggeredSpots[digit] = true;
							wildSpots.add(new int[] {getRandomWildsGaffeHelper()[digit*2], getRandomWildsGaffeHelper()[digit*2+1]});
						}
					}
				}
			} else {
				for (int reel = 0; reel < visibleWindow.length; reel++) {
					for (int row = 0; row < visibleWindow[reel].length; row++) {
						// Each cell flips its reel's region-0 coin independently, so every row on
						// a reel shares one probability.
						if (getRandomWildWeights()[reel][0].flip(getRng())) {
							wildSpots.add(new int[] {reel, row});
						}
					}
				}
			}

			for (int[] pair : wildSpots) {
				// Wild cells are written as symbol 0 before line evaluation, so they take part in
				// line wins. Each cell also gets its own outcome.
				visibleWindow[pair[0]][pair[1]] = 0;
				baseSpin.addOutcome(new ScatterBucksOutcome(pair[0], pair[1]));
			}
		}
		baseSpin.setVisibleWindow(visibleWindow);

		baseSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), getPaylines(), paytable, getPays()));
		// Runs after line evaluation so that every progressive outcome added above is settled on
		// this spin.
		baseSpin.awardAllProgressives(getProgressiveInterface(), request.getBet());

		response.addSpin(baseSpin); // add base spin first; need bonuses to be awarded and the jackpots to be awarded before doing the bonuses

		if (baseSpin.bonusTriggered()) {
			// The loop re-reads this total each pass, so spins won during the bonus extend the
			// loop.
			int totalFreeSpinsAwarded = baseSpin.getSpinsWon();

			for (int spin=0; spin<totalFreeSpinsAwarded; spin++) {

				// Gaffed bonus stops and replacements are looked up by free-spin index.
				stops = (request.getGaffe() != null) ?
						ReelStops.gaffeBonusStops(request.getGaffe(), getBonusReelStrips(), spin, getRng(), getNumberOfReels()) :
						ReelStops.randomStops(getRng(), getNumberOfReels(), getBonusReelStrips());
				replacement = (request.getGaffe() != null) ?
						Replacement.gaffeBonusReplacement(request.getGaffe(), spin, getRng(), getNumberOfReels(), getBonusSchemas(), getBonusPerturbs(), getBonusSchemaWeights()) :
						Replacement.randomReplacement(getRng(), getNumberOfReels(), getBonusSchemas(), getBonusPerturbs(), getBonusSchemaWeights());
				visibleWindow = VisibleWindow.generateVisibleWindow(stops, getBonusReelStrips(), getNumberOfReels(), getNumberOfStops());
				// Bonus spins use the single-region replacement, unlike the per-region base
				// replacement.
				Replacement.performReplacement(visibleWindow, replacement, getStartingRegionIndex());
				SpinRecord bonusSpin = new SpinRecord(stops, replacement);
				bonusSpin.setIsBonus();
				bonusSpin.setVisibleWindow(visibleWindow);

				bonusSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), getPaylines(), paytable, getPays()));
				bonusSpin.addOutcomes(ScattersEvaluation.evaluateBonus(visibleWindow, getSymbols(), getBonusSymbolType(), getBonusRetriggerAwards()));
				totalFreeSpinsAwarded += bonusSpin.getSpinsWon();

				response.addSpin(bonusSpin);
			}
		}
		return response;
	}

	/**
	 * Returns false after a whammy, or once any sequence reaches the end of the pay sequence. For
	 * example, with a sequence length of 3, positions {1, 3} stop play.
	 */
	private static boolean keepPicking(int[] positions, int endOfSequence, boolean hitWhammy) {
		if (hitWhammy) {
			return false;
		} else {
			for (int position : positions) {
				if (position >= endOfSequence) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Builds three hit tables by exact enumeration: base lines with schemas and random wilds,
	 * bonus lines through LinesCalculation, and the two-sequence pick game.
	 */
	public String calculate() {

		StringBuilder report = new StringBuilder();

		// One list per featureWeights row. Each holds the reels whose region-0 coin can turn wild,
		// with the probability of that. Every row gets the same lists, because the coins do not
		// depend on the row.
		List<Integer>[] randomWildReels = (List<Integer>[]) new ArrayList[getFeatureWeights().getValues().length];
		List<Double>[] randomWildReelProbs = (List<Double>[]) new ArrayList[getFeatureWeights().getValues().length];
		for (int tag=0; tag<randomWildReels.length; tag++) {
			randomWildReels[tag] = new ArrayList<>();
			randomWildReelProbs[tag] = new ArrayList<>();
			for (int reel=0; reel<getNumberOfReels(); reel++) {
				if (getRandomWildWeights()[reel][0].getTrueWeight() > 0) {
					randomWildReels[tag].add(reel);
					randomWildReelProbs[tag].add((double) getRandomWildWeights()[reel][0].getTrueWeight() / getRandomWildWeights()[reel][0].getTotalWeight());
				}
			}
		}

		// Sizes per reel: 2 states (wild or not) for reels that can turn wild, 1 otherwise.
		// iterateStops steps through every wild pattern using these sizes.
		byte[][][] wildStates = new byte[getFeatureWeights().getValues().length][getNumberOfReels()][];
		for (int tag=0; tag<wildStates.length; tag++) {
			for (int reel=0; reel<getNumberOfReels(); reel++) {
				wildStates[tag][reel] = new byte[randomWildReels[tag].contains(reel) ? 2 : 1];
			}
		}

		double[] randomWildFeatureProbs = new double[getFeatureWeights().getValues().length];
		for (int tag=0; tag<randomWildFeatureProbs.length; tag++) {
			// The feature weight of random wilds divided by the row's last cumulative weight,
			// which is the row total.
			randomWildFeatureProbs[tag] = (double) getFeatureWeights().getWeight(tag, getRandomWildsFeatureIndex())
					/ getFeatureWeights().getCumulativeWeights()[tag][getFeatureWeights().getValues()[tag].length-1];
		}

		// hits[symbol][count - 1] accumulates probability for line outcomes that pay.
		double[][] hits = new double[getPays().length][getMaxOfAKind()];

		double[] schemaProbs = new double[schemas.length];
		for (int schemaIndex=0; schemaIndex<schemaProbs.length; schemaIndex++) {
			schemaProbs[schemaIndex] = (double) (schemaWeights.get(schemaIndex) - (schemaIndex > 0 ? schemaWeights.get(schemaIndex-1) : 0)) / schemaWeights.get(schemaWeights.size()-1);
		}

		// Symbol codes above startingRegionIndex are counted in bucket 0, so each reel's
		// distribution spans 0 through startingRegionIndex only.
		double[][] symbolProbs = new double[getNumberOfReels()][getStartingRegionIndex()+1];
		for (int reel=0; reel<getNumberOfReels(); reel++) {
			int[] counts = new int[getStartingRegionIndex()+1];
			for (int stop=0; stop<getReelStrips()[reel].length; stop++) {
				counts[getReelStrips()[reel][stop] > getStartingRegionIndex() ? 0 : getReelStrips()[reel][stop]]++;
			}
			for (int symbol=0; symbol<symbolProbs[reel].length; symbol++) {
				symbolProbs[reel][symbol] = (double) counts[symbol]/getReelStrips()[reel].length;
			}
		}

		// Used only for its shape, so that iterateStops enumerates every code from 0 to
		// startingRegionIndex on each reel.
		byte[][] symbolStrips = new byte[getNumberOfReels()][getStartingRegionIndex()+1];
		int[] payline = new int[getNumberOfReels()];
		int[] replacedPayline = new int[getNumberOfReels()];
		do {
			boolean weShouldBother = true;
			for (int reel=0; reel<getNumberOfReels(); reel++) {
				// Lines containing a symbol that never appears on some reel are skipped, since
				// they contribute zero probability.
				if (symbolProbs[reel][payline[reel]] == 0) {
					weShouldBother = false;
					break;
				}
			}
			if (weShouldBother) {
				for (int schemaIndex = 0; schemaIndex < schemas.length; schemaIndex++) {
					double p = schemaProbs[schemaIndex];

					for (int reel = 0; reel < getNumberOfReels(); reel++) {
						p *= symbolProbs[reel][payline[reel]];
					}

					for (int reel = 0; reel < getNumberOfReels(); reel++) {
						// A cell holding the region marker takes the schema symbol for that reel.
						// All other cells keep their strip symbol.
						if (payline[reel] == getStartingRegionIndex()) {
							replacedPayline[reel] = schemas[schemaIndex][reel];
						} else {
							replacedPayline[reel] = payline[reel];
						}
					}

					if (randomWildFeatureProbs[schemaFeatureLookup[schemaIndex]] > 0) {
						int[] wildState = new int[getNumberOfReels()];
						int[] randomWildPayline = replacedPayline.clone();
						do {
							// The probability of a wild pattern is p times the feature probability
							// times, for each eligible reel, either q or 1 - q. For example, with
							// one eligible reel at q = 0.25, the wild case weighs 0.25 and the
							// plain case 0.75.
							double runningProbability = p * randomWildFeatureProbs[schemaFeatureLookup[schemaIndex]];
							for (int reel : randomWildReels[schemaFeatureLookup[schemaIndex]]) {
								runningProbability *= wildState[reel] == 1 ?
										randomWildReelProbs[schemaFeatureLookup[schemaIndex]].get(randomWildReels[schemaFeatureLookup[schemaIndex]].indexOf(reel)) :
										1 - randomWildReelProbs[schemaFeatureLookup[schemaIndex]].get(randomWildReels[schemaFeatureLookup[schemaIndex]].indexOf(reel));
								// Reels that turned wild become symbol 0. The others revert to the
								// replaced symbol, since the same array is reused for every
								// pattern.
								randomWildPayline[reel] = wildState[reel] == 1 ? 0 : replacedPayline[reel];
							}
							EvalStruct entry = evaluatePayline(randomWildPayline, paytable);
							if (getPays()[entry.getType()][entry.getCount()-1] > 0) {
								hits[entry.getType()][entry.getCount()-1] += runningProbability;
							}
						} while (LinesCalculation.iterateStops(wildState, wildStates[schemaFeatureLookup[schemaIndex]]));

						// Adds the case where the random-wilds feature does not fire, weighted by
						// 1 - feature probability.
						EvalStruct entry = evaluatePayline(replacedPayline, paytable);
						if (getPays()[entry.getType()][entry.getCount()-1] > 0) {
							hits[entry.getType()][entry.getCount()-1] += p * (1-randomWildFeatureProbs[schemaFeatureLookup[schemaIndex]]);
						}
					} else {
						EvalStruct entry = evaluatePayline(replacedPayline, paytable);
						if (getPays()[entry.getType()][entry.getCount()-1] > 0) {
							hits[entry.getType()][entry.getCount()-1] += p;
						}
					}
				}
			}
		} while (LinesCalculation.iterateStops(payline, symbolStrips));

		report.append("BASE HIT PROBABILITIES:\n").append(ArrayHelper.prettyPrintHitsTable(hits));

		report.append("\nBONUS HIT PROBABILITIES:\n").append(ArrayHelper.prettyPrintHitsTable(LinesCalculation.calculateWithReplacement(
				getNumberOfSymbols(),
				getMaxOfAKind(),
				getBonusReelStrips(),
				getBonusSchemas(),
				getStartingRegionIndex(),
				paytable,
				getBonusPerturbs(),
				getBonusSchemaWeights()
		)));

		// Maps option values to counter columns. This analysis models only two sequences, called
		// left and right.
		final int CONTINUE = -1;
		final int WHAMMY = 0;
		final int LEFT = 1;
		final int RIGHT = 2;
		final int CONTINUE_INDEX = 2;
		final int WHAMMY_INDEX = 3;
		final int LEFT_INDEX = 0;
		final int RIGHT_INDEX = 1;
		final int[] DISTINCT_OPTIONS = {CONTINUE, WHAMMY, LEFT, RIGHT};
		// Caps the left and right counts tracked per tier, so the per-tier table is 4 by 4.
		final int MAX_OAK_SINGLE_TIER = 3;

		// pickHits[left][right] is the probability that the game ends with the sequences at those
		// positions.
		double[][] pickHits = new double[getPickBonusSequence().length+1][getPickBonusSequence().length+1];
		int[][] countsByTier = new int[getPickBonusOptions().length][DISTINCT_OPTIONS.length];
		for (int tier = 0; tier < getPickBonusOptions().length; tier++) {
			for (int option = 0; option < getPickBonusOptions()[tier].length; option++) {
				switch(getPickBonusOptions()[tier][option]) {
					case CONTINUE:
						countsByTier[tier][CONTINUE_INDEX]++;
						break;
					case WHAMMY:
						countsByTier[tier][WHAMMY_INDEX]++;
						break;
					case LEFT:
						countsByTier[tier][LEFT_INDEX]++;
						break;
					case RIGHT:
						countsByTier[tier][RIGHT_INDEX]++;
						break;
				}
			}
		}

		// [tier][left][right]
		double[][][] pickProbsByTier = new double[getPickBonusOptions().length][MAX_OAK_SINGLE_TIER+1][MAX_OAK_SINGLE_TIER+1];
		double[] continueProbsByTier = new double[getPickBonusOptions().length];
		for (int tier = 0; tier < pickProbsByTier.length; tier++) {
			for (int left = 0; left < pickProbsByTier[tier].length; left++) {
				for (int right = 0; right < pickProbsByTier[tier][left].length; right++) {

					// The probability that, picking without replacement, exactly left L-options
					// and right R-options are drawn before the first advancer or whammy. For
					// example, with one option of each of the four kinds, P(0, 0) = 2/4 = 0.5.
					pickProbsByTier[tier][left][right] =
							left <= countsByTier[tier][LEFT_INDEX] && right <= countsByTier[tier][RIGHT_INDEX] ?
									((double) factorial(left + right) * (countsByTier[tier][CONTINUE_INDEX] + countsByTier[tier][WHAMMY_INDEX]) * factorial(countsByTier[tier][LEFT_INDEX]) * factorial(countsByTier[tier][RIGHT_INDEX]))
											* factorial(getPickBonusOptions()[tier].length - left - right - 1)
											/ ((double) factorial(left) * factorial(right) * factorial(getPickBonusOptions()[tier].length) * factorial(countsByTier[tier][LEFT_INDEX] - left) * factorial(countsByTier[tier][RIGHT_INDEX] - right)) :
									0;
				}
			}
			// Once a tier ends, this is the chance the terminating pick was an advancer rather
			// than a whammy.
			continueProbsByTier[tier] = (double) countsByTier[tier][CONTINUE_INDEX] / (countsByTier[tier][CONTINUE_INDEX]+countsByTier[tier][WHAMMY_INDEX]);
		}

		double[][][] startingProbs = new double[getPickBonusOptions().length][getPickBonusSequence().length][getPickBonusSequence().length];
		// Play always enters tier 0 with both sequences at position 0.
		startingProbs[0][0][0] = 1;

		for (int tier = 0; tier < getPickBonusOptions().length; tier++) {
			for (int startingLeft = 0; startingLeft < startingProbs[tier].length; startingLeft++) {
				for (int startingRight = 0; startingRight < startingProbs[tier][startingLeft].length; startingRight++) {
					if (startingProbs[tier][startingLeft][startingRight] > 0) {

						for (int left = 0; left <= Math.min(getPickBonusSequence().length - startingLeft, countsByTier[tier][LEFT_INDEX]); left++) {
							for (int right = 0; right <= Math.min(getPickBonusSequence().length - startingRight, countsByTier[tier][RIGHT_INDEX]); right++) {

								// Handles tiers in which a sequence can reach the end. That
								// happens either by direct picks, or by an advancer when a
								// sequence already sits one short of the end.
								if (startingLeft+left >= getPickBonusSequence().length-1 || startingRight+right >= getPickBonusSequence().length-1) {
									// The probability that the first left + right picks follow one
									// specific left/right ordering.
									double selectionProbability = (double) factorial(countsByTier[tier][LEFT_INDEX]) * factorial(countsByTier[tier][RIGHT_INDEX]) * factorial(getPickBonusOptions()[tier].length - left - right)
													/ ((double) factorial(countsByTier[tier][LEFT_INDEX] - left) * factorial(countsByTier[tier][RIGHT_INDEX] - right) * factorial(getPickBonusOptions()[tier].length));

									if (startingLeft+left == getPickBonusSequence().length && startingRight+right < getPickBonusSequence().length) {
										// Counts orderings whose last pick completes the left
										// sequence. For example, left 2 and right 1 gives nCr(2,
										// 1) = 2 orderings: RLL and LRL.
										int ways = nCr(right+left-1, left-1);
										pickHits[startingLeft+left][startingRight+right] += ways * startingProbs[tier][startingLeft][startingRight] * selectionProbability;
									} else if (startingRight+right == getPickBonusSequence().length && startingLeft+left < getPickBonusSequence().length) {
										int ways = nCr(right+left-1, right-1);
										pickHits[startingLeft+left][startingRight+right] += ways * startingProbs[tier][startingLeft][startingRight] * selectionProbability;

									} else if (startingLeft+left == getPickBonusSequence().length-1 || startingRight+right == getPickBonusSequence().length-1) {
										// An advancer pushes both sequences up one, and the one
										// already at the last step completes, ending the game.
										pickHits[startingLeft+left+1][startingRight+right+1] += startingProbs[tier][startingLeft][startingRight] * pickProbsByTier[tier][left][right] * continueProbsByTier[tier];
									}
								}

								if (startingLeft+left < getPickBonusSequence().length && startingRight+right < getPickBonusSequence().length) {
									double selectionProbability = startingProbs[tier][startingLeft][startingRight] * pickProbsByTier[tier][left][right];
									// A whammy ends the game at the current positions.
									pickHits[startingLeft+left][startingRight+right] += selectionProbability * (1-continueProbsByTier[tier]);
									if (startingLeft+left < getPickBonusSequence().length-1 && startingRight+right < getPickBonusSequence().length-1) {
										if (tier < getPickBonusOptions().length-1) {
											// An advancer with both sequences still short carries
											// the state into the next tier. In the last tier, that
											// state is recorded as a final result instead.
											startingProbs[tier+1][startingLeft+left+1][startingRight+right+1] += selectionProbability * continueProbsByTier[tier];
										} else {
											pickHits[startingLeft+left+1][startingRight+right+1] += selectionProbability * continueProbsByTier[tier];
										}
									}
								}
							}
						}
					}

				}
			}
		}

		report.append("\nPICK GAME HIT PROBABILITIES:\n").append(
				ArrayHelper.prettyPrintHitsTable(pickHits)
		);

		return report.toString();
	}

	/**
	 * Starts from reel 0's entry and follows the table keyed by reel, symbol, type, count, wilds
	 * and wild reels. It stops at the first entry whose continue flag is not 1. The table must
	 * stop the walk before the line runs out of reels.
	 */
	public EvalStruct evaluatePayline(int[] line, EvalStruct[][][][][][] paytable) {

		int reel = 0;
		EvalStruct entry = paytable[reel][line[reel]][0][0][0][0];

		do {
			reel++;
			entry = paytable[reel][line[reel]][entry.getType()][entry.getCount()][entry.getWilds()][entry.getWildReels()];
		} while (entry.getContinueToLink() == 1);

		return entry;
	}

	/**
	 * 12! is the largest factorial that fits in an int. The asserts only run when assertions are
	 * enabled, so larger inputs overflow silently otherwise.
	 */
	public static int factorial(int n) {

		final int MAX_N = 12;
		assert (n <= MAX_N) : n + " factorial is too large!";
		assert (n >= 0) : n + " is negative!";

		int product = 1;
		for (int i=2; i<=n; i++) {
			product *= i;
		}
		return product;
	}

	/**
	 * Returns -1 when r exceeds n. Otherwise it divides the top factors by the smaller factorial.
	 * For example, nCr(5, 2) is (5 * 4) / 2 = 10.
	 */
	public static int nCr(int n, int r) {

		if (r>n) {
			return -1;
		}

		int numerator = 1;
		for (int i=n; i>Math.max(r, n-r); i--) {
			numerator *= i;
		}

		int denominator = 1;
		for (int i=Math.min(r, n-r); i>1; i--) {
			denominator *= i;
		}

		return numerator/denominator;
	}

	public short[][] getPays() {
		return pays;
	}

	public short[][][] getBonusPerturbs() {
		return bonusPerturbs;
	}

	public int[][] getSchemasWithWeightsAndTags() {
		return schemasWithWeightsAndTags;
	}

	public int[][] getPickBonusOptions() {
		return pickBonusOptions;
	}

	public byte[][] getBonusSchemas() {
		return bonusSchemas;
	}

	public WeightedTable getFeatureWeights() {
		return featureWeights;
	}

	public WeightedTable getProgressiveWeights() {
		return progressiveWeights;
	}

	public WeightedTable getMysteryStackWeights() {
		return mysteryStackWeights;
	}

	public UnfairCoin[][] getRandomWildWeights() {
		return randomWildWeights;
	}

	public ArrayList<Integer> getBonusSchemaWeights() {
		return bonusSchemaWeights;
	}

	public int getNumberOfReplacementRegionsPerReel() {
		return numberOfReplacementRegionsPerReel;
	}

	public int getStartingRegionIndex() {
		return startingRegionIndex;
	}

	public int getRandomWildsFeatureIndex() {
		return randomWildsFeatureIndex;
	}

	public int getMysteryStackFeatureIndex() {
		return mysteryStackFeatureIndex;
	}

	public int getBonusSymbolType() {
		return bonusSymbolType;
	}

	public int getNumBonusToTrigger() {
		return numBonusToTrigger;
	}

	public int getNumFreeSpinsLengthPicks() {
		return numFreeSpinsLengthPicks;
	}

	public int getPickBonusSymbolIndex() {
		return pickBonusSymbolIndex;
	}

	public int getNumPickBonusSymbolsToTrigger() {
		return numPickBonusSymbolsToTrigger;
	}

	public int getPickBonusNumSequences() {
		return pickBonusNumSequences;
	}

	public int getNumProgressiveWildsToTrigger() {
		return numProgressiveWildsToTrigger;
	}

	public int getMiniProgressiveResetValue() {
		return miniProgressiveResetValue;
	}

	public int getMinorProgressiveResetValue() {
		return minorProgressiveResetValue;
	}

	public int getMajorProgressiveResetValue() {
		return majorProgressiveResetValue;
	}

	public int getGrandProgressiveResetValue() {
		return grandProgressiveResetValue;
	}

	public int[] getBonusRetriggerAwards() {
		return bonusRetriggerAwards;
	}

	public int[] getFreeSpinsLengthPickBonusOptions() {
		return freeSpinsLengthPickBonusOptions;
	}

	public int[] getPickBonusSequence() {
		return pickBonusSequence;
	}

	public int[] getProgressiveReels() {
		return progressiveReels;
	}

	public int[] getProgressiveWilds() {
		return progressiveWilds;
	}

	public int[] getRandomWildsGaffeHelper() {
		return randomWildsGaffeHelper;
	}

	public int[] getMysteryStackEligibleSymbols() {
		return mysteryStackEligibleSymbols;
	}

	public int[][] getProgressiveValues() {
		return progressiveValues;
	}

	public int[] getBetLevels() {
		return betLevels;
	}

	public ArrayList<Integer> getVersion1SchemaWeights() {
		return version1SchemaWeights;
	}

	public WeightedTable getVersion1FeatureWeights() {
		return version1FeatureWeights;
	}

	public UnfairCoin[][] getVersion1RandomWildWeights() {
		return version1RandomWildWeights;
	}

	public Reels getVersion2WeightedReels() {
		return version2WeightedReels;
	}

	public Reels getVersion3AllPickWinWeightedReels() {
		return version3AllPickWinWeightedReels;
	}

	public byte[][] getSchemas() {
		return schemas;
	}

	public ArrayList<Integer> getSchemaWeights() {
		return schemaWeights;
	}

	public int[] getSchemaFeatureLookup() {
		return schemaFeatureLookup;
	}

	public int[] getJackpotValues() {
		return jackpotValues;
	}

	public ArrayList<Integer> getDefaultSchemaWeights() {
		return defaultSchemaWeights;
	}

	public WeightedTable getDefaultFeatureWeights() {
		return defaultFeatureWeights;
	}

	public UnfairCoin[][] getDefaultRandomWildWeights() {
		return defaultRandomWildWeights;
	}

	public int[][] getDefaultReelWeights() {
		return defaultReelWeights;
	}

	/**
	 * Read by randomWeightedStops on every non-gaffed base spin. The version configs swap this
	 * table per request, and revert restores it.
	 */
	public int[][] getReelWeights() {
		return reelWeights;
	}

	public ArrayList<Integer> getVersion2SchemaWeights() {
		return version2SchemaWeights;
	}

	public void setPays(short[][] pays) {
		this.pays = pays;
	}

	public void setBonusPerturbs(short[][][] bonusPerturbs) {
		this.bonusPerturbs = bonusPerturbs;
	}

	public void setSchemasWithWeightsAndTags(int[][] schemasWithWeightsAndTags) {
		this.schemasWithWeightsAndTags = schemasWithWeightsAndTags;
	}

	public void setPickBonusOptions(int[][] pickBonusOptions) {
		this.pickBonusOptions = pickBonusOptions;
	}

	public void setBonusSchemas(byte[][] bonusSchemas) {
		this.bonusSchemas = bonusSchemas;
	}

	public void setFeatureWeights(WeightedTable featureWeights) {
		this.featureWeights = featureWeights;
	}

	public void setProgressiveWeights(WeightedTable progressiveWeights) {
		this.progressiveWeights = progressiveWeights;
	}

	public void setMysteryStackWeights(WeightedTable mysteryStackWeights) {
		this.mysteryStackWeights = mysteryStackWeights;
	}

	public void setRandomWildWeights(UnfairCoin[][] randomWildWeights) {
		this.randomWildWeights = randomWildWeights;
	}

	public void setBonusSchemaWeights(ArrayList<Integer> bonusSchemaWeights) {
		this.bonusSchemaWeights = bonusSchemaWeights;
	}

	public void setNumberOfReplacementRegionsPerReel(int numberOfReplacementRegionsPerReel) {
		this.numberOfReplacementRegionsPerReel = numberOfReplacementRegionsPerReel;
	}

	public void setStartingRegionIndex(int startingRegionIndex) {
		this.startingRegionIndex = startingRegionIndex;
	}

	public void setRandomWildsFeatureIndex(int randomWildsFeatureIndex) {
		this.randomWildsFeatureIndex = randomWildsFeatureIndex;
	}

	public void setMysteryStackFeatureIndex(int mysteryStackFeatureIndex) {
		this.mysteryStackFeatureIndex = mysteryStackFeatureIndex;
	}

	public void setBonusSymbolType(int bonusSymbolType) {
		this.bonusSymbolType = bonusSymbolType;
	}

	public void setNumBonusToTrigger(int numBonusToTrigger) {
		this.numBonusToTrigger = numBonusToTrigger;
	}

	public void setNumFreeSpinsLengthPicks(int numFreeSpinsLengthPicks) {
		this.numFreeSpinsLengthPicks = numFreeSpinsLengthPicks;
	}

	public void setPickBonusSymbolIndex(int pickBonusSymbolIndex) {
		this.pickBonusSymbolIndex = pickBonusSymbolIndex;
	}

	public void setNumPickBonusSymbolsToTrigger(int numPickBonusSymbolsToTrigger) {
		this.numPickBonusSymbolsToTrigger = numPickBonusSymbolsToTrigger;
	}

	public void setPickBonusNumSequences(int pickBonusNumSequences) {
		this.pickBonusNumSequences = pickBonusNumSequences;
	}

	public void setNumProgressiveWildsToTrigger(int numProgressiveWildsToTrigger) {
		this.numProgressiveWildsToTrigger = numProgressiveWildsToTrigger;
	}

	public void setMiniProgressiveResetValue(int miniProgressiveResetValue) {
		this.miniProgressiveResetValue = miniProgressiveResetValue;
	}

	public void setMinorProgressiveResetValue(int minorProgressiveResetValue) {
		this.minorProgressiveResetValue = minorProgressiveResetValue;
	}

	public void setMajorProgressiveResetValue(int majorProgressiveResetValue) {
		this.majorProgressiveResetValue = majorProgressiveResetValue;
	}

	public void setGrandProgressiveResetValue(int grandProgressiveResetValue) {
		this.grandProgressiveResetValue = grandProgressiveResetValue;
	}

	public void setBonusRetriggerAwards(int[] bonusRetriggerAwards) {
		this.bonusRetriggerAwards = bonusRetriggerAwards;
	}

	public void setFreeSpinsLengthPickBonusOptions(int[] freeSpinsLengthPickBonusOptions) {
		this.freeSpinsLengthPickBonusOptions = freeSpinsLengthPickBonusOptions;
	}

	public void setPickBonusSequence(int[] pickBonusSequence) {
		this.pickBonusSequence = pickBonusSequence;
	}

	public void setProgressiveReels(int[] progressiveReels) {
		this.progressiveReels = progressiveReels;
	}

	public void setProgressiveWilds(int[] progressiveWilds) {
		this.progressiveWilds = progressiveWilds;
	}

	public void setRandomWildsGaffeHelper(int[] randomWildsGaffeHelper) {
		this.randomWildsGaffeHelper = randomWildsGaffeHelper;
	}

	public void setMysteryStackEligibleSymbols(int[] mysteryStackEligibleSymbols) {
		this.mysteryStackEligibleSymbols = mysteryStackEligibleSymbols;
	}

	public void setProgressiveValues(int[][] progressiveValues) {
		this.progressiveValues = progressiveValues;
	}

	public void setBetLevels(int[] betLevels) {
		this.betLevels = betLevels;
	}

	public void setVersion1SchemaWeights(ArrayList<Integer> version1SchemaWeights) {
		this.version1SchemaWeights = version1SchemaWeights;
	}

	public void setVersion1FeatureWeights(WeightedTable version1FeatureWeights) {
		this.version1FeatureWeights = version1FeatureWeights;
	}

	public void setVersion1RandomWildWeights(UnfairCoin[][] version1RandomWildWeights) {
		this.version1RandomWildWeights = version1RandomWildWeights;
	}

	public void setVersion2WeightedReels(Reels version2WeightedReels) {
		this.version2WeightedReels = version2WeightedReels;
	}

	public void setVersion3AllPickWinWeightedReels(Reels version3AllPickWinWeightedReels) {
		this.version3AllPickWinWeightedReels = version3AllPickWinWeightedReels;
	}

	/**
	 * Replaces the reference and does not copy it. revert relies on this to restore the default
	 * table unchanged.
	 */
	public void setReelWeights(int[][] reelWeights) {
		this.reelWeights = reelWeights;
	}

	public void setDefaultSchemaWeights(ArrayList<Integer> defaultSchemaWeights) {
		this.defaultSchemaWeights = defaultSchemaWeights;
	}

	public void setDefaultFeatureWeights(WeightedTable defaultFeatureWeights) {
		this.defaultFeatureWeights = defaultFeatureWeights;
	}

	public void setDefaultRandomWildWeights(UnfairCoin[][] defaultRandomWildWeights) {
		this.defaultRandomWildWeights = defaultRandomWildWeights;
	}

	public void setDefaultReelWeights(int[][] defaultReelWeights) {
		this.defaultReelWeights = defaultReelWeights;
	}

	public void setSchemaFeatureLookup(int[] schemaFeatureLookup) {
		this.schemaFeatureLookup = schemaFeatureLookup;
	}

	/**
	 * Expects running totals like those built in initializeEngine, because drawSchemaIndex and
	 * calculate both treat the list as cumulative.
	 */
	public void setSchemaWeights(ArrayList<Integer> schemaWeights) {
		this.schemaWeights = schemaWeights;
	}

	public void setVersion2SchemaWeights(ArrayList<Integer> version2SchemaWeights) {
		this.version2SchemaWeights = version2SchemaWeights;
	}
}
