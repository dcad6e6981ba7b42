package com.norrolio.networking;

public class NetworkRandom {
	// Simple LCG: x_n+1 = A * x_n + C mod 2^64
	private static final long LCG_MULTIPLIER = 6364136223846793005l;
	private static final long LCG_INCREMENT = 1442695040888963407l;
	
	private long state;
	
	public NetworkRandom(long seed) {
		state = seed;
	}
	
	/**
	 * Generate next int in range [0, n)
	 */
	public int nextInt(int n) {
		// The sign bit is masked so the modulo result is never negative. n must be positive: 0
		// throws ArithmeticException. Example: -5 & 0x7fffffff gives 2147483643, and 2147483643 %
		// 10 gives 3.
		return (nextInt() & 0x7fffffff) % n;
	}
	
	public int nextInt() {
		// Long multiplication wraps, which gives the mod 2^64 for free; the low 32 bits are
		// returned.
		state = state * LCG_MULTIPLIER + LCG_INCREMENT;
		return (int) state;
	}
}
