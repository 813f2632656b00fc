/*
 * Turns a zero-based option index into the letter label shown before a choice, from "A." for 0 to
 * "H." for 7.
 */
package com.torvinia.health.news.v6.util;

public final class PositionChangeIndecDesUtils {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String positionChangeIndes(int position) {
            // Any index outside 0 to 7, negative ones included, matches no case and returns this
            // empty string; for example, 2 gives "C." and 8 gives "".
            String testNumberDes = "";
            switch (position) {
                case 0:
                    testNumberDes = "A.";
                    break;
                case 1:
                    testNumberDes = "B.";
                    break;
                case 2:
                    testNumberDes = "C.";
                    break;
                case 3:
                    testNumberDes = "D.";
                    break;
                case 4:
                    testNumberDes = "E.";
                    break;
                case 5:
                    testNumberDes = "F.";
                    break;
                case 6:
                    testNumberDes = "G.";
                    break;
                case 7:
                    testNumberDes = "H.";
                    break;
            }
            return testNumberDes;
        }
    }
}
