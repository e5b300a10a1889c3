/*
 * These tests drive the ChicagoTheMusical engine end to end through JSON requests. Each test loads
 * the bundled config through GameServerExample.loadEngine, parses a request into an EngineRequest
 * with Jackson, passes it to doSpin, and checks the returned spin records and their outcomes.
 * Gaffed requests fix the stops, the replacement and an option string, which makes windows, picks
 * and wins deterministic. Some tests edit the config tree before loading it, to cover fixed
 * progressive values and pick-game probabilities. One test reuses a single engine across several
 * requests to check that version weights apply to one request only.
 */
package com.h5g.math.games.chicagothemusical;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.h5g.math.EngineRequest;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.BonusMajorOutcome;
import com.h5g.math.util.beans.outcome.LineWinOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PickBonusOutcome;
import com.h5g.math.util.beans.outcome.ScatterBucksOutcome;
import com.h5g.math.util.beans.outcome.ScatterOutcome;
import com.h5g.math.util.evaluators.LinesEvaluation;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs the game as the host example joins it: the shipped config, loaded with Jackson, then initializeEngine().
 */
class ChicagoTheMusicalTest {

	/**
	 * One mapper serves to parse requests, to read the config as a tree and to write the edited
	 * tree back to bytes.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * Each call loads a new engine from the classpath resource. Try-with-resources closes the
	 * stream once loadEngine returns.
	 */
	private static ChicagoTheMusical engine() throws IOException {
		try (InputStream config = ChicagoTheMusical.class.getResourceAsStream("/ChicagoTheMusical.json")) {
			return GameServerExample.loadEngine(config);
		}
	}

	/**
	 * This returns every record of the request. The tests treat element 0 as the paid spin and any
	 * later elements as free spins.
	 */
	private static List<SpinRecord> spin(ChicagoTheMusical engine, String request) throws IOException {
		return engine.doSpin(MAPPER.readValue(request, EngineRequest.class)).getSpins();
	}

	/**
	 * Stops and replacement are spliced in as raw JSON arrays and the option as a JSON string,
	 * always on a total bet of 100.
	 */
	private static String gaffed(String stops, String replacement, String option) {
		return "{\"bet\": {\"totalBet\": 100}, \"gaffe\": {\"stops\": " + stops + ", \"replacement\": " + replacement + ", \"option\": \"" + option + "\"}}";
	}

	/**
	 * This keeps the outcomes of the given class, in order, cast to it. It gives an empty list
	 * when there are none, so a following get(0) fails the test.
	 */
	private static <T extends Outcome> List<T> outcomes(SpinRecord spin, Class<T> kind) {
		return spin.getOutcomes().stream().filter(kind::isInstance).map(kind::cast).toList();
	}

	@Test
	void baseSpinFillsTheMarkersFromTheDrawnReplacement() throws IOException {
		ChicagoTheMusical engine = engine();
		SpinRecord spin = spin(engine, "{\"bet\": {\"totalBet\": 100}}").get(0);
		byte[][] expected = new byte[5][3];
		for (int reel = 0; reel < 5; reel++) {
			// The replacement holds two bytes per reel. Index reel * 2 + 1 must be 13 to 16 on
			// reels 1 to 3 and 0 on reels 0 and 4.
			byte upperRegion = spin.getReplacement()[reel * 2 + 1];
			assertTrue(reel >= 1 && reel <= 3 ? upperRegion >= 13 && upperRegion <= 16 : upperRegion == 0);
			for (int row = 0; row < 3; row++) {
				// Each strip is indexed modulo 15, wrapping like VisibleWindow.
				byte shown = engine.getReelStrips()[reel][(spin.getStops()[reel] + row) % 15];
				// A shown symbol s of 11 or more is replaced by replacement[reel * 2 + s - 11].
				// For example, symbol 12 on reel 2 takes replacement[5].
				expected[reel][row] = shown >= 11 ? spin.getReplacement()[reel * 2 + shown - 11] : shown;
			}
		}
		// Wild outcomes are applied after replacement, and each one forces its cell to 0, so the
		// expected grid matches the final window.
		for (ScatterBucksOutcome wild : outcomes(spin, ScatterBucksOutcome.class)) {
			expected[wild.getReel()][wild.getRow()] = 0;
		}
		assertArrayEquals(expected, spin.getVisibleWindow());
	}

