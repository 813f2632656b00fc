/*
 * Maps each value to the index of the nearest of 0, 25, 50, 75 and 100, giving one step from 0 to
 * 4 per input.
 */
package app.util;

public final class ScaleQuantizer {

    public static final ScaleQuantizer INSTANCE = new ScaleQuantizer();

    /**
     * 将度量衡数据量化为 5 档刻度（0-4）。
     * @param scaleData 度量衡数据数组
     * @return 量化后的刻度数组，值为 0-4
     */
    public int[] quantizeToSteps(double[] scaleData) {
        double[] standardSteps = {0, 25, 50, 75, 100};
        int[] quantizedSteps = new int[scaleData.length];

        for (int i = 0; i < scaleData.length; i++) {
            double minDifference = Math.abs(scaleData[i] - standardSteps[0]);
            int stepIndex = 0;

            for (int j = 0; j < standardSteps.length; j++) {
                double difference = Math.abs(scaleData[i] - standardSteps[j]);
                // Strict less-than keeps the lower step on ties and for NaN: 37.5 gives 1, 80
                // gives 3, -10 gives 0, 130 gives 4, NaN gives 0.
                if (difference < minDifference) {
                    minDifference = difference;
                    stepIndex = j;
                }
            }

            quantizedSteps[i] = stepIndex; // 返回对应的档位
        }

        return quantizedSteps; // 返回量化后的档位数组
    }
}
