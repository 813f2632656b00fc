/*
 * Maps each value to the index of its nearest level among 0, 25, 50, 75 and 100.
 */
package com.torvinia.health.util;

public class RadarUtil {
	/** 将每个值归到最近的档位 (0/25/50/75/100) 的下标 */
	public static int[] discretizeToLevels(double[] temp) {
		int n = temp.length;
		int[] result = new int[n];
		double[] num= new double[]{0,25,50,75,100};
		for(int i=0; i<n;i++){
			int index=0;
			double gap=Math.abs(temp[i]-num[0]);
			for(int j=0;j<5;j++){
				double re=Math.abs((temp[i]-num[j]));
				// The strict comparison keeps the lower level on a tie: 12.5 gives 0, and 60 gives
				// 2 because 50 is 10 away.
				if (re<gap) {
					index=j;
					gap = re;
				}
			}
			result[i]=index;
		}
		return result;
	}
}
