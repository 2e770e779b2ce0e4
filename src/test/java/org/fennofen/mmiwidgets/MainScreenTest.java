/*
 * Drives the app's main preview screen under Robolectric. Each test writes slot settings as
 * key/value pairs, launches the screen and checks the labels, background fills and bitmaps of the
 * views that the app creates. A setting key has the form "<widget>.<item>.<field>", for example
 * "4x1.2.Command", and that slot's views are the fields with the same digits, such as _label412,
 * plus "a" for the small type icon. Some tests leave the main screen for the configuration screen
 * and bring it back through the activity lifecycle. Others open the options menu items and check
 * what each one shows or does.
 */
package org.fennofen.mmiwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit runs this before every test, so each test starts with AppHost.newProcess and doesn't
     * rely on state that an earlier test reached.
     */
    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
    }

    /**
     * Reads the view's background colour. It throws ClassCastException when the background isn't a
     * ColorDrawable, and NullPointerException when there is no background.
     */
    private static int fill(ImageViewWrapper view) {
        return ((ColorDrawable) view.getObject().getBackground()).getColor();
    }

    private static String text(LabelWrapper label) {
        return label.getObject().getText().toString();
    }

    @Test
    public void previewShowsTheSlotsAsTheSettingsHoldThem() throws Exception {
        // 1x1.1 is a visible slot with every field set. 2x1.1 is hidden. 2x1.2 is a type 9 slot
        // with a menu. 4x1.1 has an empty caption. 4x1.2 is type 9 with a command but no menu.
        // 4x1.3 and 4x1.4 have no settings at all.
        AppHost.settings("1x1.1.Visible", "1", "1x1.1.Caption", "IMEI", "1x1.1.Icon", "ic_item_2green.png",
                "1x1.1.Type", "3", "1x1.1.Command", "*#06#",
                "2x1.1.Visible", "0", "2x1.1.Caption", "Hidden", "2x1.1.Command", "*#21#",
                "2x1.2.Visible", "1", "2x1.2.Type", "9", "2x1.2.Menu", "A|*#06#;",
                "4x1.1.Visible", "1", "4x1.1.Caption", "", "4x1.1.Command", "*#31#",
                "4x1.2.Visible", "1", "4x1.2.Type", "9", "4x1.2.Command", "*#43#");
        AppHost.launch();
        main m = main.mostCurrent;

        assertEquals("IMEI", text(m._label111));
        assertEquals(Common.Colors.White, fill(m._imageview111));
        // The pixel at (32, 32) of the icon must have the colour of the picture named in
        // 1x1.1.Icon. A wrong or missing icon would show up here.
        assertEquals(0xFF4CAF50, m._imageview111.getBitmap().getPixel(32, 32));
        // The small type icon next to the slot is checked only by its width.
        assertEquals(16, m._imageview111a.getBitmap().getWidth());

        // 2x1.1 is hidden, so it shows the placeholder "Item 1/2" with a dark gray fill, not its
        // caption "Hidden".
        assertEquals("Item 1/2", text(m._label211));
        assertEquals(Common.Colors.DarkGray, fill(m._imageview211));
        // A type 9 slot that has a menu is labelled MENU, even though no caption is set for 2x1.2.
        assertEquals("MENU", text(m._label212));
        // no caption: the command shows, and a command without type gets type 1's icon
        assertEquals("*#31#", text(m._label411));
        assertEquals(0xFFF44336, m._imageview411a.getBitmap().getPixel(8, 8));
        // a menu slot without a menu, and slots without settings, stay placeholders
        assertEquals("Item 2/4", text(m._label412));
        // 4x1.3 has no settings at all, yet its label keeps the placeholder text and stays
        // visible.
        assertEquals("Item 3/4", text(m._label413));
        assertEquals(View.VISIBLE, m._label413.getObject().getVisibility());
    }

    @Test
    public void unsetValuesFallBackToTheDefaults() throws Exception {
        // The literal text "null" in Caption, Icon and Type must count as unset. The slot then
        // gets the default icon and the type 1 icon, the same fallback that the first test checks
        // for 4x1.1.
        AppHost.settings("4x1.4.Visible", "1", "4x1.4.Caption", "null", "4x1.4.Icon", "null",
                "4x1.4.Type", "null", "4x1.4.Command", "#31#");
        AppHost.launch();
        main m = main.mostCurrent;
        assertEquals("#31#", text(m._label414));
        // The default icon is checked at the centre pixel (32, 32); the type icon in the next
        // assertion is checked at (8, 8).
        assertEquals(0xFF78909C, m._imageview414.getBitmap().getPixel(32, 32));
        assertEquals(0xFFF44336, m._imageview414a.getBitmap().getPixel(8, 8));
        // without a settings file every slot is a placeholder
        AppHost.context().deleteFile("settings.dat");
        // Calls the sub directly with the slot key "414", so the preview rereads the settings
        // without a relaunch.
        main._refreshslot("414");
        assertEquals("Item 4/4", text(m._label414));
    }

    @Test
    public void savingOnTheConfigurationScreenRefreshesThePreview() throws Exception {
        ActivityController<? extends Activity> mainScreen = AppHost.launch();
        // A tap on slot 2x1.2 asks for the configuration screen. The main screen is paused and
        // stopped before that screen starts, the same order Android follows.
        main.mostCurrent._imageview212.getObject().performClick();
        mainScreen.pause().stop();
        // startNext starts the activity that the main screen asked for. The activity it returns is
        // the configuration screen, which is kept so the test can check that it finishes.
        Activity config = AppHost.startNext(mainScreen.get()).get();
        configwidget.mostCurrent._edittext2.setText("*#43#");
        configwidget.mostCurrent._button1.getObject().performClick();
        // Saving must close the configuration screen by itself. No back press is simulated.
        assertTrue(config.isFinishing());
        // Restart, start, resume is Android's order for returning to a stopped activity.
        // AppHost.idle runs before the asserts, so work queued during the resume can finish first.
        mainScreen.restart().start().resume();
        AppHost.idle();
        assertEquals("*#43#", text(main.mostCurrent._label212));
        // Before the save this slot had no settings. After it, the label shows the saved command
        // because no caption was entered, and the fill is white, the same fill the first test
        // shows for a visible slot.
        assertEquals(Common.Colors.White, fill(main.mostCurrent._imageview212));

        // hidden again: the slot loses its icon and type icon, and is a placeholder once more
        main.mostCurrent._imageview212.getObject().performClick();
        mainScreen.pause().stop();
        AppHost.startNext(mainScreen.get());
        // The checkbox click changes the slot's visibility before saving; the asserts below check
        // that the slot goes back to a placeholder.
        configwidget.mostCurrent._checkbox1.getObject().performClick();
        configwidget.mostCurrent._button1.getObject().performClick();
        mainScreen.restart().start().resume();
        AppHost.idle();
        assertEquals("Item 2/2", text(main.mostCurrent._label212));
        assertNull(main.mostCurrent._imageview212.getBitmap());
        assertNull(main.mostCurrent._imageview212a.getBitmap());
    }

    @Test
    @Config(shadows = HomeScreenWallpaper.class)
    public void wallpaperPreviewHidesTheEmptySlotsAndTheRowLabels() throws Exception {
        // Only 1x1.1 is set, so 2x1.1 serves as the empty slot to compare against.
        AppHost.settings("1x1.1.Visible", "1", "1x1.1.Command", "*#06#");
        AppHost.launch();
        main m = main.mostCurrent;

        // The first click turns on the wallpaper preview. The screen background becomes the
        // shadow's drawable, the row label and empty slots disappear, and the set slot stays
        // shown.
        m._checkbox1.getObject().performClick();
        assertSame(HomeScreenWallpaper.WALLPAPER, m._activity.getObject().getBackground());
        assertFalse(m._label1.getObject().isShown());
        assertEquals(Common.Colors.Transparent, fill(m._imageview211));
        assertFalse(m._label211.getObject().isShown());
        assertTrue(m._label111.getObject().isShown());

        // A second click undoes all of it, down to a null activity background. Turning the preview
        // off has to restore every view, not only the background.
        m._checkbox1.getObject().performClick();
        assertTrue(m._label1.getObject().isShown());
        assertEquals(Common.Colors.DarkGray, fill(m._imageview211));
        assertTrue(m._label211.getObject().isShown());
        assertNull(m._activity.getObject().getBackground());
    }

    @Test
    public void aTapOnASlotOpensItsConfiguration() throws Exception {
        Activity activity = AppHost.launch().get();
        main.mostCurrent._imageview413.getObject().performClick();
        // peekNextStartedActivity reads the intent without removing it, so startNext can still
        // start that activity afterwards.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertEquals(configwidget.class.getName(), next.getComponent().getClassName());
        AppHost.startNext(activity);
        // Slot 413 is read as widget 4x1, item 3 of 4, which the configuration screen shows in its
        // two labels.
        assertEquals("Widget: 4x1", text(configwidget.mostCurrent._label1));
        assertEquals("Item: 3/4", text(configwidget.mostCurrent._label2));
    }

    @Test
    public void helpAndReferenceShowTheirTexts() throws Exception {
        Activity activity = AppHost.launch().get();
        AppHost.menu(activity, "Help");
        AppHost.startNext(activity);
        // Help and Reference both open helpref. The two are told apart only by the heading at the
        // start of the label.
        assertTrue(text(helpref.mostCurrent._label1).startsWith("MMI WIDGETS - HELP"));
        AppHost.menu(activity, "Reference");
        AppHost.startNext(activity);
        assertTrue(text(helpref.mostCurrent._label1).startsWith("MMI WIDGETS - REFERENCE"));
    }

    @Test
    public void aboutShowsTheVersionAndIconAndClosesWithOk() throws Exception {
        Activity activity = AppHost.launch().get();
        // Runs twice to check that About can be opened again after it has been closed once.
        for (int i = 0; i < 2; i++) {
            // The answer is queued before the menu click because the dialog is modal: the click
            // doesn't return until the dialog is answered.
            AppHost.answerNextDialog(AlertDialog.BUTTON_POSITIVE);
            AppHost.menu(activity, "About");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog is already closed by the time the menu call returns.
            assertFalse(dialog.isShowing());
            assertEquals("Version:  1.0", text(main.mostCurrent._labelaver));
            assertNotNull(main.mostCurrent._imageviewaico.getObject().getBackground());
            // After each showing the about panel has no child views, and the second pass checks
            // that this still holds.
            assertEquals(0, main.mostCurrent.aboutPanel.getObject().getChildCount());
        }
    }

    @Test
    public void exitClosesTheApp() throws Exception {
        Activity activity = AppHost.launch().get();
        AppHost.menu(activity, "Exit");
        // isFinishing is already true when the menu call returns, so Exit finishes the activity
        // during the click itself.
        assertTrue(activity.isFinishing());
    }
}
