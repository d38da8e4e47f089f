/*
 * Checks the Question form. Two sends are both stored under question with Text, Status 1 and a
 * Date, and Home starts only after about two seconds. A blocked write keeps the form open and
 * stores nothing. An empty send sets a Required error and also stores nothing.
 */
package com.bradetro.vishnupuranam.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bradetro.vishnupuranam.AppTest;
import com.bradetro.vishnupuranam.Home;
import com.bradetro.vishnupuranam.R;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class QuestionTest extends AppTest {
    @Test
    public void sendStoresEachQuestionAndReturnsHome() throws InterruptedException {
        Question question = open(Question.class);
        EditText text = question.findViewById(R.id.editText);
        // Two sends within the same second are both kept; they start as a second begins.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        text.setText("Who tells the Puranam?");
        question.findViewById(R.id.send).performClick();
        text.setText("To whom is it told?");
        question.findViewById(R.id.send).performClick();
        idle();
        Map<Object, Object> sent = new HashMap<>();
        // Entries are keyed again by their text because the test does not know the stored keys.
        for (Object value : ((Map<?, ?>) read("question")).values()) {
            sent.put(((Map<?, ?>) value).get("Text"), value);
        }
        assertEquals("1", ((Map<?, ?>) sent.get("Who tells the Puranam?")).get("Status"));
        assertNotNull(((Map<?, ?>) sent.get("Who tells the Puranam?")).get("Date"));
        assertEquals("1", ((Map<?, ?>) sent.get("To whom is it told?")).get("Status"));
        // Right after the sends nothing has started. Two seconds of looper time later, Home has.
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(question.isFinishing());
    }

    @Test
    public void failedSendStaysOnTheForm() {
        // A snapshot taken before writes are blocked, to prove that the failed send changed
        // nothing.
        Object before = read("question");
        FirebaseDatabase.getInstance().setWritable(false);
        Question question = open(Question.class);
        ((EditText) question.findViewById(R.id.editText)).setText("Is this kept?");
        question.findViewById(R.id.send).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Turned back on before any assertion, so a failing check cannot leave the database
        // read-only for later tests.
        FirebaseDatabase.getInstance().setWritable(true);
        assertNull(nextStarted());
        assertFalse(question.isFinishing());
        assertEquals(before, read("question"));
    }

    @Test
    public void emptyQuestionIsRequired() {
        Object before = read("question");
        Question question = open(Question.class);
        EditText text = question.findViewById(R.id.editText);
        question.findViewById(R.id.send).performClick();
        idle();
        // An empty field gets the Required error instead of being sent.
        assertEquals("Required", text.getError().toString());
        assertEquals(before, read("question"));
    }

    @Test
    public void toolbarAndBackReturnHome() {
        assertToolbarAndBackReturnHome(Question.class);
    }
}
