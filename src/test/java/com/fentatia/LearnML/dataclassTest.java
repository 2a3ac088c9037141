/*
 * Checks that dataclass stores and returns a value for each of its five type constants. It also
 * checks what comes back for a key never written and how Readfile joins a raw resource's lines.
 */
package com.fentatia.LearnML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dataclassTest {

    private final dataclass storage = new dataclass(RuntimeEnvironment.getApplication());

    @Test
    public void writesAndReadsEachType() {
        storage.write("i", 7);
        storage.write("f", 1.5f);
        storage.write("l", 9L);
        storage.write("b", true);
        storage.write("s", "deep");
        assertEquals(7, storage.read("i", dataclass.INTEGER));
        assertEquals(1.5f, storage.read("f", dataclass.FLOAT));
        assertEquals(9L, storage.read("l", dataclass.LONG));
        assertEquals(true, storage.read("b", dataclass.BOOLEAN));
        assertEquals("deep", storage.read("s", dataclass.STRING));
    }

    @Test
    public void missingKeysReadAsDefaults() {
        // A fresh Robolectric run holds no "none" key, so these fix each type's fallback: zero,
        // false or an empty string, not null.
        assertEquals(0, storage.read("none", dataclass.INTEGER));
        assertEquals(0.0f, storage.read("none", dataclass.FLOAT));
        assertEquals(0L, storage.read("none", dataclass.LONG));
        assertEquals(false, storage.read("none", dataclass.BOOLEAN));
        assertEquals("", storage.read("none", dataclass.STRING));
    }

    @Test
    public void readfileEndsEachLineWithNewline() {
        // loaderror is a platform raw resource, so the app needs no file of its own. The text must
        // be non-trivial, end in a newline and not be Readfile's error message.
        String text = storage.Readfile(android.R.raw.loaderror);
        assertTrue(text.length() > 1 && text.endsWith("\n") && !text.startsWith("Error in reading file"));
    }
}
