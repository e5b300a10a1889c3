package com.h5g.math.util;

import java.security.SecureRandom;

/**
 * The random number generator behind every draw in the framework.
 */
public class Rng {

	private final SecureRandom random = new SecureRandom();

	/**
	 * Uniform in 0 to limit - 1.
	 */
	public int nextRangeLimitedInt(int limit) {
		return random.nextInt(limit);
	}
}
