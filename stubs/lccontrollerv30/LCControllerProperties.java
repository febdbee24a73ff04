// Stand-in for the host program's preference store of a controller card: a java.util.Properties file
// holding each field marked @AnnClassToDB(save = "1") under its field name.
package lccontrollerv30;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import util.AnnClassToDB;

public class LCControllerProperties {

    private final File file;

    public LCControllerProperties(File file) {
        this.file = file;
    }

    public void savePropertyToDB(Object preference) {
        Properties properties = new Properties();
        try {
            for (Field field : savedFields(preference)) {
                properties.setProperty(field.getName(), String.valueOf(field.get(preference)));
            }
            try (OutputStream out = new FileOutputStream(file)) {
                properties.store(out, null);
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * A missing file or key leaves the field as it is.
     */
    public void loadPropertyFromDB(Object preference) {
        if (!file.exists()) {
            return;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
            for (Field field : savedFields(preference)) {
                String value = properties.getProperty(field.getName());
                if (value != null) {
                    field.set(preference, field.getType() == boolean.class ? (Object) Boolean.parseBoolean(value) : value);
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private static List<Field> savedFields(Object preference) {
        List<Field> fields = new ArrayList<>();
        for (Field field : preference.getClass().getDeclaredFields()) {
            AnnClassToDB ann = field.getAnnotation(AnnClassToDB.class);
            if (ann != null && ann.save().equals("1")) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
