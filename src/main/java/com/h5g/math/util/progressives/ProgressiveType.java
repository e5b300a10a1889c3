/*
 * The four live jackpot tiers a game can award.
 */
package com.h5g.math.util.progressives;

public enum ProgressiveType { MINI, MINOR, MAJOR, GRAND }
