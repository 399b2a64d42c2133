package com.lorbevik.applock.entity;

/**
 * Lock state change of one app while the home page was open; reported as JSON.
 */
public class AppEventInfo {
    private String pgName;
    private String startState;
    private String endState;

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public String getStartState() {
        return startState;
    }

    public void setStartState(String startState) {
        this.startState = startState;
    }

    public String getEndState() {
        return endState;
    }

    public void setEndState(String endState) {
        this.endState = endState;
    }
}
