package com.prinolix.kidsenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class MainActivityTest extends KidsEnglishHarness {

    @Test
    public void appStartsWithTwelveTiles() {
        MainActivity home = start(MainActivity.class);
        RecyclerView carousel = home.findViewById(R.id.recyclerView);
        assertEquals(12, carousel.getAdapter().getItemCount());
        assertTrue(carousel.getChildCount() > 0);
    }
}
