/*
 * Integer fixed-point math in which 2880 plays the role of one, and angle inputs use 2880 units
 * per degree, so a circle is 360 * 2880. Sine interpolates in sinTable, and cosine, tangent,
 * cotangent and the vector and rotation helpers build on it; the arc functions index their tables
 * by a ratio scaled to the table length and return thousandths of a degree, so 90000 is a quarter
 * turn. The rest are separate helpers for square roots, extremes and averages, FNV-1a hashing,
 * decimal formatting, blending and power-of-two rounding.
 */
package LorlaTro.tools;

import com.norrolio.support.MemorySupport;

public final class SuperMath {
    private final static int FNV1_OFFSET = -2128831035;
    private final static int FNV1_PRIME  = 16777619;

    private final static int FULL_CIRCLE_DEGS = 360 * 2880;
    private final static int PI_TIMES_10000 = 31415; 

    private static final short sinTable[] = Variables.__arraydataShort[243];
    private static final int arctanTable[] = Variables.__arraydataInt[22];
    private static final int arcsinTable[] = Variables.__arraydataInt[23];

    public static int moduluAngle(int angle) {
        // Java's % keeps the dividend's sign, so a negative remainder is shifted up one circle:
        // -2880 becomes 1033920.
        int i = angle % FULL_CIRCLE_DEGS;
        // We do this instead of a loop so we dont assume the angle is at worse -.
        if ( i < 0  ) {
            return i + FULL_CIRCLE_DEGS;
        }
        return i;
    }

    public final static long abs(long value) {
        return (value < 0 ? -value : value);
    }
    
    public final static int abs(int value) {
        return (value < 0 ? -value : value);
    }
    
    /**
     * Multiplies matrix m by vector v row by row, using long products so the three int terms don't
     * overflow before each sum is divided by 2880.
     */
    public final static int[] trans3Vec(int[] v, int[][] m) {
        final int[] t = new int[] {
                (int) ((((long) v[0]) * m[0][0] + ((long) v[1]) * m[0][1] + ((long) v[2]) * m[0][2]) / 2880L),
                (int) ((((long) v[0]) * m[1][0] + ((long) v[1]) * m[1][1] + ((long) v[2]) * m[1][2]) / 2880L),
                (int) ((((long) v[0]) * m[2][0] + ((long) v[1]) * m[2][1] + ((long) v[2]) * m[2][2]) / 2880L)
        };
        return t;
    }

    /**
     * Newton steps from guess 1 until two guesses differ by at most one, then steps down until the
     * square fits, giving the floor root: for 10 the guesses go 5, 3, 3 and the result is 3.
     */
    public final static long lsqrt(long number) {
        if (number < 0) throw new RuntimeException("cannot lsqrt " + number);
        long guess = 1L;
        long nextGuess = lsqrtNext(guess, number);
        while (abs(nextGuess - guess) > 1L) {
            guess = nextGuess;
            nextGuess = lsqrtNext(guess, number);
        }
    
        while (nextGuess * nextGuess > number) {
            nextGuess -= 1;
        }
    
        return nextGuess;
    }

    private final static long lsqrtNext(long guess, long number) {
        return (number / guess + guess) >> 1;
    }

    public static long lsqr(long x) { return x * x; }

    /**
     * Repeated multiplication in the 2880 scale, with each product passed through
     * Defines.unPreciseLong; power 0 returns 2880, and a negative power takes 2880 * 2880 / v.
     */
    public final static long precisedPower(long number, long power) {
        if (power == 0) {
            return 2880L;
        }
        long p = abs(power);
        long v = number;
        for (int i = 0; i < p - 1; ++i) {
            v = Defines.unPreciseLong(v * number);
        }
        if (power <= 0) {
            v = 2880L * 2880L / v;
        }
        return v;
    }


    public final static long sinTimesThousand(long angle) {
        // Algo: linear interpolation.
        // dist is the distance to the closest lower point in the table
        long orig = angle % FULL_CIRCLE_DEGS;
        // We do this instead of a loop so we dont assume the angle is at worse -.
        if ( orig < 0  ) {
            orig += FULL_CIRCLE_DEGS;
        }
        // idx is the whole-degree slot and dist the offset past it, 0 to 2879; sinTable[idx] and
        // sinTable[idx + 1] are weighted by 2880 - dist and dist, so an exact degree returns its
        // table entry.
        int idx = (int) (orig / 2880L);
        int dist = (int) (orig - (idx * 2880));
        long ret = ((sinTable[idx] * (2880 - dist)) / 2880 + (sinTable[idx + 1] * dist) / 2880);
        return ret;
    }

    public final static long cosTimesThousand(long angle) {
        return sinTimesThousand(FULL_CIRCLE_DEGS / 4 - angle);
    }
    
