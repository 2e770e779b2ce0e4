/*
 * Tests the widget-slot configuration screen from end to end. Each test starts a fresh process and
 * writes settings.dat where needed. It then launches the main screen, taps a slot image and drives
 * configwidget through its fields, menu and dialogs. Results are read back from the screen's
 * wrappers, the centre pixels of its images, toasts and the saved settings map, whose keys look
 * like "2x1.1.Command".
 */
package org.fennofen.mmiwidgets;

import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import anywheresoftware.b4a.objects.ImageViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigWidgetTest {
    /**
     * Controller of the configwidget opened by open(), used to check finishing and to pause and
     * restart it.
     */
    private ActivityController<? extends Activity> config;

    @Before
    public void newProcess() throws Exception {
        // Without this reset, isFirst, mostCurrent and the other statics of an earlier test would
        // carry over.
        AppHost.newProcess();
    }

    /** From the start: the main screen, then a tap on the slot. */
    private configwidget open(String slot) throws Exception {
        Activity m = AppHost.launch().get();
        ((ImageViewWrapper) main.class.getField("_imageview" + slot).get(main.mostCurrent)).getObject().performClick();
        config = AppHost.startNext(m);
        return configwidget.mostCurrent;
    }

    private static String rows(configwidget c) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < c._listview1.getSize(); i++) {
            configwidget._listviewdata d = (configwidget._listviewdata) c._listview1.GetItem(i);
            // The "caption|command;" layout matches the saved Menu value, so rows can be compared
            // with it directly.
            sb.append(d.FirstRow).append('|').append(d.SecondRow).append(';');
        }
        return sb.toString();
    }

    private static int pixel(ImageViewWrapper view) {
        // The centre pixel stands for the colour of the icon shown.
        return view.getBitmap().getPixel(view.getBitmap().getWidth() / 2, view.getBitmap().getHeight() / 2);
    }

    private static boolean saved() {
        // Only existence is checked, so this is meaningful only in tests that wrote no settings
        // beforehand.
        return new File(AppHost.context().getFilesDir(), "settings.dat").exists();
    }

    @Test
    public void opensWithTheSlotsSavedValues() throws Exception {
        // Visible "0" comes back as checkbox1 ticked, and a command ending in the <CALL> tag comes
        // back as checkbox2 ticked.
        AppHost.settings("2x1.1.Visible", "0", "2x1.1.Icon", "ic_item_3orange.png", "2x1.1.Caption", "Fwd",
                "2x1.1.Type", "3", "2x1.1.Command", "*#21# <CALL>");
        configwidget c = open("211");
        assertEquals("Widget: 2x1", c._label1.getObject().getText().toString());
        assertEquals("Item: 1/2", c._label2.getObject().getText().toString());
        assertEquals("Fwd", c._edittext1.getText());
        assertEquals("*#21# <CALL>", c._edittext2.getText());
        assertTrue(c._checkbox1.getChecked());
        assertTrue(c._checkbox2.getChecked());
        // The saved Type "3" becomes spinner index 3, the same index-to-value rule that
        // aTypeChosenInTheSpinnerIsSavedAsItsIndex checks on saving.
        assertEquals(3, c._spinner1.getSelectedIndex());
        assertEquals(0xFFFF7043, pixel(c._imageview1));
        assertTrue(c._radiobutton1.getChecked());
        assertEquals(View.GONE, c._panel1.getObject().getVisibility());
    }

    @Test
    public void opensAMenuSlotWithItsEntriesAndANewSlotEmpty() throws Exception {
        // With Type "9" and a Menu value, the slot opens with radiobutton2 checked, the menu panel
        // shown and the command field hidden.
        AppHost.settings("4x1.2.Type", "9", "4x1.2.Menu", "A|*#06#;B|*#31# <CALL>;");
        configwidget c = open("412");
        assertTrue(c._radiobutton2.getChecked());
        assertFalse(c._radiobutton1.getChecked());
        assertEquals("A|*#06#;B|*#31# <CALL>;", rows(c));
        assertEquals(View.VISIBLE, c._panel1.getObject().getVisibility());
        assertEquals(View.GONE, c._edittext2.getObject().getVisibility());
        assertEquals(0xFF795548, pixel(c._imageview2));

        // With the file gone, slot 413 opens with no saved values: single-command mode, an empty
        // command and an empty list.
        AppHost.context().deleteFile("settings.dat");
        c = open("413");
        assertTrue(c._radiobutton1.getChecked());
        assertEquals("", c._edittext2.getText());
        assertEquals(0, c._listview1.getSize());
        assertFalse(c._checkbox1.getChecked());
    }

    @Test
    public void savesASingleCommandAndKeepsTheOtherSlots() throws Exception {
        AppHost.settings("1x1.1.Command", "*#06#");
        configwidget c = open("412");
        c._edittext1.setText("Wait");
        c._edittext2.setText("*#43#");
        c._checkbox2.getObject().performClick();
        // Ticking checkbox2 appends " <CALL>" to the typed command at once.
        assertEquals("*#43# <CALL>", c._edittext2.getText());
        c._button1.getObject().performClick();

        assertTrue(config.get().isFinishing());
        Map<Object, Object> s = AppHost.savedSettings();
        // An untouched checkbox1 saves Visible "1", no picked icon saves an empty Icon, and Type
        // "3" follows from the "*#" prefix of "*#43#", as in commandTypesAreToldByTheirPrefix.
        assertEquals("1", s.get("4x1.2.Visible"));
        assertEquals("", s.get("4x1.2.Icon"));
        assertEquals("Wait", s.get("4x1.2.Caption"));
        assertEquals("3", s.get("4x1.2.Type"));
        assertEquals("*#43# <CALL>", s.get("4x1.2.Command"));
        // Saving merges into the existing map, so another slot's entry survives.
        assertEquals("*#06#", s.get("1x1.1.Command"));
        // A save flags main to refresh its icons; cancelClosesWithoutSaving checks that a cancel
        // leaves the flag false.
        assertTrue(main._iconsrefreshpending);
    }

    @Test
    public void aTypeChosenInTheSpinnerIsSavedAsItsIndex() throws Exception {
        configwidget c = open("111");
        c._checkbox1.getObject().performClick();
        c._edittext2.setText("*#06#");
        c._spinner1.getObject().setSelection(5);
        // Lets the selection event posted by setSelection run, so the chosen index is in place
        // before saving.
        AppHost.idle();
        c._button1.getObject().performClick();
        Map<Object, Object> s = AppHost.savedSettings();
        assertEquals("5", s.get("1x1.1.Type"));
        // Ticking checkbox1 on a new slot saves Visible "0".
        assertEquals("0", s.get("1x1.1.Visible"));
    }

    @Test
    public void anEmptyCommandOrMenuIsRefused() throws Exception {
        configwidget c = open("111");
        c._button1.getObject().performClick();
        assertEquals("Command field can not be empty", ShadowToast.getTextOfLatestToast());
        // In menu mode the check moves from the empty command to the empty list.
        c._radiobutton2.getObject().performClick();
        c._button1.getObject().performClick();
        assertEquals("Dropdown menu can not be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(saved());
        assertFalse(config.get().isFinishing());
    }

    @Test
    public void savesADropDownMenu() throws Exception {
        AppHost.settings("2x1.2.Type", "9", "2x1.2.Menu", "A|*#06#;B|*#31# <CALL>;");
        configwidget c = open("212");
        c._button1.getObject().performClick();
        Map<Object, Object> s = AppHost.savedSettings();
        assertEquals("9", s.get("2x1.2.Type"));
        assertEquals("A|*#06#;B|*#31# <CALL>;", s.get("2x1.2.Menu"));
        assertTrue(config.get().isFinishing());
    }

    @Test
    public void addMenuItemAddsAnEntryInMenuModeOnly() throws Exception {
        configwidget c = open("211");
        // The answer is posted before the pick; menu() then idles, which lets it press the
        // warning's button.
        AppHost.answerNextDialog(BUTTON_POSITIVE);
        AppHost.menu(config.get(), "Add Menu Item");
        assertEquals("Warning", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(0, c._listview1.getSize());

        c._radiobutton2.getObject().performClick();
        AppHost.answerDialogs(() -> {
            c._edittext4.setText("*#06#");
            c._checkbox3.getObject().performClick();
        }, BUTTON_POSITIVE);
        AppHost.menu(config.get(), "Add Menu Item");
        // An empty caption takes the command for both lines, and checkbox3 adds the <CALL> tag.
        assertEquals("*#06# <CALL>|*#06# <CALL>;", rows(c));

        // an empty command is refused with a warning, and nothing is added
        AppHost.answerDialogs(() -> c._edittext3.setText("Nothing"), BUTTON_POSITIVE, BUTTON_POSITIVE);
        AppHost.menu(config.get(), "Add Menu Item");
        assertEquals("Warning", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(1, c._listview1.getSize());
    }

    @Test
    public void aTapEditsAnEntryAndALongTapDeletesIt() throws Exception {
        AppHost.settings("4x1.1.Type", "9", "4x1.1.Menu", "A|*#06#;B|*#31#;C|*#43#;");
        configwidget c = open("411");
        ListView list = c._listview1.getObject();
        AppHost.idle();

        // Each forbidden character gets its own toast and is removed: "Caller ID; hidden|" becomes
        // "Caller ID hidden" and "*#31;#" becomes "*#31#".
        AppHost.answerDialogs(() -> {
            c._edittext3.setText("Caller ID; hidden|");
            c._edittext4.setText("*#31;#");
        }, BUTTON_POSITIVE);
        shadowOf(list).performItemClick(1);
        assertTrue(ShadowToast.showedToast("Sorry, character ';' is not available"));
        assertTrue(ShadowToast.showedToast("Sorry, character '|' is not available"));
        assertEquals("A|*#06#;Caller ID hidden|*#31#;C|*#43#;", rows(c));

        // NEUTRAL keeps the entry and POSITIVE deletes it; the long-tap listener is called
        // directly for row 0.
        AppHost.answerNextDialog(BUTTON_NEUTRAL);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(3, c._listview1.getSize());
        AppHost.answerNextDialog(BUTTON_POSITIVE);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("Caller ID hidden|*#31#;C|*#43#;", rows(c));
    }

    @Test
    public void thePickedIconShowsOnReturnAndIsSaved() throws Exception {
        configwidget c = open("111");
        c._imageview1.getObject().performClick();
        // The screen is paused and stopped as Android does when the browser covers it; the later
        // restart runs configwidget's resume, which takes the picked icon.
        config.pause().stop();
        Activity browser = AppHost.startNext(config.get()).get();
        ListView icons = iconbrowse.mostCurrent._listview1.getObject();
        // The assets hold four ic_item_*.png files; position 2 is the one saved below as
        // "ic_item_3orange.png".
        assertEquals(4, icons.getCount());
        assertEquals("ic_item_1default.png", icons.getItemAtPosition(0));
        shadowOf(icons).performItemClick(2);
        assertTrue(browser.isFinishing());

        config.restart().start().resume();
        AppHost.idle();
        assertEquals(0xFFFF7043, pixel(c._imageview1));
        c._edittext2.setText("*#06#");
        c._button1.getObject().performClick();
        assertEquals("ic_item_3orange.png", AppHost.savedSettings().get("1x1.1.Icon"));
    }

    @Test
    public void theTypeIconFollowsTheSpinnerOrTheTypedCommand() throws Exception {
        configwidget c = open("111");
        c._edittext2.setText("*#*#4636#*#*");
        // The typed "*#*#4636#*#*" sets the type icon; after a spinner choice, typing another
        // command no longer changes it.
        assertEquals(0xFFFFEB3B, pixel(c._imageview2));
        c._spinner1.getObject().setSelection(4);
        AppHost.idle();
        assertEquals(0xFF3F51B5, pixel(c._imageview2));
        c._edittext2.setText("*#06#");
        assertEquals(0xFF3F51B5, pixel(c._imageview2));
    }

    @Test
    public void theCallBoxAddsAndStripsTheCallTag() throws Exception {
        configwidget c = open("111");
        c._edittext2.setText("*#06#");
        c._checkbox2.getObject().performClick();
        assertEquals("*#06# <CALL>", c._edittext2.getText());
        c._checkbox2.getObject().performClick();
        assertEquals("*#06#", c._edittext2.getText());
        c._edittext2.setText("*#21# <CALL>");
        // Typing a command that ends in the tag ticks the box without a click.
        assertTrue(c._checkbox2.getChecked());
    }

    @Test
    public void cancelClosesWithoutSaving() throws Exception {
        configwidget c = open("212");
        c._edittext2.setText("*#06#");
        c._button2.getObject().performClick();
        assertTrue(config.get().isFinishing());
        assertFalse(saved());
        assertFalse(main._iconsrefreshpending);
    }

    @Test
    public void commandTypesAreToldByTheirPrefix() throws Exception {
        // Read pairwise: "*#*#4636#*#*" gives 7, "*#06#" gives 3, "##002#" and "#31#" give 4,
        // "**21*1#" and "*21#" give 2, and a plain number or the empty string gives 1.
        String[] commands = {"*#*#4636#*#*", "*#06#", "##002#", "#31#", "**21*1#", "*21#", "12345", ""};
        int[] types = {7, 3, 4, 4, 2, 2, 1, 1};
        for (int i = 0; i < commands.length; i++)
            assertEquals(commands[i], types[i], configwidget._getcommandtype(commands[i]));
    }

    @Test
    public void removingTheCallTagDropsEachOfItsCharacters() throws Exception {
        open("111");
        assertEquals("*#12#", configwidget._removecallsuffix("*#12# <CALL>"));
        // Every character of " <CALL>" is dropped wherever it occurs, not only at the end: in
        // "Call 5" the capital C and the space go, which leaves "all5".
        assertEquals("all5", configwidget._removecallsuffix("Call 5"));
    }
}
