/*
 * Fills the guild options sheet with up to four rows: the guild's web site, its social accounts,
 * its brewery members and assigning a brewery to it. Each row's click closes the sheet and then
 * acts only while the fragment is still attached. Social accounts already held on the guild are
 * delivered at once; otherwise loadSocialAccounts fetches them by guild id and delivers them
 * through dismissAndDeliver. The members list opens only after the purchase dialog reports a
 * billing result.
 */
package com.lannora.socialbeer.fragment.options;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.beerify.rest.brewerydb.parser.SocialAccountResponseParser;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildSocialAccountsRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.AddGuildBreweryActivity;
import com.lannora.socialbeer.activity.list.GuildBreweriesActivity;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuildDetailsOptionsDialog extends DetailsOptionsDialog<Guild> {

    static final String LOG_TAG = GuildDetailsOptionsDialog.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guild_details_options;
    }

    @Override
    protected void populateOptions(final Guild guild) {

        // The web site row is added only when the guild has a web site; the other three rows are
        // always added.
        if (guild.getWebsite() != null) {
            View websiteRow = addOptionRow(R.id.list_guild_options_website, R.drawable.globe, "Guild web site", guild.getWebsite());
            websiteRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() comes first, and the site opens only if the fragment is still
                    // attached afterwards.
                    dismiss();
                    if (isAdded()) {
                        UiUtils.openWebsite(getActivity(),
                                guild.getName(),
                                DrawableFactory.getExplorerTitleRes(EExplorerType.GUILD),
                                guild.getWebsite());
                    }
                }
            });
        }

        // The null subtitle hides the row's second line.
        View socialRow = addOptionRow(R.id.list_guild_options_social, R.drawable.twitter, "Follow this guild on...", null);
        socialRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Social accounts already on the guild are used when present. A null or empty list
                // triggers a fetch by guild id. Either way dismissAndDeliver closes the sheet, so it
                // stays until the accounts are there.
                if (guild.getSocialAccounts() != null && !guild.getSocialAccounts().isEmpty()) {
                    dismissAndDeliver(guild.getSocialAccounts());
                } else {
                    loadSocialAccounts(guild.getId());
                }
            }
        });

        View breweryRow = addOptionRow(R.id.list_guild_options_brewers, R.drawable.brewers, "Brewery members", "List of Brewers");
        breweryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the purchase dialog appears, so the purchase dialog is
                // shown on its own.
                dismiss();
                // The member list opens only after the purchase finishes with the fragment still
                // attached. onBillingError does nothing, so nothing opens.
                WikiBeerApplication.getInstance().showPurchaseDialog(getActivity(), "Guild Members", "Guild brewery members.", new IBillingListener() {
                    @Override
                    public void onBillingResult(IabResult result) {
                        if (isAdded()) {
                            GuildBreweriesActivity.start(getActivity(), guild.getId());
                        }
                    }

                    @Override
                    public void onBillingError(String message) {

                    }
                });
            }

        });

        // breweryRow is reused for the assign row; the members row already has its listener.
        breweryRow = addOptionRow(R.id.list_guild_options_add_brewery, R.drawable.brewery, "Assign Brewery", "Assign Brewery to this Guild");
        breweryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (isAdded()) {
                    // Passes the colour given to show() along with the guild's id and name.
                    AddGuildBreweryActivity.start(getActivity(), colorRes, guild.getId(), guild.getName());
                }
            }

        });
    }

    /**
     * Fetches the guild's social accounts by id. On success the "data" array is parsed and
     * delivered. A JSON failure delivers an empty list, so the sheet still closes.
     */
    private void loadSocialAccounts(String guildId) {

        GetGuildSocialAccountsRequest request = new GetGuildSocialAccountsRequest(guildId);
        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray dataArray = response.getJSONArray("data");
                    SocialAccountResponseParser socialAccountParser = new SocialAccountResponseParser();
                    // parseArray's result is cast to ArrayList, so it must return one or this line
                    // throws.
                    ArrayList<SocialAccount> socialAccounts = (ArrayList<SocialAccount>) socialAccountParser.parseArray(dataArray);
                    dismissAndDeliver(socialAccounts);
                } catch (JSONException e) {
                    VolleyLog.e(LOG_TAG, "Error: " + e.getMessage(), e);
                    dismissAndDeliver(new ArrayList<SocialAccount>());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network error is only logged: nothing is delivered and the sheet stays open.
                VolleyLog.e(LOG_TAG, "Error: " + error.getMessage(), error);
            }
        });


    }
}
