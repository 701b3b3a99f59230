/*
 * Tests how the library view model filters and orders folios, and when it signals a change. Each
 * test rewrites the shared library model, then checks the view model's displayable list.
 * displayedIds() rebuilds that list before reading it. The last test runs operations instead and
 * checks that only successful ones refresh the list.
 */
package com.mirelix.Indonesian.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mirelix.Indonesian.LibraryTestBase;
import com.mirelix.Indonesian.library.operation.LibraryUpdate;
import com.mirelix.Indonesian.library.operation.SignOut;
import com.mirelix.Indonesian.model.Folio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;

public class LibraryViewModelTest extends LibraryTestBase {
    private LibraryViewModel viewModel() {
        return field(_activity, "_libraryViewModel");
    }

    /**
     * Replaces the library's folios with these, given as JSON objects.
     */
    private void folios(String... folios) throws Exception {
        for (String id : libraryModel().getFolios().keySet()) {
            libraryModel().getFolios().remove(id);
        }
        for (String json : folios) {
            Folio folio = new Folio(new JSONObject(json));
            libraryModel().getFolios().put(folio.getId(), folio);
        }
    }

    /**
     * Rebuilds before reading, because the last test shows getDisplayableFolios() keeps its old
     * list until something refreshes it. The ids keep display order.
     */
    private List<String> displayedIds() {
        viewModel().updateDisplayableFolios();
        List<String> ids = new ArrayList<>();
        for (Folio folio : viewModel().getDisplayableFolios()) {
            ids.add(folio.getId());
        }
        return ids;
    }

    @Test
    public void filterRulesFollowTheContentViewerSetting() throws Exception {
        // Each folio is one day older than the one before, so each expected list is the input
        // order with the hidden folios dropped.
        folios("{id:none, date:'2026-01-06'}",
                "{id:priced, price:'Rp 5.000', date:'2026-01-05'}",
                "{id:entitled, entitlementType:subscription, date:'2026-01-04'}",
                "{id:busy, date:'2026-01-03'}",
                "{id:free, isFree:true, date:'2026-01-02'}",
                "{id:viewable, isViewable:true, date:'2026-01-01'}");
        // A pending operation is the only thing that makes busy displayable in the default mode.
        libraryModel().getFolios().get("busy").setCurrentStateChangingOperation(new LibraryUpdate());

        // By default only none is hidden: it has no price, entitlement, operation, free flag or
        // viewable flag.
        assertEquals(Arrays.asList("priced", "entitled", "busy", "free", "viewable"), displayedIds());
        settings().setProperty("ContentViewer", "true");
        // With ContentViewer on, a price, an entitlement or a running operation no longer counts,
        // so only free and viewable remain.
        assertEquals(Arrays.asList("free", "viewable"), displayedIds());
    }

    @Test
    public void sortPutsNullsFirstThenNewestDateTitleNumberAndStage() throws Exception {
        folios("{id:old, isFree:true, date:'2025-01-01', magazineTitle:A, folioNumber:'1'}",
                "{id:b1, isFree:true, date:'2026-11-01', magazineTitle:B, folioNumber:'1'}",
                "{id:a2, isFree:true, date:'2026-11-01', magazineTitle:a, folioNumber:'2'}",
                "{id:a10, isFree:true, date:'2026-11-01', magazineTitle:a, folioNumber:'10'}",
                "{id:a10stage, isFree:true, date:'2026-11-01', magazineTitle:a, folioNumber:'10', isStage:true}",
                "{id:a, isFree:true, date:'2026-11-01', magazineTitle:a}",
                "{id:untitled, isFree:true, date:'2026-11-01'}",
                "{id:undated, isFree:true, magazineTitle:Z}");
        // undated leads because its date is null. untitled leads its date group because its title
        // is null, and a leads its title because it has no number. a sorts before B, so titles are
        // not compared in plain character order. 10 comes before 2, with the stage copy first, and
        // old is last as the oldest.
        assertEquals(Arrays.asList("undated", "untitled", "a", "a10stage", "a10", "a2", "b1", "old"), displayedIds());
    }

    @Test
    public void changedSignalOnlyOnARealChange() throws Exception {
        AtomicInteger dispatches = new AtomicInteger();
        viewModel().getChangedSignal().add(value -> dispatches.incrementAndGet());
        // A rebuild that yields the same list must not dispatch.
        viewModel().updateDisplayableFolios();
        assertEquals(0, dispatches.get());
        // f1 comes from the shared fixture. Removing it changes the list, so the next rebuild
        // dispatches exactly once.
        libraryModel().getFolios().remove("f1");
        viewModel().updateDisplayableFolios();
        assertEquals(1, dispatches.get());
    }

    @Test
    public void listRefreshesAfterAnUpdateOrSignOutThatSucceedsOnly() throws Exception {
        libraryModel().getFolios().remove("f1");
        settings().setProperty("LibraryFeedUrl", "file:stubs/feed/missing.json");
        assertNotNull(run(new LibraryUpdate()).getThrowable());
        // The list is still 5 although f1 is gone from the model, because the failed update did
        // not refresh it.
        assertEquals(5, viewModel().getDisplayableFolios().size());

        // The sign-out succeeds and refreshes the list, which now reflects the removal.
        run(new SignOut());
        assertEquals(4, viewModel().getDisplayableFolios().size());

        runUpdate(feed());
        assertEquals(5, viewModel().getDisplayableFolios().size());
        assertEquals(Arrays.asList("Warta 1 | Kabar Pagi 12", "Suara Alam 3 | Suara Alam 3", "Kabar Pagi 11"), rows());
    }
}
