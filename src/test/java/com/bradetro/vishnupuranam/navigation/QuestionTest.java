package com.bradetro.vishnupuranam.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bradetro.vishnupuranam.AppTest;
import com.bradetro.vishnupuranam.Home;
import com.bradetro.vishnupuranam.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

public class QuestionTest extends AppTest {
    @Test
    public void sendStoresTheQuestionAndReturnsHome() {
        Question question = open(Question.class);
        ((EditText) question.findViewById(R.id.editText)).setText("Who tells the Puranam?");
        question.findViewById(R.id.send).performClick();
        idle();
        Map<?, ?> sent = null;
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) read("question")).entrySet()) {
            if ("Who tells the Puranam?".equals(((Map<?, ?>) entry.getValue()).get("Text"))) {
                sent = (Map<?, ?>) entry.getValue();
                assertEquals(entry.getKey(), sent.get("Date"));
            }
        }
        assertEquals("1", sent.get("Status"));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(question.isFinishing());
    }

    @Test
    public void emptyQuestionIsRequired() {
        Object before = read("question");
        Question question = open(Question.class);
        EditText text = question.findViewById(R.id.editText);
        question.findViewById(R.id.send).performClick();
        idle();
        assertEquals("Required", text.getError().toString());
        assertEquals(before, read("question"));
    }

    @Test
    public void toolbarAndBackReturnHome() {
        Question question = open(Question.class);
        clickNavigation(question.findViewById(R.id.materialToolbar));
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(question.isFinishing());

        question = open(Question.class);
        question.onBackPressed();
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
    }
}
