/*
 * Computes a retry delay that grows exponentially with the attempt number, is shifted randomly
 * down or up by a jitter, and is then capped at maxDelay.
 */
package com.zenrolix;

import java.util.Random;

/**
 * Calculate next backoff delay with jittering.
 *
 */
public class BackoffCalculator {

    public static final BackoffCalculator DEFAULT = new BackoffCalculator(
            new Random(),
            1000,
            2,
            0.5,
            30_000
    );
    private final Random random;
    private final double multiplier;
    private final double initialDelay;
    private final double jitterFactor;
    private final double maxDelay;

    public BackoffCalculator(Random random, double initialDelay, double multiplier, double jitterFactor, double maxDelay) {

        this.random = random;
        this.initialDelay = initialDelay;
        this.multiplier = multiplier;
        this.jitterFactor = jitterFactor;
        this.maxDelay = maxDelay;
    }

    /**
     * @param attempt Reconnection attempt.
     * @return Next delay.
     */
    public long nextBackoff(long attempt) {
        double backoff = initialDelay * Math.pow(multiplier, attempt);
        double r = random.nextDouble();
        // Example with DEFAULT, attempt 2 and r = 0.37: backoff is 4000 and delta is floor(0.5 *
        // 0.37 * 4000) = 740; floor(3.7) = 3 is odd, so the delay is 4740.
        double delta = Math.floor(jitterFactor * r * backoff);
        double jittered = Math.floor(r * 10) % 2 == 0 ? backoff - delta : backoff + delta;
        // The cap applies after jitter, so with DEFAULT every attempt from 6 on gives 30000,
        // because 64000 minus at most half is still above the cap.
        double capped = Math.min(jittered, maxDelay);
        return Math.round(capped);
    }
}
