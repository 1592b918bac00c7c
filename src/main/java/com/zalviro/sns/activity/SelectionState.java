package com.zalviro.sns.activity;

import java.util.List;

/**
 * Holds a selected name and the list of options it was chosen from.
 */
final class SelectionState {

    /**
     * Both fields start null. The setters keep the caller's reference without copying, so later
     * changes to that list show through getOptionList.
     */
    private String selectedName;
    private List<String> optionList;

    final O2OMainActivy activity;

    SelectionState(O2OMainActivy activity) {
        this.activity = activity;
    }
    
    public String getSelectedName() {
        return selectedName;
    }
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
    public List<String> getOptionList() {
        return optionList;
    }
    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }
}
