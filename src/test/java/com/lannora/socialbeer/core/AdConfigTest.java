package com.lannora.socialbeer.core;

import static org.junit.Assert.assertTrue;

import com.lannora.socialbeer.AppTest;

import org.junit.Test;

public class AdConfigTest extends AppTest {

    /** Job 12: the application asks the ad service (its stand-in here) for its configuration on start and keeps the repeat interval. */
    @Test
    public void applicationStartReadsTheAdIntervalFromTheAdService() throws Exception {
        assertTrue(idleUntil(() -> WikiBeerApplication.getInstance().getAdInterval() == 30));
    }
}
