package com.zenmebex.android.data;

/** A feature of a gathering, as its row in the features table holds it. */
public class Feature {
    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
