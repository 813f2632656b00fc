package com.torvinia.health.vo;

/**
 * Kind of a {@link Question}. Nothing in the program names a kind yet, so none is declared.
 */
public enum QuestionType {
}
