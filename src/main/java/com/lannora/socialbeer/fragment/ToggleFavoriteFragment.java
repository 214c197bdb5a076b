package com.lannora.socialbeer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannora.socialbeer.R;

/**
 * Shown while an item is added to the favourites: a heart grows and fades, then the callback
 * toggles the favourite and the fragment removes itself.
 */
public class ToggleFavoriteFragment extends Fragment {

    public interface FavouriteCallback {
        void onFavouriteToggled(Object result);
    }

    private FavouriteCallback favouriteCallback;

    public ToggleFavoriteFragment() {
    }

    public void setFavouriteCallback(FavouriteCallback favouriteCallback) {
        this.favouriteCallback = favouriteCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView heart = new ImageView(getActivity());
        heart.setImageResource(R.drawable.ic_favorite);
        heart.setScaleType(ImageView.ScaleType.CENTER);
        return heart;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.animate().scaleX(2f).scaleY(2f).alpha(0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A fragment re-created by the system has no callback, and one already gone has
                // nothing to remove.
                if (favouriteCallback != null) {
                    favouriteCallback.onFavouriteToggled(null);
                }
                if (isAdded()) {
                    getFragmentManager().beginTransaction().remove(ToggleFavoriteFragment.this).commit();
                }
            }
        });
    }
}
