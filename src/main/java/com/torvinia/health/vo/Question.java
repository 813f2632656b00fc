/*
 * Immutable value holding a question's title, its option strings and a QuestionType, with null
 * checks at construction and equality, hashing and text built from all three fields.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Question {
    public static final int $stable = 8;
    private final List<String> options;
    private final QuestionType type;
    private final String title;

    public Question(String title, List<String> options, QuestionType type) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(type, "type");
        this.title = title;
        this.options = options;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Question)) {
            return false;
        }
        Question question = (Question) obj;
        if (!Intrinsics.areEqual(this.title, question.title)) {
            return false;
        }
        // Title and options use null-safe equals, so option lists match only with the same strings
        // in the same order; type is compared by reference, not with equals.
        return Intrinsics.areEqual(this.options, question.options) && this.type == question.type;
    }

    @Override
    public int hashCode() {
        // Combines the fields as ((title*31)+options)*31+type, the same three fields equals uses,
        // so equal questions hash alike.
        return (((this.title.hashCode() * 31) + this.options.hashCode()) * 31) + this.type.hashCode();
    }

    @Override
    public String toString() {
        return "Question(title=" + this.title + ", options=" + this.options + ", type=" + this.type + ")";
    }
}