    public final static long tanTimesThousand(long angle) {
        // Scaling by 1000 before dividing keeps three decimals; a zero cosine here, or a zero sine
        // in cotTimesThousand, throws ArithmeticException.
        return sinTimesThousand(angle) * 1000L / cosTimesThousand(angle);
    }
    
    public final static long cotTimesThousand(long angle) {
        return cosTimesThousand(angle) * 1000L / sinTimesThousand(angle);
    }
    
    /**
     * unPreciseTrigo(18198) = 18: divides by 1000, rounding halves away from zero.
     */
    public final static long unPreciseTrigo(long value) {
        if (abs(value) % 1000L >= 500L) {
            
            long ret = (value / 1000L) + (value > 0 ? 1 : -1);
            return ret;
        } else {
            long ret = (value / 1000L);
            return ret;
        }
    }
    
    public final static long getVectorX(long size, long angle) {
        long cosValue = cosTimesThousand(angle);
        int ret = (int) ((cosValue * size) / 1000L);
        return ret;
    }
    
    public final static long getVectorY(long size, long angle) {
        long sinValue = sinTimesThousand(angle);
        int ret = (int) ((sinValue * size) / 1000L);
        return ret;
    }
    
    public final static long rotateAndGetX(long x, long y, long angle) {
        long res = cosTimesThousand(angle) * x - sinTimesThousand(angle) * y;
        // A remainder of 500 or more adds one when the thousandths product is cut to a whole
        // coordinate, and rotateAndGetY does the same.
        return (res % 1000L >= 500L ? (int) ((res / 1000L) + 1) : (int) (res / 1000L));
    }
    public final static long rotateAndGetY(long x, long y, long angle) {
        long res =  sinTimesThousand(angle) * x + cosTimesThousand(angle) * y;
        return (res % 1000L >= 500L ? (int) ((res / 1000L) + 1) : (int) (res / 1000L));
    }
    
    /**
     * Takes absolute values and swaps so that Y <= X, reads arctanTable at (length - 1) * Y / X,
     * and mirrors the angle about 90000 if swapped. The original signs then pick the quadrant: for
     * x = -3, y = 4 the swap gives 90000 minus the table value, and x < 0 turns that into 180000
     * minus it.
     */
    public final static long getAngleTimesThousand(long x, long y) {
        long X = (x < 0 ? -x : x);
        long Y = (y < 0 ? -y : y);
        boolean swapped = false;
        if (X < Y) {
            swapped = true;
            X = X ^ Y;
            Y = X ^ Y;
            X = X ^ Y;
        }
        long index = (arctanTable.length - 1) * Y / X;
        int angle = arctanTable[(int) index];
        if (swapped) {
            angle = 90000 - angle;
        }
    
        //  Check which quadrant...
        if (x < 0 && y < 0) {
            angle += 180000;
        } else if (x < 0) {
            angle = 180000 - angle;
        } else if (y < 0) {
            angle = 360000 - angle;
        }
        return angle;
    }
    
    /**
     * The input is in the 2880 scale; below one it indexes the table directly, otherwise it uses
     * 90000 minus the angle of the reciprocal, so 5760 reads index (length - 1) / 2.
     */
    public final static long getArctanTimesThousand(long value) {

        long absValue = abs(value);
        int angle;
        if (absValue < 2880L) {
            angle = arctanTable[(int) ((arctanTable.length - 1) * absValue / 2880L)];
        } else {
            angle = 90000 - arctanTable[(int) ((arctanTable.length - 1) * 2880 /absValue)];
        }
        if (value < 0) {
            angle = -angle;
        }
        return angle;
    }
    
    public final static long getArcsinTimesThousand(long value) {
        if (value > 2880L || value < -2880L) {
            throw new RuntimeException("asin(x) can only get x such as: -1 =< x =< 1");
        }
        long absValue = abs(value);
        int angle = arcsinTable[(int) ((arcsinTable.length - 1) * absValue / 2880L)];
        if (value < 0) {
            angle = -angle;
        }
        return angle;
    }
    
    public final static long getArccosTimesThousand(long value) {
        return 90000l - getArcsinTimesThousand(value); 
    }

    /**
     * Uses only shifts on the larger leg X and the smaller leg Y, about 0.961 X + 0.398 Y: for
     * legs 3 and 4 it returns 4 + 1 = 5. A zero leg returns the other leg exactly.
     */
    public static long vectorLength(long x, long y) {
        //  Fast approximation of the euclidean length.
        long X, Y, t;
        X = x < 0 ? -x : x;
        Y = y < 0 ? -y : y;
        
        if (X == 0) {
            return Y;
        } else if (Y == 0) {
            return X;
        }
        
        if (X < Y) {
            X = X ^ Y;
            Y = X ^ Y;
            X = X ^ Y;
        }
        
        t = Y + (Y >> 1);
        return (X - (X >> 5) - (X >> 7) + (t >> 2) + (t >> 6));
    }
    