	@Test
	void gaffedSpinShowsItsStopsReplacementWindowAndLineWins() throws IOException {
		SpinRecord spin = spin(engine(), gaffed("[1, 4, 0, 6, 2]", "[1, 0, 1, 13, 1, 13, 1, 13, 1, 0]", "")).get(0);
		assertArrayEquals(new int[] {1, 4, 0, 6, 2}, spin.getStops());
		// Each inner array is one reel, top row first. The middle row reads 1, 1, 1, 1, 1.
		assertArrayEquals(new byte[][] {{1, 1, 6}, {7, 1, 1}, {7, 1, 9}, {7, 1, 1}, {1, 1, 7}}, spin.getVisibleWindow());
		// Five H1 on the middle row pay 80 x 100 / 10 paylines; no other line pays.
		LineWinOutcome win = outcomes(spin, LineWinOutcome.class).get(0);
		assertEquals(List.of(0, 1, 5, 800L), List.of(win.getPayline(), win.getSymbol(), win.getCount(), win.getCreditsValue()));
		assertEquals(800, spin.getTotalCredits());
	}

	@Test
	void wildLedLinesPayAsTheBetterOfTheWildsAndTheSymbol() throws IOException {
		ChicagoTheMusical engine = engine();
		// The paytable is built from the engine's own symbols and pays, so the test follows the
		// shipped config.
		EvalStruct[][][][][][] paytable = LinesEvaluation.generatePaytable(engine.getSymbols(), engine.getPays(), 5, 5);
		// Each line pairs with the {type, count} at the same index. For example, {0, 0, 1, 1, 1}
		// scores as symbol 1 for five, while {0, 0, 0, 7, 5} scores as symbol 0 for three.
		int[][] lines = {{0, 0, 0, 7, 5}, {0, 0, 1, 1, 1}, {13, 0, 5, 6, 6}, {5, 16, 6, 6, 6}};
		int[][] typeAndCount = {{0, 3}, {1, 5}, {5, 3}, {5, 2}};
		for (int line = 0; line < lines.length; line++) {
			EvalStruct entry = engine.evaluatePayline(lines[line], paytable);
			assertArrayEquals(typeAndCount[line], new int[] {entry.getType(), entry.getCount()});
		}
	}

	@Test
	void bonusSymbolsPickTheLengthAndPlayThatManyFreeSpins() throws IOException {
		// Reels 0, 2 and 4 show BONUS; the second pick is out of range and falls back to the RNG.
		List<SpinRecord> spins = spin(engine(), gaffed("[4, 0, 2, 0, 5]", "[1, 0, 1, 13, 1, 13, 2, 13, 3, 0]", "F.3.-1"));
		// The first pick is taken from the option, which asserts 3.
		PickBonusOutcome pick = outcomes(spins.get(0), PickBonusOutcome.class).get(0);
		// The option asked for -1 here, so this value comes from the RNG and only has to differ
		// from 3.
		int second = pick.getPicks().get(1);
		assertEquals(3, pick.getPicks().get(0));
		assertNotEquals(3, second);
		// The award is 6 plus the table entry for the second pick. For example, a second pick of 2
		// gives 6 + 5 = 11 spins.
		assertEquals(6 + List.of(3, 4, 5, 6, 8).get(second), pick.getSpinsValue());
		// Every record, the paid spin included, may award spins, so summing them covers
		// retriggers. The count of records must be that sum plus the paid spin.
		int awarded = spins.stream().mapToInt(SpinRecord::getSpinsWon).sum();
		assertEquals(1 + awarded, spins.size());
		assertTrue(spins.stream().skip(1).allMatch(SpinRecord::isBonus));
	}

	@Test
	void bonusSymbolsInAFreeSpinRetrigger() throws IOException {
		// bonusStops and bonusReplacements keyed "0" steer the first free spin, which is
		// spins.get(1).
		String request = "{\"bet\": {\"totalBet\": 100}, \"gaffe\": {\"stops\": [4, 0, 2, 0, 5], \"option\": \"F.0.1\","
				+ " \"bonusStops\": {\"0\": [2, 0, 1, 0, 2]}, \"bonusReplacements\": {\"0\": [1, 1, 1, 1, 1]}}}";
		List<SpinRecord> spins = spin(engine(), request);
		SpinRecord first = spins.get(1);
		// The first free spin shows exactly the stops and replacement given under key "0".
		assertArrayEquals(new int[] {2, 0, 1, 0, 2}, first.getStops());
		assertArrayEquals(new byte[] {1, 1, 1, 1, 1}, first.getReplacement());
		// That forced free spin itself wins 5 more spins.
		assertEquals(5, first.getSpinsWon());
		// Only a lower bound is asserted, because the free spins after the forced one are not
		// fixed and may add more.
		assertTrue(spins.size() >= 1 + 3 + 4 + 5);
	}

