/*
 * Splits emoji into pages, one FaceFragment per inner list, with each list handed over as a
 * serializable argument.
 */
package com.elvator.chat.sdk.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvator.chat.sdk.fragment.FaceFragment;
import com.elvator.chat.sdk.http.result.EmoResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FaceFragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * The empty default list is replaced by whatever list the constructor receives.
     */
    private List<List<EmoResult.Emoji>> faces = new ArrayList<>();

    public FaceFragmentPageAdapter(FragmentManager fm, List<List<EmoResult.Emoji>> faces) {
        super(fm);
        this.faces = faces;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Fragment getItem(int position) {
        FaceFragment fragment = new FaceFragment();
        Bundle bundle = new Bundle();
        // The cast requires each inner list to be a Serializable implementation such as ArrayList,
        // or it throws ClassCastException.
        bundle.putSerializable("faces", (Serializable) faces.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }
}
