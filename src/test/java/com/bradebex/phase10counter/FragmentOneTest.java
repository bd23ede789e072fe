/*
 * Robolectric tests that start FragmentOne and then act through its own views and dialogs,
 * checking what the list shows, what the DAO stores and what the "my_pref" preferences hold.
 * Players are seeded straight through the DAO before launch. Helpers then tap buttons, fill dialog
 * fields, press dialog buttons and swipe rows, idling the main looper after each step so that
 * posted list refreshes have run before rows() reads the screen. Every test closes the shared
 * database afterwards, so the next test opens its file anew.
 */
package com.bradebex.phase10counter;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 1 to 10: the main screen, driven by taps, swipes and dialog buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentOneTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Phase names, where phase n is shown as faseis[n - 1].
     */
    private final String[] faseis = app.getResources().getStringArray(R.array.faseis);
    /**
     * Kept so that gameComesBackOnNextLaunch can drive the activity through pause, stop and
     * destroy.
     */
    private ActivityController<FragmentOne> controller;
    private FragmentOne activity;

    /** Ends the "process": the next getDbInstance opens this test's database file anew. */
    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    /**
     * Reaches AppDatabase's private static database field by reflection, closes any open instance
     * and sets the field to null. getDbInstance then builds a new one. ScreensTest reuses this
     * after its tests as well.
     */
    static void closeDatabase() throws Exception {
        Field database = AppDatabase.class.getDeclaredField("database");
        database.setAccessible(true);
        if (database.get(null) != null) {
            ((AppDatabase) database.get(null)).close();
        }
        database.set(null, null);
    }

    private void launch() {
        // setup takes the activity through create, start and resume, so its views and list are
        // live.
        controller = Robolectric.buildActivity(FragmentOne.class).setup();
        activity = controller.get();
    }

    private void store(String name, int points, int phase, boolean scored) {
        Paiktis p = new Paiktis();
        p.onoma = name;
        p.pontoi = points;
        p.fasi = phase;
        // The phase is 1-based, so phase 3 stores the name faseis[2].
        p.onoma_fasis = faseis[phase - 1];
        p.complete_round = scored;
        AppDatabase.getDbInstance(app).paiktesDao().insertPaikti(p);
    }

    private SharedPreferences prefs() {
        // The same preference file the screen uses. The tests read its keys "sort" and
        // "normal_phases".
        return app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
    }

    private void idle() {
        // Runs all work queued on the main looper, such as refreshing the list after a dialog
        // button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The most recently shown dialog. Every dialog the tests touch is an AlertDialog.
     */
    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void addPlayer(String name) {
        tap(R.id.btn_add);
        type(R.id.prosthiki_name, name);
        press(BUTTON_POSITIVE);
    }

    /**
     * A row tap opens the scoring dialog. Points are typed as text and the checkbox says whether
     * the phase was completed this round.
     */
    private void score(int row, String points, boolean phaseDone) {
        holder(row).itemView.performClick();
        type(R.id.allagi_points, points);
        ((CheckBox) dialog().findViewById(R.id.allagi_fasi)).setChecked(phaseDone);
        press(BUTTON_POSITIVE);
    }

    private void swipe(int row, int direction) {
        // Calls the activity's swipe callback directly instead of simulating a drag gesture. LEFT
        // and RIGHT pick the edit or delete path.
        activity.simpleCall.onSwiped(holder(row), direction);
        idle();
    }

    private RecyclerView.ViewHolder holder(int row) {
        // Idles first, so the RecyclerView has laid out and bound holders for the current data.
        idle();
        return ((RecyclerView) activity.findViewById(R.id.listview)).findViewHolderForAdapterPosition(row);
    }

    /** What the list shows: name|points|phase|phase name, and "|scored" for a marked player. */
    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.listview);
        idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = list.findViewHolderForAdapterPosition(i).itemView;
            // Builds one text per row, such as "Anna|35|3|<phase name>|scored". The suffix appears
            // only when the complete_round view is visible.
            rows.add(text(r, R.id.onoma) + "|" + text(r, R.id.pontoi) + "|" + text(r, R.id.fasi) + "|"
                    + text(r, R.id.onoma_fasis)
                    + (r.findViewById(R.id.complete_round).getVisibility() == View.VISIBLE ? "|scored" : ""));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.toast_txt);
    }

    /**
     * Finds a bottom-bar item by its exact label. It throws an AssertionError instead of returning
     * null when no item matches.
     */
    private View navItem(String label) {
        ViewGroup bar = activity.findViewById(R.id.navigation1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().equals(label)) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no bar item " + label);
    }

    @Test
    public void startShowsStoredPlayersSortBoxAndBar() {
        store("Anna", 35, 3, true);
        store("Bob", 0, 1, false);
        prefs().edit().putBoolean("sort", true).commit();
        launch();
        // Stored order is kept, Anna's true flag shows as "|scored", and the stored sort flag
        // checks the box at start.
        assertEquals(List.of("Anna|35|3|" + faseis[2] + "|scored", "Bob|0|1|" + faseis[0]), rows());
        assertTrue(((CheckBox) activity.findViewById(R.id.btn_sort)).isChecked());
        assertTrue(navItem("Home").isSelected());
        assertFalse(navItem("Rules").isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void addPlayerStoresPhaseOneAndRejectsEmptyName() {
        launch();
        addPlayer("Anna");
        assertEquals(List.of("Anna|0|1|" + faseis[0]), rows());
        assertEquals("Anna", AppDatabase.getDbInstance(app).paiktesDao().getAllPaiktes().get(0).onoma);

        // A name of only spaces is rejected like an empty one: a toast appears and the DAO still
        // holds one player.
        addPlayer("  ");
        assertEquals(app.getString(R.string.empty_edtxt), toast());
        assertEquals(1, AppDatabase.getDbInstance(app).paiktesDao().getAllPaiktes().size());
    }

    @Test
    public void scoringAddsPointsRaisesPhaseAndMarksOnce() {
        store("Anna", 10, 2, false);
        store("Bob", 0, 1, false);
        launch();
        // Anna starts at 10 points and phase 2. Adding 25 with the phase done gives 35 points and
        // phase 3, and the row is marked.
        score(0, "25", true);
        assertEquals(List.of("Anna|35|3|" + faseis[2] + "|scored", "Bob|0|1|" + faseis[0]), rows());

        // A marked player cannot be scored twice in a round: tapping the row again leaves no
        // dialog showing.
        holder(0).itemView.performClick();
        idle();
        assertFalse(dialog().isShowing());

        // Empty points are rejected with a toast and Bob's row is unchanged.
        score(1, "", false);
        assertEquals(app.getString(R.string.empty_edtxt), toast());
        assertEquals("Bob|0|1|" + faseis[0], rows().get(1));
    }

    @Test
    public void roundClearsMarksAndGameEndNamesWinner() {
        store("Anna", 50, 10, false);
        store("Bob", 0, 9, false);
        launch();
        // Anna scores 10 without finishing phase 10 and Bob finishes phase 9 with 5 points. With
        // both scored, the round ends and both marks are cleared.
        score(0, "10", false);
        score(1, "5", true);
        assertEquals(List.of("Anna|60|10|" + faseis[9], "Bob|5|10|" + faseis[9]), rows());

        // Both now finish phase 10. The game ends and Bob wins with 10 points against Anna's 80.
        // The phase number stays 10 while the name moves on to faseis[10], and the rows stay
        // marked.
        score(0, "20", true);
        score(1, "5", true);
        assertEquals("Game is over\nWinner is: Bob", toast());
        assertEquals(List.of("Anna|80|10|" + faseis[10] + "|scored", "Bob|10|10|" + faseis[10] + "|scored"), rows());
    }

    @Test
    public void swipeLeftEditsPlayer() {
        store("Anna", 40, 3, false);
        launch();
        swipe(0, ItemTouchHelper.LEFT);
        assertEquals("Anna", ((EditText) dialog().findViewById(R.id.update_name)).getText().toString());
        assertEquals("40", ((EditText) dialog().findViewById(R.id.update_points)).getText().toString());
        Spinner phase = dialog().findViewById(R.id.update_fasi);
        // The spinner position is the phase minus one: phase 3 selects position 2, and selecting 4
        // below saves phase 5.
        assertEquals(2, phase.getSelectedItemPosition());
        assertFalse(((CheckBox) dialog().findViewById(R.id.update_complete_fasi)).isChecked());
        type(R.id.update_name, "Ann");
        type(R.id.update_points, "15");
        phase.setSelection(4);
        ((CheckBox) dialog().findViewById(R.id.update_complete_fasi)).setChecked(true);
        idle();
        press(BUTTON_POSITIVE);
        assertEquals(List.of("Ann|15|5|" + faseis[4] + "|scored"), rows());

        swipe(0, ItemTouchHelper.LEFT);
        // Empty points block the save with a toast. The negative button then discards the typed
        // name "Zoe".
        type(R.id.update_points, "");
        press(BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.empty_edtxt), toast());
        swipe(0, ItemTouchHelper.LEFT);
        type(R.id.update_name, "Zoe");
        press(BUTTON_NEGATIVE);
        assertEquals(List.of("Ann|15|5|" + faseis[4] + "|scored"), rows());
    }

    @Test
    public void swipeRightDeletesOnYesOnly() {
        store("Anna", 0, 1, false);
        store("Bob", 0, 1, false);
        launch();
        swipe(0, ItemTouchHelper.RIGHT);
        // The right swipe only asks for confirmation. The negative answer keeps both players.
        press(BUTTON_NEGATIVE);
        assertEquals(2, rows().size());
        swipe(0, ItemTouchHelper.RIGHT);
        press(BUTTON_POSITIVE);
        assertEquals(List.of("Bob|0|1|" + faseis[0]), rows());
        assertEquals(1, AppDatabase.getDbInstance(app).paiktesDao().getAllPaiktes().size());
    }

    @Test
    public void newGameStoresPhaseSetAndRemovesPlayers() {
        store("Anna", 20, 2, false);
        launch();
        tap(R.id.btn_new);
        ((RadioGroup) dialog().findViewById(R.id.radio_group)).check(R.id.ph2);
        // The negative button leaves the game as it is, even though ph2 was picked. A player added
        // afterwards is appended at phase 1.
        press(BUTTON_NEGATIVE);
        assertEquals(1, rows().size());
        addPlayer("Bob");
        assertEquals("Bob|0|1|" + faseis[0], rows().get(1));

        tap(R.id.btn_new);
        RadioGroup set = dialog().findViewById(R.id.radio_group);
        // The set choice is still ph1 here, proving the cancelled choice was not stored.
        assertEquals(R.id.ph1, set.getCheckedRadioButtonId());
        set.check(R.id.ph2);
        // Confirming a new game deletes every player and stores normal_phases as false for ph2.
        // The dialog reopens with ph2 selected.
        press(BUTTON_POSITIVE);
        assertTrue(rows().isEmpty());
        assertTrue(AppDatabase.getDbInstance(app).paiktesDao().getAllPaiktes().isEmpty());
        assertFalse(prefs().getBoolean("normal_phases", true));

        tap(R.id.btn_new);
        assertEquals(R.id.ph2, ((RadioGroup) dialog().findViewById(R.id.radio_group)).getCheckedRadioButtonId());
    }

    @Test
    public void resetPutsEveryPlayerBackToStart() {
        store("Anna", 40, 5, true);
        store("Bob", 10, 7, false);
        launch();
        tap(R.id.btn_reset);
        press(BUTTON_POSITIVE);
        // Reset sets every player to 0 points and phase 1 and clears any mark, keeping names and
        // order.
        assertEquals(List.of("Anna|0|1|" + faseis[0], "Bob|0|1|" + faseis[0]), rows());
        assertEquals(0, AppDatabase.getDbInstance(app).paiktesDao().getAllPaiktes().get(0).pontoi);
    }

    @Test
    public void sortBoxIsStoredAndSortsFromNextRefresh() {
        store("Anna", 50, 3, false);
        store("Bob", 60, 5, false);
        store("Cara", 30, 5, false);
        launch();
        tap(R.id.btn_sort);
        assertTrue(prefs().getBoolean("sort", false));
        // Ticking the box stores the flag at once, but the list keeps its order until the next
        // refresh.
        assertEquals("Anna", rows().get(0).split("\\|")[0]);
        addPlayer("Dan");
        List<String> names = new ArrayList<>();
        for (String row : rows()) {
            names.add(row.split("\\|")[0]);
        }
        // After adding Dan the list is sorted by phase descending, then points ascending: Cara (5,
        // 30), Bob (5, 60), Anna (3, 50), Dan (1, 0).
        assertEquals(List.of("Cara", "Bob", "Anna", "Dan"), names);
    }

    @Test
    public void gameComesBackOnNextLaunch() throws Exception {
        launch();
        tap(R.id.btn_new);
        ((RadioGroup) dialog().findViewById(R.id.radio_group)).check(R.id.ph2);
        press(BUTTON_POSITIVE);
        addPlayer("Anna");
        addPlayer("Bob");
        score(0, "30", true);
        tap(R.id.btn_sort);
        // Destroying the activity and closing the database mimics a restart, so the second launch
        // must read everything back from storage.
        controller.pause().stop().destroy();
        closeDatabase();

        launch();
        String[] alternative = app.getResources().getStringArray(R.array.faseis_enalaktikes);
        // Because ph2 was chosen, names come from faseis_enalaktikes. Anna's 30 points, phase 2
        // and mark survive, and so does the sort box.
        assertEquals(List.of("Anna|30|2|" + alternative[1] + "|scored", "Bob|0|1|" + alternative[0]), rows());
        assertTrue(((CheckBox) activity.findViewById(R.id.btn_sort)).isChecked());
    }
}
