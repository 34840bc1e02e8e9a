/*
 * Drives the app screen by screen under Robolectric, the way a user would. Each test opens an
 * activity, sets its seek bars, clicks its buttons, then checks the texts and colours it shows or
 * the intent it sent. The helpers chain the screens: `input` fills MainActivity and opens
 * MainActivity2 with the intent it sent, `send` fills MainActivity2 and returns whatever it
 * started, and `index` goes all the way to ActivityResult. The later tests build intents by hand,
 * so edge values reach a screen directly.
 */
package ru.velveria.body_mass_index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job through the screens as the app joins them: every screen opens with the intent that the
 * screen before it sent. Then the rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyIndexTest {
    /**
     * Text colour of the chosen button in a group; the tests read a choice back through this
     * colour.
     */
    private static final int PRESSED = Color.parseColor("#ea635f");
    /**
     * Text colour of a button in a group that is not chosen.
     */
    private static final int WHITE = Color.WHITE;
    /**
     * The 17 ideal-weight keys that MainActivity2 puts on its intent; Job 5 checks that each one
     * reaches IndexDescription unchanged.
     */
    private static final String[] ESTIMATES = {"rez_index_broka", "rez_index_broka_br",
            "rez_index_broka_age", "rez_index_broka_kompl", "rez_index_borng", "rez_formula_lorenc",
            "rez_pokazatel_pottona", "rez_formula_robinson", "rez_formula_millera",
            "rez_formula_hamvi", "rez_formula_devina", "rez_formula_kreffa", "rez_formula_naglera",
            "rez_formula_mohhamed", "rez_formula_kupera", "rez_formula_monnerota",
            "rez_formula_metropol"};

    /**
     * The application context, used to find the launch intent and to look up the expected strings
     * by resource id.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's setup runs the activity from creation through resume, so its views and
     * listeners exist before a test touches them.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that {@code from} started last, with the intent that it sent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric hands out each started intent once, so a second call sees only a later
        // start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class name is checked first, so a wrong hop fails here with both names shown, not
        // later with an unrelated error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static String text(Activity activity, int id) {
        // Every view read this way is cast to TextView, since the labels and buttons all show
        // text.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int color(Activity activity, int id) {
        // Chosen and unchosen buttons differ only in text colour, so this is how a choice is read
        // back.
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /**
     * performClick runs the listener at once, so its effects can be checked on the next line.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Height, weight, sex and units on MainActivity, then on to MainActivity2. */
    private static MainActivity2 input(boolean metric, boolean man, int rost, int ves) {
        // A null intent starts MainActivity the way the launcher does, with no extras.
        MainActivity main = open(MainActivity.class, null);
        // Units and sex are set before the bars because switching units resets both values and
        // ranges; Job 2 shows the metric switch bringing back 160 cm and 60 kg.
        if (!metric) click(main, R.id.fount_btn);
        if (!man) click(main, R.id.woman);
        // The float cast picks the setProgress(float) overload, which rounds to whole steps and
        // updates the label through the change listener.
        main.heightSeekBar.setProgress((float) rost);
        main.wheightSeekBar.setProgress((float) ves);
        click(main, R.id.next_btn);
        return next(main, MainActivity2.class);
    }

    /** Age, chest and wrist on MainActivity2, then next_btn. */
    private static Intent send(MainActivity2 screen, boolean index, int age, int chest, int wrist) {
        // Clicking indexBodyMass before next_btn sends the user to ActivityResult; without it the
        // user goes to ActivityResultIdealWheight.
        if (index) click(screen, R.id.indexBodyMass);
        screen.ageSeekBar.setProgress((float) age);
        screen.chestSeekBar.setProgress((float) chest);
        screen.wristSeekBar.setProgress((float) wrist);
        click(screen, R.id.next_btn);
        // Returns null when the screen refused the input and started nothing, as the age and
        // missing-value tests rely on.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static ActivityResult index(int rost, int ves, int wrist) {
        // Always metric, male, age 30 and chest 100; only height, weight and wrist vary between
        // calls.
        return open(ActivityResult.class, send(input(true, true, rost, ves), true, 30, 100, wrist));
    }

    // Job 1
    @Test
    public void launcherStartsMainActivityOnFocusAndFinishes() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PreLoaderActivity.class.getName(), launch.getComponent().getClassName());
        PreLoaderActivity preloader = open(PreLoaderActivity.class, launch);
        // Losing focus must start nothing, so the null check proves that the hand-off waits for
        // focus.
        preloader.onWindowFocusChanged(false);
        assertNull(shadowOf(preloader).getNextStartedActivity());
        preloader.onWindowFocusChanged(true);

        Intent intent = shadowOf(preloader).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // assertEquals on the whole flag set means no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(preloader.isFinishing());
    }

    // Job 2
    @Test
    public void mainActivityTakesHeightWeightSexAndUnits() {
        MainActivity main = open(MainActivity.class, null);
        // The metric defaults shown before any input.
        assertEquals("160 см", text(main, R.id.height_count));
        assertEquals("60 кг", text(main, R.id.weight_count));
        main.heightSeekBar.setProgress(175f);
        assertEquals("175 см", text(main, R.id.height_count));

        // The imperial switch replaces both values with 60 and 120 and narrows the height range to
        // 20–120 and the weight range to 50–400.
        click(main, R.id.fount_btn);
        assertEquals("60 д", text(main, R.id.height_count));
        assertEquals("120 фт", text(main, R.id.weight_count));
        assertEquals(PRESSED, color(main, R.id.fount_btn));
        assertEquals(WHITE, color(main, R.id.sm_btn));
        assertEquals(20, main.heightSeekBar.getMin());
        assertEquals(120, main.heightSeekBar.getMax());
        assertEquals(50, main.wheightSeekBar.getMin());
        assertEquals(400, main.wheightSeekBar.getMax());
        main.wheightSeekBar.setProgress(154f);
        assertEquals("154 фт", text(main, R.id.weight_count));

        click(main, R.id.sm_btn);
        assertEquals("160 см", text(main, R.id.height_count));
        assertEquals("60 кг", text(main, R.id.weight_count));
        // Back in metric, height can reach 250 and weight can go down to 20.
        assertEquals(250, main.heightSeekBar.getMax());
        assertEquals(20, main.wheightSeekBar.getMin());

        click(main, R.id.woman);
        assertEquals(PRESSED, color(main, R.id.woman));
        assertEquals(WHITE, color(main, R.id.man));
        click(main, R.id.man);
        assertEquals(PRESSED, color(main, R.id.man));
        assertEquals(WHITE, color(main, R.id.woman));

        // Woman and imperial are chosen last, so the intent should carry both as false flags next
        // to the imperial defaults 60 and 120.
        click(main, R.id.woman);
        click(main, R.id.fount_btn);
        click(main, R.id.next_btn);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals(60, intent.getIntExtra("rost", 0));
        assertEquals(120, intent.getIntExtra("ves", 0));
        assertFalse(intent.getBooleanExtra("pol", true));
        assertFalse(intent.getBooleanExtra("metrik", true));
    }

    // Job 3
    @Test
    public void mainActivity2ComputesTheEstimatesAndOpensTheChosenResult() {
        // Imperial chest and wrist start at 35 and 12 with a chest maximum of 70; metric starts at
        // 75 and 25 with maxima of 150 and 50.
        MainActivity2 imperial = input(false, true, 70, 154);
        assertEquals("35 д", text(imperial, R.id.chest_count));
        assertEquals("12 д", text(imperial, R.id.wrist_count));
        assertEquals(70, imperial.chestSeekBar.getMax());

        MainActivity2 screen = input(true, true, 180, 75);
        assertEquals("75 см", text(screen, R.id.chest_count));
        assertEquals("25 см", text(screen, R.id.wrist_count));
        assertEquals(150, screen.chestSeekBar.getMax());
        assertEquals(50, screen.wristSeekBar.getMax());
        screen.wristSeekBar.setProgress(20f);
        assertEquals("20 см", text(screen, R.id.wrist_count));

        // Age 9 is refused with the age toast and starts nothing.
        assertNull(send(screen, false, 9, 100, 17));
        assertEquals(context.getString(R.string.vvod_age), ShadowToast.getTextOfLatestToast());

        // Without the index choice, height 180 and weight 75 at age 30 lead to the ideal-weight
        // screen with each estimate checked here.
        Intent intent = send(screen, false, 30, 100, 17);
        assertEquals(ActivityResultIdealWheight.class.getName(), intent.getComponent().getClassName());
        assertEquals(72f, intent.getFloatExtra("rez_index_broka", 0), 0.01);
        assertEquals(72.5f, intent.getFloatExtra("rez_formula_lorenc", 0), 0.01);
        assertEquals(75f, intent.getFloatExtra("rez_index_borng", 0), 0.01);
        assertEquals(74.7f, intent.getFloatExtra("rez_formula_kreffa", 0), 0.01);
        assertEquals(74f, intent.getFloatExtra("rez_formula_monnerota", 0), 0.01);
        assertEquals(75f, intent.getFloatExtra("rez_formula_metropol", 0), 0.01);
        // The entered weight is passed on as a float under "ves".
        assertEquals(75f, intent.getFloatExtra("ves", 0), 0.01);
        // At age 20 the metropol estimate comes out as 0, not as a missing key, because the
        // default of −1 is not returned.
        assertEquals(0f, send(screen, false, 20, 100, 17).getFloatExtra("rez_formula_metropol", -1), 0);

        intent = send(screen, true, 30, 100, 17);
        assertEquals(ActivityResult.class.getName(), intent.getComponent().getClassName());
        // With the index choice, height goes on as a float and sex as the string "m", not as the
        // boolean MainActivity sent.
        assertEquals(180f, intent.getFloatExtra("rost", 0), 0.01);
        assertEquals("m", intent.getStringExtra("pol"));

        // changeRelative just closes MainActivity2 and returns to the previous screen.
        click(screen, R.id.changeRelative);
        assertTrue(screen.isFinishing());
    }

    // Job 4
    @Test
    public void activityResultShowsTheIndexAndItsBand() {
        // 70 kg at 175 cm gives 70 / 1.75² ≈ 22.86, shown as 22.9, which falls in the band marked
        // by detail_5.
        ActivityResult result = index(175, 70, 16);
        assertEquals("22.9", text(result, R.id.result_count));
        assertEquals(Color.parseColor("#e85e5f"), color(result, R.id.detail_5));
        assertEquals(context.getString(R.string.text_imt_norma), text(result, R.id.result_name));

        click(result, R.id.next_btn);
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Only CLEAR_TOP is required here; other flags may be set with it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        click(result, R.id.backRelative);
        assertTrue(result.isFinishing());
    }

    // Job 5
    @Test
    public void idealWeightShowsTheSpreadAndHandsOnEveryEstimate() {
        Intent sent = send(input(true, true, 180, 75), false, 30, 100, 17);
        ActivityResultIdealWheight ideal = open(ActivityResultIdealWheight.class, sent);
        // 75 is the centre of 70.0 and 79.1, about 74.55. The marks halfway to each end fall at
        // about 72.3 and 76.8, so 75 selects the middle button detail_2.
        assertEquals("75.0", text(ideal, R.id.result_count));
        assertEquals("Максимальный вес (79.1 кг)", text(ideal, R.id.detail_1));
        assertEquals("Минимальный вес (70.0 кг)", text(ideal, R.id.detail_3));
        assertEquals(PRESSED, color(ideal, R.id.detail_2));
        assertEquals(context.getString(R.string.middleWheight), text(ideal, R.id.result_name));

        click(ideal, R.id.changeRelative);
        Intent intent = shadowOf(ideal).getNextStartedActivity();
        assertEquals(IndexDescription.class.getName(), intent.getComponent().getClassName());
        for (String key : ESTIMATES) {
            // The defaults differ (−1 and −2), so a key missing from both intents fails instead of
            // matching.
            assertEquals(key, sent.getFloatExtra(key, -1), intent.getFloatExtra(key, -2), 0);
        }
        click(ideal, R.id.backRelative);
        assertTrue(ideal.isFinishing());
    }

    // Job 6, in the Russian locale
    @Test
    @Config(qualifiers = "ru")
    public void indexDescriptionOpensEachFormulasLineInRussian() {
        Intent sent = send(input(true, true, 180, 75), false, 30, 100, 17);
        ActivityResultIdealWheight ideal = open(ActivityResultIdealWheight.class, sent);
        click(ideal, R.id.changeRelative);
        IndexDescription list = next(ideal, IndexDescription.class);
        // The Russian locale formats with a decimal comma, so 72.0 is shown as 72,0.
        assertEquals("72,0", text(list, R.id.brock_index));
        assertEquals("72,5", text(list, R.id.lorenc_index));
        assertEquals("74,7", text(list, R.id.kreff));
        assertEquals("74,0", text(list, R.id.monnerot));

        View detail = list.findViewById(R.id.index_12_detail);
        assertEquals(View.GONE, detail.getVisibility());
        // Opening index_12 leaves the other details closed, and a second click closes it again.
        click(list, R.id.index_12);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.index_1_detail).getVisibility());
        click(list, R.id.index_12);
        assertEquals(View.GONE, detail.getVisibility());

        click(list, R.id.next_btn);
        assertTrue(list.isFinishing());
    }

    @Test
    public void bandEdgesBelongToTheUpperBand() {
        // Each edge is the lowest value of the next band up. Band 0 is tried at 10 and band 7 at
        // 40.9 and 50. Every other band is tried at its lower edge and just under its upper one,
        // for example 20 and 26.99 for band 2.
        float[] edges = {18.5f, 20, 27, 30, 33, 36, 40.9f};
        int[] buttons = {R.id.detail_1, R.id.detail_3, R.id.detail_5, R.id.detail_7, R.id.detail_2,
                R.id.detail_4, R.id.detail_6, R.id.detail_8};
        int[] verdicts = {R.string.text_imt_annorecs, R.string.text_imt_def, R.string.text_imt_norma,
                R.string.text_imt_izbytok, R.string.text_imt_1st, R.string.text_imt_2st,
                R.string.text_imt_3st, R.string.text_imt_4st};
        for (int band = 0; band < 8; band++) {
            // At 100 cm the divisor is 1² = 1, so each value sent as weight is the index itself.
            float[] values = band == 0 ? new float[] {10} : new float[] {edges[band - 1],
                    band == 7 ? 50 : edges[band] - 0.01f};
            for (float imt : values) {
                // As MainActivity2 sends it: a height of 100 cm makes the index equal the weight.
                Intent intent = new Intent(context, ActivityResult.class).putExtra("rost", 100f)
                        .putExtra("ves", imt).putExtra("metrik", "m").putExtra("pol", "m");
                ActivityResult result = open(ActivityResult.class, intent);
                assertEquals("index " + imt, context.getString(verdicts[band]), text(result, R.id.result_name));
                assertEquals("index " + imt, Color.parseColor("#e85e5f"), color(result, buttons[band]));
            }
        }
    }

    @Test
    public void theWristFactorScalesTheIndex() {
        // Same height and weight as Job 4, with a wrist of 16 giving 22.9. A wrist of 25 lowers
        // the shown index to 22.2 and a wrist of 10 raises it to 23.5.
        assertEquals("22.2", text(index(175, 70, 25), R.id.result_count));
        assertEquals("23.5", text(index(175, 70, 10), R.id.result_count));
    }

    @Test
    public void onlyTheFirstMissingValueIsToasted() {
        Intent noHeight = new Intent(context, MainActivity2.class).putExtra("ves", 5).putExtra("pol", true);
        // Height, weight and age are all out of range here, yet exactly one toast, about height,
        // is shown. The count starts at zero because Robolectric clears toasts between tests.
        assertNull(send(open(MainActivity2.class, noHeight), false, 5, 100, 17));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.vvod_rost), ShadowToast.getTextOfLatestToast());

        // Once height is supplied, the weight of 5 is the first failure, adding one more toast.
        Intent lowWeight = new Intent(noHeight).putExtra("rost", 170);
        assertNull(send(open(MainActivity2.class, lowWeight), false, 5, 100, 17));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.vvod_ves), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpreadSkipsMissingEstimatesAndMarksHalfWayToTheEnds() {
        // Estimates 60 and 70 with every other one missing: center 65, marks at 62.5 and 67.5.
        float[] weights = {62.4f, 62.5f, 67.4f, 67.5f};
        // Weights exactly on a mark go one way: 62.5 counts as middle (detail_2) and 67.5 counts
        // as maximum (detail_1).
        int[] chosen = {R.id.detail_3, R.id.detail_2, R.id.detail_2, R.id.detail_1};
        for (int i = 0; i < weights.length; i++) {
            Intent intent = new Intent(context, ActivityResultIdealWheight.class)
                    .putExtra("metrik", "m").putExtra("ves", weights[i])
                    .putExtra("rez_index_broka", 60f).putExtra("rez_formula_metropol", 70f);
            ActivityResultIdealWheight ideal = open(ActivityResultIdealWheight.class, intent);
            assertEquals("Максимальный вес (70.0 кг)", text(ideal, R.id.detail_1));
            assertEquals("Средний вес (65.0 кг)", text(ideal, R.id.detail_2));
            assertEquals("Минимальный вес (60.0 кг)", text(ideal, R.id.detail_3));
            assertEquals("weight " + weights[i], PRESSED, color(ideal, chosen[i]));
        }
    }

    @Test
    public void imperialInputIsConvertedToMetricAndTheIdealWeightBackToPounds() {
        MainActivity2 screen = input(false, true, 70, 154);
        // Chest 19 in and wrist 3 in are too small for the formulas that use them.
        Intent sent = send(screen, false, 30, 19, 3);
        // 154 lb at 0.4536 kg per pound gives 69.85 kg, so the screens after this one work in
        // kilograms, with "i" marking the units.
        assertEquals(69.85f, sent.getFloatExtra("ves", 0), 0.01);
        assertEquals("i", sent.getStringExtra("metrik"));
        ActivityResultIdealWheight ideal = open(ActivityResultIdealWheight.class, sent);
        // The shown weight is converted back, so 69.85 kg reads as 154.0.
        assertEquals("154.0", text(ideal, R.id.result_count));
        // The lowest estimate, 177.8 cm − 110 = 67.8 kg, in pounds.
        assertEquals("Минимальный вес (149.5 фт)", text(ideal, R.id.detail_3));
        // 154.0 lb lies near the top of the spread, yet it selects the minimum button, because the
        // other estimates pull the maximum far above it.
        assertEquals(PRESSED, color(ideal, R.id.detail_3));

        Intent toIndex = send(screen, true, 30, 19, 3);
        // 70 in × 2.54 gives 177.8 cm, and the 3 in wrist gives 7.62 cm, sent as "hand".
        assertEquals(177.8f, toIndex.getFloatExtra("rost", 0), 0.01);
        assertEquals(7.62f, toIndex.getFloatExtra("hand", 0), 0.01);
    }
}