    public static long max(long a, long b) {
        return (a <= b ? b : a);
    }

    public static long max(long a, long b, long c) {
        long max = a;
        if (b > max) max = b;
        if (c > max) max = c;
        return max;
    }

    public static long max(long[] values) {
        long max = values[0];
        for (int i = 1; i < values.length; ++i) {
            long val = values[i];
            if (val > max) {
                max = val;
            }
        }
        return max;
    }

    public static long min(long a, long b) {
        return (a >= b ? b : a);
    }
    
    public static long min(long a, long b, long c) {
        long min = a;
        if (b < min) min = b;
        if (c < min) min = c;
        return min;
    }

    public static long min(long[] values) {
        long min = values[0];
        for (int i = 1; i < values.length; ++i) {
            long val = values[i];
            if (val < min) {
                min = val;
            }
        }
        return min;
    }

    /**
     * The sum is truncated toward zero, and the caller's array is then handed to
     * MemorySupport.release; an empty array divides by zero.
     */
    public static long avg(long[] values) {
        long sum = 0;
        for (int i = 0; i < values.length; ++i) {
            sum += values[i];
        }
        long res = sum / values.length;
        MemorySupport.release(values);
        return res;
    }

    public static long avg(long a, long b) {
        return (a + b) / 2;
    }

    public static long avg(long a, long b, long c) {
        return (a + b + c) / 3;
    }

    /**
     * Gives the worse axis's distance of target/source from 2880: 200x100 against 100x100 gives
     * max(2880, 0) = 2880, and a zero source side gives Integer.MAX_VALUE.
     */
    public static int measureStretchDistortion(int targetWidth, int targetHeight, int sourceWidth, int sourceHeight) {
        if (sourceWidth == 0 || sourceHeight == 0) {
            return Integer.MAX_VALUE;
        }
        return  Math.max(
                    SuperMath.abs(targetWidth * 2880 / sourceWidth - 2880),
                    SuperMath.abs(targetHeight * 2880 / sourceHeight - 2880));
    }

    public final static int FNV1a(int octet) {
        return FNV1a(FNV1_OFFSET, octet);
    }

    /**
     * Each of the four bytes, lowest first, is XORed in and then multiplied by the FNV prime, and
     * int overflow wraps.
     */
    public final static int FNV1a(int seed, int octet) {
        int hash = (octet & 0xFF) ^ seed;
        hash *= FNV1_PRIME;
        hash = ((octet >> 8) & 0xFF) ^ hash;
        hash *= FNV1_PRIME;
        hash = ((octet >> 16) & 0xFF) ^ hash;
        hash *= FNV1_PRIME;
        hash = ((octet >> 24) & 0xFF) ^ hash;
        hash *= FNV1_PRIME;
        return hash;
    }

    /**
     * Prints two decimals with the hundredths rounded up: 4320 gives "1.50". A fraction of 2879
     * rounds to 100 hundredths, so the integer part grows by one and ".00" is printed.
     */
    public final static String toDecimal(int precised) {
        String sign;
        if (precised >= 0) {
            sign = "";
        } else {
            sign = "-";
        }
        int abs = abs(precised);
        int integer = abs / 2880;
        int fraction = abs % 2880;
        // hundredths, rounded up
        fraction = (fraction * 100 + 2880 - 1) / 2880;
        return (fraction < 10
                   ? sign + integer + ".0" + fraction
                   : (fraction < 100
                          ? sign + integer + "." + fraction
                          : sign + (integer + 1) + ".00"));
    }

    //  Blends in into out by alpha, where 2880 stands for 1.
    public final static void lowpassFilter(int[] in, int[] out, int alpha) {
        // Only out.length elements are written, so in must be at least that long; an alpha of 2880
        // copies in, and 0 leaves out unchanged.
        for (int i = 0; i < out.length; ++i) {
            out[i] = (alpha * in[i] + (2880 - alpha) * out[i]) / 2880;
        }
    }
    
    /**
     * Copies the top set bit of num - 1 into every lower bit and adds one: 5 becomes 4, then 7,
     * then 8, while 8 stays 8; inputs above 1 << 17 throw.
     */
    public static int alignUpPower2(int num) {
        if(num > (1 << 17)) {
            throw new RuntimeException("AlignUpToPower2() Number  " + num + " is too big");
        }
        num --;
        num |= num>>1;
        num |= num>>2;
        num |= num>>4;
        num |= num>>8;
        num |= num>>16;
        return num+1;
    }
}
