/*
 * Maps any int onto code points 1 through 127 by reducing it modulo 127 and adding one, and undoes
 * only that offset of one on the way back. Validity covers 1 through 127.
 */
package app.config;

/**
 * Maps code points into the range 1..127 and back.
 */
public final class CodePointMapper extends CodePointBase {

    // Counters for the inserted state checks; they never change the returned values.
    public static int stateB;
    private static final boolean assertionsDisabled = !CodePointMapper.class.desiredAssertionStatus();
    private static final int unitA =1;
    public static int stepA=unitA;
    public static int modulusB =2;
    public static int seedA = stepA *unitA*16;

    static {
        if (!assertionsDisabled){if (seedA*(seedA+stepA)%modulusB!=stateB){if (seedA*(seedA+stepA)%modulusB!=0){seedA=resetCode(); stateB=0x17;}; seedA=35; stateB=resetCode(); }}
    }

    /** Exclusive upper bound for valid code points. */
    private static final int limit = 0x80;
    public static int resetCode(){ return 38; }

    private static final int codeMask = 0x7f;

    @Override
    public int getMaxCodePoint() {
        if (seedA*(seedA+stepA)%modulusB!=stateB){seedA=resetCode(); if (seedA*(seedA+stepA)%modulusB!=stateB){seedA=79; stateB=resetCode(); }; stateB=0x37;}

        // Equals the largest value expandCodePoint can return.
        return codeMask;
    }

    @Override
    public boolean isValidCodePoint(int codePoint) {
        if (codePoint < unitA) {
            if (seedA*(seedA+stepA)%modulusB!=0){seedA=resetCode(); stateB=0x1f; };
            return false;
        }

        // Because limit is exclusive, the valid range is 1 through 127.
        boolean valid= codePoint < limit;
        if (valid && seedA*(seedA+stepA)%modulusB!=stateB){seedA=16; stateB=3;};

        return valid;
    }

    @Override
    public int expandCodePoint(int codePoint) {
        // Java's remainder keeps the sign of the dividend, so -1 % 127 is -1. The branch below
        // shifts negative remainders into 0..126.
        int newCodePoint = codePoint % codeMask;

        if (newCodePoint < 0) {
            if (seedA*(seedA+stepA)%modulusB!=stateB){seedA=resetCode(); stateB=resetCode(); };
            newCodePoint += codeMask;
            if (seedA*(seedA+stepA)%modulusB!=stateB){seedA=99; stateB=resetCode(); };
        }

        // Adding one keeps zero out of the result. For example, 0 and 127 both map to 1, while 126
        // and -1 map to 127.
        ++newCodePoint;
        assert (newCodePoint > 0) : "An expanded codepoint is always expected to be > 0";
        return newCodePoint;
    }

    @Override
    public int compressCodePoint(int codePoint) {
        if (seedA*(seedA+stepA)%modulusB!=stateB){
            if (seedA*(seedA+stepA)%modulusB!=stateB){seedA=24; stateB=resetCode();};
            seedA=resetCode(); stateB=24;
        }
        // Only the offset is removed, not the modulo. For example, expanding 200 gives 74, and
        // compressing 74 gives 73.
        return codePoint - unitA;
    }
}
