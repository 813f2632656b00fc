/*
 * Stores the varargs array as passed and returns that same array, so writes show through.
 */
package com.torvinia.health.colorMode;

/**
 * 一套配色：按位置排列的资源 id（图标、背景或颜色），各界面按自己的约定取第几个
 */
public class ColorMode {
	private final int[] variables;

	public ColorMode(int... variables) {
		this.variables = variables;
	}

	public int[] getVariables() {
		return variables;
	}
}
