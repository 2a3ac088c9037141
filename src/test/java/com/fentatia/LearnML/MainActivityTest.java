/*
 * Runs MainActivity under Robolectric and taps rows 3 and 4. It checks each started intent's
 * target and extras, the title shown by a TutorialWebView built from that intent, the id left in
 * storage and the counter.
 */
package com.fentatia.LearnML;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void choosingTutorialsOpensTheirPages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Read first because the counter is static and earlier tests may leave it at any value;
        // the two taps must add exactly two.
        int counter = dataclass.counter;
        activity.list.performItemClick(null, 3, 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("deep.html", intent.getStringExtra("url"));
        assertEquals("deep", intent.getStringExtra("id"));
        assertEquals("Learn deep learning", Robolectric.buildActivity(TutorialWebView.class, intent).setup().get().toolbar.getTitle());
        activity.list.performItemClick(null, 4, 4);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("flow", intent.getStringExtra("id"));
        assertEquals("flow", new dataclass(activity).read("id", dataclass.STRING));
        assertEquals(counter + 2, dataclass.counter);
    }
}
