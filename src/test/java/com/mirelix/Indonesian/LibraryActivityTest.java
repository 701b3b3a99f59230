/*
 * Checks the library screen's cover grid: how covers fall into rows, column counts by width and
 * orientation, row spacing, filtering, the entitlement banner, and signing in and out. Every test
 * starts from the activity LibraryTestBase has just set up and reads private fields by reflection,
 * so renaming those fields breaks these tests.
 */
package com.mirelix.Indonesian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelix.Indonesian.library.CoverAdapter;
import com.mirelix.Indonesian.library.CoverGridView;
import com.mirelix.Indonesian.library.CoverGroup;
import com.mirelix.Indonesian.library.CoverView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LibraryActivityTest extends LibraryTestBase {
    @Test
    public void startShowsTheFeedsDisplayableFoliosInRows() {
        // Five covers at the default two columns make three rows; the last row holds one cover,
        // and rows() leaves out its empty cell.
        assertEquals(Arrays.asList("Warta 1 | Kabar Pagi 12", "Suara Alam 3 | Suara Alam 3", "Kabar Pagi 11"), rows());
    }

    /**
     * Measures the grid at an exact size and reads the column count the measure pass sets on the
     * adapter. The number is passed as pixels, which the test takes as dp at the default density.
     */
    private int columnsAt(int widthDp) {
        grid().measure(MeasureSpec.makeMeasureSpec(widthDp, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        return field(field(grid(), "_adapter"), "_numColumns");
    }

    @Test
    public void columnsFollowTheWidthInDpAndTheOrientation() {
        // Pairs of width and expected columns, each threshold tested on both sides: 299 gives 1
        // and 300 gives 2, so portrait steps up at 300, 512 and 1024.
        int[] portrait = {299, 1, 300, 2, 511, 2, 512, 3, 1023, 3, 1024, 4};
        for (int i = 0; i < portrait.length; i += 2) {
            assertEquals("portrait " + portrait[i], portrait[i + 1], columnsAt(portrait[i]));
        }
        assertEquals(Arrays.asList("Warta 1 | Kabar Pagi 12 | Suara Alam 3 | Suara Alam 3", "Kabar Pagi 11"), rows());

        // Later measures use the landscape steps at 400, 500, 700 and 1024.
        RuntimeEnvironment.setQualifiers("+land");
        int[] landscape = {399, 2, 400, 3, 499, 3, 500, 4, 699, 4, 700, 5, 1023, 5, 1024, 6};
        for (int i = 0; i < landscape.length; i += 2) {
            assertEquals("landscape " + landscape[i], landscape[i + 1], columnsAt(landscape[i]));
        }
        assertEquals(Collections.singletonList("Warta 1 | Kabar Pagi 12 | Suara Alam 3 | Suara Alam 3 | Kabar Pagi 11"), rows());
    }

    @Test
    public void rowsTakeTheLayoutsSpacingAndClearTheLastRowsEmptyCells() {
        CoverAdapter adapter = field(grid(), "_adapter");
        CoverGroup row = (CoverGroup) adapter.getView(0, null, grid());
        // Expects the row's left and bottom padding and each cover's right margin to share one
        // spacing of 8 pixels.
        assertEquals(8, row.getPaddingLeft());
        assertEquals(8, row.getPaddingBottom());
        assertEquals(8, ((LinearLayout.LayoutParams) row.getCoverView(0).getLayoutParams()).rightMargin);

        // Passing row 0's view back for row 2 must reuse it; row 2 has one cover at two columns,
        // so its second cell turns empty.
        assertEquals(row, adapter.getView(2, row, grid()));
        CoverView emptyCell = row.getCoverView(1);
        // The empty cell is hidden but keeps its space, and its title is cleared so row 0's text
        // isn't left behind.
        assertEquals(View.INVISIBLE, emptyCell.getVisibility());
        assertEquals("", ((TextView) emptyCell.getChildAt(1)).getText().toString());
    }

    /**
     * Sets the view model's constraint and runs the adapter's filter, then waits for the row count
     * to change, because filter results are published later on the UI thread. A filter that leaves
     * the count unchanged makes await run its full five seconds.
     */
    private void filter(String text) throws InterruptedException {
        _activity._libraryViewModel.setFilterConstraint(text);
        CoverAdapter adapter = field(grid(), "_adapter");
        int before = rows().size();
        adapter.getFilter().filter(text);
        await(() -> rows().size() != before);
    }

    @Test
    public void textFilterMatchesTitleNumberOrProductIdIgnoringCase() throws Exception {
        filter("KABAR");
        assertEquals(Collections.singletonList("Kabar Pagi 12 | Kabar Pagi 11"), rows());
        filter("");
        assertEquals(3, rows().size());
        // Only one of the two Suara Alam 3 covers remains, so the match rests on something not
        // shown in the row.
        filter("3.STAGE");
        assertEquals(Collections.singletonList("Suara Alam 3"), rows());
        // Clearing first changes the count; going straight from one single row to another would
        // leave await waiting out its limit.
        filter("");
        filter("11");
        assertEquals(Collections.singletonList("Kabar Pagi 11"), rows());
    }

    private View banner() {
        return field(grid(), "_entitlementBanner");
    }

    @Test
    public void bannerHidesOnSignInAndShowsOnSignOut() throws Exception {
        assertEquals(2, grid().getHeaderViewsCount());
        assertEquals(View.VISIBLE, banner().getVisibility());
        // drain lets the sign-in finish on the background executor, and its change reach the UI
        // thread, before visibility is checked.
        entitlement().signIn("ayu", "rahasia");
        drain();
        assertEquals(View.GONE, banner().getVisibility());
        entitlement().signOut();
        drain();
        assertEquals(View.VISIBLE, banner().getVisibility());

        // The library model outlives the screen: a destroyed grid no longer takes its changes.
        Object gridHandler = field(grid(), "_changeHandler");
        List<?> handlers = field(libraryModel().getChangedSignal(), "_handlers");
        _controller.pause().stop().destroy();
        assertFalse(handlers.contains(gridHandler));
    }

    @Test
    public void bannerStaysWithoutAutoHideAndIsAbsentInTheContentViewer() throws Exception {
        settings().remove("AutoHideEntitlementBanner");
        // The setting is changed before this grid is built, so it applies here whatever the
        // activity's own grid holds.
        CoverGridView withoutAutoHide = new CoverGridView(_activity, Robolectric.buildAttributeSet().build());
        entitlement().signIn("ayu", "rahasia");
        drain();
        assertEquals(View.VISIBLE, ((View) field(withoutAutoHide, "_entitlementBanner")).getVisibility());

        settings().setProperty("ContentViewer", "true");
        CoverGridView contentViewer = new CoverGridView(_activity, Robolectric.buildAttributeSet().build());
        // With ContentViewer set, the grid has no banner and one header fewer.
        assertNull(field(contentViewer, "_entitlementBanner"));
        assertEquals(1, contentViewer.getHeaderViewsCount());
    }

    /**
     * Fills the latest dialog's two fields by child index, user name then password, and presses
     * the positive button; reordering the dialog's fields breaks this helper.
     */
    private AlertDialog signInDialog(String userName, String password) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(userName);
        ((EditText) fields.getChildAt(1)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void menuSignsInThroughTheDialogAndOutThroughSignOut() throws Exception {
        shadowOf(_activity).clickMenuItem(R.id.sign_in_out);
        signInDialog("ayu", "rahasia");
        drain();
        assertTrue(entitlement().isAuthenticated());
        assertEquals("ayu", entitlement().getUserName());
        assertEquals(View.GONE, banner().getVisibility());

        shadowOf(_activity).clickMenuItem(R.id.sign_in_out);
        drain();
        assertFalse(entitlement().isAuthenticated());
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void signInWithAnEmptyPasswordIsRefused() throws Exception {
        _activity.showAuthentication();
        signInDialog("ayu", "");
        drain();
        assertFalse(entitlement().isAuthenticated());
        assertEquals(_activity.getString(R.string.sign_in_refused), ShadowToast.getTextOfLatestToast());
    }
}
