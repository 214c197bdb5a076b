/*
 * Shows a guild's details. launch stores a token of the guild id and an image flag, plus a details
 * color. createRequest routes through createPagingRequest to a guild-by-id request, and the parsed
 * Guild reaches bindGuild through bindHeader. bindGuild fires a separate social-accounts request
 * whose listener writes the parsed list onto the same Guild object, then fills the name, year and
 * description and, in header mode, the large image. As on the brewery screen, initViews creates
 * the options dialog that showOptions opens and whose dismissal re-animates the fab.
 */
package com.lannora.socialbeer.activity.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.beerify.rest.brewerydb.parser.GuildResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.SocialAccountResponseParser;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildSocialAccountsRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.navigation.PreferenceActivity;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.options.DetailsOptionsDialog;
import com.lannora.socialbeer.fragment.options.GuildDetailsOptionsDialog;
import com.lannora.socialbeer.util.StyleUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuildDetailsActivity extends BaseDetailsActivity {

    @InjectView(R.id.guild_name)
    TextView guildName;

    @InjectView(R.id.guild_description)
    TextView guildDescription;

    @InjectView(R.id.established)
    TextView established;

    /**
     * Assigned only in initViews; showOptions dereferences it, so initViews must run first.
     */
    private GuildDetailsOptionsDialog optionsDialog;

    @Override
    public RemoteApiRequest createRequest(String id) {
        // The paging request is returned under the plain request type to satisfy the override,
        // while createPagingRequest stays public for callers that need the paging form.
        return createPagingRequest(id);
    }

    @Override
    protected void bindDetails(ExplorerObject explorerObject) {
        showGuild((Guild) explorerObject);
    }

    @Override
    protected void bindHeader(ExplorerObject explorerObject) {
        bindGuild((Guild) explorerObject);
    }

    @Override
    protected void onFabAnimated(ExplorerObject explorerObject) {
        showOptions((Guild) explorerObject);
    }

    protected void showGuild(Guild guild) {

    }

    public static void launch(Activity activity, Guild guild, int detailsColor) {

        Intent intent = new Intent(activity, GuildDetailsActivity.class);

        Bundle b = new Bundle();
        // Example: a guild with id "g1" and a non-null images object gives "g1:" followed by the
        // YES value.
        b.putString("EXTRA_OBJECT_TOKEN", buildToken(guild));

        intent.putExtras(b);
        intent.putExtra("DETAILS_COLOR", detailsColor);

        activity.startActivity(intent);
    }

    private static String buildToken(Guild guild) {
        // Same rule as the brewery token: YES when getImages() is non-null, otherwise NO.
        String hasImage = guild.getImages() != null ? YesNoParameter.YES.getValue()
                : YesNoParameter.NO.getValue();

        return guild.getId() + ":" + hasImage;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guild_details;
    }

    @Override
    protected void initViews() {
        ButterKnife.apply(
                Arrays.asList(guildName),
                StyleUtils.lightFontAction);

        ButterKnife.apply(
                Arrays.asList(guildDescription, established),
                StyleUtils.thinFontAction);

        optionsDialog = new GuildDetailsOptionsDialog();
        // Dismissing the dialog triggers the options fab animation again.
        optionsDialog.setListener(new DetailsOptionsDialog.OptionsDialogListener() {
            @Override
            public void onOptionsDismissed() {
                animateOptionsFab();
            }
        });
    }

    protected void bindGuild(Guild guild) {

        // Nothing here waits for this request; its listener only changes the Guild object, so none
        // of the views filled below shows the accounts.
        requestSocialAccounts(guild);

        // Bind!
        guildName.setText(guild.getName());

        if (guild.getEstablishedYear() != null) {
            // For example, a year of 1890 shows "Established in 1890"; a null year sets the row to
            // GONE.
            established.setText("Established in " + guild.getEstablishedYear());
        } else {
            established.setVisibility(View.GONE);
        }

        if (guild.getDescription() != null) {
            guildDescription.setText(guild.getDescription());
        } else {
            // A null description shows a fixed placeholder text instead.
            guildDescription.setText("No description available");
        }

        if (isHeaderMode()) {
            // getImages() is read without a check here, so header mode needs a guild that has
            // images.
            detailsImageView.setImageUrl(guild.getImages().getLarge(),
                    WikiBeerApplication.getInstance().getImageLoader());
        }
    }

    private void requestSocialAccounts(final Guild guild) {
        // The accounts are requested by the guild's id, apart from the main guild request.
        GetGuildSocialAccountsRequest request = new GetGuildSocialAccountsRequest(guild.getId());
        RestModule.getInstance().execute(request, new RemoteApiListener() {

            @Override
            public void onSuccess(JSONObject resp) {

                try {
                    // getJSONArray throws JSONException when "data" is missing or is not an array,
                    // which sends control to the catch below.
                    JSONArray data = resp.getJSONArray("data");

                    SocialAccountResponseParser parser = new SocialAccountResponseParser();

                    ArrayList<SocialAccount> socialAccounts = (ArrayList<SocialAccount>) parser
                            .parseArray(data);

                    guild.setSocialAccounts(socialAccounts);

                } catch (JSONException e) {
                    VolleyLog.e(TAG, "Error: " + e.getMessage(), e);
                    // A parse failure replaces the accounts with an empty list, so after it
                    // getSocialAccounts returns no entries rather than an older value.
                    guild.setSocialAccounts(new ArrayList<SocialAccount>());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network or server error is only logged and leaves the guild's accounts as they
                // were, unlike the parse-failure path above.
                VolleyLog.e(TAG, "Error: " + error.getMessage(), error);
            }
        });
    }

    public RemoteApiPagingRequest createPagingRequest(String id) {
        // The same GetGuildRequest serves createRequest and any caller that wants the paging form
        // directly.
        return new GetGuildRequest(id);
    }

    @Override
    public ResponseParser<Guild> getResponseParser() {
        return new GuildResponseParser();
    }

    @Override
    protected EExplorerType getExplorerType() {
        return EExplorerType.GUILD;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_details, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Same handling as the other detail screens: handled ids return true, and others go to the
        // superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;

            case R.id.share_item:
                shareItem();
                break;

            case R.id.action_favorite:
                toggleFavorite();
                break;

            case R.id.preferences:
                PreferenceActivity.launch(this);
                break;

            case R.id.show_history:
                WikiBeerApplication.getInstance().openActivityClass(this);
                break;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }


    protected void showOptions(Guild guild) {
        // Reuses the single dialog built in initViews; calling this before initViews throws
        // NullPointerException.
        optionsDialog.show(this, detailsColorRes, guild);
    }
}
