/*
 * Drives the beer form's brewery search step by voice: the form is opened from a plain host
 * screen, its mic tap must start the speech recognizer, and the recognizer's answer, fed back as a
 * result, must fill the search field.
 */
package com.lannora.socialbeer.activity.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 45 in the create flows: the brewery search step's mic fills its field with what was said. */
public class SearchStepVoiceTest extends AppTest {

    @Test
    public void breweryStepFillsItsFieldWithWhatWasSaid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CreateBeerActivity.launch(host, R.color.beer_primary);
        shadowOf(host).getNextStartedActivityForResult();
        // The form is started with the intent the host's launch call produced, so it gets the same
        // extras as a real launch.
        CreateBeerActivity activity = start(CreateBeerActivity.class, nextStartedActivity());
        activity.findViewById(R.id.mic_button).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        // A one-phrase result list is handed back; that phrase should reach the field unchanged.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("harbour"))));
        assertEquals("harbour", ((EditText) activity.findViewById(R.id.field)).getText().toString());
    }
}
