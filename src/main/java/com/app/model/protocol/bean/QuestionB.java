/*
 * Holds one question: its id, text, option list and two option indexes, all settable so that
 * answers can be recorded in place.
 */
package com.app.model.protocol.bean;

import java.util.List;

/** A love Q&A question; answer and expected are option indexes, -1 for none or hidden. */
public class QuestionB {
    private String id;
    private String content;
    private List<String> options;
    /**
     * An index into options, so 1 picks the second option; it stays -1 when none is given.
     */
    private int answer = -1;
    /**
     * Same indexing as answer.
     */
    private int expected = -1;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getOptions() { return options; }
    public void setOptions(List<String> options) { this.options = options; }
    public int getAnswer() { return answer; }
    public void setAnswer(int answer) { this.answer = answer; }
    public int getExpected() { return expected; }
    public void setExpected(int expected) { this.expected = expected; }
}
