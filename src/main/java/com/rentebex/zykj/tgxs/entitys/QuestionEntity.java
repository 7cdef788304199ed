package com.rentebex.zykj.tgxs.entitys;

import java.util.List;

/**
 * Question bank from assets/faq.json: each entry is [right letter, question, option A, option B, ...].
 */
public class QuestionEntity {

    /**
     * Index 0 is the right letter and index 1 the question, so options start at index 2.
     */
    private List<List<String>> questions;

    public List<List<String>> getQuestions() {
        return questions;
    }
}
