/*
 * Snaps each input value to the nearest of five fixed percentage points, 0, 25, 50, 75 and 100,
 * and returns that point's index rather than the point itself.
 */
package app.health.tag;

/**
 * 进度快照器，负责将任意输入值量化到统一的百分比步骤。
 */
public final class ProgressSnapper {
    public static final ProgressSnapper INSTANCE = new ProgressSnapper();

    /**
     * 将输入数组中的每个数值映射到最接近的预设百分比索引。
     */
    public int[] snapToSteps(double[] data) {
        double[] points = new double[]{0.0d, 25.0d, 50.0d, 75.0d, 100.0d};
        int[] result = new int[data.length];
        int i = 0;
        for (double value : data) {
            int bestIndex = 0;
            double minD = Math.abs(value - points[0]);
            for (int j = 0; j < 5; j++) {
                double d = Math.abs(value - points[j]);
                // The strict comparison lets ties keep the lower index, so 12.5 maps to 0; values
                // outside the range clamp, so 110 maps to 4.
                if (d < minD) {
                    bestIndex = j;
                    minD = d;
                }
            }
            result[i++] = bestIndex;
        }
        return result;
    }
}
