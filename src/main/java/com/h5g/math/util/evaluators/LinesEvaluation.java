package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.LineWinOutcome;

import java.util.ArrayList;
import java.util.List;

/**
 * Left-to-right line pays. Wild symbols substitute for every symbol; a line led by wilds pays as the wild,
 * symbol 0, or as the symbol that follows them, whichever pays more.
 */
public class LinesEvaluation {

	/**
	 * paytable[reel][symbol][type][count][wilds][wildReels] is the entry that a line reaches when that symbol
	 * shows on that reel after the entry (type, count, wilds, wildReels) of the reel before; reel 0 is looked up
	 * at [0][0][0][0]. continueToLink is 1 while the line can grow, and the last entry of a chain, on the last
	 * reel at the latest, holds the type and count that the line pays as. Only reachable entries are filled.
	 */
	public static EvalStruct[][][][][][] generatePaytable(Symbol[] symbols, short[][] pays, int numberOfReels, int maxOfAKind) {
		EvalStruct[][][][][][] paytable = new EvalStruct[numberOfReels][symbols.length][symbols.length][maxOfAKind + 1][maxOfAKind + 1][];
		List<EvalStruct> lines = List.of(new EvalStruct(0, 0, 0, 0, 1));
		for (int reel = 0; reel < numberOfReels; reel++) {
			List<EvalStruct> grownLines = new ArrayList<>();
			for (EvalStruct line : lines) {
				for (int symbol = 0; symbol < symbols.length; symbol++) {
					EvalStruct[][] byWilds = paytable[reel][symbol][line.getType()][line.getCount()];
					if (byWilds[line.getWilds()] == null) {
						byWilds[line.getWilds()] = new EvalStruct[1 << numberOfReels];
					}
					EvalStruct entry = link(line, symbol, reel, symbols, pays, numberOfReels, maxOfAKind);
					byWilds[line.getWilds()][line.getWildReels()] = entry;
					if (entry.getContinueToLink() == 1) {
						grownLines.add(entry);
					}
				}
			}
			lines = grownLines;
		}
		return paytable;
	}

	/**
	 * The entry that the line reaches with that symbol on that reel.
	 */
	private static EvalStruct link(EvalStruct line, int symbol, int reel, Symbol[] symbols, short[][] pays, int numberOfReels, int maxOfAKind) {
		boolean wild = symbols[symbol].isWild();
		boolean wildLed = line.getCount() == line.getWilds(); // the empty line before reel 0 too
		int type;
		if (wildLed) {
			type = wild ? 0 : symbol;
		} else if (wild || symbol == line.getType()) {
			type = line.getType();
		} else {
			return payAs(line, pays);
		}
		EvalStruct grown = new EvalStruct(type, line.getCount() + 1, line.getWilds() + (wildLed && wild ? 1 : 0),
				line.getWildReels() | (wild ? 1 << reel : 0), 1);
		return (grown.getCount() == maxOfAKind || reel == numberOfReels - 1) ? payAs(grown, pays) : grown;
	}

	/**
	 * The last entry of a chain: the leading wilds alone when they pay more than the whole line.
	 */
	private static EvalStruct payAs(EvalStruct line, short[][] pays) {
		if (line.getWilds() > 0 && pays[0][line.getWilds() - 1] > pays[line.getType()][line.getCount() - 1]) {
			return new EvalStruct(0, line.getWilds(), line.getWilds(), (1 << line.getWilds()) - 1, 0);
		}
		return new EvalStruct(line.getType(), line.getCount(), line.getWilds(), line.getWildReels(), 0);
	}

	/**
	 * Follows the paytable chain for one symbol a reel and returns its last entry.
	 */
	public static EvalStruct evaluateLine(int[] line, EvalStruct[][][][][][] paytable) {
		EvalStruct entry = paytable[0][line[0]][0][0][0][0];
		for (int reel = 1; entry.getContinueToLink() == 1; reel++) {
			entry = paytable[reel][line[reel]][entry.getType()][entry.getCount()][entry.getWilds()][entry.getWildReels()];
		}
		return entry;
	}

	/**
	 * A line win per paying payline, paying pays[type][count - 1] times the total bet over the number of paylines.
	 */
	public static List<LineWinOutcome> evaluate(byte[][] window, Bet bet, int[][] paylines, EvalStruct[][][][][][] paytable, short[][] pays) {
		List<LineWinOutcome> wins = new ArrayList<>();
		int[] line = new int[window.length];
		for (int payline = 0; payline < paylines.length; payline++) {
			for (int reel = 0; reel < window.length; reel++) {
				line[reel] = window[reel][paylines[payline][reel]];
			}
			EvalStruct entry = evaluateLine(line, paytable);
			long credits = pays[entry.getType()][entry.getCount() - 1] * bet.getTotalBet() / paylines.length;
			if (credits > 0) {
				LineWinOutcome win = new LineWinOutcome(payline, entry.getType(), entry.getCount());
				win.setCreditsValue(credits);
				wins.add(win);
			}
		}
		return wins;
	}
}
