// Stand-in for the host program's list of a controller's pins.
package io;

import java.util.ArrayList;
import java.util.List;

public class InputOutputContainer {

    private final List<InputOutputValue> values = new ArrayList<>();

    public InputOutputContainer(int n) {
        for (int i = 0; i < n; i++) {
            values.add(new InputOutputValue());
        }
    }

    public InputOutputValue get(int index) {
        return values.get(index);
    }

    public int size() {
        return values.size();
    }
}
