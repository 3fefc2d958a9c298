/*
 * Callback contract with two methods: one delivers a list of StreetEntity, the other a list of
 * CommunityEntity.
 */
package com.garlatro.ui.other.view.view;

import com.garlatro.bean.CommunityEntity;
import com.garlatro.bean.StreetEntity;

import java.util.List;

public interface GetStreetListView {
    void returnStreetList(List<StreetEntity> streetEntityList);
    void returnCommunityList(List<CommunityEntity> communityEntityList);
}
