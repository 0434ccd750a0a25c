/*
 * Checks how ClearCardPreference renders and behaves when it sits in a real preference list inside
 * an AppCompat activity. The Host fragment adds whatever cards are in its list when it builds its
 * screen, so cards must be added before the fragment transaction commits. The test gives the list
 * a fixed size so its rows exist. It then reads titles and summaries, confirms a clean through the
 * dialog, and ignores a card. Confirmed cleans are collected in a list through the card's
 * callback.
 */
package com.coloros.phonemanager.clear.widget.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.sceneclean.SceneCleanHelper;
import com.coloros.phonemanager.clear.sceneclean.model.SceneCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClearCardPreferenceTest {

    /** Shows the cards as the scene-clean screen does: in a preference list. */
    public static class Host extends PreferenceFragmentCompat {
        /**
         * Filled before the fragment is added, because onCreatePreferences reads it only once,
         * when the screen is built.
         */
        final List<ClearCardPreference> cards = new ArrayList<>();

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
            for (ClearCardPreference card : cards) screen.addPreference(card);
            setPreferenceScreen(screen);
        }
    }

    @Test
    public void cardShowsItsSceneAsksBeforeCleaningAndIsIgnored() {
        // The helper keeps the preferences of the first application it saw; this test's is new.
        ReflectionHelpers.setStaticField(SceneCleanHelper.class, "instance", null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> verified = new ArrayList<>();
        Host host = new Host();
        // verified::add receives the scene key of each card whose clean is confirmed; this card
        // has priority 1 and an HTML summary.
        host.cards.add(new ClearCardPreference(activity, verified::add, new SceneCardInfo("wechatchatimage", 1,
                "Chat images", "1.5 MB", "Clean up", "<b>12</b> images, 1.5 MB", false, null)));
        // This card has priority 3 and a null summary, and the assertions below expect it to sort
        // above the first card.
        host.cards.add(new ClearCardPreference(activity, verified::add, new SceneCardInfo("appuninstall", 3,
                "Rarely used apps", "3 apps", "View", null, false, null)));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // Measuring and laying the list out in a 1080 by 2000 box makes it create its rows;
        // without this, getChildAt would find no children.
        host.getListView().measure(0, 0);
        host.getListView().layout(0, 0, 1080, 2000);
        ShadowLooper.idleMainLooper();

        // The higher priority comes first; the summary is shown from its HTML.
        android.view.View first = host.getListView().getChildAt(0);
        android.view.View second = host.getListView().getChildAt(1);
        assertEquals("Rarely used apps", ((TextView) first.findViewById(R.id.card_title_text)).getText().toString());
        assertEquals("12 images, 1.5 MB", ((TextView) second.findViewById(R.id.card_title_summary)).getText().toString());

        // The action button opens a confirmation dialog, and the key reaches the callback only
        // after the dialog's positive button is pressed on the next line.
        second.findViewById(R.id.card_layout_button).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one entry, the chat-image card's key, so the other card was not cleaned.
        assertEquals(List.of("wechatchatimage"), verified);

        first.findViewById(R.id.card_layout_ignore_button).performClick();
        // Ignoring a card writes false under its key in the scene_clean preferences; the default
        // of true makes the assertion fail if nothing was written.
        assertFalse(activity.getSharedPreferences("scene_clean", Context.MODE_PRIVATE).getBoolean("appuninstall", true));
    }
}