	@Test
	void gaffedPicksPayTheSequencesTheyReach() throws IOException {
		// Tier 0: left, continue; tier 1: right, continue; tier 2: whammy. Both sequences end at 3: 10 + 10 times the bet.
		SpinRecord spin = spin(engine(), gaffed("[0, 3, 6, 5, 0]", "[1, 0, 2, 14, 3, 15, 4, 16, 5, 0]", "P.0.4.1.3.3")).get(0);
		PickBonusOutcome pick = outcomes(spin, PickBonusOutcome.class).get(0);
		// These are the option indices recorded for the five picks.
		assertEquals(List.of(0, 4, 7, 9, 14), pick.getPicks());
		// The pick game offers 16 options in all.
		assertEquals(16, pick.getOptions().size());
		// 2000 credits is (10 + 10) × the bet of 100. The pick pay is the whole spin win, as the
		// next assertion checks.
		assertEquals(2000, pick.getCreditsValue());
		assertEquals(2000, spin.getTotalCredits());
	}

	@Test
	void continueLeavesTheTierAndWhammyEndsThePickGame() throws IOException {
		SpinRecord spin = spin(engine(), gaffed("[0, 3, 6, 5, 0]", "[1, 0, 2, 14, 3, 15, 4, 16, 5, 0]", "P.4.4")).get(0);
		PickBonusOutcome pick = outcomes(spin, PickBonusOutcome.class).get(0);
		// Only two picks are recorded, and 11 options are offered.
		assertEquals(List.of(4, 10), pick.getPicks());
		assertEquals(11, pick.getOptions().size());
		// 400 credits is 4 × the bet of 100.
		assertEquals(400, pick.getCreditsValue());
	}

	/**
	 * Both progressive tests share this request, so they differ only in config.
	 */
	private static final String MINOR_WILDS = gaffed("[9, 0, 2, 0, 0]", "[3, 0, 3, 14, 3, 14, 3, 14, 3, 0]", "");

	@Test
	void progressiveWildsWinTheLiveJackpot() throws IOException {
		ScatterOutcome jackpot = outcomes(spin(engine(), MINOR_WILDS).get(0), ScatterOutcome.class).get(0);
		// The jackpot is reported as a scatter of three symbol-14 cells.
		assertEquals(14, jackpot.getSymbol());
		assertEquals(3, jackpot.getCount());
		// With the default config, the 2000 credits come from the engine's progressive interface.
		assertEquals(2000, jackpot.getCreditsValue());
	}

	@Test
	void progressiveWildsPayFixedMultiplesWhenProgressiveValuesAreGiven() throws IOException {
		ObjectNode config = (ObjectNode) MAPPER.readTree(ChicagoTheMusical.class.getResourceAsStream("/ChicagoTheMusical.json"));
		// A single row of four values is set; the tests treat it as one value per ProgressiveType
		// in declared order.
		config.set("progressiveValues", MAPPER.readTree("[[10, 25, 100, 1000]]"));
		ChicagoTheMusical engine = GameServerExample.loadEngine(new ByteArrayInputStream(MAPPER.writeValueAsBytes(config)));
		// Once progressiveValues is set, the loaded engine has no progressive interface.
		assertNull(engine.getProgressiveInterface());
		ScatterOutcome jackpot = outcomes(spin(engine, MINOR_WILDS).get(0), ScatterOutcome.class).get(0);
		assertNull(jackpot.getProgressive());
		// 2500 is 25 × 100: the second value, at MINOR's place in ProgressiveType, times the bet.
		assertEquals(2500, jackpot.getCreditsValue());
	}

	// Region 0 holds H2 on reels 0, 1 and 4 and H4 on reels 2 and 3.
	private static final String MYSTERY_SCHEMA = "[2, 0, 2, 13, 4, 13, 4, 13, 2, 0]";

	@Test
	void mysteryStackGaffeSetsTheReelMask() throws IOException {
		SpinRecord spin = spin(engine(), gaffed("[0, 0, 0, 0, 0]", MYSTERY_SCHEMA, "M.9")).get(0);
		// Option "M.9" sets the mask to 9, binary 01001, which is bits 0 and 3.
		assertEquals(9, outcomes(spin, BonusMajorOutcome.class).get(0).getReelMask());
	}

	@Test
	void outOfRangeMysteryStackGaffeDrawsReelsHoldingTheCommonestSymbol() throws IOException {
		SpinRecord spin = spin(engine(), gaffed("[0, 0, 0, 0, 0]", MYSTERY_SCHEMA, "M.99")).get(0);
		int mask = outcomes(spin, BonusMajorOutcome.class).get(0).getReelMask();
		// The mask must be nonzero and may only use bits 0, 1 and 4 (0b10011), the reels that hold
		// H2.
		assertTrue(mask > 0 && (mask & ~0b10011) == 0, "mask " + mask);
	}

