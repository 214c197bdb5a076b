/*
 * Lists the breweries in one guild, reusing RandomBreweriesActivity's paging screen with a
 * guild-scoped request and a fixed title. start stores the guild id as an extra; restoreState
 * reads it back from saved state or the intent before the parent's onCreate, and
 * onSaveInstanceState writes it again.
 */
package com.lannora.socialbeer.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildBreweriesRequest;
import com.lannora.socialbeer.R;

public class GuildBreweriesActivity extends RandomBreweriesActivity{

    private String guildId;

    public static void start(Activity currentActivity, String guildId){
        Intent intent = new Intent(currentActivity, GuildBreweriesActivity.class);

        Bundle extras = new Bundle();
        // The guild id travels under the "EVENT_ID" key; restoreState and onSaveInstanceState use
        // the same key, so all three must change together.
        extras.putString("EVENT_ID", guildId);

        intent.putExtras(extras);
        currentActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so guildId is set when the parent's setup runs.
        restoreState(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.title_activity_guilds_brewery);
    }

    @Override
    public RemoteApiPagingRequest createRequest() {
        return new GetGuildBreweriesRequest(guildId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("EVENT_ID", guildId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Saved state wins; a fresh launch expects the extras written by start.
     */
    private void restoreState(Bundle bundle){
        if(bundle != null){
            guildId = bundle.getString("EVENT_ID");
        }else{
            guildId = getIntent().getExtras().getString("EVENT_ID");
        }
    }
}
