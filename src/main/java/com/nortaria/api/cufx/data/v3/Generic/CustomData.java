/*
 * Name/value pairs. getValuePair replaces a null list with an empty one, so it never returns null
 * and add can always append; the list constructor copies its input.
 */
package com.nortaria.api.cufx.data.v3.Generic;

import java.util.ArrayList;
import java.util.List;

public class CustomData {
    private List<ValuePair> valuePair = new ArrayList<>();

    public CustomData() {
    }

    public CustomData(List<ValuePair> valuePair) {
        this.valuePair = new ArrayList<>(valuePair);
    }

    public List<ValuePair> getValuePair() {
        if (valuePair == null) {
            valuePair = new ArrayList<>();
        }
        return valuePair;
    }

    public void add(ValuePair pair) {
        getValuePair().add(pair);
    }
}