	@Test
	void randomWildsGaffeTurnsItsSpotsWildBeforeLinesPay() throws IOException {
		// Spots 1 and 3 of the helper are (1, 1) and (3, 1): the middle row becomes A, wild, A, wild, A, paying 15 x 100 / 10.
		SpinRecord spin = spin(engine(), gaffed("[8, 5, 2, 3, 7]", "[7, 0, 8, 0, 7, 8, 8, 0, 6, 0]", "R13")).get(0);
		// Cells (1, 1) and (3, 1) already read 0 here, so the wilds appear in the returned window.
		assertArrayEquals(new byte[][] {{7, 5, 2}, {8, 0, 8}, {9, 5, 8}, {8, 0, 10}, {2, 5, 6}}, spin.getVisibleWindow());
		List<ScatterBucksOutcome> wilds = outcomes(spin, ScatterBucksOutcome.class);
		// The two wild outcomes come in spot order, reel before row.
		assertEquals(List.of(1, 1, 3, 1), List.of(wilds.get(0).getReel(), wilds.get(0).getRow(), wilds.get(1).getReel(), wilds.get(1).getRow()));
		assertEquals(150, outcomes(spin, LineWinOutcome.class).get(0).getCreditsValue());
		assertEquals(150, spin.getTotalCredits());
	}

	@Test
	void versionsSwitchForOneRequestAndRevert() throws IOException {
		ChicagoTheMusical engine = engine();
		// The GUARANTEED_BONUS_TRIGGER version must trigger the bonus on the very first spin.
		List<SpinRecord> spins = spin(engine, "{\"bet\": {\"totalBet\": 100}, \"versionConfig\": {\"version\": \"GUARANTEED_BONUS_TRIGGER\"}}");
		assertTrue(spins.get(0).bonusTriggered());
		spin(engine, "{\"bet\": {\"totalBet\": 100}, \"versionConfig\": {\"version\": \"TWO_HUNDRED_RTP\"}}");
		// assertSame checks object identity: the engine points at the version-1 arrays rather than
		// equal copies.
		assertSame(engine.getVersion1FeatureWeights(), engine.getFeatureWeights());
		assertSame(engine.getVersion1SchemaWeights(), engine.getSchemaWeights());
		// A request with no versionConfig puts the default feature and reel weights back on the
		// same engine.
		spin(engine, "{\"bet\": {\"totalBet\": 100}}");
		assertSame(engine.getDefaultFeatureWeights(), engine.getFeatureWeights());
		assertSame(engine.getDefaultReelWeights(), engine.getReelWeights());
	}

	@Test
	void pickGameReportSumsToOne() throws IOException {
		String report = engine().calculate();
		// Both the base and bonus hit tables must appear in the report.
		assertTrue(report.contains("BASE HIT PROBABILITIES") && report.contains("BONUS HIT PROBABILITIES"));
		// Only a whammy as the first of tier 0's six picks ends the game with both sequences at 0.
		assertPickTableSumsToOne(report, 1.0 / 6);
		// Twelve options, three of them whammies: the factorials no longer fit an int product.
		ObjectNode config = (ObjectNode) MAPPER.readTree(ChicagoTheMusical.class.getResourceAsStream("/ChicagoTheMusical.json"));
		// Tier 0 becomes twelve options, three of them -1. This makes the expected both-at-zero
		// probability 3 / 12.
		config.set("pickBonusOptions", MAPPER.readTree("[[1, 1, 1, 2, 2, 2, -1, 0, -1, 0, -1, 0], [1, 2, 2, -1, 0], [1, 1, 2, 0, -1]]"));
		assertPickTableSumsToOne(GameServerExample.loadEngine(new ByteArrayInputStream(MAPPER.writeValueAsBytes(config))).calculate(), 3.0 / 12);
	}

	private static void assertPickTableSumsToOne(String report, double bothAtZero) {
		// Parsing starts at the "PICK GAME" heading. Rows from index 2 onward are taken as data.
		String[] rows = report.substring(report.indexOf("PICK GAME")).split("\n");
		double total = 0;
		for (int row = 2; row < rows.length; row++) {
			// The first token of each row is a label and is dropped. The remaining tokens are
			// probabilities and are summed.
			total += Arrays.stream(rows[row].trim().split("\\s+")).skip(1).mapToDouble(Double::parseDouble).sum();
		}
		// All cells of the table must sum to 1 within 1e-5.
		assertEquals(1, total, 1e-5);
		// The first value of the first data row is the probability that both sequences end at 0.
		assertEquals(bothAtZero, Double.parseDouble(rows[2].trim().split("\\s+")[1]), 1e-6);
	}
}
