package com.solnorix.phantom.plugin.amap.service.interfaces.nav;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBNaviSettingData;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapNaviState;

/**
 * 这个是专门管理一些business的useCase.
 */
public interface INaviDriveManager {

    /**
     * 获取导航设置，这个是每一次设置的样式的保持
     */
    @NonNull
    MBNaviSettingData getNaviSetting();

    /**
     * 设置导航设置
     */
    void setNaviSetting(@Nullable MBNaviSettingData naviSettingData);


    /**
     * 获取导航状态，保存诸多导航业务参数
     */
    @NonNull
    MBAMapNaviState getNaviState();

    /**
     * 设置导航业务参数
     */
    void setNaviState(@Nullable MBAMapNaviState naviState);
}
