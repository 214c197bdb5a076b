/*
 * Guild tab of the favorites screen. It reads stored guild favorites, translates them into Guild
 * objects, and fills a GuildRecycleViewAdapter with them; tapping a guild launches the guild
 * details screen with this tab's colour.
 */
package com.lannora.socialbeer.fragment.favorite;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.socialbeer.activity.details.GuildDetailsActivity;
import com.lannora.socialbeer.adapter.recycle.GuildRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;

import java.util.List;

public class GuildFavoritesFragment extends BaseFavoritesFragment<Guild> {

    @Override
    protected PagingRecycleAdapter<Guild> createAdapter() {
        int countFavourites = PersistenceModule.getInstance().getRepository(FavoriteRepository.class).countFavourites(EExplorerType.GUILD);
        // Reflects whether the repository had zero guild favorites at the moment the adapter was
        // built.
        boolean firstTime = countFavourites == 0 ? true : false;
        return new GuildRecycleViewAdapter(getActivity(), firstTime);
    }

    @Override
    public void loadData() {
        List<ExplorerObject> favoritesDB = PersistenceModule.getInstance().getRepository(FavoriteRepository.class).getFavourites(EExplorerType.GUILD);
        List<Guild> items = getTranslator().translateGuilds(favoritesDB);

        // An empty favorites list is replaced by one blank Guild, so the adapter is never left
        // empty.
        if(items.isEmpty()) {
            items.add(new Guild());
        }
        // Clearing first makes loadData a full replacement rather than an append.
        getPagingAdapter().clearItems();
        getPagingAdapter().addItems(items);
    }

    @Override
    public EExplorerType getExplorerType() {
        return EExplorerType.GUILD;
    }

    @Override
    protected void openDetails(Guild item) {
        // Passes the selected guild and the host's tab colour on to the details screen.
        GuildDetailsActivity.launch(getActivity(), item, getTabColorRes());
    }
}
