/*
 * Contract for two list lookups keyed by a code string: streets come back as StreetEntity lists
 * and communities as CommunityEntity lists.
 */
package com.garlatro.ui.other.model;

import com.garlatro.bean.CommunityEntity;
import com.garlatro.bean.StreetEntity;

import io.reactivex.Observable;

import java.util.List;

public interface GetStreetListModel {
    Observable<List<StreetEntity>> getStreetList(String code);
    Observable<List<CommunityEntity>> getCommunityList(String code);
}
