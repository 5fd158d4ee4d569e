// Stand-in for the com.fenroren.spinner library, written for this project.
package com.fenroren.spinner;

public class Model {

    private final Integer id;
    private final String value;

    public Model(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public Integer getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
