/*
 * Pages through a list of media beans, creating an image or video fragment for each position and
 * passing its data through fragment arguments.
 */
package com.elvator.chat.sdk.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.fragment.ImageFragment;
import com.elvator.chat.sdk.fragment.VideoFragment;

import java.util.List;

public class BaseFragmentPageAdapter extends FragmentPagerAdapter {
    private List<ImgListBean> imgListBeans;

    public BaseFragmentPageAdapter(FragmentManager fm, List<ImgListBean> imgListBeans) {
        super(fm);
        this.imgListBeans = imgListBeans;
    }

    private Gson gson = new Gson();

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, and its size is the page count.
        return imgListBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Type 0 gets an ImageFragment carrying the whole bean as JSON under "imgListBean". Any
        // other type, e.g. 1 or -1, gets a VideoFragment that receives only the video URL under
        // "videoPath".
        if (imgListBeans.get(position).getImgType() == 0) {
            fragment = new ImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imgListBean", gson.toJson(imgListBeans.get(position)));
            fragment.setArguments(bundle);
        } else {
            fragment = new VideoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", imgListBeans.get(position).getVideoUrl());
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
