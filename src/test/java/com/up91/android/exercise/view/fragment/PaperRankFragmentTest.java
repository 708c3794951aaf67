package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PaperRankFragmentTest extends ServerTest {

    ActivityController<PaperRankActivity> openRank(int paperId) {
        PAPER.setPaperId(paperId);
        return open(PaperRankActivity.class, new Intent().putExtra("paper_has_finish", PAPER));
    }

    static PaperRankFragment rank(ActivityController<PaperRankActivity> controller) {
        return (PaperRankFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void theRowsAreListedAndReloadedAfterRecreation() throws Exception {
        ActivityController<PaperRankActivity> controller = openRank(70);
        PaperRankFragment fragment = rank(controller);
        waitFor(() -> fragment.rankListView.getCount() == 2);
        assertEquals("1.  Zhao  40  00:10:00", fragment.rankListView.getAdapter().getItem(0).toString());
        assertEquals(View.GONE, fragment.myRankLayout.getVisibility());

        PaperRankFragment recreated = rank(controller.recreate());
        waitFor(() -> recreated.rankListView.getCount() == 2);
    }

    @Test
    public void emptyFailedAndOfflineStatesShow() throws Exception {
        PaperRankFragment empty = rank(openRank(99));
        waitFor(() -> empty.emptyStateView.isShown());
        server.stop();
        PaperRankFragment failed = rank(openRank(70));
        waitFor(() -> failed.getView().findViewById(com.up91.android.exercise.R.id.error).isShown());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(rank(openRank(70)).getView().findViewById(com.up91.android.exercise.R.id.no_network).isShown());
        startServerAgain();
    }
}
