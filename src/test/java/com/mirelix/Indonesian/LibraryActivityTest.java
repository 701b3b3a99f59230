package com.mirelix.Indonesian;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class LibraryActivityTest extends LibraryTestBase {
    @Test
    public void startShowsTheFeedsDisplayableFoliosInRows() {
        assertEquals(Arrays.asList("Warta 1 | Kabar Pagi 12", "Suara Alam 3 | Suara Alam 3", "Kabar Pagi 11"), rows());
    }
}
