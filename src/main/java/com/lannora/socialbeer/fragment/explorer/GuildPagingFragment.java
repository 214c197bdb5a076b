/*
 * Lists guilds in the explorer's paging recycler view, supplying the adapter, parser and requests
 * the base class asks for. Unlike the beer and brewery lists, it defines no primary request and
 * takes its color from DrawableFactory's guild explorer entry. refresh recolors the host
 * ExplorerActivity's add button and wires it to guild creation. Selecting an item opens guild
 * details in the same color.
 */
package com.lannora.socialbeer.fragment.explorer;

import android.view.View;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.beerify.rest.brewerydb.parser.GuildResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildRequest;
import com.lannora.socialbeer.activity.create.CreateGuildActivity;
import com.lannora.socialbeer.activity.details.GuildDetailsActivity;
import com.lannora.socialbeer.activity.navigation.ExplorerActivity;
import com.lannora.socialbeer.adapter.recycle.GuildRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.UiUtils;

public class GuildPagingFragment extends PagingRecyclerViewFragment<Guild> {

    @Override
    protected RemoteApiRequest createFallbackRequest() {
        // Reuses the paging request, so the fallback carries the same images filter.
        return createPagingRequest();
    }

    @Override
    public void refresh() {
        // The host must be an ExplorerActivity, a different host type from the one the beer and
        // brewery lists cast to.
        ExplorerActivity explorerActivity = (ExplorerActivity) getActivity();
        // getPrimaryColorRes returns this same title resource, so both branches start from one
        // resource id. The attached branch turns it into a color via getResources().
        int primaryColor =  DrawableFactory.getExplorerTitleRes(EExplorerType.GUILD);
        if(isAdded()){
            primaryColor = getResources().getColor(getPrimaryColorRes());
        }
        // The button is hidden while its colors and listener are swapped and shown again at the
        // end, so it appears already styled for guilds.
        explorerActivity.hideAddButton();
        UiUtils.applyPrimaryColor(explorerActivity, getPrimaryColorRes(), null);
        explorerActivity.getAddButton().setColorNormal(primaryColor);
        // The pressed color is a darker shade of the normal color.
        explorerActivity.getAddButton().setColorPressed(ColorUtil.darken(primaryColor));
        explorerActivity.getAddButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateGuildActivity.start(getActivity(), getPrimaryColorRes());
            }
        });

        explorerActivity.showAddButton();

    }

    @Override
    public int getPrimaryColorRes() {
        // This one resource id feeds the screen's primary color, the add button and the color
        // handed to the create and details screens.
        return DrawableFactory.getExplorerTitleRes(EExplorerType.GUILD);
    }

    @Override
    protected PagingRecycleAdapter<Guild> createAdapter() {
        return new GuildRecycleViewAdapter(getActivity());
    }

    @Override
    protected ResponseParser<Guild> createResponseParser() {
        return new GuildResponseParser();
    }

    protected RemoteApiPagingRequest createPagingRequest() {
        // Every paging request keeps only guilds that have images.
        return new GetGuildRequest().setHasImages(YesNoParameter.YES);
    }

    @Override
    protected RemoteApiRequest createPrimaryRequest() {
        // Returns null: this list has no separate primary request, only the paging one.
        return null;
    }

    @Override
    protected void onItemSelected(Guild item, View view, int position, int x, int y) {
        GuildDetailsActivity.launch(getActivity(), item, getPrimaryColorRes());
    }
}
